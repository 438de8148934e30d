/*
 * Drives a video recording screen by forwarding camera and recorder actions to the shared
 * VideoRecordProxy and reporting each outcome to the view. onStart must run before the recorder
 * methods because it fetches the proxy. initCamera stores the SurfaceHolder that starting,
 * switching camera and the flash need; until it is set those calls do nothing. After recording,
 * uploadVideo may rename the latest file, requests a video upload token from the model, and then
 * starts a background upload service while a second token request uploads a thumbnail.
 */
package com.talleno.detectiveapp.ui.multimedia.presenter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.service.UploadServer;
import com.talleno.detectiveapp.ui.multimedia.contract.VideoContract;
import com.talleno.detectiveapp.utils.AsyncRun;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.QiniuFileManager;
import com.talleno.detectiveapp.utils.VideoRecordProxy;

import java.io.File;

import rx.functions.Action1;

public class VideoPresenterImpl extends VideoContract.VideoPresenter {
    private VideoRecordProxy mVrProxy;
    private SurfaceHolder mHolder;
    /**
     * Set through setRecordTime and copied into each saved upload record as record_times; it stays
     * null if never set.
     */
    private String mRecordTime;

    public void setRecordTime(String recordTime) {
        this.mRecordTime = recordTime;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same proxy instance every time, so recorder state outlives this presenter; the preview
        // size is passed on before any camera is opened.
        mVrProxy = VideoRecordProxy.getInstance();
        mVrProxy.setPreviewSize(mView.getPreviewSize());
    }

    public void startRecording() {
        if (mHolder != null) {
            // The proxy's callback may arrive on any thread, so the view notification is posted to
            // the UI thread.
            mVrProxy.startRecording(mHolder, new Action1() {
                @Override
                public void call(Object o) {
                    AsyncRun.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onRecordBegin();
                        }
                    });
                }
            });
        }
    }

    public void stopRecording() {
        // The only difference from cancelRecording is the flag passed here (false versus true) and
        // which view callback follows.
        mVrProxy.stopRecording(false);
        mView.onRecordStop();
    }

    public void destroyRecorder() {
        mVrProxy.releaseResource();
    }

    public void cancelRecording() {
        mVrProxy.stopRecording(true);
        mView.onRecordCancel();
    }

    public void switchCamera() {
        // Skipped when the device reports no second facing or no surface has been given yet.
        if (mVrProxy.isSupportFacing() && mHolder != null) {
            mVrProxy.switchCamera(mHolder);
        }
    }

    public void initCamera(SurfaceHolder holder) {
        this.mHolder = holder;
        mVrProxy.initCamera(holder);
    }

    public void autoFocus() {
        mVrProxy.autoFocus();
    }

    public void turnOnOffLight() {
        if (mHolder != null) {
            // switchFlashMode returns the resulting state, so the view shows whether the light is
            // now on.
            boolean isOn = mVrProxy.switchFlashMode(mHolder);
            mView.onTurnOnLight(isOn);
        }
    }

    @Override
    public void renameVideo() {
        L.i("VideoPresenterImpl:onRenameVideo ");
        mView.onRenameVideo();
    }

    @Override
    public void uploadVideo(final String name) {
        L.i("VideoPresenterImpl:uploadVideo name = " + name);
        // The view hears of completion at once, before any token is requested; the transfer itself
        // runs later in the upload service, and a video token failure is reported separately
        // through onUploadVideoFail.
        mView.onUploadVideoComplete();
        final MultiMediaBean bean = mVrProxy.getLatestVideoBean();
        // A null or empty name keeps the recorded file's current name and path.
        if (!TextUtils.isEmpty(name)) {
            String newPath = bean.generateLocalPath("video", name);
            File localFile = new File(bean.mLocalPath);
            File newFile = new File(newPath);
            // If the move fails, the file keeps its path.
            boolean renamed = localFile.renameTo(newFile);
            // fileName takes the new name even when the move failed, so the upload key uses the
            // new name while the path may stay old.
            bean.fileName = name;
            if (renamed) bean.mLocalPath = newPath;
        }
        mRxManager.add(mModel.getTokenFromServer("video").subscribe(new RxSubscriber<UploadTokenBean>() {
            @Override
            public void onErrorOccur(String error) {
                handleUploadFail(error);
            }

            @Override
            public void onNextResult(final UploadTokenBean uploadTokenBean) {
                // Key shared by the video and its thumbnail, e.g. fileName "case1" with timestamp
                // 123 gives "case1_123".
                final String videoName = bean.fileName + "_" + uploadTokenBean.timestamp;
                // A failure here only shows a toast; it does not stop the video upload started
                // below.
                mRxManager.add(mModel.getTokenFromServer("image")
                        .subscribe(new RxSubscriber<UploadTokenBean>() {
                            @Override
                            public void onNextResult(UploadTokenBean tokenBean) {
                                uploadVideoThumbnail(bean.mLocalPath, videoName, tokenBean.token);
                            }

                            @Override
                            public void onErrorOccur(String error) {
                                ToastUtils.showLong(error);
                            }
                        })
                );
                // Runs straight after subscribing to the image token request, without waiting for
                // it.
                startUploadService(bean.mLocalPath, videoName,
                        uploadTokenBean.token, String.valueOf(uploadTokenBean.timestamp), bean.fileSize);
            }
        }));
    }

    private void startUploadService(String path, String filename, String uploadToken, String timestamp, String fileSize) {
        UploadInfoBean uploadInfoBean = new UploadInfoBean();
        uploadInfoBean.file_path = path;
        uploadInfoBean.is_video = true;
        uploadInfoBean.file_name = filename;
        uploadInfoBean.upload_token = uploadToken;
        uploadInfoBean.timestamp = timestamp;
        uploadInfoBean.file_size = fileSize;
        uploadInfoBean.record_times = mRecordTime;
        // The row is inserted first so the id returned by insert is in the bean handed to the
        // service.
        uploadInfoBean.id = DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().insert(uploadInfoBean);
        //开启上传服务并传入上传参数
        UploadServer.startUploadServer(mContext, uploadInfoBean);
    }

    private void handleUploadFail(String error) {
        mView.onUploadVideoFail(error);
    }

    private void uploadVideoThumbnail(String localpath, String videoName, String uploadToken) {
        // Builds a small frame of the video from its local path; it is uploaded under the same key
        // as the video, and every callback below only logs.
        Bitmap sourceBmp = ThumbnailUtils.createVideoThumbnail(localpath, MediaStore.Images.Thumbnails.MINI_KIND);
        QiniuFileManager.getInstance().uploadFile(sourceBmp, videoName, uploadToken, new QiniuFileManager.OnUploadFileCallback() {
            @Override
            public void progress(String key, double percent) {
                L.i("VideoPresenterImpl:progress " + key + ", percent : " + percent);
            }

            @Override
            public void complete(String key) {
                L.i("VideoPresenterImpl:complete " + key);
            }

            @Override
            public void fail(String error) {
                L.i("VideoPresenterImpl:fail " + error);
            }
        });
    }

    @Override
    public void returnReRecord() {
        // Recorded files are deleted and the recorder freed before the view returns to recording.
        mVrProxy.deleteAllFiles();
        mVrProxy.releaseResource();
        mView.onReturnReRecord();
    }

    @Override
    public void cancelUpload() {
        // Unlike returnReRecord, the recorded files are kept.
        mVrProxy.releaseResource();
        mView.onCancelUpload();
    }
}
