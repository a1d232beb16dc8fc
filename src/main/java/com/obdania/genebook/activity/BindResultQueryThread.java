/*
 * Sends activity.partnerBind to BindService.bindAccount on a background thread and posts what=3 to
 * the activity's handler. A non-null reply sets arg1=1 and puts the text under "result"; null sets
 * arg1=0 with no Bundle.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.BindService;

class BindResultQueryThread extends Thread {
	final GeneBookMorePersonalBindResultActivity activity;

	BindResultQueryThread(GeneBookMorePersonalBindResultActivity activity)
	{
		super();
		this.activity = activity;
	}
	public void run() {
		String result;
		Message msg = new Message();


		msg.what = 3;
		result = BindService.bindAccount(activity.partnerBind);
		if(result!=null)
		{
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			msg.arg1 = 1;
		}
		else
			msg.arg1 = 0;
		activity.handler.sendMessage(msg);

	}
}
