/*
 * Unbinds the partner account through BindService on a background thread and posts what=2 to the
 * activity's handler. A non-null reply gives arg1=1 with the text under "result"; null gives
 * arg1=0 and no data.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.BindService;

class BindResultAccountThread extends Thread {
	final GeneBookMorePersonalBindResultActivity activity;

	BindResultAccountThread(GeneBookMorePersonalBindResultActivity activity)
	{
		super();
		this.activity = activity;
	}
	public void run() {
		String result;
		Message msg = new Message();


		msg.what = 2;
		result = BindService.unbindAccount(activity.partnerBind.getAccountId());
		if(result != null)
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
