/*
 * Persisted through LitePalSupport and Serializable so it can travel in Intents. url, story and
 * tag are the editable content, while id and videoCoverImgUrl can only be read. flag1 and flag2
 * matter only while a publish screen edits the entry.
 */
package com.example.dong.babygallery.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One photo or video of an entry. The public view bounds are not stored (public fields are not
 * columns); they carry the thumbnail's place on screen to the preview.
 */
public class MediaDetail extends LitePalSupport implements Serializable {
    private long id;
    private String url;
    private String story;
    private String tag;
    private String videoCoverImgUrl;
    // position of the entry and of the image in it while a publish screen edits it
    private int flag1;
    private int flag2;

    /**
     * These stay 0 until the caller measures the thumbnail. They are plain serializable fields, so
     * they reach the preview inside an Intent.
     */
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVideoCoverImgUrl() {
        return videoCoverImgUrl;
    }

    public int getFlag1() {
        return flag1;
    }

    public void setFlag1(int flag1) {
        this.flag1 = flag1;
    }

    public int getFlag2() {
        return flag2;
    }

    public void setFlag2(int flag2) {
        this.flag2 = flag2;
    }
}
