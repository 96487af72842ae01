package com.example.dong.babygallery.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells photos from videos by the file name's extension.
 */
public class MediaFile {

    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 2;

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("bmp", "image/x-ms-bmp");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("m4v", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("3gpp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("avi", "video/avi");
        MIME_TYPES.put("mov", "video/quicktime");
        MIME_TYPES.put("ts", "video/mp2ts");
    }

    /**
     * @return the mime type, or null for an unknown extension
     */
    public static String getMimeTypeForFile(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? null : MIME_TYPES.get(path.substring(dot + 1).toLowerCase());
    }

    public static int getFileTypeForMimeType(String mimeType) {
        if (mimeType == null) {
            return FILE_TYPE_UNKNOWN;
        }
        return mimeType.startsWith("image/") ? FILE_TYPE_IMAGE
                : mimeType.startsWith("video/") ? FILE_TYPE_VIDEO : FILE_TYPE_UNKNOWN;
    }

    public static boolean isImageFileType(int fileType) {
        return fileType == FILE_TYPE_IMAGE;
    }
}
