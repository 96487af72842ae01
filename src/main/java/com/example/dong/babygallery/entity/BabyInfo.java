/*
 * Holds one baby's profile as a LitePal record. The record has a nickname, a birthday string, a
 * head image path and integer codes for sex and for the user's relationship to the baby, plus a
 * list of MultiItemBean items. The static getParent and getSex helpers turn those codes into
 * labels taken from the app's string resources through the BaseApplication instance.
 */
package com.example.dong.babygallery.entity;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseApplication;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class BabyInfo extends LitePalSupport {

    private List<MultiItemBean> multiItemBeans;

    private long id;
    private String headImgUrl;
    private String nick;
    private String birthday;
    /**
     * Relationship code: 0, 1 or 2, as set by AddBabyActivity's mother, father and other buttons.
     * As an int field it is 0 until set.
     */
    private int parents;
    private int sex;

    public List<MultiItemBean> getMultiItemBeans() {
        return multiItemBeans;
    }

    public void setMultiItemBeans(List<MultiItemBean> multiItemBeans) {
        this.multiItemBeans = multiItemBeans;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getParents() {
        return parents;
    }

    public void setParents(int parents) {
        this.parents = parents;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }



    /**
     * Maps 0 and 1 to their own labels. Every other value falls through to the third label,
     * including negatives such as the -1 that AddBabyActivity uses for no choice.
     */
    public static String getParent(int parents){
        return parents == 0 ? BaseApplication.getBaseApplication().getString(R.string.addbaby_txt10):
                parents == 1 ? BaseApplication.getBaseApplication().getString(R.string.addbaby_txt11):
                        BaseApplication.getBaseApplication().getString(R.string.addbaby_txt12);
    }

    /**
     * Same three-way mapping for sex codes: 0, 1, and any other value.
     */
    public static String getSex(int sex){
         return sex == 0 ? BaseApplication.getBaseApplication().getString(R.string.addbaby_txt6):
                 sex == 1 ? BaseApplication.getBaseApplication().getString(R.string.addbaby_txt7):
                         BaseApplication.getBaseApplication().getString(R.string.addbaby_txt8);
    }

}
