/*
 * Background thread for an activity-mode request. It calls the graph URL with the saved access
 * token, extracts openid from the reply and saves it under openId. It then wakes the manager's
 * QQLoginResultHandler, passing along the handler the caller gave to request.
 */
package com.obdania.genebook.login;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.util.JsonUtils;

import net.sf.json.JSONObject;

class QQOpenIdFetcher extends Thread {
	private final String accessToken;
	private final Handler handler;
	private final SharedPreferences prefs;
	final QQLoginManager manager;

	QQOpenIdFetcher(QQLoginManager qqLoginManager, String accessToken2,
			SharedPreferences pref, Handler handler2) {
		manager = qqLoginManager;
		accessToken = accessToken2;
		prefs = pref;
		handler = handler2;
	}

	@Override
	public void run() {
		String url = QQLoginManager.GRAPH_URL + accessToken;
		String response = HttpHelper.httpGetString(url);
		if (response != null) {
			try {
				 // the response wraps the JSON object in a callback, keep only the braces part
				 String jsonString = response.substring(response.indexOf("{"), response.indexOf("}") + 1);
				 // For a reply like callback( {"openid":"X"} ); the substring runs from the first
				 // { to the first } inclusive, giving {"openid":"X"}. A reply with no braces makes
				 // substring throw; the exception is swallowed and no message is sent.
				 JSONObject nd = JSONObject.fromString(jsonString);
				 String openId = JsonUtils.getStringOrEmpty(nd, "openid");
					// The openid is committed before the message goes out because
					// QQLoginResultHandler reads it back from the same preferences.
					prefs.edit().putString("openId", openId).commit();
					Message newmsg = new Message();
					// obj carries the caller's handler rather than data, and QQLoginResultHandler
					// casts it back; what is left at 0.
					newmsg.obj = handler;
					manager.handler.sendMessage(newmsg);
			} catch(Exception e) {
				
			}
		}
	}
}
