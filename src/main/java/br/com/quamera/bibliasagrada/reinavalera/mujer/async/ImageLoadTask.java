/*
 * Fetches the image at url off the main thread; back on the main thread it either sets the bitmap
 * on the ImageView or colours the view's background.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import net.sjava.advancedasynctask.AdvancedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a campaign image from its URL into the dialog's icon; on failure the placeholder stays,
 * framed in the given colour.
 */
public class ImageLoadTask extends AdvancedAsyncTask<String, Void, Bitmap> {
    private final Activity activity;
    private final ImageView imageView;
    private final AlertDialog dialog;
    private final String url;
    private final int color;

    public ImageLoadTask(Activity activity, ImageView imageView, AlertDialog dialog, String url, int color) {
        this.activity = activity;
        this.imageView = imageView;
        this.dialog = dialog;
        this.url = url;
        this.color = color;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for data it cannot decode, and onPostExecute treats that
            // the same as a network failure.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A connection or read error also gives null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Only the background is coloured, so any image the view already shows stays on top of
            // it.
            imageView.setBackgroundColor(color);
        }
    }
}
