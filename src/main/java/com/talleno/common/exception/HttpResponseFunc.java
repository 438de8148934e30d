package com.talleno.common.exception;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * For onErrorResumeNext: turns any error into an ApiException. A server error keeps its code and
 * desc, an expired token (envelope code or HTTP status 403) gets code 403, and other failures get
 * a readable message.
 */
public class HttpResponseFunc<T> implements Func1<Throwable, Observable<T>> {

    /**
     * Code of failures that did not come from the server's envelope.
     */
    private static final int UNKNOWN = 1000;

    @Override
    public Observable<T> call(Throwable e) {
        return Observable.error(toApiException(e));
    }

    private static ApiException toApiException(Throwable e) {
        // An ApiException passes through as it is, so applying this func twice in one chain does
        // not wrap it again.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            return new ApiException(e, ((ServerException) e).code, e.getMessage());
        }
        if (e instanceof TokenInvalidException) {
            return new ApiException(e, 403, e.getMessage());
        }
        // Only HTTP status 403 keeps its code, so it is handled like TokenInvalidException; any
        // other status, e.g. 500, gets UNKNOWN with the status in the message.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ApiException(e, code == 403 ? 403 : UNKNOWN, "服务器错误（" + code + "）");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, UNKNOWN, "网络连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, UNKNOWN, "网络连接失败，请检查网络");
        }
        if (e instanceof JSONException) {
            return new ApiException(e, UNKNOWN, "数据解析错误");
        }
        // Last case: the exception's own message, or a fixed text when it is null or empty.
        String msg = e.getMessage();
        return new ApiException(e, UNKNOWN, msg == null || msg.isEmpty() ? "未知错误" : msg);
    }
}
