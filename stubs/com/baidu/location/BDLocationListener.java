// Stand-in for the Baidu location SDK interface com.baidu.location.BDLocationListener, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.location;

/**
 * Hears the fixes of a {@link LocationClient}.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
