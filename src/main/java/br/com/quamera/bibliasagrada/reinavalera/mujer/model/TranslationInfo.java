package br.com.quamera.bibliasagrada.reinavalera.mujer.model;

/**
 * A Bible translation; the dashboard only keeps references to it.
 */
public class TranslationInfo {
}
