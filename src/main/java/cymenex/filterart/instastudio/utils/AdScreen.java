/*
 * Shows the shared interstitial only if it exists and has finished loading, then waits for a
 * button. Both buttons finish this screen; Exit first posts message 111 to each menu's static
 * handler.
 */
package cymenex.filterart.instastudio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.photocamera.selfiecamera.snowcamera.R;

import cymenex.filterart.instastudio.photoeditorpro.HomeScreen;
import cymenex.filterart.instastudio.photoeditorpro.InterstitialAds;
import cymenex.filterart.instastudio.photoeditorpro.SplashScreen;

/**
 * The app's exit screen: shows the shared interstitial when one has loaded and asks whether to
 * exit. Exit closes the menus through their handlers (message 111); Cancel and Back close only
 * this screen.
 */
public class AdScreen extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_screen);
        if (InterstitialAds.interstitialAd != null && InterstitialAds.interstitialAd.isLoaded()) {
            InterstitialAds.interstitialAd.show();
        }
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The messages are only queued on the handlers, so the menus close when the main looper
        // delivers them, after this click has returned.
        if (v.getId() == R.id.exit) {
            close(SplashScreen.handler);
            close(HomeScreen.handler);
        }
        // Cancel reaches this too, and it leaves the menus open.
        finish();
    }

    /** A menu that was never opened has no handler yet. */
    private static void close(Handler screen) {
        if (screen != null) {
            screen.sendEmptyMessage(111);
        }
    }
}
