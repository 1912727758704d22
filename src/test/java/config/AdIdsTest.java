/*
 * Checks that each AdIds getter returns the id stored under its key in the default
 * SharedPreferences, or its own fallback when none is stored.
 */
package config;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdIdsTest {
    @Test
    public void gettersReadTheStoredIdOrTheirOwnFallback() {
        // Clears the static adHelper so that no helper built for an earlier test's activity is
        // reused.
        ReflectionHelpers.setStaticField(AdIds.class, "adHelper", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(AdIds.ADMOB_BANNER_KEY, "banner-7").putString(AdIds.FACEBOOK_INTERSTITIAL_KEY, "fb-3").commit();
        assertEquals("banner-7", AdIds.getAdmobBannerId(activity));
        // Nothing is stored for these keys: the AdMob interstitial falls back to a placeholder id
        // and the Facebook ones to an empty string.
        assertEquals("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", AdIds.getAdmobInterstitialId(activity));
        assertEquals("fb-3", AdIds.getFacebookInterstitialId(activity));
        assertEquals("", AdIds.getFacebookBannerId(activity));
        assertEquals("", AdIds.getFacebookMediumRectangleId(activity));
    }
}
