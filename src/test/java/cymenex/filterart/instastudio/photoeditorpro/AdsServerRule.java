/*
 * Before each test, writes the given products text into a new temporary folder and starts an
 * AdsServer on it. It then points SplashScreen's static URLs at that server and empties
 * SplashScreen's static lists. After the test it stops the server.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import adsserver.AdsServer;

/** Runs the ads server stand-in on 127.0.0.1 with the test's own products list, and points the app at it. */
public class AdsServerRule extends ExternalResource {
    private final String products;
    private AdsServer server;
    private File list;

    public AdsServerRule(String products) {
        this.products = products;
    }

    @Override
    protected void before() throws IOException {
        File root = Files.createTempDirectory("ads").toFile();
        File folder = new File(root, "photographyadds");
        folder.mkdirs();
        // serve rewrites this same file, so a test can swap the answer at any time before the app
        // asks for it.
        list = new File(folder, "get_all_products.php");
        serve(products);
        server = new AdsServer("127.0.0.1", root);
        SplashScreen.productsUrl = server.adsUrl() + "get_all_products.php";
        SplashScreen.imageBaseUrl = server.adsUrl() + "image/";
        // The static lists outlive each test in the JVM. If they stayed filled, a wait for a
        // non-empty list would pass at once on old data.
        SplashScreen.featuredAds.clear();
        SplashScreen.productNames.clear();
        SplashScreen.appNames.clear();
        SplashScreen.productUrls.clear();
        SplashScreen.serverInterAds.clear();
    }

    /** Replaces the products list that the server answers. */
    public void serve(String products) throws IOException {
        Files.write(list.toPath(), products.getBytes("UTF-8"));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms give about five seconds. On timeout it returns quietly, and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
