/*
 * Stand-in for the rating-dialog library, which no registry serves: a dialog with a five-star bar.
 * A rating at or above the upper bound opens the store page, a lower one the complaint e-mail;
 * "later" closes it, "ignore" closes it for good.
 */
package angtrim.com.fivestarslibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.apps.utils.EmailUtils;
import br.com.apps.utils.StoreUtils;
import br.com.apps.utils.ToastUtils;

public class FiveStarsDialog {
    private static final String PREFS = "five_stars";
    private final Activity activity;
    private final String email;
    private final String appName;
    private final String subject;
    private final SharedPreferences prefs;
    private String title;
    private String text;
    private String positiveMessage;
    private String negativeMessage;
    private String ignoreLabel = "Ignore";
    private String laterLabel = "Later";
    private String sendLabel = "OK";
    private String complaintLabel = "OK";
    private boolean cancelable = true;
    private int upperBound = 4;
    private int color;
    private AlertDialog dialog;

    public FiveStarsDialog(Activity activity, String email, String appName, String subject) {
        this.activity = activity;
        this.email = email;
        this.appName = appName;
        this.subject = subject;
        this.prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    /** Language of the dialog; its texts come from the setters, so nothing else changes. */
    public FiveStarsDialog setLanguage(String language) {
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setRateText(String text) {
        this.text = text;
        return this;
    }

    public FiveStarsDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Lowest rating that counts as good and leads to the store. */
    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setColor(int color) {
        this.color = color;
        return this;
    }

    /** Shown when a good rating leads to the store. */
    public FiveStarsDialog setPositiveMessage(String message) {
        this.positiveMessage = message;
        return this;
    }

    /** Body of the complaint e-mail after a low rating. */
    public FiveStarsDialog setNegativeMessage(String message) {
        this.negativeMessage = message;
        return this;
    }

    public FiveStarsDialog setIgnoreLabel(String ignoreLabel) {
        this.ignoreLabel = ignoreLabel;
        return this;
    }

    public FiveStarsDialog setLaterLabel(String laterLabel) {
        this.laterLabel = laterLabel;
        return this;
    }

    public FiveStarsDialog setSendLabel(String sendLabel) {
        this.sendLabel = sendLabel;
        return this;
    }

    public FiveStarsDialog setComplaintLabel(String complaintLabel) {
        this.complaintLabel = complaintLabel;
        return this;
    }

    /** Shows the dialog now. */
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(activity);
        textView.setText(text);
        layout.addView(textView);
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setCancelable(cancelable)
                .setPositiveButton(sendLabel, (d, which) -> send((int) ratingBar.getRating()))
                .setNeutralButton(laterLabel, null)
                .setNegativeButton(ignoreLabel, (d, which) -> prefs.edit().putBoolean("ignored", true).apply())
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) ->
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(rating >= upperBound ? sendLabel : complaintLabel));
    }

    /** Shows the dialog on the n-th call only, unless it was ignored. */
    public void showAfter(int n) {
        int calls = prefs.getInt("calls", 0) + 1;
        prefs.edit().putInt("calls", calls).apply();
        if (calls == n && !prefs.getBoolean("ignored", false)) {
            show();
        }
    }

    private void send(int rating) {
        if (rating >= upperBound) {
            if (positiveMessage != null) {
                ToastUtils.show(activity, positiveMessage);
            }
            StoreUtils.openAppPage(activity, activity.getPackageName());
        } else {
            EmailUtils.sendEmail(activity, email, subject + " - " + appName, negativeMessage, complaintLabel);
        }
    }
}
