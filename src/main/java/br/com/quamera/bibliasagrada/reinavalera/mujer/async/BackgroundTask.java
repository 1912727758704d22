package br.com.quamera.bibliasagrada.reinavalera.mujer.async;

import net.sjava.advancedasynctask.a_2;

/**
 * A background task of the dashboard that it only ever cancels.
 */
public abstract class BackgroundTask extends a_2<String, Void, Void> {
}
