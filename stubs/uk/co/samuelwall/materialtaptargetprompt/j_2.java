/*
 * Stand-in for the tap-target prompt library, which no registry serves under the shrunk names the
 * dashboard calls: a coloured panel with a text, laid over the activity above the target view; a
 * tap dismisses it.
 */
package uk.co.samuelwall.materialtaptargetprompt;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class j_2 {
    public static final int STATE_DISMISSED = 6;
    private final TextView view;
    private final h_2 listener;

    private j_2(g_2 builder) {
        listener = builder.listener;
        view = new TextView(builder.activity);
        view.setText(builder.text);
        view.setTextSize(builder.textSize / 2);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(builder.color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(v -> dismiss());
    }

    public void dismiss() {
        ((ViewGroup) view.getParent()).removeView(view);
        if (listener != null) {
            listener.a(this, STATE_DISMISSED);
        }
    }

    public interface h_2 {
        void a(j_2 prompt, int state);
    }

    public static class g_2 {
        private final Activity activity;
        private View target;
        private int color = Color.DKGRAY;
        private String text;
        private float textSize = 32F;
        private h_2 listener;

        public g_2(Activity activity) {
            this.activity = activity;
        }

        public g_2 L0(View target) {
            this.target = target;
            return this;
        }

        public g_2 T(int color) {
            this.color = color;
            return this;
        }

        public g_2 o0(String text) {
            this.text = text;
            return this;
        }

        public g_2 E0(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public g_2 x0(h_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the prompt over the target's area of the screen. */
        public j_2 S0() {
            j_2 prompt = new j_2(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ViewGroup root = (ViewGroup) (target != null ? target.getRootView() : activity.getWindow().getDecorView());
            root.addView(prompt.view, params);
            return prompt;
        }
    }
}
