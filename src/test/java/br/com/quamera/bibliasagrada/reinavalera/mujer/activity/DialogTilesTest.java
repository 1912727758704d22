/*
 * Robolectric tests for dashboard tiles that act through a dialog, a permission request or an
 * external intent: missionary journeys, nearby churches, share, self-help prayer, more apps,
 * rating, backup and games. Each test relaunches DashboardActivity, taps a tile by id, and drives
 * the resulting dialog with pick, its buttons or list clicks. It then checks the started intent,
 * the stored preferences or the dialog message. Several tests tap the same tile again after
 * offline() and expect the no-internet message instead of a started screen.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.DashboardTestBase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.quiz.activity.GameGalleryActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.SplashScreenActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class DialogTilesTest extends DashboardTestBase {
    @Test
    public void aJourneyPickStoresItAndOpensTheMap() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 14);
        // Picking position 2 of the four journeys stores MISSION_SELECTED_ID 3, so the stored id
        // is the position plus one. The localized title is stored too, and the map is started for
        // result.
        assertEquals(4, ((ListView) dialog().findViewById(R.id.listView)).getAdapter().getCount());
        pick(2);
        assertEquals(activity.getString(R.string.third_missionary_journey), prefs().getString("MISSION_TITLE", null));
        assertEquals(3, prefs().getInt("MISSION_SELECTED_ID", 0));
        assertEquals(MissionMapsActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        offline();
        tapTile(activity, 14);
        pick(0);
        assertEquals(activity.getString(R.string.no_internet_connection), message());
    }

    /**
     * Switches the GPS and network providers together on the shadow LocationManager and returns
     * the manager so a test can also set a last known location.
     */
    private LocationManager location(DashboardActivity activity, boolean on) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        return manager;
    }

    @Test
    public void nearbyChurchesAsksForLocationThenSearchesAroundIt() {
        DashboardActivity activity = relaunch();
        location(activity, false);
        tapTile(activity, 26);
        // With both providers off, the tile stops at the location-disabled message and requests no
        // permission.
        assertEquals(activity.getString(R.string.location_disabled), message());

        LocationManager manager = location(activity, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.5);
        location.setLongitude(-46.25);
        location.setTime(1);
        // These coordinates must reappear in the map search's data string at the end of the test.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        tapTile(activity, 26);
        // With location on but no permission yet, an explanation dialog appears first. Its
        // positive button leads to a fine-location request with request code 0.
        assertEquals(activity.getString(R.string.request_permission_localization), message());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The test grants the permission on the shadow application and then calls the callback
        // itself with the same code 0 and a granted result.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent map = nextStarted(activity);
        // Other intents may be queued before the map search, so the loop skips ahead to the first
        // ACTION_VIEW intent.
        while (!Intent.ACTION_VIEW.equals(map.getAction())) {
            map = nextStarted(activity);
        }
        // The search data ends with "@" followed by the latitude and longitude of the last known
        // location.
        assertEquals("http://www.google.com.br/maps/search/igreja/@-23.5,-46.25", map.getDataString());
    }

    @Test
    public void withoutAKnownLocationTheSearchHasNoCoordinates() {
        // With the permission granted before launch, no explanation dialog appears. With providers
        // on but no last known location, the search has no coordinate suffix.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DashboardActivity activity = relaunch();
        location(activity, true);
        tapTile(activity, 26);
        assertEquals("http://www.google.com.br/maps/search/igreja", nextStarted(activity).getDataString());
    }

    @Test
    public void shareSendsTheAppNamePackageAndStoreLink() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 21);
        Dialog share = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        // The share label can match more than one view, so only the Button among the matches is
        // clicked.
        share.getWindow().getDecorView().findViewsWithText(views, activity.getString(R.string.share_this_app), View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. Its text is the app name, a
        // newline, then the store URL prefix followed directly by the package name.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.url_publisher_app_store) + activity.getPackageName(), text);
        assertFalse(share.isShowing());
    }

    @Test
    public void selfHelpOffersPrayerByEmailAndTopics() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 23);
        pick(1);
        // Position 1 starts a chooser around a mailto intent carrying the prayer address and the
        // ask-for-prayer subject. Position 2 opens the topic lists for result.
        Intent email = (Intent) nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.prayer_email), email.getDataString());
        assertEquals(activity.getString(R.string.ask_for_prayer), email.getStringExtra(Intent.EXTRA_SUBJECT));
        tapTile(activity, 23);
        pick(2);
        assertEquals(ListOfListActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void moreAppsListsAppsTheCampaignAndProductsWhenAllowed() {
        // Campaign keys carry a language suffix, and "-en" matches userlanguage "en", so the
        // campaign entry shows these stored texts.
        prefs().edit().putString("userlanguage", "en").putString("campaign-name-en", "Psalms").putString("campaign-description-en", "Read the psalms").commit();
        DashboardActivity activity = relaunch();
        tapTile(activity, 15);
        // With the default preferences the list has two entries; setting books-and-courses-off to
        // false makes a third one, position 2, available.
        assertEquals(2, ((ListView) dialog().findViewById(R.id.listView)).getAdapter().getCount());
        pick(0);
        assertEquals(MoreAppsActivity.class.getName(), startedClass(activity));
        tapTile(activity, 15);
        pick(1);
        assertEquals("Psalms", ((TextView) dialog().findViewById(R.id.campaignAppName)).getText().toString());
        assertEquals("Read the psalms", ((TextView) dialog().findViewById(R.id.campaignAppDescription)).getText().toString());

        prefs().edit().putBoolean("books-and-courses-off", false).commit();
        tapTile(activity, 15);
        pick(2);
        assertEquals(AffiliateMarketingProductsActivity.class.getName(), startedClass(activity));
        offline();
        tapTile(activity, 15);
        pick(0);
        assertEquals(activity.getString(R.string.no_internet_connection), message());
    }

    /**
     * Opens the rating dialog from tile 25 and checks its title. It finds the RatingBar anywhere
     * in the decor tree, sets the stars and presses the positive button, then runs pending
     * main-looper work so the resulting intent is queued before the caller reads it.
     */
    private AlertDialog rate(DashboardActivity activity, int stars) {
        tapTile(activity, 25);
        AlertDialog dialog = dialog();
        assertEquals(activity.getString(R.string.rate_msg_title), shadowOf(dialog).getTitle().toString());
        ((RatingBar) findRatingBar(dialog.getWindow().getDecorView())).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Depth-first search that returns the first RatingBar in child order, or null if the tree has
     * none.
     */
    private View findRatingBar(View view) {
        if (view instanceof RatingBar) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findRatingBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aHighRatingOpensTheStoreAndALowOneTheComplaintEmail() {
        DashboardActivity activity = relaunch();
        // Five stars lead to the store details page for this package; two stars lead to a chooser
        // around a mailto intent to the support address.
        rate(activity, 5);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity).getDataString());
        rate(activity, 2);
        Intent email = (Intent) nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.email), email.getDataString());

        tapTile(activity, 25);
        AlertDialog later = dialog();
        // The neutral button closes the dialog without starting anything.
        later.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(later.isShowing());
        assertNull(nextStarted(activity));
    }

    @Test
    public void backupCopiesTheUserDataOutAndBack() throws Exception {
        DashboardActivity activity = relaunch();
        // A favourites row is inserted directly so that the restore can be proven by the row
        // coming back.
        activity.getDatabase().getWritableDatabase().execSQL("INSERT INTO favorites (table_name) VALUES ('kept')");
        tapTile(activity, 9);
        // Item 0 writes a copy of the database named AppDatabase.NAME into the app's external
        // files directory. Item 1, used after the row is deleted, restores it, bringing the count
        // back to one.
        dialog().getListView().performItemClick(null, 0, 0);
        idle();
        File backup = new File(activity.getExternalFilesDir(null), AppDatabase.NAME);
        assertTrue(backup.exists());
        assertEquals(activity.getString(R.string.backup_done), message());

        activity.getDatabase().getWritableDatabase().execSQL("DELETE FROM favorites");
        tapTile(activity, 9);
        dialog().getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(activity.getString(R.string.restore_done), message());
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(activity.getDatabase().getReadableDatabase(), "favorites"));
    }

    @Test
    public void gamesOpenTheGalleryWhichOffersTheWordSearch() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 24);
        Intent gallery = nextStarted(activity);
        assertEquals(GameGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        GameGalleryActivity games = Robolectric.buildActivity(GameGalleryActivity.class, gallery).setup().get();
        // The gallery's list is the first child of its content view. Position 0 is labelled
        // "Caça-palavras", and clicking it opens SplashScreenActivity.
        ListView list = (ListView) ((android.view.ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Caça-palavras", list.getAdapter().getItem(0));
        list.performItemClick(list, 0, 0);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());

        DashboardActivity offline = relaunch();
        offline();
        // Offline, the games tile starts nothing and shows the no-internet message.
        tapTile(offline, 24);
        assertNull(nextStarted(offline));
        assertEquals(offline.getString(R.string.no_internet_connection), message());
    }
}
