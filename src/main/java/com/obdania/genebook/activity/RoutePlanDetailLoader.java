/*
 * Background thread that fetches the point list of one route plan from the web service. It parses
 * the points into the plan, stores the plan locally and reports to the activity's handler with
 * message code 3. arg1 is 1 on success and 0 when the service returns null. In both cases the plan
 * travels in the Bundle under routePlan.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.model.RouteRecord;
import com.obdania.genebook.service2.VipSportWebService;

/**
 * 路线约跑详情加载器 从服务端获取路线约跑详情数据列表
 */
class RoutePlanDetailLoader extends Thread {

	private final RoutePlan plan;
	final GeneBookSportRouteActivity activity;

	RoutePlanDetailLoader(GeneBookSportRouteActivity activity, RoutePlan plan) {
		this.activity = activity;
		this.plan = plan;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		// 调用服务获取路线约跑详情列表
		String info = VipSportWebService.queryRoutePlanPoint(plan.getId());

		if (info != null) {
			msg.arg1 = 1;
			plan.parseDetail(info);
			// A plan whose local id is -1 gets no route record, but update still runs for it.
			if (plan.get_id() != -1) {
				// 保存路线记录
				RouteRecord.saveRoutePlan(activity, plan);
			}
			plan.update(activity);
		} else {
			msg.arg1 = 0;
		}
		Bundle data = new Bundle();
		data.putSerializable("routePlan", plan);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
