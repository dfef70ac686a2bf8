/*
 * Drives the editor the way a user does, through AppFlow. Each test chooses a mode on the start
 * screen, picks gallery pictures answered from Robolectric's media store, crops them, selects
 * which image to edit and taps list rows. It then asserts what the views show: visibility, the
 * bitmaps held by the image views and their thumbnails, rotation and alpha, a blended colour, and
 * the capture left in Globaleclass.blendedbitmap for the filters screen.
 */
package com.oblevo.double_.exposure;

import static com.oblevo.double_.exposure.AppFlow.bitmapOf;
import static com.oblevo.double_.exposure.AppFlow.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblevo.double_.exposure.fragment.Filters_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void modeButtonOpensTheEditorWithItsTitleAndOnlyClassicOffersBothPhotoRows() {
        // Classic is checked in full before Galaxy opens, since each openEditor call rewrites the
        // shared mode fields in Globaleclass.
        Main_activity classic = AppFlow.openEditor(R.id.backg_btn);
        assertEquals("Classic", ((TextView) classic.findViewById(R.id.action_title)).getText().toString());
        assertEquals(View.VISIBLE, classic.findViewById(R.id.class_add_photo).getVisibility());
        assertEquals(View.VISIBLE, classic.findViewById(R.id.class_add_photo2).getVisibility());

        Main_activity galaxy = AppFlow.openEditor(R.id.galaxy_btn);
        assertEquals("Galaxy", ((TextView) galaxy.findViewById(R.id.action_title)).getText().toString());
        assertEquals(View.GONE, galaxy.findViewById(R.id.class_add_photo).getVisibility());
        assertEquals(View.GONE, galaxy.findViewById(R.id.class_add_photo2).getVisibility());
    }

    @Test
    public void galleryPicksAreCroppedToCentredSquaresForTheBackAndTheFront() throws IOException {
        Main_activity main = AppFlow.openEditor(R.id.backg_btn);
        ImageView crop = main.findViewById(R.id.cropImageView);

        // A cancelled pick changes nothing.
        main.findViewById(R.id.class_add_photo).performClick();
        // A cancelled result carries no data, so the crop view stays hidden.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, crop.getVisibility());

        // An item gone from the gallery by the time it is picked leaves the crop view empty.
        main.findViewById(R.id.class_add_photo).performClick();
        // The test media store has no row at this URI, so the view is shown but holds a drawable
        // with no bitmap.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/999")));
        assertEquals(View.VISIBLE, crop.getVisibility());
        assertNull(bitmapOf(crop));

        // This is 300x200 red with a 200x200 green square at x 50 to 249. A centred crop has side
        // min(300, 200) = 200 and left edge (300 - 200) / 2 = 50, so every pixel comes out green.
        // A crop shifted either way would show red at a checked corner.
        Bitmap wide = solid(300, 200, Color.RED);
        new Canvas(wide).drawBitmap(solid(200, 200, Color.GREEN), 50, 0, null);
        AppFlow.pick(main, R.id.class_add_photo, wide);
        assertEquals(View.VISIBLE, crop.getVisibility());
        main.findViewById(R.id.crop_btn).performClick();

        // The back photo and its thumbnail must share one Bitmap. It is kept here to check that
        // the next pick leaves it alone.
        Bitmap back = assertSquareShown(main, R.id.image_back, R.id.back_image_btn1, 200, Color.GREEN);
        assertEquals(View.GONE, crop.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adjust_text1).getVisibility());

        // This is 100x160 with blue from y 30 to 129. The top of the centred square is (160 - 100)
        // / 2 = 30.
        Bitmap tall = solid(100, 160, Color.RED);
        new Canvas(tall).drawBitmap(solid(100, 100, Color.BLUE), 0, 30, null);
        AppFlow.pick(main, R.id.class_add_photo2, tall);
        main.findViewById(R.id.crop_btn).performClick();

        assertSquareShown(main, R.id.image_front, R.id.front_image_btn2, 100, Color.BLUE);
        assertSame(back, bitmapOf(main.findViewById(R.id.image_back)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adjust_text2).getVisibility());

        // Rotate turns the picture that is cropped, a quarter clockwise, and not the next pick.
        Bitmap greenOverBlue = solid(100, 100, Color.GREEN);
        new Canvas(greenOverBlue).drawBitmap(solid(100, 50, Color.BLUE), 0, 50, null);
        AppFlow.pick(main, R.id.class_add_photo, greenOverBlue);
        main.findViewById(R.id.rotate_btn1).performClick();
        main.findViewById(R.id.crop_btn).performClick();
        Bitmap turned = bitmapOf(main.findViewById(R.id.image_back));
        assertEquals(Color.BLUE, turned.getPixel(0, 0));
        assertEquals(Color.GREEN, turned.getPixel(99, 0));
        AppFlow.pick(main, R.id.class_add_photo, greenOverBlue);
        // A fresh pick starts unrotated, and cropping it keeps green on top.
        assertEquals(0f, crop.getRotation(), 0f);
        main.findViewById(R.id.crop_btn).performClick();
        Bitmap upright = bitmapOf(main.findViewById(R.id.image_back));
        assertEquals(Color.GREEN, upright.getPixel(0, 0));
        assertEquals(Color.BLUE, upright.getPixel(0, 99));
    }

    @Test
    public void pictureModeFrameListOpensTheGalleryOrSetsTheModesPicture() {
        Main_activity main = AppFlow.openEditor(R.id.galaxy_btn);
        // The frame button toggles the list. Idling lets the RecyclerView lay out its rows, which
        // row() and tapRow() look up by position.
        main.findViewById(R.id.categ_add_frame).performClick();
        AppFlow.idle();
        RecyclerView frames = main.findViewById(R.id.frame_recycler);
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(11, frames.getAdapter().getItemCount());
        // Row 0 shows the gallery button and row 3 the bgal3 thumbnail. Tapping row 3 later sets
        // gal3 in both the image and its thumbnail.
        assertTrue(AppFlow.sameResource(AppFlow.row(frames, 0).getBackground(), R.drawable.galary_btn));
        assertTrue(AppFlow.sameResource(AppFlow.row(frames, 3).getBackground(), R.drawable.bgal3));

        // The tap reaches the row through the list's touch handling, at the row's centre.
        AppFlow.tapRow(frames, 0);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        AppFlow.tapRow(frames, 3);
        assertTrue(AppFlow.sameResource(((ImageView) main.findViewById(R.id.image_back)).getDrawable(), R.drawable.gal3));
        assertTrue(AppFlow.sameResource(((ImageView) main.findViewById(R.id.back_image_btn1)).getDrawable(), R.drawable.gal3));

        main.findViewById(R.id.categ_add_frame).performClick();
        assertEquals(View.GONE, frames.getVisibility());
    }

    @Test
    public void rotateFlipAndOpacityActOnTheChosenImageOnly() throws IOException {
        Main_activity main = classicWithBothImages(Color.RED, Color.BLUE);
        View back = main.findViewById(R.id.image_back);
        View front = main.findViewById(R.id.image_front);

        // adjust_text1 selects the back image and shows the edit bar. Rotate then turns only that
        // image by 90 degrees, and flip turns it 180 about Y.
        main.findViewById(R.id.adjust_text1).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_edit).getVisibility());
        main.findViewById(R.id.rotate_btn2).performClick();
        main.findViewById(R.id.flip_btn).performClick();
        assertEquals(90f, back.getRotation(), 0f);
        assertEquals(180f, back.getRotationY(), 0f);
        assertEquals(0f, front.getRotation(), 0f);

        // Once the front is selected, its flip and opacity leave the back's rotationY and alpha as
        // they were.
        main.findViewById(R.id.adjust_text2).performClick();
        main.findViewById(R.id.flip_btn).performClick();
        main.findViewById(R.id.opasity_photo_btn).performClick();
        SeekBar opacity = main.findViewById(R.id.seekbar_opacity);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        // Progress 51 gives alpha 0.2, which is 51 / 255.
        opacity.setProgress(51);
        assertEquals(180f, front.getRotationY(), 0f);
        assertEquals(0.2f, front.getAlpha(), 0.001f);
        assertEquals(1f, back.getAlpha(), 0f);
        assertEquals(180f, back.getRotationY(), 0f);
    }

    @Test
    public void multiplyBlendsTheFrontOverTheBackAndNormalHidesTheBlend() throws IOException {
        // Multiply scales each back channel by front / 255. That gives 200*128/255 = 100.4,
        // 100*255/255 = 100 and 40*100/255 = 15.7, so (100, 100, 16).
        Main_activity main = classicWithBothImages(Color.rgb(200, 100, 40), Color.rgb(128, 255, 100));
        main.findViewById(R.id.effect_photo_btn).performClick();
        AppFlow.idle();
        RecyclerView effects = main.findViewById(R.id.effect_recycler);
        assertEquals("MULTIPLY", ((TextView) AppFlow.row(effects, 2).findViewById(R.id.effect_name)).getText().toString());

        AppFlow.tapRow(effects, 2);
        ImageView blend = main.findViewById(R.id.image_blend);
        assertEquals(View.VISIBLE, blend.getVisibility());
        Bitmap blended = bitmapOf(blend);
        // The centre of the blend is sampled and compared within 8 per channel.
        AppFlow.assertNear(Color.rgb(100, 100, 16), (blended.getPixel(blended.getWidth() / 2, blended.getHeight() / 2)));

        // Tapping the first row hides the blend view again.
        AppFlow.tapRow(effects, 0);
        assertEquals(View.GONE, blend.getVisibility());
    }

    @Test
    public void rightArrowCapturesTheImageAreaAndOpensFilters() {
        Main_activity main = AppFlow.openEditor(R.id.galaxy_btn);
        main.findViewById(R.id.categ_add_frame).performClick();
        AppFlow.idle();
        AppFlow.tapRow((RecyclerView) main.findViewById(R.id.frame_recycler), 3);
        main.findViewById(R.id.rightarrow_btn).performClick();
        AppFlow.idle();

        View area = main.findViewById(R.id.frame);
        Bitmap captured = Globaleclass.blendedbitmap;
        // The capture is a square whose side is the frame's width.
        assertEquals(area.getWidth(), captured.getWidth());
        assertEquals(area.getWidth(), captured.getHeight());
        Bitmap gal3 = BitmapFactory.decodeResource(main.getResources(), R.drawable.gal3);
        // Its centre pixel must equal gal3's top-left pixel.
        assertEquals(gal3.getPixel(0, 0), captured.getPixel(captured.getWidth() / 2, captured.getHeight() / 2));
        // The capture is followed by the filters screen taking the frame.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Filters_Fragment);
    }

    /** The image and its thumbnail show one square of the given side, all in one colour. */
    private static Bitmap assertSquareShown(Main_activity main, int image, int thumbnail, int side, int color) {
        Bitmap shown = bitmapOf(main.findViewById(image));
        assertEquals(side, shown.getWidth());
        assertEquals(side, shown.getHeight());
        assertEquals(color, shown.getPixel(0, 0));
        assertEquals(color, shown.getPixel(side - 1, side - 1));
        // The thumbnail holds the same Bitmap object as the image, not a copy.
        assertSame(shown, bitmapOf(main.findViewById(thumbnail)));
        return shown;
    }

    /** Classic mode with a back and a front photo picked and cropped, each in one colour. */
    private static Main_activity classicWithBothImages(int backColor, int frontColor) throws IOException {
        Main_activity main = AppFlow.openEditor(R.id.backg_btn);
        // 100x100 pictures are already square, so cropping keeps each one whole in a single
        // colour.
        AppFlow.pick(main, R.id.class_add_photo, solid(100, 100, backColor));
        main.findViewById(R.id.crop_btn).performClick();
        AppFlow.pick(main, R.id.class_add_photo2, solid(100, 100, frontColor));
        main.findViewById(R.id.crop_btn).performClick();
        AppFlow.idle();
        return main;
    }

}
