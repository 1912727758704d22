package br.com.quamera.bibliasagrada.reinavalera.mujer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.activity.DashboardActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DashboardItem;
import br.com.quamera.bibliasagrada.reinavalera.mujer.view.DynamicGridView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Launches the dashboard as the app does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class DashboardTestBase {
    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    protected DashboardActivity launch() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Makes the next launch a later one: the first run's steps are done, notifications allowed. */
    protected void afterFirstRun() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs().edit().putBoolean("PRIMEIRA_EXECUCAO", false).putBoolean("TOPICS_MOVED", false)
                .putBoolean("EXTRACTING_BD_FROM_ZIP_BY_FIRST_TIME", false)
                .putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false).commit();
    }

    protected DashboardActivity relaunch() {
        afterFirstRun();
        return launch();
    }

    protected DynamicGridView grid(Activity activity) {
        return activity.findViewById(R.id.dynamic_grid);
    }

    protected int positionOf(DashboardActivity activity, int tileId) {
        DynamicGridView grid = grid(activity);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((DashboardItem) grid.getAdapter().getItem(i)).getId() == tileId) {
                return i;
            }
        }
        throw new AssertionError("no tile " + tileId);
    }

    protected void tapTile(DashboardActivity activity, int tileId) {
        int position = positionOf(activity, tileId);
        grid(activity).performItemClick(grid(activity), position, tileId);
        idle();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String startedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The message of the dialog shown last. */
    protected String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a row of the list dialog shown last. */
    protected void pick(int position) {
        ListView list = dialog().findViewById(R.id.listView);
        list.performItemClick(list, position, position);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background tasks finish and their results run on the main thread. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
