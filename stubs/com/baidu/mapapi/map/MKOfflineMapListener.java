// Stand-in for the Baidu map SDK interface com.baidu.mapapi.map.MKOfflineMapListener, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

/**
 * Hears the progress of offline map downloads.
 */
public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
