/*
 * Handles start-point search results. A non-empty list refills startSuggestions and opens the
 * start dropdown. An empty list clears the searching flag and asks the user to choose from the
 * dropdown.
 */
package com.obdania.genebook.activity;

import android.widget.Toast;

import com.obdania.genebook.map.ItemsCallback;
import com.obdania.genebook.pojo.LocationInfo;

import java.util.List;

class StartPoiCallback implements ItemsCallback {
	final GeneBookSportRouteActivity activity;

	StartPoiCallback(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemsLoaded(List<LocationInfo> items) {
		if (items.size() != 0) {
			activity.startSuggestions.clear();
			activity.startSuggestions.addAll(items);
			activity.startAdapter.notifyDataSetChanged();
			activity.startInput.showDropDown();
		} else {
			activity.searching = false;
			Toast.makeText(activity, "请在下拉框中选择地址", Toast.LENGTH_SHORT).show();
		}
		// Closed whichever branch ran, so the progress dialog does not stay up after an empty
		// result.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
