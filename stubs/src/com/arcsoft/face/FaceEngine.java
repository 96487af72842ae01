// Stand-in for the face engine SDK and its licence server (not served by any registry): refuses every licence, finds one face in any frame that is not a single colour.
package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;

import java.util.List;

public class FaceEngine {

    // The licence server's refusal: no key is made and none is accepted.
    public static final int MERR_ASF_ACTIVE_REFUSED = 90115;

    private int lastFaceCount;

    public int active(Context context, String appId, String sdkKey) {
        return MERR_ASF_ACTIVE_REFUSED;
    }

    public int init(Context context, long detectMode, int orientPriority, int scale, int maxFaceNum, int combinedMask) {
        return 0;
    }

    public int getVersion(VersionInfo versionInfo) {
        return 0;
    }

    public int unInit() {
        return 0;
    }

    // data holds BGR24 pixels, 3 bytes each.
    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        // This reports one face covering the whole frame as soon as any byte differs from the same
        // channel of the first pixel. The real SDK locates each face.
        lastFaceCount = 0;
        int length = Math.min(data.length, width * height * 3);
        for (int i = 3; i < length; i++) {
            if (data[i] != data[i % 3]) {
                faceInfoList.add(new FaceInfo(new Rect(0, 0, width, height)));
                lastFaceCount = 1;
                break;
            }
        }
        return 0;
    }

    public int process(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList, int combinedMask) {
        return 0;
    }

    // Age 0 (unknown) for each face of the last detection.
    public int getAge(List<AgeInfo> ageInfoList) {
        for (int i = 0; i < lastFaceCount; i++) {
            ageInfoList.add(new AgeInfo(0));
        }
        return 0;
    }
}
