/*
 * These Robolectric tests cover what a dashboard launch decides from stored state: the in-app
 * messaging event, the app-of-the-day dialog and its downloaded icon, the rate prompt, the
 * redirect, the policy-update dialogs, the notification permission and the ad requests. Each test
 * writes preferences first, launches through the base-class helpers, then checks preferences,
 * ShadowDialog's shown dialogs, started intents, toasts and recorded requests. Triggered events
 * and AdNetwork requests build up across launches, so those tests compare counts with a snapshot
 * taken before the launch. A local HttpServer stands in for the campaign image host, and two
 * latches control when it answers.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import ads.network.AdNetwork;
import br.com.quamera.bibliasagrada.reinavalera.mujer.DashboardTestBase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.NotificationSetupTask;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/** What the second and later launches run, driven by DASHBOARD_COUNTER and the campaign settings. */
public class CampaignsTest extends DashboardTestBase {
    /**
     * Clearing ShadowDialog before the launch means getShownDialogs afterwards holds only this
     * launch's dialogs, which is what the size and isEmpty checks rely on.
     */
    private DashboardActivity launchAtCount(int counter) {
        prefs().edit().putInt("DASHBOARD_COUNTER", counter).commit();
        ShadowDialog.reset();
        return relaunch();
    }

    /**
     * This reads a shared instance, so callers compare the count with an earlier reading, not with
     * zero.
     */
    private int events() {
        return FirebaseInAppMessaging.getInstance().getTriggeredEvents().size();
    }

    @Test
    public void theCounterRunsFromOneToSixteenThenStartsAgain() {
        relaunch();
        assertEquals(1, prefs().getInt("DASHBOARD_COUNTER", 0));
        launchAtCount(9);
        // Seeding 9 leaves 10, which shows that each launch adds one to the stored counter.
        assertEquals(10, prefs().getInt("DASHBOARD_COUNTER", 0));
        int before = events();
        // Seeding 16 leaves 0 instead of 17, and that launch adds exactly one event, named "main".
        launchAtCount(16);
        assertEquals(0, prefs().getInt("DASHBOARD_COUNTER", -1));
        assertEquals(before + 1, events());
        assertEquals("main", FirebaseInAppMessaging.getInstance().getTriggeredEvents().get(before));
        // A launch seeded at 5 adds an event but one seeded at 6 does not, so the event depends on
        // specific counts, not on every launch.
        launchAtCount(5);
        assertEquals(before + 2, events());
        launchAtCount(6);
        assertEquals(before + 2, events());
    }

    /** Serves a 4x4 PNG once the release latch opens, then counts the answer down. */
    private HttpServer imageServer(CountDownLatch release, CountDownLatch answered) throws Exception {
        // Port 0 lets the system choose a free port, and the real port is then written into the
        // campaign image URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG lets hasLoadedImage tell the served image from any earlier drawable by
        // its width.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/", exchange -> {
            try {
                // A latch built with count 0 lets the answer go out at once, while a count of 1
                // holds it until the test counts down. The answered latch counts down after the
                // send, or after an interrupt, so the test can wait for the server to finish.
                release.await();
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answered.countDown();
        });
        server.start();
        // This marks the campaign active for com.example.psalms, with its name and image URL under
        // keys ending in -br, and sets userlanguage to pt.
        prefs().edit().putString("userlanguage", "pt").putBoolean("campaign-active", true).putString("campaign-name-br", "Salmos")
                .putString("campaign-for-package", "com.example.psalms")
                .putString("campaign-image-url-br", "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png").commit();
        return server;
    }

    private boolean hasLoadedImage(ImageView icon) {
        // The icon must hold a BitmapDrawable, or the cast throws; only the served image is 4
        // pixels wide.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 4;
    }

    @Test
    public void theAppOfTheDayShowsOnceWithItsImage() throws Exception {
        HttpServer server = imageServer(new CountDownLatch(0), new CountDownLatch(1));
        try {
            // At count 3 the launch shows the campaign dialog and sets CAMPAIGN_DISPLAYED, but the
            // icon arrives asynchronously, hence the waitUntil.
            launchAtCount(3);
            AlertDialog campaign = dialog();
            assertEquals("Salmos", ((TextView) campaign.findViewById(R.id.campaignAppName)).getText().toString());
            assertTrue(prefs().getBoolean("CAMPAIGN_DISPLAYED", false));
            ImageView icon = campaign.findViewById(R.id.campaignAppIcon);
            waitUntil(() -> hasLoadedImage(icon));
        } finally {
            server.stop(0);
        }
        // With CAMPAIGN_DISPLAYED still set, the launch seeded at 13 shows no dialog, so the
        // campaign shows only once.
        launchAtCount(13);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void closingTheDashboardCancelsTheImageLoad() throws Exception {
        // release holds the server's answer until after the activity is destroyed, so the download
        // can only finish once the dashboard is gone.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        HttpServer server = imageServer(release, answered);
        try {
            // The activity is built with create() alone instead of the launch helpers, so the test
            // keeps the controller and can destroy it while the request is still waiting.
            prefs().edit().putInt("DASHBOARD_COUNTER", 3).commit();
            afterFirstRun();
            ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).create();
            ImageView icon = dialog().findViewById(R.id.campaignAppIcon);
            controller.destroy();
            release.countDown();
            // After the server has answered, the sleep and idle leave time for any late delivery
            // to reach the main looper, where an uncancelled load would set the 4-wide bitmap.
            answered.await();
            Thread.sleep(300);
            idle();
            assertFalse(hasLoadedImage(icon));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theRatePromptShowsAtTwoAndTwelveUntilDisabled() {
        // Seeded at 1 and then 11, the counter ends at 2 and 12, and each of these launches shows
        // one dialog.
        launchAtCount(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        launchAtCount(11);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // By the second prompt DISABLE_RATE_US_CAMPAIGN is true, and it then stops the prompt at
        // count 2 as well.
        assertTrue(prefs().getBoolean("DISABLE_RATE_US_CAMPAIGN", false));
        launchAtCount(1);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theRedirectShowsOnItsScheduleAndOpensTheStore() {
        prefs().edit().putString("userlanguage", "pt").putBoolean("redirect-active", true).putString("redirect-name-br", "Nova Bíblia")
                .putString("redirect-redirectToPackage", "com.example.newbible").commit();
        DashboardActivity activity = launchAtCount(0);
        Dialog redirect = dialog();
        assertEquals("Nova Bíblia", ((TextView) redirect.findViewById(R.id.campaignAppName)).getText().toString());
        // Showing the redirect leaves REDIRECT_DISPLAY_COUNTER at 0.
        assertEquals(0, prefs().getInt("REDIRECT_DISPLAY_COUNTER", -1));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.example.newbible", nextStarted(activity).getDataString());
        assertFalse(redirect.isShowing());

        // A second launch at the same count shows nothing; after seeding 3 the redirect shows
        // again and the stored value becomes -3.
        launchAtCount(0);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        prefs().edit().putInt("REDIRECT_DISPLAY_COUNTER", 3).commit();
        launchAtCount(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(-3, prefs().getInt("REDIRECT_DISPLAY_COUNTER", 0));
    }

    @Test
    public void aRedirectWithoutPackageOnlyTellsThatNothingIsAvailable() {
        // With the redirect active but no target package, no dialog is shown and only the
        // app_of_the_day_not_available toast appears.
        prefs().edit().putBoolean("redirect-active", true).commit();
        DashboardActivity activity = launchAtCount(0);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(activity.getString(R.string.app_of_the_day_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPoliciesAreShownWithTheirLanguagePage() {
        // Offered policy versions that differ from the current ones give two dialogs, privacy
        // first, and its button opens the policy URL with pt appended.
        prefs().edit().putString("privacy_policy_bible_version", "2.0").putString("privacy_policy_bible_url", "http://localhost/privacy/")
                .putString("CURRENT_TERMS_OF_SERVICE_VERSION", "3.0").commit();
        DashboardActivity activity = launchAtCount(0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog privacy = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(activity.getString(R.string.privacy_policy_updates), shadowOf(privacy).getTitle().toString());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://localhost/privacy/pt", nextStarted(activity).getDataString());

        // Once each policy's pair of versions matches (2.0 and 3.0), neither dialog shows.
        prefs().edit().putString("CURRENT_PRIVACY_POLICY_VERSION", "2.0").putString("terms_of_service_bible_version", "3.0").commit();
        launchAtCount(0);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void notificationsAreAskedForAndSetUpWhenAllowed() throws Exception {
        DashboardActivity activity = launch();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // This answers the permission request by calling onRequestPermissionsResult directly with
        // a grant; the channel appears asynchronously, hence the waitUntil.
        activity.onRequestPermissionsResult(112, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        waitUntil(() -> manager.getNotificationChannel(NotificationSetupTask.CHANNEL_ID) != null);
    }

    @Test
    public void everyAdFormatIsRequestedOnceWithItsUnitIdAndNoneIsShown() {
        // The AdNetwork stub records every request in one static list and never fills one, so the
        // launch's requests are the difference in size and no interstitial is loaded.
        int before = AdNetwork.getRequests().size();
        DashboardActivity activity = relaunch();
        assertEquals(4, AdNetwork.getRequests().size() - before);
        assertTrue(AdNetwork.getRequests().contains("interstitial:YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
        assertTrue(AdNetwork.getRequests().contains("rewarded:YOUR_ADMOB_REWARDED_UNIT_ID"));
        assertTrue(AdNetwork.getRequests().contains("native:YOUR_ADMOB_NATIVE_UNIT_ID"));
        assertFalse(activity.adsManager.isInterstitialLoaded());
        // Even with no interstitial loaded, startAdActivity still starts the target for a result
        // under the non-zero ad request code.
        activity.startAdActivity(RadioActivity.class, activity.getAdRequestCode(), new android.content.Intent(activity, RadioActivity.class));
        assertEquals(activity.getAdRequestCode(), shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNotEquals(0, activity.getAdRequestCode());
    }
}
