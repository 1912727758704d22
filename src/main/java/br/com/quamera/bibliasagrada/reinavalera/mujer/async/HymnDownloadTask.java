/*
 * Keeps FileDownloadTask's download and failure handling, but on success opens the given
 * DictionaryItem in DashboardActivity instead of calling onFileDownloaded.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.async;

import android.app.AlertDialog;

import br.com.quamera.bibliasagrada.reinavalera.mujer.activity.DashboardActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DictionaryItem;

/**
 * Downloads a hymnal or study like FileDownloadTask, then opens it.
 */
public class HymnDownloadTask extends FileDownloadTask {
    private final DictionaryItem item;

    public HymnDownloadTask(DashboardActivity activity, String url, AlertDialog dialog, String fileName, DictionaryItem item) {
        super(activity, url, dialog, fileName);
        this.item = item;
    }

    /**
     * This cast holds because the constructor only accepts a DashboardActivity.
     */
    @Override
    protected void onDownloaded() {
        ((DashboardActivity) activity).openDictionaryEntry(item);
    }
}
