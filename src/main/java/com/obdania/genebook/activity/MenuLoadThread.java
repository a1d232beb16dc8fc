/*
 * Fetches the user's menu list off the main thread through UserAuthService.getUserMenuList, using
 * the given request type and parameter. It then sends the result to the activity's handler as a
 * message.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

class MenuLoadThread extends Thread {
	final GeneBookHomeMenuActivity activity;
	private final int requestType;
	private final String requestParam;

	MenuLoadThread(GeneBookHomeMenuActivity activity, int msgType, String msgParam) {
		this.activity = activity;
		requestType = msgType;
		requestParam = msgParam;
	}

	public void run() {
		String resultList = "";
		Message message = new Message();
		Bundle data = new Bundle();
		resultList = UserAuthService.getUserMenuList(requestType,
				requestParam);
		// arg1 is 1 only for a non-null result other than the literal [], and the raw string,
		// possibly null, is sent either way.
		if (resultList != null && !"[]".equals(resultList)) {
			message.arg1 = 1;
		} else {
			message.arg1 = 0;
		}
		data.putString("result", resultList);
		message.setData(data);
		((GeneBookHomeMenuActivity) activity).handler.sendMessage(message);
	}

}
