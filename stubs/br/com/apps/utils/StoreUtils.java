/*
 * Stand-in for the maker's utility library (not served by any registry): opens an app's page in
 * the store app, or on the web when no store app answers.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class StoreUtils {
    public static void openAppPage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Navigator.openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
