// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.RouteSearch, written
// for GeneBook. Written from GeneBook's calls to it, not from the maker's code. No routing server
// is reached: a walking search answers, later on the main thread with result code 0, the straight
// path between the two points with its great-circle length.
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
    /** Walking mode: the default. */
    public static final int WalkDefault = 0;
    /** Walking mode: several paths. */
    public static final int WalkMultipath = 1;

    private static final double EARTH_RADIUS_M = 6371008.8;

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
        float distance = (float) distance(from, to);
        List<WalkStep> steps = new ArrayList<WalkStep>();
        steps.add(new WalkStep(line, distance));
        List<WalkPath> paths = new ArrayList<WalkPath>();
        paths.add(new WalkPath(steps, distance));
        return new WalkRouteResult(paths, from, to, query);
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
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
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }
}
