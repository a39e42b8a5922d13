package a.a.a.a;

import android.content.Context;

/** Stand-in for the crash reporter's kit starter: starts the crash reporter kit it is given. */
public class f {

    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            if (kit instanceof com.d.a.a_2) {
                com.d.a.a_2.started = (com.d.a.a_2) kit;
            }
        }
    }
}
