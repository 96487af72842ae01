// Stand-in for the media picker library (not served by any registry): starts the device's gallery or camera and reads back what they return.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelector {

    // The file the camera was asked to write, until its result is read.
    static String capturePath;
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * Unlike the library, which reads the chosen list from the result intent's extras, this
     * returns the camera file while capturePath is set (data is then ignored), else each ClipData
     * Uri, else the single data Uri; if none is found the list is empty.
     */
    public static ArrayList<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (capturePath != null) {
            File file = new File(capturePath);
            capturePath = null;
            list.add(new LocalMedia(file.getAbsolutePath(), file.lastModified()));
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                addUri(list, clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            addUri(list, data.getData());
        }
        return list;
    }

    // A file Uri gives its path; a content Uri the media store's path and date (seconds), else a copy in the cache dir.
    private static void addUri(ArrayList<LocalMedia> list, Uri uri) {
        String path = null;
        long date = 0;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor cursor = appContext.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                    path = dataIndex < 0 ? null : cursor.getString(dataIndex);
                    date = dateIndex < 0 ? 0 : cursor.getLong(dateIndex) * 1000;
                }
                cursor.close();
            }
            if (path == null || !new File(path).canRead()) {
                path = copyToCache(uri);
            }
        }
        if (path == null) {
            return;
        }
        list.add(new LocalMedia(path, date > 0 ? date : new File(path).lastModified()));
    }

    private static String copyToCache(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File file = new File(appContext.getCacheDir(), "pick_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
