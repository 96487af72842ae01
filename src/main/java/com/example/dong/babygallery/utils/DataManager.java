/*
 * Keeps the selected baby as process-wide state: init makes the media cache folder and loads,
 * through LitePal, the baby whose id is stored in preferences. saveHeadImg copies a picture into
 * the cache and sets the head image only in memory, so updateBabyInfo must follow to store it.
 * clearData forgets the baby and the cached login account.
 */
package com.example.dong.babygallery.utils;

import android.text.TextUtils;

import com.example.dong.babygallery.base.BaseApplication;
import com.example.dong.babygallery.entity.BabyInfo;

import java.io.File;

import org.litepal.LitePal;

public class DataManager {

    public static final String CACHE_FILE_PATH = BaseApplication.getBaseApplication().getCacheDir().getAbsolutePath() + File.separator + "media";

    public static void init(){
        File file = new File(CACHE_FILE_PATH);
        if (!file.exists()){
            file.mkdir();
        }
        // Falls back to id 1 when no baby was chosen; the cast needs the stored value to be a
        // Long.
        long currentBabyId = (long) SPUtils.getSp(BaseApplication.getBaseApplication(), Constants.CURRENT_BABY_ID, 1L);
        BabyInfo babyInfo = LitePal.find(BabyInfo.class, currentBabyId);
        DataManager.getInstance().setBabyInfo(babyInfo);
    }

    private static class Holder {
        private static DataManager dataManager = new DataManager();
    }

    public static DataManager getInstance() {
        return Holder.dataManager;
    }

    private BabyInfo babyInfo;

    public BabyInfo getBabyInfo() {
        return babyInfo;
    }

    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }

    public void updateBabyInfo(){
        if (babyInfo != null){
            babyInfo.update(babyInfo.getId());
        }
    }

    // 拷贝图像至缓存空间
    public boolean saveHeadImg(String sourceFilePath){
        if (TextUtils.isEmpty(sourceFilePath)){
            return false;
        }
        // The copy is named nanoTime_name, so it never overwrites the old head image (or another
        // baby's) that has the same file name. For example, "/a/b.jpg" becomes "123_b.jpg".
        try {
            String path = FileUtils.copyFile2Cache(sourceFilePath);
            if (!TextUtils.isEmpty(path)){
                if (babyInfo != null){
                    String headImgUrl = babyInfo.getHeadImgUrl();
                    if (!TextUtils.isEmpty(headImgUrl)){
                        // The old head file is deleted only after the new copy exists, so a failed
                        // copy keeps the current picture.
                        FileUtils.deleteFile(headImgUrl);
                    }
                    babyInfo.setHeadImgUrl(path);
                }
                // Returns true even when no baby is loaded; the copy is then made but attached to
                // nothing.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the first variant, this one sets the given object and never deletes its previous head
     * file.
     */
    public boolean saveHeadImg(BabyInfo babyInfo, String sourceFilePath){
        if (TextUtils.isEmpty(sourceFilePath)){
            return false;
        }

        try {
            String path = FileUtils.copyFile2Cache(sourceFilePath);
            if (!TextUtils.isEmpty(path)){
                if (babyInfo != null){
                    babyInfo.setHeadImgUrl(path);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearData(){
        babyInfo = null;
        ACache.get(BaseApplication.getBaseApplication()).remove(Constants.LOGIN_ACCOUNT);
    }
}
