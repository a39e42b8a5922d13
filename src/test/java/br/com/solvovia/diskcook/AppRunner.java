package br.com.solvovia.diskcook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app's screens under Robolectric as Android would: the activity an intent resolves to, then the next one it starts. */
public final class AppRunner {

    private AppRunner() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher intent the system builds from the manifest. */
    public static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    /** Creates, starts and resumes the activity the intent resolves to (its component, or the manifest's filters). */
    public static Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(context().getPackageManager());
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What a wait waits for; it may ask the server itself. */
    public interface Check {
        boolean done() throws Exception;
    }

    /** Runs the main looper, 10 ms of its clock per turn, and waits for the server's replies until the condition holds or the time is up. */
    public static boolean waitFor(Check condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.done()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** The intent of the next screen the activity starts, or null. */
    public static Intent nextStarted(Activity activity, long millis) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /**
     * A finger's tap on the middle of the view, once the screen has drawn it scrolled into sight: the touch goes down from the
     * window as Android hands it on, to whatever takes clicks there, lifts 50 ms later, and the screen runs on 200 ms (a list
     * reports its item's click once its pressed state has shown, 125 ms).
     */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The texts of the shown text views under the view that are on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A page scrolled out of its pager (left or right of the screen) is not seen.
                if (group.getWidth() == 0 || (child.getRight() > group.getScrollX() && child.getLeft() < group.getScrollX() + group.getWidth())) {
                    collect(child, texts);
                }
            }
        }
    }

    /** Activity, title and visible texts of a screen. */
    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " | " + activity.getTitle() + " | " + texts(activity.getWindow().getDecorView());
    }
}
