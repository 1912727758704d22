/*
 * Stand-in for the maker's utility library (not served by any registry): starts screens and
 * opens links.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class Navigator {
    public static void openActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void openActivityWithParams(Activity activity, Class<?> target, Map<String, String> params) {
        Intent intent = new Intent(activity, target);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        activity.startActivity(intent);
    }

    /** Opens the target and closes the current screen. */
    public static void switchToActivity(Activity activity, Class<?> target) {
        openActivity(activity, target);
        activity.finish();
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
