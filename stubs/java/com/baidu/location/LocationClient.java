// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; written from
// the callers of this app's utils.LocationService.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device. This stand-in has no Baidu service: start() delivers one result on the main
 * thread, made from the newest last known location of Android's LocationManager with the address
 * Android's Geocoder gives for it, or a no-fix result when there is none.
 */
public class LocationClient {
    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDeliver = this::deliver;
    private final Geocoder mGeocoder;
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mGeocoder = new Geocoder(mContext);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /** The stand-in always locates the same way. */
    public void setLocOption(LocationClientOption option) {
    }

    /** Starts locating; the result follows on the main thread. Does nothing when started. */
    public void start() {
        if (!mStarted) {
            mStarted = true;
            // One result per start, whatever span the option sets; the Baidu client repeats
            // results at spans of 1000 ms or more.
            mHandler.post(mDeliver);
        }
    }

    /** Stops locating; a result not yet delivered is dropped. */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    private void deliver() {
        BDLocation location = new BDLocation(address(lastKnownLocation()));
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** The newest last known fix of any provider; none without location permission. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException e) {
                // no location permission: no fix from this provider
            }
        }
        return newest;
    }

    /** The first address line the Geocoder has for the fix; null without a fix or an address. */
    @SuppressWarnings("deprecation")
    private String address(Location fix) {
        try {
            List<Address> found = fix == null ? null : mGeocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;    // no geocoder service or no network: no address
        }
    }
}
