/*
 * Takes a JSON array of menu entries from the "result" entry, builds a map of MenuNode from it,
 * and stores the map on the application. The raw array is saved in preferences as "userMenuInfo".
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MenuNode;

import java.util.Map;

import net.sf.json.JSONArray;

class UserMenuHandler extends Handler {

	final GeneBookAppStartActivity activity;
	
	UserMenuHandler(GeneBookAppStartActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle bundleMsg = msg.getData();
		String json = bundleMsg.getString("result");
		JSONArray dataArray = new JSONArray(json);
		// An empty array returns early, so the previous menu and its saved copy stay as they were.
		if (dataArray.length() == 0) {
			return;
		}
		Map<String, MenuNode> map = MenuNode.parseMenuMap(dataArray);
		AppContext context = (AppContext) activity.getApplication();
		context.setMenuMap(map);
		// commit writes the preference synchronously on the handler's thread.
		this.activity.prefs.edit().putString("userMenuInfo", dataArray.toString()).commit();
	}
}
