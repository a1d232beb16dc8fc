// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKSearch, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. No routing server is reached: a
// walking search answers the straight path between its two points, with its great-circle length.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches; answers come later on the main thread to the listener given to init.
 */
public class MKSearch {
    /** Error code of a search that lacks a start or end point. */
    public static final int ERROR_NO_POINT = 100;

    private MKSearchListener listener;

    public MKSearch() {
    }

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    /** Searches a walking route; returns 0 when the search was sent. */
    public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
        final MKSearchListener target = listener;
        if (target == null) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (start == null || end == null || start.pt == null || end.pt == null) {
                    target.onGetWalkingRouteResult(null, ERROR_NO_POINT);
                    return;
                }
                List<GeoPoint> line = new ArrayList<GeoPoint>();
                line.add(start.pt);
                line.add(end.pt);
                List<MKRoute> routes = new ArrayList<MKRoute>();
                routes.add(new MKRoute(line));
                List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
                plans.add(new MKRoutePlan(routes));
                target.onGetWalkingRouteResult(new MKWalkingRouteResult(plans, start), 0);
            }
        });
        return 0;
    }
}
