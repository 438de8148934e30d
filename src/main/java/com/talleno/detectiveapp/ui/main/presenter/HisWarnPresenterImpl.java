/*
 * Presenter that loads a paged list of history warnings, area lists for province, city and zone,
 * an unseen count and new-version info, and uploads recorded media. Each request subscribes to an
 * Observable from mModel with an RxSubscriber whose callbacks pass the result or error to mView.
 * Upload is a chain: fetch an upload token, rename the file with the server timestamp, send the
 * file through QiniuFileManager, then delete its database row if it has one and post the media
 * metadata to ApiService.uploadMediaInfo. Most subscriptions go into mRxManager; the metadata post
 * is kept in mSubscription, which onDestroy cancels after the base cleanup.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.bean.VideoUploadInfoBean;
import com.talleno.detectiveapp.ui.main.contract.HisWarnContract;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.utils.QiniuFileManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.Subscription;

public class HisWarnPresenterImpl extends HisWarnContract.HisWarnPresenter {
    /**
     * Holds only the last metadata-post subscription set by an upload's completion callback. It is
     * not added to mRxManager, so onDestroy cancels it on its own.
     */
    private Subscription mSubscription;

    /**
     * 获取历史预警信息
     *
     * @param isSearch     是否是搜索
     * @param addressCode  代码
     * @param eventType    事件类型ID
     */
    @Override
    public void loadNextPage(boolean isSearch, String addressCode, final Integer eventType, String name, String startDate,
                             String endDate, final int pageNumber, final int pageSize, int ensureStatus, int detGrade,
                             int timeSort) {
        // Search passes addressCode, eventType, name and the date range to searchWarnInfos. The
        // plain path passes ensureStatus, detGrade and timeSort to loadNextPage instead, so each
        // branch ignores the other branch's arguments.
        if (isSearch) {
            mRxManager.add(mModel.searchWarnInfos(addressCode, eventType, name, startDate, endDate, pageNumber, pageSize)
                    .subscribe(new RxSubscriber<List<HistoryWarnInfoBean>>() {
                        @Override
                        public boolean showDialog() {
                            // Only page 1 returns true here; pageNumber 2, 3 and later return
                            // false, so only a fresh search asks the subscriber for its dialog.
                            return pageNumber == 1 ? true : false;
                        }

                        @Override
                        public Context activity() {
                            return mContext;
                        }

                        @Override
                        public String showMessage() {
                            return "正在搜索...";
                        }

                        @Override
                        public void onNextResult(List<HistoryWarnInfoBean> beanList) {
                            mView.onPageLoaded(beanList, pageNumber, pageSize);
                        }

                        @Override
                        public void onErrorOccur(String msg) {
                            // In both branches, failures are shown as a toast and also reported
                            // through onPageLoadFail.
                            ToastUtils.showLong(msg);
                            mView.onPageLoadFail(msg);
                        }
                    }));
        } else {
            mRxManager.add(mModel.loadNextPage(pageNumber, pageSize, ensureStatus, detGrade, timeSort)
                    .subscribe(new RxSubscriber<List<HistoryWarnInfoBean>>() {
                        @Override
                        public Context activity() {
                            return mContext;
                        }

                        @Override
                        public boolean showDialog() {
                            return pageNumber == 1 ? true : false;
                        }

                        @Override
                        public void onNextResult(List<HistoryWarnInfoBean> result) {
                            // A null list is dropped here, so the view gets neither onPageLoaded
                            // nor onPageLoadFail for that page.
                            if (result != null) {
                                mView.onPageLoaded(result, pageNumber, pageSize);
                            }
                        }

                        @Override
                        public void onErrorOccur(String msg) {
                            ToastUtils.showLong(msg);
                            mView.onPageLoadFail(msg);
                        }
                    }));
        }
    }

    /**
     * 获取省份列表
     */
    @Override
    public void getProvinceList() {
        // The three area lookups do not override onErrorOccur, so this code sends no failure
        // callback to the view.
        mRxManager.add(mModel.getProvinceList().subscribe(new RxSubscriber<List<AreaBean>>() {
            @Override
            public void onNextResult(List<AreaBean> result) {
                mView.onProvinceListLoaded(result);
            }
        }));
    }

    /**
     * 获取城市列表
     */
    @Override
    public void getCitiesByCode(String code) {
        mRxManager.add(mModel.getCitiesByCode(code).subscribe(new RxSubscriber<List<AreaBean>>() {
            @Override
            public void onNextResult(List<AreaBean> result) {
                mView.onCitiesLoaded(result);
            }
        }));
    }

    /**
     * 获取区域列表
     */
    @Override
    public void getZoneByCode(String code) {
        mRxManager.add(mModel.getZoneByCode(code).subscribe(new RxSubscriber<List<AreaBean>>() {
            @Override
            public void onNextResult(List<AreaBean> result) {
                mView.onZonesLoaded(result);
            }
        }));
    }

    /**
     * 查询未查看数量
     */
    @Override
    public void loadUnSeenHisInfos() {
        // The count goes to the view as received. On failure only a toast appears and the view is
        // not told.
        mRxManager.add(mModel.loadUnSeenHisInfos().subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onNextResult(Integer count) {
                mView.onUnSeenHisInfosLoaded(count);
            }

            @Override
            public void onErrorOccur(String msg) {
                ToastUtils.showLong(msg);
            }
        }));
    }

    /**
     * @param bean 上传信息
     */
    @Override
    public void uploadFile(final UploadInfoBean bean) {
        //先获取token，然后根据token上传文件
        mRxManager.add(mModel.getTokenFromServer(bean.is_video ? "video" : "voice")
                .subscribe(new RxSubscriber<UploadTokenBean>() {
                    // A token failure ends the upload before any file work, and the bean keeps its
                    // old name and token.
                    @Override
                    public void onErrorOccur(String msg) {
                        L.i("onErrorOccur get token fail : " + msg);
                        mView.onUploadFileFail(msg);
                    }

                    @Override
                    public void onNextResult(UploadTokenBean uploadTokenBean) {
                        // Keeps the name up to its first underscore and adds the server timestamp.
                        // For example, "cam_123" with timestamp 456 becomes "cam_456", and a name
                        // with no underscore such as "clip" becomes "clip_456".
                        bean.file_name = bean.file_name.split("_")[0] + "_" + uploadTokenBean.timestamp;
                        L.i("onNextResult file name : " + bean.file_name);
                        // The file upload below reads this token from the bean.
                        bean.upload_token = uploadTokenBean.token;
                        L.i("onNextResult token received");

                        //如果是上传视频，还需要上传视频的缩率图
                        if (bean.is_video) {
                            // The thumbnail needs its own "image" token. The main upload below
                            // starts right after this subscription, not from its callback. The
                            // thumbnail uses bean.file_name after the rename above, so it shares
                            // the video's new name.
                            mRxManager.add(mModel.getTokenFromServer("image").subscribe(new RxSubscriber<UploadTokenBean>() {
                                @Override
                                public void onNextResult(UploadTokenBean tokenBean) {
                                    uploadVideoThumbnail(bean.file_path, bean.file_name, tokenBean.token);
                                }

                                @Override
                                public void onErrorOccur(String msg) {
                                    // A thumbnail token failure goes to the same onUploadFileFail
                                    // callback as a main-upload failure.
                                    mView.onUploadFileFail(msg);
                                }
                            }));
                        }

                        QiniuFileManager.getInstance().uploadFile(bean.upload_token, bean.file_path, bean.file_name, new QiniuFileManager.OnUploadFileCallback() {
                            @Override
                            public void progress(String key, double percent) {
                                // Scales the reported value by 100 for the log, so 0.42 logs as
                                // 42.0. Progress is only logged and never reaches the view.
                                double p = 100.d * percent;
                                L.i("progress percent : " + p);
                            }

                            @Override
                            public void complete(String key) {
                                //删除数据库记录
                                if (bean.id != -1) {
                                    // Beans with id -1 skip this step. Any other id has its row
                                    // deleted, in a new DAO session, as soon as the file upload
                                    // completes. This happens before the metadata post below, and
                                    // a failure of that post does not restore the row.
                                    DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().deleteByKey(bean.id);
                                    L.i("complete  delete id : " + bean.id);
                                }
                                // The saved "location" preference becomes the address in the
                                // metadata.
                                String location = PreferenceUtils.getInstance().getString("location");
                                VideoUploadInfoBean videoInfo = new VideoUploadInfoBean();
                                videoInfo.key = key;
                                videoInfo.timestemp = String.valueOf(bean.timestamp);
                                videoInfo.fileSize = bean.file_size;
                                videoInfo.address = location;
                                // Voice uploads carry their record_times; videos send an empty
                                // string.
                                videoInfo.recordtimes = bean.is_video ? "" : bean.record_times;
                                // tid is fixed at "1" for every upload.
                                videoInfo.tid = "1";

                                String json = "";
                                try {
                                    // fastjson serializes the metadata, and the JSON is
                                    // URL-encoded as UTF-8 for the request. Every Java platform
                                    // must support UTF-8, so the catch branch that leaves json
                                    // empty is not reached in practice.
                                    json = URLEncoder.encode(JSON.toJSONString(videoInfo), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                String token = PreferenceUtils.getInstance().getToken();
                                // The type string matches the one used for the token request,
                                // "video" or "voice", and the saved login token is sent with it.
                                mSubscription = NetworkApi.from(ApiService.class)
                                        .uploadMediaInfo(bean.is_video ? "video" : "voice", json, token)
                                        .compose(Transformer.transformer())
                                        .compose(Transformer.switchSchedulers())
                                        .subscribe(new RxSubscriber<String>() {
                                            @Override
                                            public void onNextResult(String s) {
                                                // Success reaches the view only after both the file
                                                // upload and this metadata post succeed.
                                                mView.onUploadFileSuccess();
                                            }

                                            @Override
                                            public void onErrorOccur(String msg) {
                                                // A metadata failure shows a fixed message instead
                                                // of the server's msg.
                                                mView.onUploadFileFail("上传失败");
                                            }
                                        });
                            }

                            @Override
                            public void fail(String msg) {
                                // The storage manager's failure message goes straight to the view.
                                L.i("fail msg : " + msg);
                                mView.onUploadFileFail(msg);
                            }
                        });
                    }
                }));
    }

    /**
     * 检测新版本
     */
    @Override
    public void checkNewVersion(String versionName) {
        // On error this only shows a toast; the view gets no callback.
        mRxManager.add(mModel.checkNewVersion(versionName).subscribe(new RxSubscriber<NewVersionInfoBean>() {
            @Override
            public void onNextResult(NewVersionInfoBean bean) {
                mView.onCheckNewVersion(bean);
            }

            @Override
            public void onErrorOccur(String msg) {
                ToastUtils.showLong(msg);
            }
        }));
    }

    /**
     * 上传视频封面
     *
     * @param localpath 视频路径
     * @param videoName 视频名称
     */
    private void uploadVideoThumbnail(String localpath, String videoName, String uploadToken) {
        // Takes a MINI_KIND frame from the local video and uploads the Bitmap under videoName with
        // the image token. All three callbacks only log, so the thumbnail's outcome never reaches
        // the view.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(localpath, MediaStore.Video.Thumbnails.MINI_KIND);
        QiniuFileManager.getInstance().uploadFile(bitmap, videoName, uploadToken, new QiniuFileManager.OnUploadFileCallback() {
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
    public void onDestroy() {
        super.onDestroy();
        // Skips unsubscribing when no metadata post has started (null) or when it has already
        // ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
