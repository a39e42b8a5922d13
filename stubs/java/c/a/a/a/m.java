package c.a.a.a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the one-time showcase overlay builder: target, button text, body text, mask colour. The
 * overlay covers the screen with the text and a button that closes it; it shows once per target view id,
 * remembered in SharedPreferences.
 */
public class m {
    private final Activity activity;
    private View target;
    private int buttonText, contentText, maskColor;

    public m(Activity activity) {
        this.activity = activity;
    }

    public m a(View target) {
        this.target = target;
        return this;
    }

    public m a(int buttonTextRes) {
        buttonText = buttonTextRes;
        return this;
    }

    public m b(int contentTextRes) {
        contentText = contentTextRes;
        return this;
    }

    public m c(int maskColorRes) {
        maskColor = maskColorRes;
        return this;
    }

    public Overlay a() {
        return new Overlay();
    }

    public class Overlay extends FrameLayout {
        public final TextView text;
        public final Button button;

        Overlay() {
            super(activity);
            int color = activity.getResources().getColor(maskColor);
            setBackgroundColor(Color.argb(0xdd, Color.red(color), Color.green(color), Color.blue(color)));
            setClickable(true);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            text = new TextView(activity);
            text.setText(contentText);
            text.setTextColor(Color.WHITE);
            button = new Button(activity);
            button.setText(buttonText);
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ((ViewGroup) getParent()).removeView(Overlay.this);
                }
            });
            box.addView(text);
            box.addView(button);
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        /** Shows the overlay unless it was shown before for this target; returns whether it showed. */
        public boolean a(Activity activity) {
            SharedPreferences prefs = activity.getSharedPreferences("showcase_stand_in", Activity.MODE_PRIVATE);
            String key = "shown." + target.getId();
            if (prefs.getBoolean(key, false)) {
                return false;
            }
            prefs.edit().putBoolean(key, true).apply();
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
            return true;
        }
    }
}
