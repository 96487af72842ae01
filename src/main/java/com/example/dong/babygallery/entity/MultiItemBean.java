/*
 * Persisted through LitePalSupport and used as the row model of a multi-type adapter list, which
 * picks the row layout from getItemType. date is a millisecond timestamp that getStringDate
 * formats. A non-null daily marks a diary entry; otherwise details holds the media of the day.
 */
package com.example.dong.babygallery.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DateFormater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * One timeline entry: a diary text, or the photos of one day.
 */
public class MultiItemBean extends LitePalSupport implements Serializable, MultiItemEntity {
    private long id;
    private long date;
    private String parent;
    private String daily;
    /**
     * Starts empty rather than null, so getItemType works on a new bean; after setDetails(null),
     * getItemType on a non-diary entry throws NullPointerException.
     */
    private List<MediaDetail> details = new ArrayList<>();

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getStringDate() {
        return DateFormater.formatDate(date, Constants.COMMON_DATE_FORMAT);
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getDaily() {
        return daily;
    }

    public void setDaily(String daily) {
        this.daily = daily;
    }

    public List<MediaDetail> getDetails() {
        return details;
    }

    public void setDetails(List<MediaDetail> details) {
        this.details = details;
    }

    /**
     * 4 for a diary; otherwise the layout with one, two or three image slots (no photo: one).
     */
    @Override
    public int getItemType() {
        // Worked cases: daily null with 5 details gives min(3, 5) = 3, and with 0 details gives
        // max(1, 0) = 1. A daily of "" still counts as a diary and gives 4.
        return daily != null ? 4 : Math.max(1, Math.min(3, details.size()));
    }
}
