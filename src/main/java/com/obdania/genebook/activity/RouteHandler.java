package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdania.genebook.model.RoutePlan;

import java.util.List;

/**
 * Message codes: 1 means the list loaded (obj holds the plans, arg1 1 replaces the list), 2
 * returns the route plan to the caller, 3 draws a plan into its cached view, and 4 means a refresh
 * finished (arg1 == 1 reloads).
 */
class RouteHandler extends Handler {

	final GeneBookSportRouteActivity activity;

	RouteHandler(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (msg.obj != null) {
				if (msg.arg1 == 1) {
					activity.routeList.clear();
				}
				activity.routeList.addAll((List<RoutePlan>) msg.obj);
				// totalCount is the size of the list as shown, including rows kept from the local
				// store, not the server's count.
				activity.totalCount = activity.routeList.size();
			}
			activity.initialized = false;
			activity.loadingBg.setVisibility(View.GONE);
			activity.message_pull_refresh_list.onRefreshComplete();
			activity.mAdapter.notifyDataSetChanged();
			// The empty placeholder shows only when no plans are left after the load.
			if (activity.routeList.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
		} else if (msg.what == 2) {
			Intent intent = new Intent();
			intent.putExtra("routePlan", activity.routePlan);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.removeActivity();
		} else if (msg.what == 3) {
			Bundle bundle = msg.getData();
			RoutePlan routePlan = (RoutePlan) bundle
					.getSerializable("routePlan");
			activity.selectRoutePlan(routePlan, activity.ms.get(routePlan.getId()));
			// The cached view is used once, then dropped.
			activity.ms.remove(routePlan.getId());
		} else if (msg.what == 4) {
			if (msg.arg1 == 1) {
				activity.loadRouteList(null, false);
			} else {
				activity.message_pull_refresh_list.onRefreshComplete();
			}
		}
	}
}
