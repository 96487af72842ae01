/*
 * Shrinks bitmaps. compressImage re-encodes a bitmap as JPEG at falling quality until it fits a
 * size limit, then decodes those bytes back. scaleImg reads a file's bounds first, then decodes
 * the file subsampled toward a side limit.
 */
package com.example.dong.babygallery.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * @param sizeKb 压缩到X * 1024byte
     */
    public static Bitmap compressImage(Bitmap image, int sizeKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Size is measured in whole KB by integer division, so 100 KB plus 1023 bytes still fits a
        // limit of 100. After the quality-0 pass, options reaches -10 and the loop stops whether
        // or not the image fits.
        while (baos.toByteArray().length / 1024 > sizeKb && options >= 0) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static Bitmap scaleImg(String filePath, int maxHeight, int maxWidth, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options); // 只读取尺寸,返回null
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;

        int sampleSize = 1;
        // Only the longer side is checked against its own limit, so equal sides keep sampleSize =
        // 1. For example, a width of 4000 with maxWidth 1080 gives 3.7, which truncates to 3.
        if (width > height && width > maxWidth) {
            sampleSize = (int) (options.outWidth / (float) maxWidth);
        } else if (width < height && height > maxHeight) {
            sampleSize = (int) (options.outHeight / (float) maxHeight);
        }

        // For positive limits the ratio truncates to at least 1. The caller's options object keeps
        // this sample size and inJustDecodeBounds false after the call.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
