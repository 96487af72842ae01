/*
 * Scans photos on a background thread and keeps those where a face is estimated at age 12 or
 * under, using one shared ArcSoft FaceEngine. initEngine must run first; without an engine,
 * processImage fails for every photo, so the scan reports progress but ends with an empty list.
 * process decodes each file and passes it to processImage, which converts it to BGR24, detects
 * faces and estimates ages. Each step is reported through the listener on the computation thread,
 * and the matches go to finish on the main thread. stopTask sets a volatile flag the loop checks
 * and disposes the subscription, so finish is not delivered.
 */
package com.example.dong.babygallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.arcsoft.face.AgeInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.VersionInfo;
import com.example.dong.babygallery.entity.MediaBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FaceEngineMananger {

    private static final int YOUNG_AGE = 12;
    private FaceEngine faceEngine;
    /**
     * Result code of the last init or unInit; it is -1 until initEngine runs.
     */
    private int faceEngineCode = -1;
    /**
     * Holds only the latest scan's subscription, so stopTask disposes that one.
     */
    private Disposable mDisposable;
    /**
     * Set by stopTask and cleared only by initEngine. A process call after stopTask with no new
     * initEngine stops before the first photo and hands an empty list to finish.
     */
    private volatile boolean stopFlag = false;

    private static class Holder {
        private static FaceEngineMananger faceEngineMananger = new FaceEngineMananger();
    }

    public static FaceEngineMananger getInstance() {
        return Holder.faceEngineMananger;
    }

    public boolean initEngine(Context context) {
        stopFlag = false;
        faceEngine = new FaceEngine();
        // 图片模式,0度优先,人脸检测+人脸识别+年龄
        faceEngineCode = faceEngine.init(context, 4294967295L, 5,
                16, 10, 13);
        VersionInfo versionInfo = new VersionInfo();
        faceEngine.getVersion(versionInfo);
        return faceEngineCode == 0;
    }

    public void unInitEngine() {
        if (faceEngine != null) {
            faceEngineCode = faceEngine.unInit();
            faceEngine = null;
        }
    }

    public void stopTask(){
        stopFlag = true;
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    public void process(List<MediaBean> data, AgeDetectListener ageDetectListener) {
        final int total = data.size();
        Observable.create(new ObservableOnSubscribe<List<MediaBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaBean>> emitter) throws Exception {
                List<MediaBean> result = new ArrayList<MediaBean>();
                int index = 0;
                for (MediaBean mediaBean : data) {
                    if (stopFlag){
                        break;
                    }
                    // A file that cannot be decoded yields null, which processImage rejects, so
                    // the file still counts toward progress.
                    Bitmap bitmap = BitmapFactory.decodeFile(mediaBean.getPath());
                    boolean success = processImage(bitmap);
                    String path = null;
                    if (success){
                        result.add(mediaBean);
                        path = mediaBean.getPath();
                    }
                    index++;
                    if (ageDetectListener != null){
                        // path is null for photos that did not match; this callback runs on the
                        // computation thread, not the main thread.
                        ageDetectListener.updateProgress(index, total, path);
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // processImage works on a copy, so the decoded bitmap can be freed here to
                        // keep memory flat across a long list.
                        bitmap.recycle();
                    }
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MediaBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(List<MediaBean> beans) {
                        if (ageDetectListener != null){
                            ageDetectListener.finish(beans);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An exception while scanning ends here without calling finish, so the
                        // listener gets no final list.
                        if (mDisposable != null && !mDisposable.isDisposed()){
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean processImage(Bitmap bitmap){
        if (bitmap == null) {
            return false;
        }
        // Each step below returns false on failure, so errors count the same as a photo with no
        // matching face.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return false;
        }

        bitmap = ImageUtil.alignBitmapForBgr24(bitmap);
        if (bitmap == null) {
            return false;
        }

        // Width and height are read after alignment, which may return a different bitmap, so they
        // match the BGR bytes.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        byte[] bgr24 = ImageUtil.bitmapToBgr(bitmap);
        if (bgr24 == null) {
            return false;
        }

        List<FaceInfo> faceInfoList = new ArrayList<>();

        if (faceEngine == null) {
            return false;
        }

        // 513: BGR24格式
        int detectFacesFirst = faceEngine.detectFaces(bgr24, width, height, 513, faceInfoList);
        if (detectFacesFirst != 0 || faceInfoList.size() == 0) {
            return false;
        }

        // 预处理,8: 年龄
        int preProcessCode = faceEngine.process(
                bgr24,
                width,
                height,
                513,
                faceInfoList,
                8
        );

        if (preProcessCode != 0) {
            return false;
        }

        // 年龄
        List<AgeInfo> ageInfoList = new ArrayList<>();
        int getAgeCode = faceEngine.getAge(ageInfoList);
        if (getAgeCode != 0) {
            return false;
        }

        // 可能有多个人脸,其中任一年龄不超过12即可
        boolean success = false;
        // With ages 30 and 8, the loop stops at 8 and the photo matches; a face aged exactly 12
        // also matches.
        for (int i = 0; i < ageInfoList.size(); i++) {
            if (ageInfoList.get(i).getAge() <= YOUNG_AGE) {
                success = true;
                break;
            }
        }

        return success;
    }

    public interface AgeDetectListener{
        void finish(List<MediaBean> data);
        void updateProgress(int current, int total, String path);
    }
}
