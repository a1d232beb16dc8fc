/*
 * Records the chosen start point and, while a search is pending, runs the activity's search with a
 * null argument.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.LocationInfo;

class StartPoiItemClickListener implements AdapterView.OnItemClickListener {
	final GeneBookSportRouteActivity activity;

	StartPoiItemClickListener(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startPoi = (LocationInfo) activity.startSuggestions.get(position);
		// search runs only while searching is set; an empty suggestion result clears that flag, so
		// a failed lookup does not restart the search here.
		if (activity.searching) {
			activity.search(null);
		}
	}
}
