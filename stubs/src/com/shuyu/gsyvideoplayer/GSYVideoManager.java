// Stand-in for GSYVideoPlayer (not served by any registry): the player manager the screens ask about full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    /**
     * Leaves full screen and answers true when a player was full screen. The stand-in player has no
     * full-screen mode, so this is always false.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
