/*
 * Plain holder filled field by field through its setters, with no getters. Int fields stay 0 and
 * String fields stay null when their setter is never called.
 */
package com.example.dong.babygallery.comment;

/**
 * One entry of the app push config that Share.parsePushApp reads.
 */
public class PushApp {
    private int key;
    private String name;
    private String pakegename;
    private int market;
    private String url;
    private String weburl;
    private int open;

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPakegename(String pakegename) {
        this.pakegename = pakegename;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public void setOpen(int open) {
        this.open = open;
    }
}
