package a.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the crash reporter's kit starter: records the kits it is given. */
public class f {
    public static List<Object> kits;

    public static void a(Context context, Object... kits) {
        f.kits = Arrays.asList(kits);
        for (Object kit : kits) {
            if (kit instanceof com.d.a.a_2) {
                com.d.a.a_2.started = (com.d.a.a_2) kit;
            }
        }
    }
}
