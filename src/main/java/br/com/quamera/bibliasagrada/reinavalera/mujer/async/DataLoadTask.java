/*
 * Unpacks the bundled bd.zip asset on a background thread, writing each entry under the app's data
 * folder with its archive path kept. It reports success as a Boolean, but onPostExecute only
 * closes the dialog, whatever the result.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.async;

import android.app.Activity;
import android.app.AlertDialog;

import net.sjava.advancedasynctask.AdvancedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * First run: extracts the data bundled in assets/bd.zip into the app's data folder, then closes
 * the loading dialog.
 */
public class DataLoadTask extends AdvancedAsyncTask<String, Void, Boolean> {
    private final Activity activity;
    private final AlertDialog dialog;

    public DataLoadTask(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File dataDir = new File(activity.getApplicationInfo().dataDir);
        try (InputStream in = activity.getAssets().open("bd.zip"); ZipInputStream zip = new ZipInputStream(in)) {
            // Each getNextEntry call moves the stream to that entry's bytes, so the copy below
            // reads just the current entry.
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(dataDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Creates missing parent folders, since an archive need not list a folder
                    // before the files in it.
                    out.getParentFile().mkdirs();
                    // REPLACE_EXISTING lets a second run overwrite files from an earlier extract
                    // instead of failing.
                    Files.copy(zip, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (IOException e) {
            // Any read or write error stops the extract here, and files already written stay in
            // place.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
