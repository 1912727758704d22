package br.com.quamera.bibliasagrada.reinavalera.mujer.util;

import android.app.Activity;
import android.app.AlertDialog;

import br.com.apps.utils.Navigator;
import br.com.apps.utils.StoreUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.activity.BaseBibleActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.AppDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Dialogs and outside links shared by the app's screens.
 */
public class ActivityUtils {
    public static void showInterstitialAd(Activity activity) {
        if (activity instanceof BaseBibleActivity) {
            BaseBibleActivity screen = (BaseBibleActivity) activity;
            if (screen.adsManager != null && screen.adsManager.isInterstitialLoaded()) {
                screen.adsManager.showInterstitial();
            }
        }
    }

    public static AlertDialog showMessageDialog(Activity activity, String title, String message) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void openWebPage(Activity activity, String title, String url) {
        Navigator.openUrl(activity, url);
    }

    /** Tells of an updated policy; its button opens the policy page when there is a URL. */
    public static AlertDialog showPolicyUpdateDialog(Activity activity, String title, String url) {
        return new AlertDialog.Builder(activity).setTitle(title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (url != null && !url.isEmpty()) {
                        openWebPage(activity, title, url);
                    }
                }).show();
    }

    public static void openStorePage(Activity activity, String packageName) {
        StoreUtils.openAppPage(activity, packageName);
    }

    /**
     * Offers to copy the user's database to the app's external files folder, or back from it;
     * afterRestore runs after a restore that worked.
     */
    public static AlertDialog showBackupDialog(Activity activity, Runnable afterRestore) {
        String[] options = {activity.getString(R.string.backup_now), activity.getString(R.string.restore_backup)};
        return new AlertDialog.Builder(activity).setTitle(R.string.backup)
                .setItems(options, (dialog, which) -> {
                    if (activity instanceof BaseBibleActivity) {
                        ((BaseBibleActivity) activity).getDatabase().close();
                    }
                    File database = activity.getDatabasePath(AppDatabase.NAME);
                    File backup = new File(activity.getExternalFilesDir(null), AppDatabase.NAME);
                    boolean restore = which == 1;
                    boolean done = copy(restore ? backup : database, restore ? database : backup);
                    if (done && restore && afterRestore != null) {
                        afterRestore.run();
                    }
                    int message = !done ? R.string.backup_failed : restore ? R.string.restore_done : R.string.backup_done;
                    showMessageDialog(activity, activity.getString(R.string.backup), activity.getString(message));
                }).show();
    }

    private static boolean copy(File from, File to) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
