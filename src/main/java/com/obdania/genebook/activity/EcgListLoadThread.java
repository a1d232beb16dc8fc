/*
 * Loads the monthly ECG reports off the UI thread and stores the raw result in reportsStr, saving
 * it only when it is non-null. It then always posts arg1 = 1 so the handler refreshes the list.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.EcgService;

class EcgListLoadThread extends Thread {

	final GeneBookEcgListActivity activity;

	EcgListLoadThread(GeneBookEcgListActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		String res = EcgService.getEcgByMonth();
		activity.reportsStr = res;
		if (res != null) {
			activity.saveReports(res);
		}
		Message msg = new Message();
		msg.arg1 = 1;
		activity.handler.sendMessage(msg);
	}
}
