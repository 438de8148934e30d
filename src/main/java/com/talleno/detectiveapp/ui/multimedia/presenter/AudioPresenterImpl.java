/*
 * Drives audio recording and hands finished recordings to the background uploader. Every recording
 * action is delegated to the AudioProxy singleton taken in onStart, and each action is followed by
 * the matching view callback. uploadFile builds a MultiMediaBean for the final WAV file and may
 * rename the file. It then requests a "voice" upload token and, with that token, stores an
 * UploadInfoBean in the database and starts UploadServer. setRecordTime should be called before
 * uploadFile, because the stored record time is copied from it.
 */
package com.talleno.detectiveapp.ui.multimedia.presenter;

import android.text.TextUtils;

import com.talleno.common.commonutils.L;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.service.UploadServer;
import com.talleno.detectiveapp.ui.main.contract.AudioContract;
import com.talleno.detectiveapp.utils.AudioProxy;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.FileUtils;

import java.io.File;

public class AudioPresenterImpl extends AudioContract.AudioPresenter {
    /**
     * Assigned in onStart. Every recording method dereferences it, so those methods must run after
     * onStart.
     */
    private AudioProxy mAudioProxy;
    /**
     * Stays null until setRecordTime is called. It is copied into the upload record by uploadFile.
     */
    private String mRecordTime;

    public void setRecordTime(String recordTime) {
        this.mRecordTime = recordTime;
    }

    @Override
    public void onStart() {
        super.onStart();
        mAudioProxy = AudioProxy.getInstance();
    }

    @Override
    public void startRecord() {
        L.i("AudioPresenterImpl:startRecord ");
        mAudioProxy.startRecord();
        mView.onRecordStarted();
    }

    @Override
    public void pauseRecord() {
        L.i("AudioPresenterImpl:pauseRecord ");
        mAudioProxy.pauseRecord();
        mView.onRecordPause();
    }

    @Override
    public void cancelRecord() {
        L.i("AudioPresenterImpl:cancelRecord ");
        mAudioProxy.cancelRecord();
        mView.onRecordCancel();
    }

    @Override
    public void deleteAllFiles() {
        mAudioProxy.deleteAllFiles();
        mView.onFileDeleted();
    }

    @Override
    public void completeRecord() {
        L.i("AudioPresenterImpl:completeRecord ");
        // stopRecord runs before getFinalWavName is read, so the view receives the finished file's
        // name. uploadFile reads the same name again to locate the WAV.
        mAudioProxy.stopRecord();
        mView.onRecordComplete(true, mAudioProxy.getFinalWavName());
    }

    @Override
    public void beforeUploadFile() {
        mView.beforeUploadFile();
    }

    @Override
    public void uploadFile(String fileName) {
        // The view is told the upload finished before any network work starts. A failed token
        // request is reported later through onUploadVideoFail.
        mView.onUploadFileComplete();
        MultiMediaBean audioBean = new MultiMediaBean();
        audioBean.fileName = mAudioProxy.getFinalWavName();
        audioBean.mLocalPath = FileUtils.getInstance().getWavFileAbsolutePath(audioBean.fileName);
        // The size is taken from the WAV on disk before any rename.
        audioBean.fileSize = audioBean.getFileSize(new File(audioBean.mLocalPath).length());
        audioBean.createTime = System.currentTimeMillis();
        audioBean.recordTimes = mRecordTime;
        // A non-empty fileName moves the WAV under the "voice" path and makes it the title. If the
        // move fails, the file keeps its path.
        if (!TextUtils.isEmpty(fileName)) {
            // For example, "case1" becomes the path generateLocalPath("voice", "case1") + ".wav".
            // The title changes even when the rename fails.
            String newPath = audioBean.generateLocalPath("voice", fileName) + ".wav";
            File oldFile = new File(audioBean.mLocalPath);
            boolean renamed = oldFile.renameTo(new File(newPath));
            audioBean.fileName = fileName;
            if (renamed) audioBean.mLocalPath = newPath;
        }
        L.e("title : " + audioBean.fileName + "\n time : " + audioBean.createTime + "\n local path : " + audioBean.mLocalPath + "\n size : " + audioBean.fileSize);
        mRxManager.add(mModel.getTokenFromServer("voice")
                .subscribe(new RxSubscriber<UploadTokenBean>() {
                    @Override
                    public void onNextResult(UploadTokenBean uploadTokenBean) {
                        // The server timestamp is appended to the title: "case1" with timestamp
                        // 1700 becomes "case1_1700". The timestamp is also passed separately.
                        String fName = audioBean.fileName + "_" + uploadTokenBean.timestamp;
                        startUploadService(audioBean.mLocalPath, fName, uploadTokenBean.token, String.valueOf(uploadTokenBean.timestamp), audioBean.fileSize, String.valueOf(audioBean.recordTimes));
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        mView.onUploadVideoFail(msg);
                    }
                }));
    }

    /**
     * Builds the upload record for audio (is_video false) and hands it to UploadServer.
     */
    private void startUploadService(String localPath, String fileName, String token, String timestamp, String fileSize, String recordTimes) {
        UploadInfoBean uib = new UploadInfoBean();
        uib.file_path = localPath;
        uib.is_video = false;
        uib.file_name = fileName;
        uib.upload_token = token;
        uib.timestamp = timestamp;
        uib.file_size = fileSize;
        uib.record_times = recordTimes;
        // The record is inserted first so that the id returned by the DAO is set on the bean the
        // service receives.
        uib.id = DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().insert(uib);
        UploadServer.startUploadServer(mContext, uib);
    }

}
