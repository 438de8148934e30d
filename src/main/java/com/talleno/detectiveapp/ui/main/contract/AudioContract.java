/*
 * Declares the audio recording and upload screen as a view, model and presenter triple built on
 * the shared MVP base types. The presenter's commands return nothing, so every outcome reaches the
 * screen only through the view's callbacks. The model supplies an upload token and posts media
 * info, each as an RxJava 1 Observable.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.UploadTokenBean;

import rx.Observable;

public interface AudioContract {
    interface AudioView extends BaseView{
        void onRecordStarted();

        void onRecordPause();

        void onRecordCancel();

        void onRecordComplete(boolean isSuccess, String filePath);

        void onUploadVideoFail(String s);

        void onUploadFileComplete();

        /**
         * Progress is a plain int, and the contract sets no range for it.
         */
        void onUploadFile(int progress);

        void beforeUploadFile();

        void onFileDeleted();
    }

    interface AudioModel extends BaseModel{
        Observable<UploadTokenBean> getTokenFromServer(String contentType);

        Observable<String> uploadMediaInfo(String type, String bean);
    }

    abstract class AudioPresenter extends BasePresenter<AudioView,AudioModel>{

        public abstract void startRecord();

        public abstract void pauseRecord();

        public abstract void completeRecord();

        public abstract void cancelRecord();

        public abstract void deleteAllFiles() ;

        public abstract void uploadFile(String s) ;

        public abstract void beforeUploadFile();
    }
}
