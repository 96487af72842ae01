/*
 * Plain mutable bean. Every field is 0 or null until set, so a cell whose headerId was never set
 * falls under header 0.
 */
package com.example.dong.babygallery.entity;

/**
 * One cell of the photo manager grid: the media id, its file, and the entry it belongs to.
 */
public class GridItem {
    private long id;
    private String path;
    private long headerId;
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
