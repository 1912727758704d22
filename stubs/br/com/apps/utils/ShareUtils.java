/*
 * Stand-in for the maker's utility library (not served by any registry): shares the app's store
 * link through the system chooser.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {
    public static void shareApp(Activity activity, String appName, String packageName, String storeUrl, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + "\n" + storeUrl + packageName);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
