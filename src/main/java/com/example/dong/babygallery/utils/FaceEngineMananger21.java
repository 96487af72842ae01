/*
 * Scans photos on a background thread and keeps those where a face is estimated at age 12 or
 * under, using one shared ArcSoft FaceEngine fed NV21 data. initEngine must run before process.
 * process decodes each file and runs processImage, which aligns it, converts it to NV21, detects
 * faces and accepts the photo if any face is 12 or under. Each step is reported through the
 * listener on the computation thread, and the matches go to finish on the main thread. stopEngine
 * ends the scan and also releases the engine, so initEngine is needed again before the next scan.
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

public class FaceEngineMananger21 {

    private static final int YOUNG_AGE = 12;
    private FaceEngine faceEngine;
    /**
     * Result code of the last init or unInit; it is -1 until initEngine runs.
     */
    private int faceEngineCode = -1;
    /**
     * Only the latest scan's subscription is kept, so stopEngine can dispose only that one.
     */
    private Disposable disposable;

    private static class Holder {
        private static FaceEngineMananger21 faceEngineMananger = new FaceEngineMananger21();
    }

    public static FaceEngineMananger21 getInstance() {
        return Holder.faceEngineMananger;
    }

    public boolean initEngine(Context context) {
        faceEngine = new FaceEngine();
        // 图片模式,0度优先,人脸检测+人脸识别+年龄
        faceEngineCode = faceEngine.init(context, 4294967295L, 5,
                16, 5, 13);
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

    public void stopEngine(){
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // After this call faceEngine is null, so every later processImage call returns false until
        // initEngine runs again.
        unInitEngine();
    }

    public void process(List<MediaBean> data, AgeDetectListener ageDetectListener) {
        final int total = data.size();
        Observable.create(new ObservableOnSubscribe<List<MediaBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaBean>> emitter) throws Exception {
                List<MediaBean> result = new ArrayList<MediaBean>();
                int index = 0;
                for (MediaBean mediaBean : data) {
                    // stopEngine disposes the scan before it releases the engine.
                    if (emitter.isDisposed()){
                        break;
                    }
                    // An undecodable file gives null, which processImage rejects; it still
                    // advances the progress count.
                    Bitmap bitmap = BitmapFactory.decodeFile(mediaBean.getPath());
                    boolean success = processImage(bitmap);
                    String path = null;
                    if (success){
                        result.add(mediaBean);
                        path = mediaBean.getPath();
                    }
                    index++;
                    if (ageDetectListener != null){
                        // path is null for non-matching photos; this callback runs on the
                        // computation thread.
                        ageDetectListener.updateProgress(index, total, path);
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Freed once processImage has returned, so at most one decoded photo is
                        // held at a time.
                        bitmap.recycle();
                    }
                }
                // If the scan was disposed, these calls are dropped, so finish is not called after
                // stopEngine.
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MediaBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<MediaBean> beans) {
                        if (ageDetectListener != null){
                            ageDetectListener.finish(beans);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure while scanning ends here; finish is not called, so the
                        // listener gets no final list.
                        if (disposable != null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean processImage(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }

        // No ARGB_8888 copy is made here, unlike the BGR path. Width and height come from the
        // aligned bitmap so they match the NV21 bytes.
        Bitmap copy = ImageUtil.alignBitmapForNv21(bitmap);
        if (copy == null) {
            return false;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();

        byte[] nv21 = ImageUtil.bitmapToNv21(copy, width, height);
        if (nv21 == null) {
            return false;
        }

        List<FaceInfo> faceInfoList = new ArrayList<>();

        if (faceEngine == null) {
            // Each failed step returns false, so errors count the same as a photo with no matching
            // face.
            return false;
        }

        // 2050: NV21格式
        int detectFacesFirst = faceEngine.detectFaces(nv21, width, height, 2050, faceInfoList);
        // A non-zero code or an empty face list rejects the photo before age estimation.
        if (detectFacesFirst != 0 || faceInfoList.size() == 0) {
            return false;
        }

        // 预处理,8: 年龄
        int preProcessCode = faceEngine.process(
                nv21,
                width,
                height,
                2050,
                faceInfoList,
                8
        );
        if (preProcessCode != 0) {
            return false;
        }

        List<AgeInfo> ageInfoList = new ArrayList<>();
        int getAgeCode = faceEngine.getAge(ageInfoList);
        if (getAgeCode != 0) {
            return false;
        }

        // 可能有多个人脸,其中任一年龄不超过12即可
        boolean success = false;
        // Ages 30 and 8 give a match at the second face; a face aged exactly 12 also matches.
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
