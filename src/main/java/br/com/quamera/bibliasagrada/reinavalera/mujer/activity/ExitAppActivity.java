package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Reached by the dashboard's back key: closes the app.
 */
public class ExitAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
