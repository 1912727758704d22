/*
 * Resolves ad unit ids through a single lazily created AdHelper, passing it a lookup key and a
 * default id. Every getter goes through getAdHelper, so all calls share the helper built from the
 * first Activity passed in. The key constants name ad formats for several networks. Only the AdMob
 * banner and interstitial keys and the three Facebook keys are read by this class's own getters.
 */
package config;

import android.app.Activity;

import br.com.apps.utils.AdHelper;

public class AdIds {
    /**
     * Lookup keys handed to AdHelper.getString as its first argument. Each network has its own
     * group below.
     */
    public final static String ADMOB_INTERSTITIAL_KEY = "ADMOB_INTERSTITIAL";
    public final static String ADMOB_BANNER_KEY = "ADMOB_BANNER";
    public final static String ADMOB_NATIVE_KEY = "ADMOB_NATIVE";
    public final static String ADMOB_OPEN_ADS_KEY = "ADMOB_OPEN_ADS";
    public final static String ADMOB_REWARDED_KEY = "ADMOB_REWARDED";

    public final static String FACEBOOK_INTERSTITIAL_KEY = "FACEBOOK_INTERSTITIAL";
    public final static String FACEBOOK_BANNER_KEY = "FACEBOOK_BANNER";
    public final static String FACEBOOK_MEDIUM_RECTANGLE_KEY = "FACEBOOK_MEDIUM_RECTANGLE";
    public final static String FACEBOOK_OPEN_ADS_KEY = "FACEBOOK_OPEN_ADS";
    public final static String FACEBOOK_REWARDED_KEY = "FACEBOOK_REWARDED";
    public final static String FACEBOOK_NATIVE_KEY = "FACEBOOK_NATIVE";

    public final static String PANGLE_INTERSTITIAL_KEY = "PANGLE_INTERSTITIAL";
    public final static String PANGLE_BANNER_KEY = "PANGLE_BANNER";
    public final static String PANGLE_MRECT_BANNER_KEY = "PANGLE_MRECT_BANNER";
    public final static String PANGLE_NATIVE_KEY = "PANGLE_NATIVE";
    public final static String PANGLE_OPEN_ADS_KEY = "PANGLE_OPEN_ADS";
    public final static String PANGLE_REWARDED_KEY = "PANGLE_REWARDED";

    public final static String IRONSOURCE_INTERSTITIAL_KEY = "IRONSOURCE_INTERSTITIAL";
    public final static String IRONSOURCE_BANNER_KEY = "IRONSOURCE_BANNER";
    public final static String IRONSOURCE_MRECT_BANNER_KEY = "IRONSOURCE_MRECT_BANNER";
    public final static String IRONSOURCE_NATIVE_KEY = "IRONSOURCE_NATIVE";
    public final static String IRONSOURCE_OPEN_ADS_KEY = "IRONSOURCE_OPEN_ADS";
    public final static String IRONSOURCE_REWARDED_KEY = "IRONSOURCE_REWARDED";

    public final static String APPLOVIN_INTERSTITIAL_KEY = "APPLOVIN_INTERSTITIAL";
    public final static String APPLOVIN_BANNER_KEY = "APPLOVIN_BANNER";
    public final static String APPLOVIN_NATIVE_KEY = "APPLOVIN_NATIVE";
    public final static String APPLOVIN_MREC_KEY = "APPLOVIN_MREC";
    public final static String APPLOVIN_OPEN_ADS_KEY = "APPLOVIN_OPEN_ADS";
    public final static String APPLOVIN_REWARDED_KEY = "APPLOVIN_REWARDED";

    /**
     * Kept private because only getAdmobInterstitialId uses it, as the second argument to
     * getString.
     */
    private static final String ADMOB_INTERSTITIAL_DEFAULT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    public final static String ADMOB_REWARDED_DEFAULT_ID = "YOUR_ADMOB_REWARDED_UNIT_ID";

    /**
     * Used only by getAdmobBannerId, as the second argument to getString.
     */
    private static final String ADMOB_BANNER_DEFAULT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";

    public final static String ADMOB_NATIVE_DEFAULT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";

    public final static String ADMOB_OPEN_ADS_DEFAULT_ID = "";

    public final static String AD_UNIT_ID_1 = "YOUR_AD_UNIT_ID_1";

    public final static String AD_UNIT_ID_2 = "YOUR_AD_UNIT_ID_2";

    public final static String AD_UNIT_ID_3 = "YOUR_AD_UNIT_ID_3";

    public final static String AD_UNIT_ID_4 = "YOUR_AD_UNIT_ID_4";

    public final static String PLACEHOLDER_KEY_1 = "";

    public final static String PLACEHOLDER_KEY_2 = "";

    public final static String PLACEHOLDER_KEY_3 = "";

    public final static String PLACEHOLDER_KEY_4 = "";

    public final static String PLACEHOLDER_KEY_5 = "";

    public final static String PLACEHOLDER_KEY_6 = "";

    public final static String PLACEHOLDER_KEY_7 = "";

    public final static String PLACEHOLDER_KEY_8 = "";

    public final static String PLACEHOLDER_KEY_9 = "";

    public final static String PLACEHOLDER_KEY_10 = "";

    public final static String PLACEHOLDER_KEY_11 = "";

    public final static String PLACEHOLDER_KEY_12 = "";

    public final static String PLACEHOLDER_KEY_13 = "";

    public final static String PLACEHOLDER_KEY_14 = "";


    /**
     * Stays null until the first getter call, then holds the helper for the life of the class. No
     * locking guards its creation.
     */
    private static AdHelper adHelper;

    /**
     * Looks up ADMOB_BANNER_KEY, with ADMOB_BANNER_DEFAULT_ID as the second argument.
     */
    public static String getAdmobBannerId(Activity context) {
        return getAdHelper(context).getString(ADMOB_BANNER_KEY, ADMOB_BANNER_DEFAULT_ID);
    }

    public static String getAdmobInterstitialId(Activity context) {
        return getAdHelper(context).getString(ADMOB_INTERSTITIAL_KEY, ADMOB_INTERSTITIAL_DEFAULT_ID);
    }

    public static String getFacebookBannerId(Activity context) {
        // The Facebook getters pass an empty string as the second argument instead of a built-in
        // id.
        return getAdHelper(context).getString(FACEBOOK_BANNER_KEY, "");
    }

    public static String getFacebookInterstitialId(Activity context) {
        return getAdHelper(context).getString(FACEBOOK_INTERSTITIAL_KEY, "");
    }

    public static String getFacebookMediumRectangleId(Activity context) {
        return getAdHelper(context).getString(FACEBOOK_MEDIUM_RECTANGLE_KEY, "");
    }

    /**
     * Only the first call constructs an AdHelper. Later calls return that instance and ignore
     * their own Activity argument.
     */
    private static AdHelper getAdHelper(Activity context) {
        if (adHelper == null) {
            adHelper = new AdHelper(context);
        }
        return adHelper;
    }
}
