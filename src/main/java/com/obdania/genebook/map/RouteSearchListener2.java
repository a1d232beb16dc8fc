/*
 * Receives walking-route results started by MapManager.searchWalkRoute; bus and drive results are
 * ignored. On success it replaces the manager's walk route overlay with one for the first path,
 * shows it and fits the camera to it. It then reduces that path to a list of [latitude, longitude]
 * points. The callback receives a list after every search, empty on a non-zero code or when no
 * path came back.
 */
package com.obdania.genebook.map;

import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

class RouteSearchListener2 implements RouteSearch.OnRouteSearchListener {
    final MapManager owner;
    private final PointsCallback callback;

    RouteSearchListener2(MapManager owner, PointsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        List<double[]> polylines = new ArrayList<double[]>();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null)
                if (result.getPaths().size() > 0) {
                    final WalkPath walkPath = result.getPaths().get(0);
                    // The old overlay comes off the map before the new one is stored, so only one
                    // route shows.
                    if (owner.walkRouteOverlay != null)
                        owner.walkRouteOverlay.removeFromMap();
                    owner.walkRouteOverlay = new WalkRouteOverlay(owner.context, owner.aMap, walkPath, result.getStartPos(), result.getTargetPos());
                    owner.walkRouteOverlay.removeFromMap();
                    owner.walkRouteOverlay.addToMap();
                    owner.walkRouteOverlay.zoomToSpan();
                    List<WalkStep> walkSteps = walkPath.getSteps();
                    // The list takes the first point of the first multi-point step, then the last
                    // point of each multi-point step. For example, steps [A, B, C] and [C, D] give
                    // A, C, D.
                    boolean isFirsrt = true;
                    for (int i = 0; i < walkSteps.size(); i++) {
                        List<LatLonPoint> index = walkSteps.get(i).getPolyline();
                        if (index.size() > 1) {
                            if (isFirsrt) {
                                isFirsrt = false;
                                LatLonPoint latLonPoint = index.get(0);
                                polylines.add(new double[] { latLonPoint.getLatitude(), latLonPoint.getLongitude() });
                            }
                            LatLonPoint latLonPoint = index.get(index.size() - 1);
                            polylines.add(new double[] { latLonPoint.getLatitude(), latLonPoint.getLongitude() });
                        } else if (index.size() == 1) {
                            LatLonPoint latLonPoint = index.get(0);
                            polylines.add(new double[] { latLonPoint.getLatitude(), latLonPoint.getLongitude() });
                        }
                    }
                }
        }
        // Runs on every result, including failures, with the possibly empty list.
        callback.onPointsLoaded(polylines);
    }
}
