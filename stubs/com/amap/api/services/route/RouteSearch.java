// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.RouteSearch, written
// for GeneBook. Written from GeneBook's calls to it, not from the maker's code. No routing server
// is reached: a walking search answers, later on the main thread with result code 0, the straight
// path between the two points.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.MainThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Route planning between two points.
 */
public class RouteSearch {
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener target = listener;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onWalkRouteSearched(walk(query), 0);
                }
            }
        });
    }

    private static WalkRouteResult walk(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        List<LatLonPoint> line = new ArrayList<LatLonPoint>();
        line.add(from);
        line.add(to);
        List<WalkStep> steps = new ArrayList<WalkStep>();
        steps.add(new WalkStep(line));
        List<WalkPath> paths = new ArrayList<WalkPath>();
        paths.add(new WalkPath(steps));
        return new WalkRouteResult(paths, from, to);
    }

    /**
     * Start and end of a route.
     */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /**
     * A walking route question.
     */
    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }
}
