/*
 * Receives MenuLoadThread's result, sets the activity's features, and then calls buildMenu on
 * every path. A non-empty server result is parsed with MenuNode.parseMenuMap, stored on AppContext
 * and saved raw in preferences under userMenuInfo. A failed or empty result falls back to the menu
 * map that AppContext already holds.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MenuNode;

import net.sf.json.JSONArray;

class MenuLoadHandler extends Handler {
	final GeneBookHomeMenuActivity activity;

	MenuLoadHandler(GeneBookHomeMenuActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			String result = msg.getData().getString("result");

			JSONArray array = new JSONArray(result);
			// arg1 is 1 only when the string is not exactly [], so this check still catches empty
			// arrays written another way, such as [ ].
			if (array.length() == 0) {
				activity.features = ((AppContext) activity
						.getApplication()).getMenuMap();
			} else {
				activity.features = MenuNode.parseMenuMap(array);
				((AppContext) activity.getApplication())
						.setMenuMap(activity.features);
				activity.preferences.edit()
						.putString("userMenuInfo", array.toString()).commit();
			}

		} else {
			activity.features = ((AppContext) activity
					.getApplication()).getMenuMap();
		}
		activity.buildMenu();
	}
}
