// Stand-in for the media picker library (not served by any registry): the baby's birthday (ms) set by the main screen.
package com.luck.picture.lib.model;

public class LocalMediaLoader {
    public static long birthday;
}
