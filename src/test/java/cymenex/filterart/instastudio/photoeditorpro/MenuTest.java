package cymenex.filterart.instastudio.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.photocamera.selfiecamera.snowcamera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Rule
    public AdsServerRule ads = new AdsServerRule("{\"products\": []}");

    static SplashScreen launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    @Test
    public void launcherStartsSplashScreenWithItsMenu() {
        SplashScreen splash = launch();
        for (int id : new int[]{R.id.frmOpenCamera, R.id.frmfm, R.id.frmOpenGallery, R.id.frmShareWithFriends,
                R.id.frmRateUs, R.id.frmsetting, R.id.frmmoreapp, R.id.myappadframe}) {
            assertTrue(splash.findViewById(id).isShown());
        }
    }
}
