// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; written from
// the callers of this app's utils.LocationService.
package com.baidu.location;

/** How a {@link LocationClient} locates. The stand-in keeps none of it: its client always locates the same way. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** Coordinate system of the results: "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between results; 0 asks for one. */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
