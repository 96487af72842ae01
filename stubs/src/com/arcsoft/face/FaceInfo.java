// Stand-in for the face engine SDK (not served by any registry): where a face was found.
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {

    private final Rect rect;

    public FaceInfo(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
