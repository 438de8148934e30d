/*
 * Retrofit builds an implementation of this interface, and each method returns an RxJava
 * Observable that issues its HTTP call when subscribed. Paths are resolved against the Retrofit
 * base URL, except uploadFaceImage, which takes a full URL through @Url and returns a bare list
 * rather than the Response wrapper. Many calls pass the session token as a query parameter; paged
 * lists come wrapped in ListDataResponse, and the search and community-list calls take free-form
 * filters through @QueryMap. The two getCommunityDetail overloads hit the same path, one with an
 * int unitId and one with a String, and their parameter order differs.
 */
package com.talleno.detectiveapp.api.request.account;

import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.response.Response;
import com.talleno.detectiveapp.bean.AddRemarkResultBean;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.EventRemarkBean;
import com.talleno.detectiveapp.bean.FaceMatchResultBean;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.bean.TownBean;
import com.talleno.detectiveapp.bean.UploadFileResultBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.bean.push.PushSettingBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 用户获取相关接口
 */

public interface ApiService {
    /**
     * 上传人员录入图片获取imageId
     * @param faceUrl
     * @param file
     * @return
     */
    @Multipart
    @POST
    Observable<List<UploadFileResultBean>> uploadFaceImage(
            @Url String faceUrl,
            @Part MultipartBody.Part file);

    /**
     * 人员比对
     *
     * @param token
     * @param imageId
     * @return
     */
    @GET("detective-app-api/application_manager/faceMatching")
    Observable<Response<FaceMatchResultBean>> faceMatch(
            @Query("token") String token,
            @Query("imageId") String imageId);

    /**
     * 退出登录
     * @param token
     * @return
     */
    @GET("detective-app-api/client/logout")
    Observable<Response<String>> logout(@Query("token") String token);

    /**
     * 获取七牛上传视频的token
     * @param token
     * @param jsonValue
     * @param biz
     * @param isCallBack
     * @return
     */
    @GET("detective-app-api/qiniu/getUploadToken")
    Observable<Response<UploadTokenBean>> getUploadToken(@Query("biz") String biz,
                                                         @Query("token") String token,
                                                         @Query("json") String jsonValue,
                                                         @Query("isCallBack") int isCallBack);

    /**
     * 获取服务端上传的视频信息列表
     * @param token
     * @param biz
     * @param pageNumber
     * @param pageSize
     * @return
     */
    @GET("detective-app-api/qiniu/getFileLists")
    Observable<Response<ListDataResponse<MultiMediaBean>>> loadMultiMedias(@Query("biz") String biz,
                                                                         @Query("token") String token,
                                                                         @Query("pageNumber") int pageNumber,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 获取各个市县的区域数据
     * @return
     */
    @GET("detective-app-api/page/location/getTownByCityCode")
    Observable<Response<List<TownBean>>> getZonesByCity(@Query("cityCode") String cityCode);

    /**
     * 删除七牛上传的视频信息
     *
     * @param token
     * @param fileID
     * @param biz
     * @return
     */
    @GET("detective-app-api/qiniu/deleteFile")
    Observable<Response<ConfirmBean>> deleteVideoFile(@Query("biz") String biz,
                                                      @Query("token") String token,
                                                      @Query("id") String fileID);

    /**
     * Shares the qiniu path prefix and the biz and token parameters with getUploadToken,
     * loadMultiMedias and deleteVideoFile. The media metadata goes as a JSON string in the json
     * query parameter, so Retrofit URL-encodes it into the request URL rather than sending a body,
     * and the reply is read as Response<String>.
     */
    @GET("detective-app-api/qiniu/uploadMediaInfo")
    Observable<Response<String>> uploadMediaInfo(@Query("biz") String biz,
                                                 @Query("json") String jsonString,
                                                 @Query("token") String token);

    /**
     * 获取最新版本信息
     *
     * @param versionCode
     * @param versionName
     * @return
     */
    @GET("detective-app-api/page/getVersion")
    Observable<Response<NewVersionInfoBean>> checkNewVersion(
            @Query("tid") int versionCode,
            @Query("versionName") String versionName);

    /**
     * 获取设置的推送消息
     *
     * @param token
     * @return
     */
    @GET("detective-app-api/client/getPushSetting")
    Observable<Response<PushSettingBean>> getPushSettings(@Query("token") String token);

    /**
     * 保存设置的推送消息
     *
     * @param token
     * @param requestBody
     * @return
     */
    @POST("detective-app-api/client/pushSetting")
    Observable<Response<PushSettingBean>> setPushSettings(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * 意见反馈
     *
     * @param token
     * @param content
     * @return
     */
    @POST("detective-app-api/client/feedback")
    Observable<Response<String>> sendFeedback(@Query("token") String token, @Query("content") String content);

    /**
     * 获取各城市下属社区信息列表
     * @param data 查询参数
     * @return 社区信息
     */
    @GET("detective-app-api/application_manager/community/getCommunityInfo")
    Observable<Response<ListDataResponse<CommunityBean>>> getCommunityBeans(@QueryMap Map<String, String> data);

    /**
     * 获取社区详情
     * @param unitId
     * @param token
     * @return
     */
    @GET("detective-app-api/application_manager/community/getVillageDetailInfoByUnitId")
    Observable<Response<CommunityBean>> getCommunityDetail(@Query("unitId") int unitId, @Query("token") String token);

    /**
     * 获取社区详情
     * @param token
     * @param unitId
     * @return
     */
    @GET("detective-app-api/application_manager/community/getVillageDetailInfoByUnitId")
    Observable<Response<CommunityBean>> getCommunityDetail(@Query("token") String token, @Query("unitId") String unitId);

    /**
     * 获取系统侦测过的历史警报的信息列表
     * @param pageNumber
     * @param pageSize
     * @param token
     * @param ensureStatus
     * @param detGrade
     * @param timeSort
     * @return
     */
    @GET("detective-app-api/application_manager/history/getListHistoryDetective")
    Observable<Response<List<HistoryWarnInfoBean>>> getHistoryInfos(@Query("pageNumber") int pageNumber,@Query("pageSize") int pageSize, @Query("token") String token,
                                                                    @Query("ensureStatus") int ensureStatus, @Query("detGrade") int detGrade, @Query("timeSort") int timeSort);
    /**
     * 检索警报信息
     * @param data
     * @return
     */
    @GET("detective-app-api/application_manager/search/searchDetInfo")
    Observable<Response<List<HistoryWarnInfoBean>>> searchWarnInfos(@QueryMap Map<String, String> data);

    /**
     * 添加警报备注信息
     *
     * @param eventId
     * @return
     */
    @GET("detective-app-api/application_manager/addEventRemark")
    Observable<Response<AddRemarkResultBean>> addEventRemark(@Query("content") String remarkValue,
                                                             @Query("eventId") String eventId,
                                                             @Query("token") String token);

    /**
     * 获取警报的备注信息列表
     *
     * @param eventId
     * @param token
     * @return
     */
    @GET("detective-app-api/application_manager/getEventRemark")
    Observable<Response<EventRemarkBean>> getEventRemarks(@Query("eventId") String eventId, @Query("token") String token);

    /**
     * 获取未处置的警报数量
     *
     * @param token
     * @return
     */
    @GET("detective-app-api/application_manager/getUnPendingHistoryDetInfo")
    Observable<Response<Integer>> getUnseenInfos(@Query("token") String token);

    /**
     * 接警
     *
     * @param detectiveId
     * @return
     */
    @GET("detective-app-api/application_manager/ensureDetInfo")
    Observable<Response<ConfirmBean>> confirmHisDetective(@Query("id") int detectiveId, @Query("token") String token);

    /**
     * 冻结账户
     */
    @POST("detective-app-api/client/injunctionAccount")
    Observable<Response<ConfirmBean>> frozenAccount(@Query("userId") String userId);

}
