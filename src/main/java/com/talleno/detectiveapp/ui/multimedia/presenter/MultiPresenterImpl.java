/*
 * Presents the media list screen and uploads a recorded video. loadMultiMedias and deleteFile
 * subscribe to model requests and return the results to the view, and they show a dialog where
 * needed. uploadVideo requires setLocalPath to have been called. It gets a "video" token, appends
 * the server timestamp to the chosen name, and then starts two uploads: a thumbnail upload after a
 * separate "image" token arrives, and the video through a database record and UploadServer.
 * Subscriptions are added to mRxManager.
 */
package com.talleno.detectiveapp.ui.multimedia.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.service.UploadServer;
import com.talleno.detectiveapp.ui.multimedia.contract.MultiContract;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.QiniuFileManager;

import java.io.File;

public class MultiPresenterImpl extends MultiContract.MultiPresenter {
    /**
     * The path of the recorded video. While it is null, uploadVideo reports failure instead of
     * uploading.
     */
    private String mLocalPath;

    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    @Override
    public void loadMultiMedias(String biz, int pageNumber, int pageSize) {
        mRxManager.add(mModel.loadMultiMedias(biz, pageNumber, pageSize)
                .subscribe(new RxSubscriber<ListDataResponse<MultiMediaBean>>() {
                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public boolean showDialog() {
                        // The loading dialog appears only for the first page, so later pages load
                        // without it.
                        return pageNumber == 1;
                    }

                    @Override
                    public void onNextResult(ListDataResponse<MultiMediaBean> data) {
                        // A null page is dropped without a callback. The view receives biz and the
                        // paging values so it can place the data.
                        if (data != null) {
                            mView.onPageLoaded(biz, data, pageNumber, pageSize);
                        }
                    }
                }));
    }

    @Override
    public void deleteFile(String biz, String name, int position) {
        // position is not sent to the server. It is handed back to the view with the result so the
        // view can update that row.
        mRxManager.add(mModel.deleteFile(biz, name)
                .subscribe(new RxSubscriber<ConfirmBean>() {
                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public String showMessage() {
                        return "正在删除...";
                    }

                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public void onNextResult(ConfirmBean data) {
                        mView.onDeleteFile(position, data);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        ToastUtils.showLong(msg);
                    }
                }));
    }

    @Override
    public void renameVideo() {

    }

    @Override
    public void uploadVideo(String name) {
        if (mLocalPath != null) {
            // The view is told the upload is complete before the token request is made.
            mView.onUploadVideoComplete();
            mRxManager.add(mModel.getTokenFromServer("video")
                    .subscribe(new RxSubscriber<UploadTokenBean>() {

                        @Override
                        public void onErrorOccur(String msg) {
                            handleUploadFail(msg);
                        }

                        @Override
                        public void onNextResult(UploadTokenBean bean) {
                            // For example, name "clip" with timestamp 42 becomes "clip_42". Both
                            // the thumbnail and the video are uploaded under this name.
                            String realName = name + "_" + bean.timestamp;
                            // the thumbnail is uploaded separately with an image token
                            mRxManager.add(mModel.getTokenFromServer("image")
                                    .subscribe(new RxSubscriber<UploadTokenBean>() {
                                        @Override
                                        public void onNextResult(UploadTokenBean tokenBean) {
                                            uploadVideoThumbnail(mLocalPath, realName, tokenBean.token);
                                        }

                                        @Override
                                        public void onErrorOccur(String msg) {
                                            ToastUtils.showLong(msg);
                                        }
                                    })
                            );
                            // The video upload service starts right after the thumbnail token
                            // request is issued, not after it finishes. A thumbnail failure only
                            // shows a toast and does not stop the video upload.
                            startUploadService(mLocalPath, realName, bean.token, String.valueOf(bean.timestamp), String.valueOf(new File(mLocalPath).length()));
                        }
                    }));
        } else {
            mView.onUploadVideoFail("本地地址为空");
        }
    }

    /**
     * Builds the upload record for a video (is_video true, no record time) and hands it to
     * UploadServer.
     */
    private void startUploadService(String localPath, String fileName, String token, String timestamp, String fileSize) {
        UploadInfoBean uib = new UploadInfoBean();
        uib.file_path = localPath;
        uib.is_video = true;
        uib.file_name = fileName;
        uib.upload_token = token;
        uib.timestamp = timestamp;
        uib.file_size = fileSize;
        // The record is inserted before the service starts so that the bean carries its database
        // id.
        uib.id = DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().insert(uib);
        UploadServer.startUploadServer(mContext, uib);
    }

    private void handleUploadFail(String msg) {
        mView.onUploadVideoFail(msg);
    }

    private void uploadVideoThumbnail(String localPath, String fileName, String token) {
        // MINI_KIND requests a small frame taken from the video at localPath. The bitmap is
        // uploaded under the same name as the video.
        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(localPath, MediaStore.Video.Thumbnails.MINI_KIND);
        QiniuFileManager.getInstance()
                .uploadFile(bmp, fileName, token, new QiniuFileManager.OnUploadFileCallback() {
                    // These callbacks only log, so the view never hears about thumbnail progress
                    // or failure.
                    @Override
                    public void progress(String key, double percent) {
                        L.i("VideoPresenterImpl:progress " + key + ", percent : " + percent);
                    }

                    @Override
                    public void complete(String key) {
                        L.i("VideoPresenterImpl:complete " + key);
                    }

                    @Override
                    public void fail(String msg) {
                        L.i("VideoPresenterImpl:fail " + msg);
                    }
                });
    }

    @Override
    public void returnReRecord() {
        // Both returnReRecord and cancelUpload only notify the view. No request or upload service
        // is stopped here.
        mView.onCancelUpload();
    }

    @Override
    public void cancelUpload() {
        mView.onCancelUpload();
    }


}
