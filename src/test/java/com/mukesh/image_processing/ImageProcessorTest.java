/*
 * Checks each ImageProcessor filter against hand-worked values on tiny bitmaps, with Robolectric
 * supplying Android's Bitmap and Color. The first test runs the per-pixel filters over a
 * three-pixel row, checking that alpha survives, that results clamp at 255 and that the source is
 * untouched. The second runs the three convolutions over a 3x3 grey square and checks the centre,
 * an edge pixel and a corner.
 */
package com.mukesh.image_processing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {

    private final ImageProcessor processor = new ImageProcessor();

    @Test
    public void eachFilterFollowsItsRuleKeepsAlphaAndClamps() {
        // An opaque colour, a half transparent black and a light grey.
        Bitmap src = Bitmap.createBitmap(new int[]{Color.rgb(200, 100, 50), Color.argb(128, 0, 0, 0), Color.rgb(240, 240, 240)}, 3, 1, Bitmap.Config.ARGB_8888);

        Bitmap grey = processor.doGreyScale(src);
        assertEquals(Color.rgb(124, 124, 124), grey.getPixel(0, 0));
        assertEquals(Color.argb(128, 0, 0, 0), grey.getPixel(1, 0));

        Bitmap inverted = processor.doInvert(src);
        assertEquals(Color.rgb(55, 155, 205), inverted.getPixel(0, 0));
        assertEquals(Color.argb(128, 255, 255, 255), inverted.getPixel(1, 0));

        // The exponent is 1/0.6 = 1.667: 255 * (200/255)^1.667 = 170.1, 100 gives 53.6 and 50
        // gives 16.9, which round to 170, 54 and 17.
        assertEquals(Color.rgb(170, 54, 17), processor.doGamma(src, 0.6, 0.6, 0.6).getPixel(0, 0));

        Bitmap sepia = processor.createSepiaToningEffect(src, 150, 0.7, 0.3, 0.12);
        // Grey 124 plus 150 times 0.7, 0.3 and 0.12 gives 229, 169 and 142. The light grey's 240
        // goes past 255 in every channel, so all three clamp.
        assertEquals(Color.rgb(229, 169, 142), sepia.getPixel(0, 0));
        assertEquals(128, Color.alpha(sepia.getPixel(1, 0)));
        assertEquals(Color.rgb(255, 255, 255), sepia.getPixel(2, 0));

        assertEquals(Color.rgb(200, 100, 50), src.getPixel(0, 0));
    }

    @Test
    public void convolutionsWeighTheNeighboursAndRepeatTheEdgePixels() {
        // A grey 3x3 square of 100 with 130 in the middle.
        Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(100, 100, 100));
        src.setPixel(1, 1, Color.rgb(130, 130, 130));

        // Sharpen divides by 11 - 8 = 3. The centre is (11*130 - 8*100) / 3 = 210. The top middle
        // repeats itself for the row above, so it gives (1100 - 2*(300 + 130)) / 3 = 80.
        assertCentreAndTopMiddle(processor.sharpen(src, 11.0), 210, 80);
        // Smooth divides by 108. The centre is (100*130 + 800) / 108 = 127.8. The top middle is
        // (10000 + 830) / 108 = 100.3.
        assertCentreAndTopMiddle(processor.smooth(src, 100.0), 128, 100);
        // Blur divides by 16. The centre is 1720 / 16 = 107.5, which Math.round takes up to 108.
        // The top middle is 1660 / 16 = 103.75.
        assertCentreAndTopMiddle(processor.applyGaussianBlur(src), 108, 104);
        // A corner's four kernel neighbours are edge copies and plain pixels, never the 130
        // centre, so the corner stays 100.
        assertEquals(Color.rgb(100, 100, 100), processor.sharpen(src, 11.0).getPixel(0, 0));
    }

    private static void assertCentreAndTopMiddle(Bitmap filtered, int centre, int topMiddle) {
        assertEquals(3, filtered.getWidth());
        assertEquals(Color.rgb(centre, centre, centre), filtered.getPixel(1, 1));
        assertEquals(Color.rgb(topMiddle, topMiddle, topMiddle), filtered.getPixel(1, 0));
    }
}
