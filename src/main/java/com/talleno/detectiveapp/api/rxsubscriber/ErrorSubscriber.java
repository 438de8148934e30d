/*
 * Base RxJava subscriber that funnels every error into one typed callback. An ApiException goes to
 * the abstract onError(ApiException) unchanged; any other Throwable is first wrapped in one, so
 * subclasses handle a single type. An ApiException with code 403 also clears the stored token and
 * permissions and restarts the app at SplashActivity. onCompleted and onNext do nothing by
 * default.
 */
package com.talleno.detectiveapp.api.rxsubscriber;

import android.content.Intent;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.common.exception.ApiException;
import com.talleno.detectiveapp.app.MyApplication;
import com.talleno.detectiveapp.ui.main.activity.SplashActivity;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Subscriber;

abstract class ErrorSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onError(Throwable e) {
        //处理错误信息
        if (e instanceof ApiException) {
            // The subclass handler runs before the 403 logout steps below, so it still sees the
            // stored token.
            onError((ApiException) e);
            // 403: token失效,清除登录信息并回到启动页
            if (((ApiException) e).code == 403) {
                ToastUtils.showLong("token 失效，请重新登录");
                PreferenceUtils.getInstance().clearTokenAndPermission();
                Intent intent = new Intent(MyApplication.getAppContext(), SplashActivity.class);
                // NEW_TASK is required to start an activity from the application context;
                // CLEAR_TASK drops the current back stack so the splash screen is left alone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyApplication.getAppContext().startActivity(intent);
            }
        } else {
            // Integer.MAX_VALUE never equals 403, so a wrapped non-API error never triggers the
            // logout.
            onError(new ApiException(e, Integer.MAX_VALUE));
        }
    }

    /**
     * @param e 已明确的异常
     */
    protected abstract void onError(ApiException e);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }
}
