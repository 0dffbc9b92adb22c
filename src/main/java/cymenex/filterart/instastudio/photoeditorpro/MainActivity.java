/*
 * Decodes the chosen photo once in onCreate and shows it. On Save, it writes that same bitmap to a
 * new PNG file and passes the file's path to the share screen. If the photo can't be read, a toast
 * says so at start and again on Save.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.photocamera.selfiecamera.snowcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import cymenex.filterart.instastudio.utils.ShareActivitySingle;

/**
 * Shows the photo picked or taken on a menu (HomeScreen.selectedImageUri). Save writes it as a PNG
 * into the "Photo Effect" pictures folder and opens ShareActivitySingle with that file.
 */
public class MainActivity extends AppCompatActivity {
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Decoded only here; savePhoto reuses this bitmap instead of reading the Uri again.
        photo = readPhoto();
        if (photo == null) {
            Toast.makeText(this, R.string.unreadable_photo, Toast.LENGTH_LONG).show();
        } else {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(photo);
        }
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
    }

    /** Null when there is no photo or it can't be decoded. */
    private Bitmap readPhoto() {
        try {
            // Any failure, such as a missing file, reaches the catch and gives null; decodeStream
            // itself returns null for bytes it can't decode.
            InputStream in = getContentResolver().openInputStream(HomeScreen.selectedImageUri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void savePhoto() {
        if (photo == null) {
            Toast.makeText(this, R.string.unreadable_photo, Toast.LENGTH_LONG).show();
            return;
        }
        File file = HomeScreen.createImageFile(1);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect and the saved pixels
                // match the decoded bitmap.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.not_saved, Toast.LENGTH_LONG).show();
            // Returning here stops the share screen from opening on a file that was not fully
            // written.
            return;
        }
        Intent share = new Intent(this, ShareActivitySingle.class);
        share.putExtra("ImagePath", file.getPath());
        startActivity(share);
    }
}
