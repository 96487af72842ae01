/*
 * Immutable value set once in the constructor. imgRes is an int resource id, and title is the text
 * shown for the collection.
 */
package com.example.dong.babygallery.entity;

/**
 * One story collection of the discovery tab; tag is what the stories API searches by.
 */
public class StoryBean {
    private String title;
    private int imgRes;
    private String tag;

    public StoryBean(String title, int imgRes, String tag) {
        this.title = title;
        this.imgRes = imgRes;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTag() {
        return tag;
    }
}
