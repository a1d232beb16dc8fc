/*
 * Converts POI search results into LocationInfo items, each taking the POI's title, point and
 * snippet. It hands a list to the caller's ItemsCallback after every search, whatever the outcome.
 */
package com.obdania.genebook.map;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final MapManager owner;
    private final ItemsCallback callback;

    PoiSearchListener(MapManager owner, ItemsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        List<com.obdania.genebook.pojo.LocationInfo> resultList = new ArrayList<com.obdania.genebook.pojo.LocationInfo>();
        // Only code 0 counts as success. Any other code, or a null result, query or POI list,
        // yields an empty list rather than skipping the callback.
        if (code == 0) {
            if (result != null && result.getQuery() != null && result.getPois() != null && result.getPois().size() > 0) {
                List<PoiItem> poiResult = result.getPois();
                for (int i = 0; i < poiResult.size(); i++) {
                    com.obdania.genebook.pojo.LocationInfo info = new com.obdania.genebook.pojo.LocationInfo();
                    info.title = poiResult.get(i).getTitle();
                    info.point = poiResult.get(i).getLatLonPoint();
                    // A missing snippet is replaced by a fixed fallback text, so address is never
                    // null.
                    info.address = poiResult.get(i).getSnippet() == null ? "\u4e2d\u56fd" : poiResult.get(i).getSnippet();
                    resultList.add(info);
                }
            }
        }
        callback.onItemsLoaded(resultList);
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {
    }
}
