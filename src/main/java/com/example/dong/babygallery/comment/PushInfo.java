/*
 * Plain holder filled field by field through its setters, with no getters. A value is kept only if
 * its setter was called: int fields otherwise stay 0 and String fields stay null. The texts and
 * the ints are stored as given, without checks.
 */
package com.example.dong.babygallery.comment;

/**
 * One entry of the push config that Share.parsePush reads.
 */
public class PushInfo {
    private String name;
    private int function;
    private String title;
    private String ok;
    private String cancle;
    private String pakegename;
    private int market;
    private String url;
    private int key;
    private int webtype;
    private String weburl;

    public void setName(String name) {
        this.name = name;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setCancle(String cancle) {
        this.cancle = cancle;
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

    public void setKey(int key) {
        this.key = key;
    }

    public void setWebtype(int webtype) {
        this.webtype = webtype;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
