/*
 * Sends a join or favorite change for one VipSportActivity to the web service off the main thread,
 * then posts the outcome to the owner's handler. joinFlag "1" removes the entry and any other
 * value adds it. entryType is passed through unchanged for the service call and the handler.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.pojo.VipSportActivity;
import com.obdania.genebook.service2.VipSportWebService;

class JoinActivityThread extends Thread {
	final GeneBookSportActivityActivity owner;
	JoinActivityThread (GeneBookSportActivityActivity owner, String joinFlag, VipSportActivity activity, String entryType) {
		this.owner = owner;
		this.joinFlag = joinFlag;
		this.activity = activity;
		this.entryType = entryType;
	}
	private final String joinFlag;
	private final VipSportActivity activity;
	private final String entryType;
	@Override
	public void run() {
		Message msg = new Message();
		// arg1 1 sends this message to the handler's join/favorite branch rather than its
		// list-load branch.
		msg.arg1 = 1;
		String resultStr = "";
		if ("1".equals(joinFlag)) {
			resultStr = VipSportWebService.deleteEntry(activity.getId(), entryType);
		} else {
			resultStr = VipSportWebService.addEntry(activity.getId(), entryType);
		}
		// Only a response equal to "true", ignoring case, counts as success; null, "false" or "1"
		// all give arg2 0.
		if (resultStr != null && Boolean.parseBoolean(resultStr)) {
			msg.arg2 = 1;
		} else {
			msg.arg2 = 0;
		}
		Bundle data = new Bundle();
		// The original flag, not the new state, is sent back, and ActivityHandler flips it when
		// the call succeeds.
		data.putString("isJoin", joinFlag);
		data.putString("entryType", entryType);
		data.putSerializable("activity", activity);
		msg.setData(data);
		// sendMessage moves the result onto the handler's own thread, where the views can be
		// changed.
		owner.handler.sendMessage(msg);
	}	
}
