// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; written from
// this app's callers (MainActivity stores the address).
package com.baidu.location;

/** One location result: the address of the fix, or null without a fix or an address. */
public class BDLocation {
    private final String mAddrStr;

    BDLocation(String addrStr) {
        mAddrStr = addrStr;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
