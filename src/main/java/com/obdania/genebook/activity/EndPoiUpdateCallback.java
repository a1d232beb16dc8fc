/*
 * Refreshes the destination suggestions while the user types, reached through the EndTextWatcher
 * owner. Unlike EndPoiCallback, it does not open the dropdown or touch the progress dialog.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.ItemsCallback;
import com.obdania.genebook.pojo.LocationInfo;

import java.util.List;

class EndPoiUpdateCallback implements ItemsCallback {
	final EndTextWatcher owner;

	EndPoiUpdateCallback(EndTextWatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onItemsLoaded(List<LocationInfo> items) {
		// An empty result keeps the previous suggestions rather than clearing them.
		if (items.size() != 0) {
			owner.activity.endSuggestions.clear();
			owner.activity.endSuggestions.addAll(items);
			owner.activity.endAdapter.notifyDataSetChanged();
		}
	}
}
