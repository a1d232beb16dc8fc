/*
 * Fetches the activity list on a background thread, parses it into the owner, then tells the
 * owner's handler whether the fetch returned anything.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.VipSportWebService;

class LoadActivityThread extends Thread {
	final GeneBookSportActivityActivity owner;
	LoadActivityThread (GeneBookSportActivityActivity owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// arg1 is left at 0, which ActivityHandler reads as a list-load result.
		Message msg = new Message();
		String xmlStr = VipSportWebService.getActivityList();
		if (xmlStr == null) {
			msg.arg2 = 0;
		} else {
			msg.arg2 = 1;
			// Parsing happens here, before the message is sent, so the data is ready when the
			// handler redraws the list.
			owner.parseActivities(xmlStr);
		}
		owner.handler.sendMessage(msg);
	}	
}
