/*
 * Loads one month's report JSON on a worker thread. It sends arg1 = 3 to the activity's handler,
 * with arg2 = 1 and the JSON in obj, or arg2 = 0 when the reply is null.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.LinearLayout;

import com.obdania.genebook.service2.ReportService2;

class LoadReportThread extends Thread{
	final MonthToggleListener owner;
	private final LinearLayout ll;
    private final  String url;

	LoadReportThread(MonthToggleListener monthToggleListener, LinearLayout linearLayout, String url) {
				owner = monthToggleListener;
		ll = linearLayout;
		this.url = url;
	}

	@Override
	public void run() {
	    // Marks the layout as loading through its tag on the UI thread; MonthToggleListener starts
	    // no new load while the tag is true.
	    ll.post(new SetTagTrueRunnable(this, ll));
	    Message msg = new Message();
	    msg.arg1 = 3;
	    String records = ReportService2.getReportStyle2ListByMonth(url);
	    if (records == null) {
	            msg.arg2 = 0;
	    }else{
	        msg.arg2 = 1;
	        msg.obj = records;
	    }
	    // Clears the loading mark once the request has returned.
	    ll.post(new SetTagFalseRunnable(this, ll));
	    owner.activity.handler.sendMessage(msg);
	}
}
