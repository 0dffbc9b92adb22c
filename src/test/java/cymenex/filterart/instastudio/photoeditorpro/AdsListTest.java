/*
 * Serves SplashScreen a products list from a local ads server and checks how the app filters and
 * shows it. Entries with icontype 1 become the featured grid and the top ad on both menus, ordered
 * by uid, leaving out this app and installed packages. Entries with icontype 2 feed the share
 * screen's overlay.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.photocamera.selfiecamera.snowcamera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cymenex.filterart.instastudio.utils.ShareActivitySingle;

@RunWith(RobolectricTestRunner.class)
public class AdsListTest {
    /**
     * Every field, uid and icontype included, is written as a JSON string, and the url is the
     * store page whose id is the package.
     */
    static String product(int uid, String pkg, String appName, int iconType) {
        return "{\"uid\": \"" + uid + "\", \"name\": \"" + pkg + ".png\", \"url\": \"" + link(pkg)
                + "\", \"appname\": \"" + appName + "\", \"icontype\": \"" + iconType + "\"}";
    }

    static String link(String pkg) {
        return "https://play.google.com/store/apps/details?id=" + pkg;
    }

    /**
     * The list is out of uid order, so the expected result shows sorting: Collage (uid 1), then
     * Stickers (uid 3). Uid 9 is this app's own package, and uid 2 is dropped only in tests that
     * install it.
     */
    @Rule
    public AdsServerRule ads = new AdsServerRule("{\"success\": 1, \"products\": [" + String.join(", ",
            product(3, "com.demo.stickers", "Stickers", 1),
            product(9, "com.photocamera.selfiecamera.snowcamera", "This app", 1),
            product(1, "com.demo.collage", "Collage", 1),
            product(2, "com.demo.installed", "Installed", 1),
            product(7, "com.demo.frames", "Frames", 2),
            product(5, "com.demo.beauty", "Beauty", 2)) + "]}");

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static SplashScreen launchWithList() throws InterruptedException {
        SplashScreen splash = MenuTest.launch();
        // AdsServerRule clears this list before each test, so the wait is for this test's answer,
        // for up to five seconds.
        AdsServerRule.waitFor(() -> !SplashScreen.productNames.isEmpty());
        return splash;
    }

    /** The grid's app names, and a tap on its first item and on the top ad each open the first link. */
    static void assertShowsTheFeaturedApps(Activity screen) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyler_grid_ads);
        // Rows appear only after the list arrives, so the check waits for exactly two of them.
        AdsServerRule.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Collage", ((TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText());
        assertEquals("Stickers", ((TextView) grid.getChildAt(1).findViewById(R.id.appname_gridview_ads)).getText());
        assertEquals("Collage", ((TextView) screen.findViewById(R.id.topadname)).getText());
        assertTrue(screen.findViewById(R.id.lineartopAd).isShown());
        grid.getChildAt(1).performClick();
        // Each tap records a started view intent whose data is that product's url.
        assertEquals(link("com.demo.stickers"), shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.topadicon).performClick();
        assertEquals(link("com.demo.collage"), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void bothMenusShowTheFeaturedAppsInUidOrderWithoutThisAppOrInstalledOnes() throws Exception {
        install("com.demo.installed");
        SplashScreen splash = launchWithList();
        // Uid 2 is gone because its package was installed before launch, uid 9 because it is this
        // app, and the icontype 2 entries because they are not featured.
        assertEquals(Arrays.asList("Collage", "Stickers"), SplashScreen.appNames);
        assertEquals(Arrays.asList(link("com.demo.collage"), link("com.demo.stickers")), SplashScreen.productUrls);
        assertShowsTheFeaturedApps(splash);
        splash.findViewById(R.id.frmOpenGallery).performClick();
        // HomeScreen, built from the intent that Start recorded, must show the same two apps.
        assertShowsTheFeaturedApps(Robolectric.buildActivity(HomeScreen.class,
                shadowOf(splash).getNextStartedActivity()).setup().get());
    }

    @Test
    public void anInstalledAppIsFoundByItsWholeNameAndALinkWithoutAnIdStaysListed() throws Exception {
        // Replaces the rule's list before launch; the second entry's url carries no id parameter.
        ads.serve("{\"success\": 1, \"products\": [" + product(1, "com.demo.lens", "Lens", 1)
                + ", {\"uid\": \"2\", \"name\": \"page.png\", \"url\": \"https://example.com/page\", "
                + "\"appname\": \"Page\", \"icontype\": \"1\"}]}");
        install("com.demo.lens");
        launchWithList();
        // Lens is dropped because its package is installed, while Page stays listed although its
        // url names no package.
        assertEquals(Arrays.asList("Page"), SplashScreen.appNames);
    }

    @Test
    public void shareOverlayShowsTheFirstServerAdNotInstalledAndBackClosesItFirst() throws Exception {
        launchWithList();
        // Installed only after the list has loaded, so the overlay must check installed packages
        // when it shows. Beauty (uid 5) is skipped, and Frames (uid 7) is offered.
        install("com.demo.beauty");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivitySingle.class)
                .putExtra("ImagePath", "/nowhere.png");
        ShareActivitySingle share = Robolectric.buildActivity(ShareActivitySingle.class, intent).setup().get();
        View overlay = share.findViewById(R.id.interAdFrame);
        assertTrue(overlay.isShown());
        overlay.performClick();
        assertEquals(link("com.demo.frames"), shadowOf(share).getNextStartedActivity().getDataString());
        // Tapping the overlay both opens its link and hides it.
        assertFalse(overlay.isShown());

        share = Robolectric.buildActivity(ShareActivitySingle.class, intent).setup().get();
        // The first Back only hides the overlay; the second finishes the screen.
        share.onBackPressed();
        assertFalse(share.findViewById(R.id.interAdFrame).isShown());
        assertFalse(share.isFinishing());
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void aMalformedAnswerLeavesTheListsEmptyAndTheScreenUp() throws Exception {
        // HTML is not a JSON object, so the parser gives null, and the app must still build an
        // empty adapter.
        ads.serve("<html>not json</html>");
        SplashScreen splash = MenuTest.launch();
        RecyclerView grid = splash.findViewById(R.id.recyler_grid_ads);
        // Waits on the adapter rather than on the lists, because the lists stay empty here.
        AdsServerRule.waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(SplashScreen.appNames.isEmpty() && SplashScreen.serverInterAds.isEmpty());
        assertFalse(splash.isFinishing());
    }
}
