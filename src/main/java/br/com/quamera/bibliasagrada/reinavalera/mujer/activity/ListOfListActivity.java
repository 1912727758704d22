package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import android.app.Activity;

/**
 * The topic and self-help lists screen: it lies outside this part of the app, so it only opens, titled by its label.
 */
public class ListOfListActivity extends Activity {
}
