// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; written from
// this app's callers (MainActivity stores the address).
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * One location result. Without a fix the type is {@link #TypeCriteriaException}, the coordinates
 * are Double.MIN_VALUE and the address parts are null.
 */
public class BDLocation {
    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No location could be had (no fix, or no permission). */
    public static final int TypeCriteriaException = 62;
    /** A network fix. */
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddrStr;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;

    /** From an Android fix (address parts empty: no address lookup), or none. */
    BDLocation(Location fix) {
        String address = fix != null ? "" : null;
        mLocType = fix == null ? TypeCriteriaException
                : LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        mLatitude = fix == null ? Double.MIN_VALUE : fix.getLatitude();
        mLongitude = fix == null ? Double.MIN_VALUE : fix.getLongitude();
        mAddrStr = address;
        mProvince = address;
        mCity = address;
        mDistrict = address;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }
}
