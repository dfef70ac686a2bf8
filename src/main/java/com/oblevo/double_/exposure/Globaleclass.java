/*
 * Static slots for two bitmaps, a title and an id, shared process-wide.
 */
package com.oblevo.double_.exposure;

import android.graphics.Bitmap;

public class Globaleclass {
    public static Bitmap filteredbitmap;
    public static Bitmap blendedbitmap;
    public static String titale_action;
    public static int btn_id;
}
