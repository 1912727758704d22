/*
 * Stand-in for the maker's utility library (not served by any registry): opens the user's e-mail
 * app with a new message.
 */
package br.com.apps.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailUtils {
    public static void sendEmail(Context context, String to, String subject, String body, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
