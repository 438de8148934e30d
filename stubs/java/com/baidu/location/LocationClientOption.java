// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; written from
// the callers of this app's utils.LocationService.
package com.baidu.location;

/** How a {@link LocationClient} locates. The stand-in client keeps it but always locates the same way. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    String mCoorType = "gcj02";
    int mScanSpan;
    boolean mIsNeedAddress;
    boolean mOpenGps;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    /** Coordinate system of the results: "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /** Milliseconds between results; 0 asks for one. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }
}
