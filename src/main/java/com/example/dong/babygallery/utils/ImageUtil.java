/*
 * Prepares bitmaps for a BGR24 consumer: it trims the size to the required alignment, then
 * flattens the pixels to 3 bytes each and drops alpha.
 */
package com.example.dong.babygallery.utils;

import android.graphics.Bitmap;

public class ImageUtil {

    /**
     * The face engine wants BGR24 frames whose width is a multiple of 4 and height a multiple of 2.
     *
     * @return the bitmap cut down to those sizes, or null when nothing is left
     */
    public static Bitmap alignBitmapForBgr24(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Clearing the low bits rounds down: width 103 becomes 100 and height 77 becomes 76, while
        // a width of 3 becomes 0 and yields null.
        int width = bitmap.getWidth() & ~3;
        int height = bitmap.getHeight() & ~1;
        if (width == 0 || height == 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }

    /**
     * @return B, G, R bytes for each pixel, row by row
     */
    public static byte[] bitmapToBgr(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[pixels.length * 3];
        int i = 0;
        for (int pixel : pixels) {
            // An ARGB int 0xFF112233 gives the bytes 0x33, 0x22, 0x11; a 40×40 bitmap gives 4800
            // bytes.
            bgr[i++] = (byte) (pixel & 0xff);
            bgr[i++] = (byte) ((pixel >> 8) & 0xff);
            bgr[i++] = (byte) ((pixel >> 16) & 0xff);
        }
        return bgr;
    }
}
