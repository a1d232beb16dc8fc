/*
 * Background thread that sends the prepared JSON of unsynced plans in one request. On success it
 * marks those plans with flag 0. It posts message code 4 with arg1 1 for success or 0 for failure.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

class RoutePlanUploadThread extends Thread {

	private final String json;
	final UnsyncedUploadCallback owner;
	private final List plans;

	RoutePlanUploadThread(UnsyncedUploadCallback owner, String json, List plans) {
		this.owner = owner;
		this.json = json;
		this.plans = plans;
	}

	@Override
	public void run() {
		String result = VipSportWebService.syncSportPathData(json);
		Message msg = new Message();
		msg.what = 4;
		if (result == null) {
			msg.arg1 = 0;
		} else {
			msg.arg1 = 1;
			// Flags change only after the service returns a non-null result; on failure the plans
			// keep their flag.
			RoutePlan.updateFlag(owner.activity, plans, 0);
		}
		owner.activity.handler.sendMessage(msg);
	}
}
