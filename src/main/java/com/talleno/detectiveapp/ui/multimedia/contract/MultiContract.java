/*
 * Declares the view, model and presenter contract for a paged media evidence list, where the
 * presenter pages and deletes items through the model's Rx observables and reports each result to
 * the view. The presenter also takes on the video upload operations of
 * VideoContract.VideoUploadPresenter. For that reason the view carries upload progress, cancel,
 * completion, failure and rename callbacks, and the model repeats the token and media-info calls
 * of VideoContract.VideoModel.
 */
package com.talleno.detectiveapp.ui.multimedia.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;

import rx.Observable;

/**
 * 多媒体取证列表
 *
 */
public interface MultiContract {

    /**
     * 视图回调
     */
    interface MultiView extends BaseView {
        /**
         * Receives the request's type, page number and page size together with the response, so
         * each page result arrives with the request that produced it.
         */
        void onPageLoaded(String type, ListDataResponse<MultiMediaBean> response, int pageNumber, int pageSize);

        /**
         * Receives the list position of the deleted row rather than the string id sent to the
         * model, so the view can drop the item locally after confirmation.
         */
        void onDeleteFile(int position, ConfirmBean response);

        void onUploadProgress(int percent);

        void onCancelUpload();

        void onUploadVideoComplete();

        void onUploadVideoFail(String msg);

        void onRenameVideo();
    }

    interface MultiModel extends BaseModel {
        Observable<ListDataResponse<MultiMediaBean>> loadMultiMedias(String type, int pageNumber, int pageSize);

        Observable<ConfirmBean> deleteFile(String type, String id);

        /**
         * Same signature as VideoContract.VideoModel.getTokenFromServer, which supports the upload
         * flow inherited by MultiPresenter.
         */
        Observable<UploadTokenBean> getTokenFromServer(String type);

        Observable<String> uploadMediaInfo(String type, String bean);
    }

    /**
     * Adds paging and deletion to the inherited uploadVideo, returnReRecord, renameVideo and
     * cancelUpload.
     */
    abstract class MultiPresenter extends BasePresenter<MultiView, MultiModel> implements VideoContract.VideoUploadPresenter {
        public abstract void loadMultiMedias(String type, int pageNumber, int pageSize);

        public abstract void deleteFile(String type,String id, int position);

    }

}
