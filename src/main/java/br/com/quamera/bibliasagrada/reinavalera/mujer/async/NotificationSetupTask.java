/*
 * Registers the notification channel on a background thread, named by the word_of_day string and
 * set to default importance.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.async;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import net.sjava.advancedasynctask.AdvancedAsyncTask;

/**
 * Creates the app's notification channel once notifications are allowed.
 */
public class NotificationSetupTask extends AdvancedAsyncTask<String, Void, Void> {
    /**
     * Notifications posted to this channel must use this same id.
     */
    public static final String CHANNEL_ID = "word_of_the_day";
    private final Activity activity;

    public NotificationSetupTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Calling this again with the same id does not add a second channel; Android keeps the one
        // that exists.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                activity.getString(R.string.word_of_day), NotificationManager.IMPORTANCE_DEFAULT));
        return null;
    }
}
