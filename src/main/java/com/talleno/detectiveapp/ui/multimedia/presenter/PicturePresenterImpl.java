/*
 * Controls the photo capture and face-match screen. onStart takes the VideoRecordProxy singleton
 * and gives it the view's preview size. initCamera stores the SurfaceHolder that switchCamera and
 * turnOnOffLight need. Camera actions call the proxy and then report to the view. uploadFile sends
 * a photo through the model and passes the resulting md5 to the view, and faceMatch sends an md5
 * for matching. Both show a progress dialog and forward errors to the view.
 */
package com.talleno.detectiveapp.ui.multimedia.presenter;

import android.content.Context;
import android.view.SurfaceHolder;

import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.FaceMatchResultBean;
import com.talleno.detectiveapp.ui.multimedia.contract.PictureContract;
import com.talleno.detectiveapp.utils.VideoRecordProxy;

/**
 * Presenter for taking and matching photos.
 */
public class PicturePresenterImpl extends PictureContract.PicturePresenter {
    private VideoRecordProxy mVrProxy;
    /**
     * Set by initCamera. switchCamera and turnOnOffLight do nothing until it is set.
     */
    private SurfaceHolder mHolder;

    @Override
    public void onStart() {
        super.onStart();
        // mVrProxy is assigned here, so onStart must run before initCamera or any other camera
        // method.
        mVrProxy = VideoRecordProxy.getInstance();
        mVrProxy.setPreviewSize(mView.getPreviewSize());
    }

    public void switchCamera() {
        // The camera switches only when the proxy reports support for another facing and a surface
        // has been given.
        if (mVrProxy.isSupportFacing() && mHolder != null) {
            mVrProxy.switchCamera(mHolder);
        }
    }

    public void initCamera(SurfaceHolder holder) {
        mHolder = holder;
        mVrProxy.initCamera(holder);
    }

    public void autoFocus() {
        mVrProxy.autoFocus();
    }

    @Override
    public void turnOnOffLight() {
        if (mHolder != null) {
            // switchFlashMode returns the resulting flash state, which the view shows.
            boolean on = mVrProxy.switchFlashMode(mHolder);
            mView.onTurnOnOffLight(on);
        }
    }

    @Override
    public void resumePreview() {
        mVrProxy.resumePreview();
        mView.onPreviewResume();
    }

    @Override
    public void cancelTakePicture() {
        // Camera resources are released before the view is told the capture was cancelled.
        mVrProxy.releaseResource();
        mView.onCancelTakePicture();
    }

    @Override
    public void takePicture() {
        // Only the success flag reaches the view. No image data or path is passed here.
        mVrProxy.takePicture(success -> {
            mView.onTakePicture(success);
        });
    }

    @Override
    public void uploadFile(String path) {
        // On success the view receives the md5 of the uploaded photo, the value that faceMatch
        // takes.
        mRxManager.add(mModel.uploadFile(path)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public String showMessage() {
                        return "正在上传...";
                    }

                    @Override
                    public void onNextResult(String data) {
                        mView.onUploadFileComplete(data);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        mView.onUploadFileFail(msg);
                    }
                }));
    }

    @Override
    public void faceMatch(String md5) {
        mRxManager.add(mModel.faceMatch(md5)
                .subscribe(new RxSubscriber<FaceMatchResultBean>() {
                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public String showMessage() {
                        return "正在比对...";
                    }

                    @Override
                    public void onNextResult(FaceMatchResultBean data) {
                        mView.onFaceMatchResult(data);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        mView.onFaceMatFail(msg);
                    }
                }));
    }

    public void destroyCamera() {
        // This is a separate call from cancelTakePicture's releaseResource. The camera is torn
        // down only when this method is called.
        mVrProxy.destroyCamera();
    }

}
