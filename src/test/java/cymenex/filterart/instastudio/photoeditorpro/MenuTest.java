/*
 * Checks the behaviour both menus share, SplashScreen and HomeScreen, each built the way the app
 * opens it. The share, rate, more-apps, settings and promoted-app buttons must produce the
 * expected intents. The rate dialog must appear from the second launch, and Back must open
 * AdScreen when online or an exit dialog when offline.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.photocamera.selfiecamera.snowcamera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cymenex.filterart.instastudio.utils.AdScreen;
import cymenex.filterart.instastudio.utils.Setting;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The store uri that the rate buttons and the rate dialog's button both open.
     */
    static final String STORE_PAGE = "market://details?id=com.photocamera.selfiecamera.snowcamera";

    /**
     * This list has no success field; these tests only need the menus, not any featured entries.
     */
    @Rule
    public AdsServerRule ads = new AdsServerRule("{\"products\": []}");

    static SplashScreen launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher is SplashScreen before building it with that same
        // intent.
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    /** Both menus, each as the app opens it: the launcher, and HomeScreen from its Start button. */
    static Activity[] menus() {
        SplashScreen splash = launch();
        splash.findViewById(R.id.frmOpenGallery).performClick();
        // The Start button records HomeScreen's intent instead of starting it, so HomeScreen is
        // built here from that intent.
        Intent home = shadowOf(splash).getNextStartedActivity();
        return new Activity[]{splash, Robolectric.buildActivity(HomeScreen.class, home).setup().get()};
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsSplashScreenWithItsMenu() {
        SplashScreen splash = launch();
        // Eight frames, myappadframe among them, visible while the promoted package is not
        // installed.
        for (int id : new int[]{R.id.frmOpenCamera, R.id.frmfm, R.id.frmOpenGallery, R.id.frmShareWithFriends,
                R.id.frmRateUs, R.id.frmsetting, R.id.frmmoreapp, R.id.myappadframe}) {
            assertTrue(splash.findViewById(id).isShown());
        }
    }

    @Test
    public void shareAppOffersTheStoreLinkAsText() {
        for (Activity menu : menus()) {
            Intent chooser = click(menu, R.id.frmShareWithFriends);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // Only the ending is fixed, so the share text may carry words before the link.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                    "https://play.google.com/store/apps/details?id=com.photocamera.selfiecamera.snowcamera"));
        }
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStoreOnEachMenu() {
        for (Activity menu : menus()) {
            assertEquals(STORE_PAGE, click(menu, R.id.frmRateUs).getDataString());
            // Rate uses a market: uri, while More apps opens a web store page.
            assertEquals("https://play.google.com/store/apps/developer?id=Cymenex+Apps",
                    click(menu, R.id.frmmoreapp).getDataString());
        }
    }

    @Test
    public void settingsShowsTheVersionAndItsUpArrowClosesIt() {
        for (Activity menu : menus()) {
            Intent intent = click(menu, R.id.frmsetting);
            assertEquals(Setting.class.getName(), intent.getComponent().getClassName());
            Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
            // Expects a versionName of 1.0 inside the formatted text.
            assertEquals("Version 1.0", ((TextView) setting.findViewById(R.id.setting_version)).getText().toString());
            // Robolectric delivers the home item to onOptionsItemSelected, which must finish the
            // activity.
            shadowOf(setting).clickMenuItem(android.R.id.home);
            assertTrue(setting.isFinishing());
        }
    }

    @Test
    public void promotedAppButtonsOpenItsStorePageUnlessItIsInstalled() {
        for (Activity menu : menus()) {
            for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
                // All three buttons open the same promoted package's store page.
                assertEquals("market://details?id=com.cymenex.musiceditor.mp3editor.songcutter",
                        click(menu, id).getDataString());
            }
        }
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.cymenex.musiceditor.mp3editor.songcutter";
        // After the promoted package is installed, newly built menus must hide the whole frame.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(promoted);
        for (Activity menu : menus()) {
            assertEquals(View.GONE, menu.findViewById(R.id.myappadframe).getVisibility());
        }
    }

    @Test
    public void rateDialogShowsFromTheSecondLaunchAndItsButtonOpensTheStore() {
        launch();
        // The first launch shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        // Both launches share one application, so whatever the app stored during the first launch
        // is still there in the second.
        SplashScreen splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView button = dialog.findViewById(R.id.button);
        // The button is hidden before any rating. A rating of 4 must then reveal it and set
        // is_rated in MyPreferences.
        assertEquals(View.GONE, button.getVisibility());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(splash.getString(R.string.show_love), button.getText().toString());
        assertTrue(splash.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean("is_rated", false));
        button.performClick();
        assertEquals(STORE_PAGE, shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnlineOpensAdScreenWhoseExitClosesBothMenus() {
        Activity[] menus = menus();
        // Cancel runs first, so both menus are still open when Exit is tried on the second pass.
        for (int exitId : new int[]{R.id.cancel, R.id.exit}) {
            // Robolectric reports a network by default, so Back takes the online path to AdScreen.
            menus[0].onBackPressed();
            Intent intent = shadowOf(menus[0]).getNextStartedActivity();
            assertEquals(AdScreen.class.getName(), intent.getComponent().getClassName());
            AdScreen adScreen = Robolectric.buildActivity(AdScreen.class, intent).setup().get();
            adScreen.findViewById(exitId).performClick();
            // Lets the menus' handlers receive message 111 before the test checks whether they are
            // finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(adScreen.isFinishing());
            for (Activity menu : menus) {
                // Only Exit finishes the menus; after Cancel they stay up.
                assertEquals(exitId == R.id.exit, menu.isFinishing());
            }
        }
    }

    @Test
    public void backOfflineAsksToExitWithoutAdScreen() {
        SplashScreen splash = launch();
        ConnectivityManager connectivity = splash.getSystemService(ConnectivityManager.class);
        // Clearing the active network makes Back take the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash.onBackPressed();
        // Offline, Back starts no activity and only shows an alert, and the menu stays open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(splash.isFinishing());
    }
}
