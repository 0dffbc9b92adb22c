/*
 * Runs the photo path end to end. A gallery pick or camera capture on a menu sets
 * HomeScreen.selectedImageUri and opens MainActivity. MainActivity's Save writes a PNG into the
 * public Pictures/Photo Effect folder and opens the share screen. The tests also check that an
 * undecodable file is reported and nothing is saved.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.photocamera.selfiecamera.snowcamera.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import cymenex.filterart.instastudio.utils.ShareActivitySingle;

/**
 * NATIVE graphics make Bitmap compress, decode and getPixel work on real pixels, which the size
 * and colour checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {
    @Rule
    public AdsServerRule ads = new AdsServerRule("{\"products\": []}");

    /**
     * The folder where both the camera output and the saved PNGs must land.
     */
    File photoEffect = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Photo Effect");

    @Before
    public void grantPermissions() {
        // Granted up front so that any permission check in the menus and in MainActivity passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Writes a solid red PNG of the given size to a temp file; the width lets a test tell which
     * photo MainActivity decoded.
     */
    static Uri photo(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Answers the menu's pick or capture request and returns the MainActivity it opens. */
    static MainActivity answer(Activity menu, String action, Intent result) {
        // Throws a NullPointerException if the menu started nothing for a result.
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // Delivers RESULT_OK with the given data, as the picker or camera would, and that makes
        // the menu start MainActivity.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void galleryPickOnEachMenuOpensThePhotoInMainActivity() throws Exception {
        Activity[] menus = MenuTest.menus();
        // frmfm is the gallery button on SplashScreen and frmOpenGallery the one on HomeScreen; on
        // SplashScreen, frmOpenGallery is Start.
        int[] galleryButtons = {R.id.frmfm, R.id.frmOpenGallery};
        for (int i = 0; i < menus.length; i++) {
            // Widths 30 and 31 keep each menu's photo distinct.
            Uri picked = photo(30 + i, 20);
            menus[i].findViewById(galleryButtons[i]).performClick();
            MainActivity main = answer(menus[i], Intent.ACTION_PICK, new Intent().setData(picked));
            assertEquals(picked, HomeScreen.selectedImageUri);
            assertEquals(30 + i, main.photo.getWidth());
            assertNotNull(((ImageView) main.findViewById(R.id.photo)).getDrawable());
        }
    }

    @Test
    public void cameraOnSplashScreenOpensTheTakenPhotoInMainActivity() throws Exception {
        SplashScreen splash = MenuTest.launch();
        splash.findViewById(R.id.frmOpenCamera).performClick();
        // Peeking leaves the request queued, so answer can take it afterwards.
        Uri output = shadowOf(splash).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(photoEffect, new File(output.getPath()).getParentFile());
        // Puts a picture at the output path, as the camera app would, because the capture result
        // carries no data.
        Files.copy(new File(photo(8, 8).getPath()).toPath(), new File(output.getPath()).toPath());
        // A capture returns no data intent, so the menu must fall back on the output Uri it chose.
        MainActivity main = answer(splash, MediaStore.ACTION_IMAGE_CAPTURE, null);
        assertEquals(output, HomeScreen.selectedImageUri);
        assertNotNull(main.photo);
    }

    @Test
    public void saveWritesAPngAndItsShareScreenSendsIt() throws Exception {
        HomeScreen.selectedImageUri = photo(40, 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.save).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), intent.getComponent().getClassName());
        File saved = new File(intent.getStringExtra("ImagePath"));
        assertEquals(photoEffect, saved.getParentFile());
        // The name is PHOTO_EDITOR followed by an 8-digit number, an underscore, a 6-digit number
        // and .png.
        assertTrue(saved.getName().matches("PHOTO_EDITOR\\d{8}_\\d{6}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(40, png.getWidth());
        // A red pixel at (5, 5) shows that the PNG holds the decoded photo and not an empty
        // bitmap.
        assertEquals(Color.RED, png.getPixel(5, 5));

        ShareActivitySingle share = Robolectric.buildActivity(ShareActivitySingle.class, intent).setup().get();
        assertEquals("Photo Share", share.getSupportActionBar().getTitle());
        assertNotNull(((ImageView) share.findViewById(R.id.img_share_single)).getDrawable());
        share.findViewById(R.id.whatsapp).performClick();
        // The tapped share button wraps an ACTION_SEND in a chooser. The inner intent targets one
        // package, streams the saved file's Uri and adds a fixed caption.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Made with #Photo Effect android app", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(share).clickMenuItem(android.R.id.home);
        assertTrue(share.isFinishing());
    }

    @Test
    public void anUnreadablePhotoIsToldAndNothingIsSaved() throws Exception {
        File notAPhoto = File.createTempFile("photo", ".png");
        // Plain text under a .png name, so decoding fails and readPhoto returns null.
        Files.write(notAPhoto.toPath(), "not a picture".getBytes());
        HomeScreen.selectedImageUri = Uri.fromFile(notAPhoto);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.unreadable_photo), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.save).performClick();
        // Save on a null photo only shows a toast: no share screen starts and no file is written.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(photoEffect.exists() && photoEffect.list().length > 0);
    }
}
