/*
 * Opens the detail of a tapped route. The click position indexes the activity's routeList
 * directly, and the plan found there goes to openRouteDetail. List positions must therefore line
 * up with routeList indices.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.model.RoutePlan;

//这个类主要实现路线的点击功能。
class RoutePlanItemClickListener2 implements AdapterView.OnItemClickListener {

	final GeneBookSportRouteActivity activity;
	
	RoutePlanItemClickListener2(GeneBookSportRouteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RoutePlan routePlan = activity.routeList.get(position);
		activity.openRouteDetail(routePlan);
	}

}
