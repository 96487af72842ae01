/*
 * Immutable pairing of a day's timestamp with the LocalMedia picked for it. The list is stored as
 * passed, so later changes the caller makes to it show through getMediaList.
 */
package com.example.dong.babygallery.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The picked media of one day on the publish screen.
 */
public class PublishBean {
    private long date;
    private List<LocalMedia> mediaList;

    public PublishBean(long date, List<LocalMedia> mediaList) {
        this.date = date;
        this.mediaList = mediaList;
    }

    public long getDate() {
        return date;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }
}
