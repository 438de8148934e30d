package com.talleno.detectiveapp.api.request.account;

import com.talleno.detectiveapp.api.response.Response;
import com.talleno.detectiveapp.bean.UserInfoEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 账户接口
 */

public interface AccountApiService {
    /**
     * 用户登录
     *
     * @param username 用户名
     * @param password 密码
     * @param tid      区域代码
     * @param version  软件版本号
     */
    @FormUrlEncoded
    @POST("detective-app-api/client/login")
    Observable<Response<UserInfoEntity>> loginWithUsername(
            @Field("name") String username,
            @Field("password") String password,
            @Field("tid") int tid,
            @Field("version") String version);


}
