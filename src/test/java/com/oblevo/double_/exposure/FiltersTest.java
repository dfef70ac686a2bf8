/*
 * Tests the filters screen over a 320x320 blend of one colour, set in Globaleclass before the
 * screen is put into the editor's frame. The filters and stickers buttons share one list and swap
 * its adapter. Tapping filter rows changes the shown picture, and tapping sticker rows adds image
 * views that move and scale under touch. Save leaves a capture in Globaleclass.filteredbitmap and
 * opens the share screen.
 */
package com.oblevo.double_.exposure;

import static com.oblevo.double_.exposure.AppFlow.bitmapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblevo.double_.exposure.fragment.Filters_Fragment;
import com.oblevo.double_.exposure.fragment.Share_fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    private Main_activity main;
    private RecyclerView list;

    @Before
    public void showFiltersOfABlendedPicture() {
        // A single colour lets one sampled pixel stand for the whole filtered image.
        Globaleclass.blendedbitmap = AppFlow.solid(320, 320, Color.rgb(200, 100, 50));
        main = AppFlow.show(new Filters_Fragment());
        list = main.findViewById(R.id.recycle_filters);
    }

    @Test
    public void filtersAndStickersButtonsShowHideAndSwitchTheList() {
        // The list starts hidden and the filters button toggles it. Stickers fills it with 40
        // rows, and filters then switches it back to 8 rows while it stays visible.
        assertEquals(View.GONE, list.getVisibility());
        click(R.id.filters_btn);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(AppFlow.sameResource(AppFlow.row(list, 2).getBackground(), R.drawable.filter_grayscale));
        click(R.id.filters_btn);
        assertEquals(View.GONE, list.getVisibility());

        click(R.id.stickers_btn);
        assertEquals(40, list.getAdapter().getItemCount());
        click(R.id.filters_btn);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void filtersStackOnWhatIsShownAndNormalRestoresTheBlend() {
        ImageView image = main.findViewById(R.id.filters_image);
        click(R.id.filters_btn);
        // Row 2 is greyscale, turning (200, 100, 50) into grey 124. Row 5 then works on that grey
        // rather than on the blend, giving about 131.
        AppFlow.tapRow(list, 2);
        AppFlow.tapRow(list, 5);
        Bitmap filtered = bitmapOf(image);
        AppFlow.assertNear(Color.rgb(131, 131, 131), filtered.getPixel(160, 160));

        AppFlow.tapRow(list, 0);
        // The first row puts back the very blend bitmap, not a copy.
        assertSame(Globaleclass.blendedbitmap, bitmapOf(image));
    }

    @Test
    public void aStickerIsAddedOverThePictureAndFollowsTheFingers() {
        ViewGroup box = main.findViewById(R.id.filt_reative_img);
        click(R.id.stickers_btn);
        AppFlow.tapRow(list, 4);
        // The sticker is the box's second child, after the picture. Its bitmap is scaled to the
        // box's width and is transparent at the top-left.
        assertEquals(2, box.getChildCount());
        ImageView sticker = (ImageView) box.getChildAt(1);
        Bitmap shown = bitmapOf(sticker);
        Bitmap stk5 = BitmapFactory.decodeResource(main.getResources(), R.drawable.stk5);
        assertEquals(box.getWidth(), shown.getWidth());
        assertEquals(stk5.getPixel(100, 100), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));

        // One finger drags by (30, 20).
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
        assertMatrix(sticker, 1, 30, 20);

        // Two fingers 100 apart spread to 200 apart: twice the size about their midpoint (150, 100).
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // Spreading from 100 apart to 200 apart is scale 2 about the unmoved midpoint (150, 100).
        // Since x' = 2x - 150 and y' = 2y - 100, translation 30 becomes -90 and 20 becomes -60.
        assertMatrix(sticker, 2, 2 * 30 - 150, 2 * 20 - 100);

        // A second sticker moves from where it is, and the first stays put.
        AppFlow.tapRow(list, 5);
        ImageView second = (ImageView) box.getChildAt(2);
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_MOVE, 15, 15);
        assertMatrix(second, 1, 5, 5);
        assertMatrix(sticker, 2, 2 * 30 - 150, 2 * 20 - 100);
    }

    @Test
    public void saveCapturesTheBoxWithItsStickersAndOpensTheShareScreen() {
        View box = main.findViewById(R.id.filt_reative_img);
        click(R.id.stickers_btn);
        AppFlow.tapRow(list, 0);
        // Sticker row 0 is stk1, and save captures the box together with its children.
        click(R.id.filt_save_btn);

        Bitmap saved = Globaleclass.filteredbitmap;
        assertEquals(box.getWidth(), saved.getWidth());
        assertEquals(box.getHeight(), saved.getHeight());
        // The corner shows the blend and the centre shows the sticker, both within the
        // drawing-cache tolerance.
        AppFlow.assertNear(Color.rgb(200, 100, 50), saved.getPixel(0, 0));
        Bitmap stk1 = BitmapFactory.decodeResource(main.getResources(), R.drawable.stk1);
        AppFlow.assertNear(stk1.getPixel(100, 100), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Share_fragment);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs any work the click posted to the main thread before the test reads the
        // views.
        AppFlow.idle();
    }

    /** A touch event with one pointer at (x0, y0), or two with the second at (x1, y1). */
    private static void touch(View view, int action, float... xy) {
        // Pointer ids equal their index, so the two-finger events keep ids 0 and 1 across down,
        // pointer-down and move.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The event has no meta or button state, precision 1, device 0, and no edge flags, source
        // or flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Reads the view's image matrix and expects equal x and y scale plus the given translation.
     */
    private static void assertMatrix(ImageView view, float scale, float dx, float dy) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(scale, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(scale, values[Matrix.MSCALE_Y], 0.001f);
        assertEquals(dx, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(dy, values[Matrix.MTRANS_Y], 0.001f);
    }
}
