/*
 * Maps a path's extension to an image MIME type, then to FILE_TYPE_IMAGE or FILE_TYPE_UNKNOWN, so
 * only the six listed extensions count as images.
 */
package com.example.dong.babygallery.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells photos from other files (videos) by the file name's extension.
 */
public class MediaFile {

    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_IMAGE = 1;

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("bmp", "image/x-ms-bmp");
        MIME_TYPES.put("webp", "image/webp");
    }

    /**
     * @return the image mime type, or null for any other extension
     */
    public static String getMimeTypeForFile(String path) {
        int dot = path.lastIndexOf('.');
        // The extension is the text after the last dot, lower-cased: "IMG.JPG" gives image/jpeg,
        // while "clip.mp4" or a path with no dot gives null.
        return dot < 0 ? null : MIME_TYPES.get(path.substring(dot + 1).toLowerCase());
    }

    public static int getFileTypeForMimeType(String mimeType) {
        // A null mime type gives UNKNOWN.
        return mimeType != null && mimeType.startsWith("image/") ? FILE_TYPE_IMAGE : FILE_TYPE_UNKNOWN;
    }

    public static boolean isImageFileType(int fileType) {
        return fileType == FILE_TYPE_IMAGE;
    }
}
