/*
 * Runs when a scroll gesture finishes. Plans still flagged 2 get their points from the local route
 * record and are uploaded together by RoutePlanUploadThread. When no plan carries that flag, the
 * route list is reloaded from the start with no keyword.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.model.RouteRecord;
import com.obdania.genebook.view.OnScrollFinishListener;

import java.util.List;

class UnsyncedUploadCallback implements OnScrollFinishListener {
	final GeneBookSportRouteActivity activity;

	UnsyncedUploadCallback(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		List<RoutePlan> plans = RoutePlan.findByFlag(activity, 2);
		if (!plans.isEmpty()) {
			for (int i = 0; i < plans.size(); ++i) {
				RoutePlan plan = plans.get(i);
				// Points are attached before covertListToString, so the serialised list is built
				// from plans that carry them.
				plan.setPointList(RouteRecord.findGpsByRecordId(activity, plan.get_id()));
			}
			String json = RoutePlan.covertListToString(plans);
			new RoutePlanUploadThread(this, json, plans).start();
		} else {
			activity.loadRouteList(null, false);
		}
	}
}
