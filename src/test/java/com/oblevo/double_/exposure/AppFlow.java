package com.oblevo.double_.exposure;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;

/** The user's path through the app, as the tests walk it. */
final class AppFlow {

    /** Starts the app's home screen with storage allowed and taps a mode button: the editor it opens. */
    static Main_activity openEditor(int modeButton) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Start_activity start = Robolectric.setupActivity(Start_activity.class);
        start.findViewById(modeButton).performClick();
        Main_activity main = Robolectric.buildActivity(Main_activity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /** Opens the editor and puts a later screen in its frame, as the screen before it does. */
    static Main_activity show(Fragment fragment) {
        Main_activity main = openEditor(R.id.backg_btn);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button that opens the gallery and answers it with the picture, stored as a PNG. */
    static void pick(Activity activity, int button, Bitmap picture) throws IOException {
        activity.findViewById(button).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        ContentResolver media = activity.getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picture.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = media.openOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static boolean sameResource(Drawable drawable, int resource) {
        return drawable.getConstantState() == RuntimeEnvironment.getApplication().getResources().getDrawable(resource).getConstantState();
    }

    /** A finger's tap on a view, at a point inside it. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The view a list row of the adapters holds. */
    static View row(RecyclerView list, int position) {
        return ((ViewGroup) list.getLayoutManager().findViewByPosition(position)).getChildAt(0);
    }

    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        tap(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Colours drawn through a view's drawing cache may lose their low bits. */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) <= 8);
        }
    }
}
