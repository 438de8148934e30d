/*
 * Declares the video recording contract. The view gets callbacks for the recording lifecycle
 * (begin, stop, cancel, error), camera switching, the light and upload results. The model supplies
 * an upload token and posts media info as a String. Upload control is split into
 * VideoUploadPresenter so that it can be shared with MultiContract.MultiPresenter.
 */
package com.talleno.detectiveapp.ui.multimedia.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.UploadTokenBean;

import rx.Observable;

public interface VideoContract {

    interface VideoView extends BaseView {
        void onUploadVideoComplete();

        void onUploadVideoFail(String msg);

        void onTurnOnLight(boolean flag);

        int[] getPreviewSize();

        void onReturnReRecord();

        void onSwitchCamera();

        void onRecordBegin();

        void onRecordStop();

        void onRecordError();

        void onCancelUpload();

        void onRenameVideo();

        void onRecordCancel();
    }

    interface VideoModel extends BaseModel {
        Observable<UploadTokenBean> getTokenFromServer(String type);

        /**
         * The media info is passed as a String rather than a bean object.
         */
        Observable<String> uploadMediaInfo(String type, String bean);
    }

    /**
     * Declares no methods of its own; all its abstract operations come from VideoUploadPresenter.
     */
    abstract class VideoPresenter extends BasePresenter<VideoView, VideoModel> implements VideoUploadPresenter {
    }

    /**
     * Kept as a plain interface outside BasePresenter so presenters with different view and model
     * types can both implement it.
     */
    interface VideoUploadPresenter {
        /**
         * 上传视频文件
         *
         * @param name 文件名
         */
        void uploadVideo(String name);

        /**
         * 返回重新录制
         */
        void returnReRecord();

        /**
         * 重命名文件名
         */
        void renameVideo();

        /**
         * 取消上传
         */
        void cancelUpload();
    }

}
