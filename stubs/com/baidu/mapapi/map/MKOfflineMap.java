// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MKOfflineMap, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. There is no offline map server:
// no city list can be had (the lists are null), nothing is downloaded and every download request
// fails.
package com.baidu.mapapi.map;

import java.util.ArrayList;

/**
 * Offline map downloads.
 */
public class MKOfflineMap {
    public MKOfflineMap() {
    }

    public boolean init(MapController controller, MKOfflineMapListener listener) {
        return true;
    }

    /** No download exists, so there is no state for any city. */
    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    /** No city list can be had. */
    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return null;
    }

    /** No city list can be had. */
    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return null;
    }

    /** No city list can be had. */
    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        return null;
    }

    /** No download exists. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return null;
    }

    /** Fails: there is nothing to download from. */
    public boolean start(int cityId) {
        return false;
    }

    /** Fails: no download is running. */
    public boolean pause(int cityId) {
        return false;
    }

    /** Fails: no download exists. */
    public boolean remove(int cityId) {
        return false;
    }

    public void destroy() {
    }
}
