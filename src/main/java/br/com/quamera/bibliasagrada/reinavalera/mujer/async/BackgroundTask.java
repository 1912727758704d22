package br.com.quamera.bibliasagrada.reinavalera.mujer.async;

import net.sjava.advancedasynctask.AdvancedAsyncTask;

/**
 * A background task of the dashboard that it only ever cancels.
 */
public abstract class BackgroundTask extends AdvancedAsyncTask<String, Void, Void> {
}
