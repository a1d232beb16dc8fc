/*
 * Handles destination place-search results. A non-empty list replaces the destination suggestions
 * and opens the dropdown. An empty list clears the searching flag and asks the user to pick an
 * address from the dropdown.
 */
package com.obdania.genebook.activity;

import android.widget.Toast;

import com.obdania.genebook.map.ItemsCallback;
import com.obdania.genebook.pojo.LocationInfo;

import java.util.List;

class EndPoiCallback implements ItemsCallback {
	final GeneBookSportRouteActivity activity;

	EndPoiCallback(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemsLoaded(List<LocationInfo> items) {
		if (items.size() != 0) {
			activity.endSuggestions.clear();
			activity.endSuggestions.addAll(items);
			activity.endAdapter.notifyDataSetChanged();
			activity.endInput.showDropDown();
		} else {
			activity.searching = false;
			Toast.makeText(activity, "请在下拉框中选择地址", Toast.LENGTH_SHORT).show();
		}
		// The progress dialog is closed in both branches; the null check lets this run when no
		// progress dialog exists.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
