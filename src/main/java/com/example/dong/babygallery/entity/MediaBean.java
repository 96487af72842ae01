/*
 * Immutable record of one scanned photo, Serializable so it can travel in an Intent or Bundle.
 * getStringDate formats createTime with Constants.COMMON_DATE_FORMAT through DateFormater; size
 * and name are stored but have no getters.
 */
package com.example.dong.babygallery.entity;

import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DateFormater;

import java.io.Serializable;

/**
 * One photo of the device's media store, as the scan reads it.
 */
public class MediaBean implements Serializable {
    private String path;
    private long size;
    private String name;
    private long createTime;

    // size in KB, createTime in milliseconds
    public MediaBean(String path, long size, String name, long createTime) {
        this.path = path;
        this.size = size;
        this.name = name;
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStringDate() {
        return DateFormater.formatDate(createTime, Constants.COMMON_DATE_FORMAT);
    }
}
