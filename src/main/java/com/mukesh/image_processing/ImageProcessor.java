package com.mukesh.image_processing;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pixel filters. Each returns a new bitmap of the source's size; the source is left as it is and
 * every pixel keeps its alpha.
 */
public class ImageProcessor {

    /**
     * 3x3 sharpening: the centre pixel weighs weight, its four neighbours -2 each, normalised by
     * the kernel's sum (weight - 8) so that a flat area keeps its colour.
     */
    public Bitmap sharpen(Bitmap src, double weight) {
        double[][] kernel = {{0, -2, 0}, {-2, weight, -2}, {0, -2, 0}};
        return convolve(src, kernel, weight - 8);
    }

    /**
     * 3x3 smoothing: the centre pixel weighs value, its eight neighbours 1 each, normalised by
     * value + 8.
     */
    public Bitmap smooth(Bitmap src, double value) {
        double[][] kernel = {{1, 1, 1}, {1, value, 1}, {1, 1, 1}};
        return convolve(src, kernel, value + 8);
    }

    /**
     * 3x3 Gaussian blur with 1-2-1 weights, normalised by 16.
     */
    public Bitmap applyGaussianBlur(Bitmap src) {
        double[][] kernel = {{1, 2, 1}, {2, 4, 2}, {1, 2, 1}};
        return convolve(src, kernel, 16);
    }

    /**
     * Each pixel to the grey of its luminance, 0.299 R + 0.587 G + 0.114 B.
     */
    public Bitmap doGreyScale(Bitmap src) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int grey = grey(pixels[i]);
            pixels[i] = Color.argb(Color.alpha(pixels[i]), grey, grey, grey);
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Gamma correction of each channel with its own gamma: 255 * (c / 255) ^ (1 / gamma).
     */
    public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), gamma(Color.red(p), red), gamma(Color.green(p), green), gamma(Color.blue(p), blue));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Each colour channel to 255 minus it.
     */
    public Bitmap doInvert(Bitmap src) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Each pixel to its grey, then toned: depth times each channel's factor is added to that
     * channel, clamped to 0-255.
     */
    public Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int grey = grey(pixels[i]);
            pixels[i] = Color.argb(Color.alpha(pixels[i]), clamp(grey + depth * red), clamp(grey + depth * green), clamp(grey + depth * blue));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Applies a 3x3 kernel to each colour channel and divides by divisor. At the edges the
     * nearest pixel inside the image stands in for the missing neighbour.
     */
    private Bitmap convolve(Bitmap src, double[][] kernel, double divisor) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = pixelsOf(src);
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double r = 0, g = 0, b = 0;
                for (int ky = 0; ky < 3; ky++) {
                    for (int kx = 0; kx < 3; kx++) {
                        int px = Math.min(Math.max(x + kx - 1, 0), width - 1);
                        int py = Math.min(Math.max(y + ky - 1, 0), height - 1);
                        int p = pixels[py * width + px];
                        r += Color.red(p) * kernel[ky][kx];
                        g += Color.green(p) * kernel[ky][kx];
                        b += Color.blue(p) * kernel[ky][kx];
                    }
                }
                result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]), clamp(r / divisor), clamp(g / divisor), clamp(b / divisor));
            }
        }
        return bitmapOf(src, result);
    }

    private int[] pixelsOf(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private Bitmap bitmapOf(Bitmap src, int[] pixels) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    private int grey(int p) {
        return clamp(0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
    }

    private int gamma(int channel, double gamma) {
        return clamp(255 * Math.pow(channel / 255.0, 1 / gamma));
    }

    private int clamp(double value) {
        return (int) Math.min(255, Math.max(0, Math.round(value)));
    }
}
