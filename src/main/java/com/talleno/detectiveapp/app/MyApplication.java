/*
 * Application entry point that sets up app-wide libraries once per process and exposes a single
 * shared AppTracker.
 */
package com.talleno.detectiveapp.app;

import cn.jpush.android.api.JPushInterface;

import com.talleno.common.baseapp.BaseApplication;
import com.talleno.common.commonutils.L;
import com.talleno.detectiveapp.utils.LocationUtils;

import me.yokeyword.fragmentation.Fragmentation;

public class MyApplication extends BaseApplication {

    /**
     * Built when the class loads, so getAppTracker returns the same instance before and after
     * onCreate.
     */
    private static AppTracker mAppTracker = new AppTracker();

    @Override
    public void onCreate() {
        super.onCreate();
        L.init();

        Fragmentation.builder()
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(false)
                .install();

        // JPush must be initialized before getRegistrationID is read for the log line below.
        JPushInterface.init(this);
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        L.e("MyApplication:onCreate rid : " + rid);
        //初始化定位服务
        LocationUtils.getInstance().init(this);

        // Registered last, so the tracker receives lifecycle callbacks for every activity created
        // after startup.
        registerActivityLifecycleCallbacks(mAppTracker);
    }


    public static AppTracker getAppTracker() {
        return mAppTracker;
    }
}
