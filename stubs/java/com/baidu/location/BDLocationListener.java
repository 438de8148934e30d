// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; written from
// this app's callers (LocationUtils, MainActivity).
package com.baidu.location;

/** Receives the locations a {@link LocationClient} delivers, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
