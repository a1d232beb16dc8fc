/*
 * Refreshes start-point suggestions as the user types, through the StartTextWatcher owner. The
 * dropdown is not reopened, and an empty result leaves the old suggestions in place.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.ItemsCallback;
import com.obdania.genebook.pojo.LocationInfo;

import java.util.List;

class StartPoiUpdateCallback implements ItemsCallback {
	final StartTextWatcher owner;

	StartPoiUpdateCallback(StartTextWatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onItemsLoaded(List<LocationInfo> items) {
		if (items.size() != 0) {
			owner.activity.startSuggestions.clear();
			owner.activity.startSuggestions.addAll(items);
			owner.activity.startAdapter.notifyDataSetChanged();
		}
	}
}
