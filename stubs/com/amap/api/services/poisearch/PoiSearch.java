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
     * A keyword search: keyword, category ("" for all) and city, read page by page.
     */
    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
