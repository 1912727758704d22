package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import android.app.Activity;

/**
 * The Bible search screen: it lies outside this part of the app, so it only opens, titled by its label.
 */
public class SearchBibleActivity extends Activity {
}
