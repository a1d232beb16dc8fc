/*
 * Use button of a saved route row: it switches the map page to the plan's route type, then shows
 * the plan. Points already on the plan are used directly. Otherwise the local route record is
 * read, and only when that is empty is loading handed to the activity's loadRoutePlan. The button
 * is disabled at once, and the view is passed along with the plan.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.model.RouteRecord;

import java.util.List;

/**
 * 路线选择事件监听器 将约跑列表显示页面获取到的约跑计划应用到约跑地图显示页面
 */
class RoutePlanUseClickListener2 implements View.OnClickListener {

	private final RoutePlan plan;
	final RoutePlanListAdapter adapter;

	RoutePlanUseClickListener2(RoutePlanListAdapter adapter, RoutePlan plan) {
		this.adapter = adapter;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		Log.e(GeneBookSportRouteActivity.TAG, "rankHolder.useButton");
		adapter.activity.isUseLibrary = true;
		// A disabled button ignores further taps while the plan is being applied.
		v.setEnabled(false);

		adapter.activity.viewFlipper.setDisplayedChild(0);
		// Route type 0 selects the custom tab; any other value selects the automatic tab.
		if(plan.getRouteType()==0){
			adapter.activity.customTab.setTextColor(Color.parseColor("#87bb7d"));
			adapter.activity.lineTab.setTextColor(Color.WHITE);
			adapter.activity.followTab.setTextColor(Color.WHITE);
			//隐藏搜索框
			adapter.activity.queryPanel.setVisibility(View.GONE);
			adapter.activity.remindInfo.setVisibility(View.VISIBLE);
			adapter.activity.baiduLocationHelper.setRouteVisible(false);
			// Custom mode clears markers, while the automatic branch hides overlays instead.
			adapter.activity.baiduLocationHelper.clearMarkers();
			//地图模式设置为自定义规划模式
			adapter.activity.baiduLocationHelper.mode = 0;
		}else{
			adapter.activity.customTab.setTextColor(Color.WHITE);
			adapter.activity.lineTab.setTextColor(Color.parseColor("#87bb7d"));
			adapter.activity.followTab.setTextColor(Color.WHITE);
			//显示搜索框
			adapter.activity.queryPanel.setVisibility(View.VISIBLE);
			adapter.activity.remindInfo.setVisibility(View.GONE);
			adapter.activity.baiduLocationHelper.setRouteVisible(false);
			adapter.activity.baiduLocationHelper.setOverlaysVisible(false);
			//地图模式设置为自动规划模式
			adapter.activity.baiduLocationHelper.mode = 1;
		}

		// A single refresh after either branch sets the mode.
		adapter.activity.baiduLocationHelper.refresh();

		//选择路线，路线没有点集数据，同步数据库查询
		if ((plan.getPointList().size() == 0)) {
			List<GPS> gpsList = RouteRecord.findGpsByRecordId(adapter.activity, plan.get_id());
			//本地数据库查询为空，服务端查询
			if(gpsList.isEmpty()){
				adapter.activity.loadRoutePlan(plan, v);
			}else{
				//同步路线点集数据，显示路线
				plan.setPointList(gpsList);
				adapter.activity.selectRoutePlan(plan, v);
			}
			
		} else {
			adapter.activity.selectRoutePlan(plan, v);
		}
		//记录父路线ID
		plan.setFatherId(plan.getId());
	}
}
