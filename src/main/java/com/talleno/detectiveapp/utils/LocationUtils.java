/*
 * Lazily created, process-wide holder for one LocationService that forwards listener registration,
 * start and stop to it. init must run before any other instance method, because mLocationService
 * stays null until then. Calling init again replaces the service.
 */
package com.talleno.detectiveapp.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;

/**
 * @ClassName: LocationUtils
 */
public class LocationUtils {
    private static volatile LocationUtils INSTANCE;
    private LocationService mLocationService;

    private LocationUtils() {

    }

    public void init(Context context) {
        mLocationService = new LocationService(context);
    }

    public static LocationUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (LocationUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocationUtils();
                }
            }
        }
        return INSTANCE;
    }

    public void registerListener(BDLocationListener locationListener) {
        mLocationService.registerListener(locationListener);
        // Each registration also resets the client option to the service's default one.
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
    }

    public void start() {
        mLocationService.start();
    }

    public void unregisterListener(BDLocationListener listener) {
        mLocationService.unregisterListener(listener);
    }

    public void stop() {
        mLocationService.stop();
    }
}
