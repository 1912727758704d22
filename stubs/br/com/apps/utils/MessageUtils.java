/*
 * Stand-in for the maker's utility library (not served by any registry): the standard warning
 * dialogs, with the app's texts.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.app.AlertDialog;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;

public class MessageUtils {
    public static AlertDialog showNoInternetMessage(Activity activity, int color, String title, boolean cancelable) {
        return show(activity, color, title, activity.getString(R.string.no_internet_connection), cancelable);
    }

    public static AlertDialog showLocationDisabledMessage(Activity activity, int color, String title, boolean cancelable) {
        return show(activity, color, title, activity.getString(R.string.location_disabled), cancelable);
    }

    private static AlertDialog show(Activity activity, int color, String title, String message, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        return dialog;
    }
}
