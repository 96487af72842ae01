/*
 * File copying helpers. copyFileFast moves bytes from channel to channel; copyFile2Cache builds a
 * unique name in the cache directory and delegates to it.
 */
package com.example.dong.babygallery.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    /**
     * @return dest's absolute path, or null when the copy failed
     */
    public static String copyFileFast(File source, File dest) {
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(dest).getChannel()) {
            long size = in.size();
            long done = 0;
            // transferTo may move fewer bytes than asked, so the loop resumes from done until the
            // whole size is copied.
            while (done < size) {
                done += in.transferTo(done, size - done, out);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Copies the file into DataManager.CACHE_FILE_PATH under a unique name (nanoTime_name).
     *
     * @return the copy's path, or null when the copy failed
     */
    public static String copyFile2Cache(String path) {
        File source = new File(path);
        // The destination folder must already exist; otherwise opening the output fails and null
        // is returned.
        return copyFileFast(source, new File(DataManager.CACHE_FILE_PATH, System.nanoTime() + "_" + source.getName()));
    }
}
