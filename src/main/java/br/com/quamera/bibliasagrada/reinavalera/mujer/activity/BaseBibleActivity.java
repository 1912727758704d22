package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.adapter.DashboardGridAdapter;
import br.com.quamera.bibliasagrada.reinavalera.mujer.ads.AdsManager;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.FileDownloadTask;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.PreferencesStore;
import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.AppDatabase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.UserDataRepository;
import br.com.quamera.bibliasagrada.reinavalera.mujer.util.StartupUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.view.DynamicGridView;
import dmax.dialog.SpotsDialog;
import net.sjava.advancedasynctask.AdvancedAsyncTaskCompat;

/**
 * Base of the app's screens: settings, theme colours, the user database, ads and downloads.
 */
public class BaseBibleActivity extends Activity {
    private static final int AD_REQUEST_CODE = 1001;

    public AdsManager adsManager;
    private PreferencesStore preferences;
    private AppDatabase database;

    public static PreferencesStore prefs(Context context) {
        return new PreferencesStore(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public PreferencesStore prefs() {
        if (preferences == null) {
            preferences = prefs(this);
        }
        return preferences;
    }

    public PreferencesStore getSettings() {
        return prefs();
    }

    /** Shows the theme colour again on the header and the grid's tile labels, as after a pick. */
    @Override
    protected void onResume() {
        super.onResume();
        StartupUtils.initialize(this);
        DynamicGridView grid = findViewById(R.id.dynamic_grid);
        if (grid != null && grid.getAdapter() != null) {
            ((DashboardGridAdapter) grid.getAdapter()).setLabelColor(isDarkTheme() ? Color.WHITE : getPrimaryColor());
            grid.refreshGrid();
        }
    }

    public int getPrimaryColor() {
        return prefs().getInt("THEME_COLOR", ContextCompat.getColor(this, R.color.theme_female));
    }

    /** The colour of dialog headers: dark grey on the dark theme, else the primary colour. */
    public int getThemeColor() {
        return isDarkTheme() ? Color.DKGRAY : getPrimaryColor();
    }

    public boolean isDarkTheme() {
        return prefs().getBoolean("DARK_THEME", false);
    }

    public String getLocaleCode() {
        return prefs().getString("TRANSLATION_LOCALE_CODE", null);
    }

    public void setLanguage(String language) {
        prefs().putString("userlanguage", language);
    }

    public int getAdRequestCode() {
        return AD_REQUEST_CODE;
    }

    /** Shows an interstitial when one is loaded, then opens the screen of the intent. */
    public void startAdActivity(Class<?> target, int requestCode, Intent intent) {
        if (adsManager != null && adsManager.isInterstitialLoaded()) {
            adsManager.showInterstitial();
        }
        startActivityForResult(intent, requestCode);
    }

    public AppDatabase getDatabase() {
        if (database == null) {
            database = new AppDatabase(this);
        }
        return database;
    }

    public UserDataRepository getUserDataRepository(String tableName) {
        return new UserDataRepository(getDatabase(), tableName);
    }

    /** Downloads "<server>/bd/<fileName>" into the data folder, behind a loading dialog. */
    public void downloadDailyBreadImage(String fileName) {
        String url = prefs().getString("server_base_url", getString(R.string.base_url_server)) + "/bd/" + fileName;
        AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(this)
                .setMessage(getString(R.string.loading)).setCancelable(false).build();
        waitingDialog.show();
        AdvancedAsyncTaskCompat.executeParallel(new FileDownloadTask(this, url, waitingDialog, fileName), new String[]{""});
    }

    /** Called by a FileDownloadTask of this screen once its file is in place. */
    public void onFileDownloaded(String fileName) {
    }
}
