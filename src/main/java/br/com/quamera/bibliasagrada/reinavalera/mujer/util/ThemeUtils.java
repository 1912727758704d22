package br.com.quamera.bibliasagrada.reinavalera.mujer.util;

import android.graphics.Color;
import android.widget.LinearLayout;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.PreferencesStore;

/**
 * The screen background of the light and dark themes.
 */
public class ThemeUtils {
    public static int getBackground(PreferencesStore prefs) {
        return prefs.getBoolean("DARK_THEME", false) ? Color.BLACK : Color.WHITE;
    }

    public static void applyBackground(int color, LinearLayout layout) {
        if (layout != null) {
            layout.setBackgroundColor(color);
        }
    }
}
