// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.poisearch.PoiSearch,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code. No POI
// server is reached: every keyword search answers, later on the main thread, with result code 0
// and no places.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.MainThread;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Keyword search for places.
 */
public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(new PoiResult(query, new ArrayList<PoiItem>()), 0);
                }
            }
        });
    }

    /**
     * A keyword search: keyword, category ("" for all) and city, read page by page. The stand-in
     * finds nothing for any of them.
     */
    public static class Query {
        public Query(String keyword, String category, String city) {
        }

        public void setPageNum(int pageNum) {
        }

        public void setPageSize(int pageSize) {
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
