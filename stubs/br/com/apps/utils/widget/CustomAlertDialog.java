/*
 * Stand-in for the maker's utility library (not served by any registry): a dialog with a custom
 * title view, a message and buttons added one below the other.
 */
package br.com.apps.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAlertDialog {
    private final Dialog dialog;
    private final LinearLayout content;
    private final TextView message;

    /** The style number is not used by this stand-in. */
    public CustomAlertDialog(Context context, int style, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.setCancelable(cancelable);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        message.setPadding(32, 24, 32, 24);
        content.addView(message);
        dialog.setContentView(content);
    }

    public void setCustomTitle(View titleView) {
        content.addView(titleView, 0);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public Button addButton(String text) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        content.addView(button);
        return button;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
