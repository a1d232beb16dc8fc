/*
 * Receives the points of a route search. It dismisses the progress dialog if one exists and clears
 * the searching flag. It then stores a non-empty point list on the activity, or shows a "no route
 * found" toast for an empty one.
 */
package com.obdania.genebook.activity;

import android.widget.Toast;

import com.obdania.genebook.map.PointsCallback;

import java.util.List;

class RouteSearchResultHandler implements PointsCallback {
	final GeneBookSportRouteActivity activity;
	
	RouteSearchResultHandler(GeneBookSportRouteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPointsLoaded(List<double[]> points) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}

		this.activity.searching = false;
		// An empty result leaves the earlier pointsList in place.
		if (points.size() != 0) {
			this.activity.pointsList = points;
		} else {
			Toast.makeText(activity, "未找到合适的路线", Toast.LENGTH_SHORT).show();
		}
	}

}
