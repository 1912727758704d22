package br.com.quamera.bibliasagrada.reinavalera.mujer.util;

import android.view.View;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.activity.BaseBibleActivity;

/**
 * Prepares the views of a freshly set layout; it looks them up by id, so it runs after
 * setContentView.
 */
public class StartupUtils {
    public static void initialize(BaseBibleActivity activity) {
        View header = activity.findViewById(R.id.dashboardTitle);
        if (header != null) {
            header.setBackgroundColor(activity.getPrimaryColor());
        }
    }
}
