/*
 * Declares the photo capture contract. The presenter drives the camera (take picture, resume
 * preview, toggle flash), uploads a file path through the model and requests a face match for an
 * md5 string. Upload completion hands the view an md5 string of the kind faceMatch takes, so a
 * match request follows a successful upload. Each operation reports back through a paired success
 * or failure callback on the view.
 */
package com.talleno.detectiveapp.ui.multimedia.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.FaceMatchResultBean;

import rx.Observable;

public interface PictureContract {

    interface PictureView extends BaseView {

        int[] getPreviewSize();

        void onUploadFileComplete(String md5);

        void onUploadFileFail(String msg);

        void onPreviewResume();

        void onCancelTakePicture();

        void onFaceMatchResult(FaceMatchResultBean faceMatchResult);

        void onFaceMatFail(String msg);

        void onTakePicture(String path);

        /**
         * The presenter's turnOnOffLight takes no flag, so the view learns the resulting flash
         * state only through this argument.
         */
        void onTurnOnOffLight(boolean isOpen);
    }

    interface PictureModel extends BaseModel {
        /**
         * The model emits a single String for the upload; the view side receives an md5 string on
         * completion.
         */
        Observable<String> uploadFile(String filePath);

        Observable<FaceMatchResultBean> faceMatch(String md5);
    }

    abstract class PicturePresenter extends BasePresenter<PictureView, PictureModel> {
        public abstract void uploadFile(String filePath);
        /**
         * 取消拍摄
         */
        public abstract void cancelTakePicture();

        /**
         * 人脸匹配
         */
        public abstract void faceMatch(String md5);

        /**
         * 拍摄照片
         */
        public abstract void takePicture();

        /**
         * 恢复预览画面
         */
        public abstract void resumePreview();

        /**
         * 打开/关闭闪光灯
         */
        public abstract void turnOnOffLight();
    }
}
