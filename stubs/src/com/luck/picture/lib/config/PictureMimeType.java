// Stand-in for the media picker library (not served by any registry): the kinds of media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
