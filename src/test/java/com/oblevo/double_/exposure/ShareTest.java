/*
 * Checks the sharing screen against a known picture. Before each test a solid 120 by 80 bitmap is
 * put in Globaleclass.filteredbitmap and Share_fragment is shown. Saving must write exactly one
 * file to the public Pictures folder and toast its path. Sharing must offer that picture through a
 * chooser. A save that cannot write must toast a failure and leave share starting nothing.
 */
package com.oblevo.double_.exposure;

import static com.oblevo.double_.exposure.AppFlow.bitmapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.oblevo.double_.exposure.fragment.Share_fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Main_activity main;

    @Before
    public void showSharingOfAFilteredPicture() {
        // Set before the fragment is shown, so its share_image view can hold this very object, as
        // the save test checks by identity.
        Globaleclass.filteredbitmap = AppFlow.solid(120, 80, Color.rgb(30, 144, 255));
        main = AppFlow.show(new Share_fragment());
    }

    @Test
    public void saveWritesThePictureToPicturesAndTellsWhere() {
        assertSame(Globaleclass.filteredbitmap, bitmapOf(main.findViewById(R.id.share_image)));
        main.findViewById(R.id.save_btn).performClick();

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected, because the single click must have made it and its path is
        // what the toast must name.
        assertEquals(1, saved.length);
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        assertPicture(saved[0]);
    }

    @Test
    public void shareSendsTheSavedPictureThroughAChooser() {
        main.findViewById(R.id.share_btn).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send request inside its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream Uri's path is opened as a plain file, so the shared picture must sit on disk.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertPicture(new File(stream.getPath()));
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        // Pictures stands for a folder where no file can be made, not even by root: /proc.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The empty folder is removed first so a link of the same name can take its place.
        pictures.delete();
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));

        main.findViewById(R.id.save_btn).performClick();
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.share_btn).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void assertPicture(File file) {
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        assertEquals(120, picture.getWidth());
        assertEquals(80, picture.getHeight());
        // (60, 40) is the centre of a 120 by 80 picture; AppFlow.assertNear is used rather than
        // exact equality because the pixel is decoded back from a file.
        AppFlow.assertNear(Color.rgb(30, 144, 255), picture.getPixel(60, 40));
    }
}
