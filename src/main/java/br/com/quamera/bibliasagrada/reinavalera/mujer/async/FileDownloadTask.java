/*
 * Fetches one URL over HTTP on a background thread into a ".part" file, then moves that file onto
 * the target, so the target only ever appears whole. onPostExecute closes the dialog, then either
 * calls onDownloaded or shows a toast. By default onDownloaded calls
 * BaseBibleActivity.onFileDownloaded, and subclasses can replace it.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.async;

import android.app.AlertDialog;

import br.com.apps.utils.ToastUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.activity.BaseBibleActivity;
import net.sjava.advancedasynctask.AdvancedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads a content file from the server into <dataDir>/mp3, stored as it comes under the name
 * with ".mp3" in place of ".jpg" (that file is what the dashboard checks). A failed download
 * leaves no file behind and tells the user.
 */
public class FileDownloadTask extends AdvancedAsyncTask<String, Void, Boolean> {
    protected final BaseBibleActivity activity;
    private final String url;
    private final AlertDialog dialog;
    private final String fileName;
    private final File target;

    public FileDownloadTask(BaseBibleActivity activity, String url, AlertDialog dialog, String fileName) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
        this.fileName = fileName;
        // With fileName "day1.jpg" the target is <dataDir>/mp3/day1.mp3; a name without a trailing
        // .jpg just gets .mp3 added, so "a.png" becomes a.png.mp3.
        this.target = new File(activity.getApplicationInfo().dataDir + "/mp3/" + fileName.replaceAll("\\.jpg$", "") + ".mp3");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File partial = new File(target.getPath() + ".part");
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Times are in milliseconds: 15 s to connect and 30 s between reads. Running past
            // either throws a SocketTimeoutException, which is an IOException, so the download
            // fails.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // An HTTP error status makes getInputStream throw, which also ends in the catch.
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, partial.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                // Disconnects whether the copy finished or threw.
                connection.disconnect();
            }
            // The move runs only after the whole body has been copied, and it replaces any older
            // file of the same name.
            Files.move(partial.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            // Deletes the half-written part file so that no stray copy is left.
            partial.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (downloaded) {
            onDownloaded();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.download_failed));
        }
    }

    /**
     * Subclasses can override this; HymnDownloadTask opens its item instead.
     */
    protected void onDownloaded() {
        activity.onFileDownloaded(fileName);
    }
}
