/*
 * Uploads a route plan and its points, then writes the plan and its route record to local storage
 * whatever the upload outcome, and posts message code 2 to the activity's handler. A returned
 * server id marks the plan synced with flag 0. A null result sets flag 2, the flag
 * UnsyncedUploadCallback later looks for to upload again.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.model.RouteRecord;
import com.obdania.genebook.service2.VipSportWebService;

/**
 * 路线约跑保存线程 上传路线到服务端，并保存到本地数据库
 */
class RoutePlanSaveThread extends Thread {

	private final RoutePlan plan;
	final GeneBookSportRouteActivity activity;

	RoutePlanSaveThread(GeneBookSportRouteActivity activity, RoutePlan plan) {
		this.activity = activity;
		this.plan = plan;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 2;
		String id = VipSportWebService.saveRoutePlan(plan.covertToString(), plan.covertPointToString());
		//上传服务器成功，更新状态为已同步
		if (id != null) {
			plan.setId(id);
			plan.setFlag(0);
		}
		//上传服务器失败，更新状态为未同步
		else {
			plan.setFlag(2);
		}
		// Editing updates the existing row and replaces its route record, first deleting the old
		// record by local id so it is not stored twice; a new plan is inserted before its record
		// is saved.
		if (activity.isEdit) {
			//编辑之后更新路线历史列表
			plan.update(activity);
			RouteRecord.deleteRouteRecordById(activity, plan.get_id());
			RouteRecord.saveRoutePlan(activity, plan);
		} else {
			//更新路线历史列表
			plan.add(activity);
			RouteRecord.saveRoutePlan(activity, plan);
		}
		//向主线程发送消息，更新主线程UI
		activity.handler.sendMessage(msg);
	}
}
