package com.talleno.detectiveapp.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the whole app; listeners receive every fix it makes.
 */
public class LocationService {

    private final LocationClient mClient;

    public LocationService(Context context) {
        // The application context keeps the long-lived client from holding on to an Activity.
        mClient = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        mClient.setLocOption(option);
    }

    /**
     * High accuracy with GPS, Baidu coordinates (bd09ll) with the street address, one fix every 60
     * seconds.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // The option only takes effect once it is passed to setLocationOption.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // The span is in milliseconds: 60 * 1000 = 60000, one fix a minute.
        option.setScanSpan(60 * 1000);
        return option;
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
