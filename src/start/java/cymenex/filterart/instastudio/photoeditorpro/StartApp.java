/*
 * Drives the real app under Robolectric from a plain main method. It points SplashScreen's static
 * URLs at a local AdsServer, launches the launcher activity and waits on the main looper for the
 * products list. Then it saves a PNG of the window, and does the same for the HomeScreen that the
 * Start button opens.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.photocamera.selfiecamera.snowcamera.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import adsserver.AdsServer;

/**
 * Starts the app in its host, Robolectric, as its users do: with the ads server stand-in on the
 * host that -Dads.host names, it opens the launcher activity, lets the product list arrive and
 * writes a picture of the screen, then does the same for HomeScreen opened from the Start button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        // Prints the first failure's trace and exits with status 1; status 0 means the test
        // passed.
        for (Failure failure : JUnitCore.runClasses(StartApp.class).getFailures()) {
            System.err.println(failure.getTrace());
            System.exit(1);
        }
        System.exit(0);
    }

    @Test
    public void start() throws Exception {
        // The ads.host system property names the address to serve on, and the answers come from
        // files under stubs/ads.
        AdsServer server = new AdsServer(System.getProperty("ads.host"), new File("stubs/ads"));
        // Set before the activity is built, so that its request for the list goes to this server.
        SplashScreen.productsUrl = server.adsUrl() + "get_all_products.php";
        SplashScreen.imageBaseUrl = server.adsUrl() + "image/";
        Context app = RuntimeEnvironment.getApplication();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Gives up quietly after five seconds, and the picture is taken either way.
        run(5000, () -> !SplashScreen.productNames.isEmpty());
        picture(splash, "SplashScreen");

        splash.findViewById(R.id.frmOpenGallery).performClick();
        // Robolectric only records the started intent, so HomeScreen is built here from that
        // intent.
        picture(Robolectric.buildActivity(HomeScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get(),
                "HomeScreen");
        server.stop();
    }

    /** Runs the main looper until done holds, for at most the given time. */
    private static void run(long millis, BooleanSupplier done) throws InterruptedException {
        // Idles the main looper every 25 ms so that posted work, such as handling the list's
        // answer, runs on the test thread.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end
                && !done.getAsBoolean(); Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void picture(Activity activity, String name) throws Exception {
        // The condition is never met, so this always idles for a full second and lets pending
        // layout and image loads settle before drawing.
        run(1000, () -> false);
        View screen = activity.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers the display is 720 by 1280 pixels, since xhdpi
        // is a factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws and the run fails.
        File file = new File("target", name + ".png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println(name + ": " + file);
    }
}
