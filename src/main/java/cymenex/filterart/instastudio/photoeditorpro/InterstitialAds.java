/*
 * Keeps one interstitial ad and a few counters in static fields, so every screen works with the
 * same values. loadInterstitial creates the ad and starts loading it, and AdScreen shows it only
 * once it reports loaded.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's one shared interstitial-ad state. The fields are static, so the screens reach the same
 * values through the class and through the instance.
 */
public class InterstitialAds {
    private static final InterstitialAds instance = new InterstitialAds();

    public static InterstitialAd interstitialAd;
    public static int screenWidth;
    public static int screenHeight;
    public static int loadCount;
    public static int resetCount;

    public static InterstitialAds getInstance() {
        return instance;
    }

    /** Creates the shared interstitial for this unit id and starts loading it. */
    public void loadInterstitial(String adUnitId, Context context) {
        // Each call builds a new ad, and that replaces the one the other screens see until it has
        // finished loading.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
