package br.com.quamera.bibliasagrada.reinavalera.mujer.ads;

import android.app.Activity;

import ads.network.AdNetwork;
import br.com.apps.utils.AdHelper;
import config.AdIds;

/**
 * Loads the app's ad formats with the unit ids of AdIds; a format counts as loaded only when the
 * network filled it.
 */
public class AdsManager {
    private final Activity activity;
    private boolean interstitialLoaded;
    private boolean rewardedLoaded;
    private boolean nativeLoaded;
    private boolean bannerLoaded;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    public void loadInterstitial() {
        interstitialLoaded = AdNetwork.load("interstitial", AdIds.getAdmobInterstitialId(activity));
    }

    public void loadRewarded() {
        rewardedLoaded = AdNetwork.load("rewarded", new AdHelper(activity).getString(AdIds.ADMOB_REWARDED_KEY, AdIds.ADMOB_REWARDED_DEFAULT_ID));
    }

    public void loadNative() {
        nativeLoaded = AdNetwork.load("native", new AdHelper(activity).getString(AdIds.ADMOB_NATIVE_KEY, AdIds.ADMOB_NATIVE_DEFAULT_ID));
    }

    public void loadBanner() {
        bannerLoaded = AdNetwork.load("banner", AdIds.getAdmobBannerId(activity));
    }

    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    public boolean isRewardedLoaded() {
        return rewardedLoaded;
    }

    public boolean isNativeLoaded() {
        return nativeLoaded;
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    /** An interstitial is shown once: it must be loaded again afterwards. */
    public void showInterstitial() {
        interstitialLoaded = false;
    }
}
