// Stand-in for the media picker library (not served by any registry): one picked photo or video.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LocalMedia implements Parcelable, Serializable {

    private String path;
    private long date_added; // ms
    private String story = "";
    private String tag = "";

    public LocalMedia(String path, long date_added) {
        this.path = path;
        this.date_added = date_added;
    }

    public String getPath() {
        return path;
    }

    public long getDate_added() {
        return date_added;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(date_added);
        dest.writeString(story);
        dest.writeString(tag);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            LocalMedia media = new LocalMedia(in.readString(), in.readLong());
            media.story = in.readString();
            media.tag = in.readString();
            return media;
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
