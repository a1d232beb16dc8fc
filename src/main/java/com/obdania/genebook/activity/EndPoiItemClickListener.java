/*
 * Records the destination the user picks from the suggestion dropdown as endPoi, replacing any
 * earlier choice.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.LocationInfo;

class EndPoiItemClickListener implements AdapterView.OnItemClickListener {
	final GeneBookSportRouteActivity activity;

	EndPoiItemClickListener(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes endSuggestions directly, so it must match the list endAdapter is
		// showing.
		activity.endPoi = (LocationInfo) activity.endSuggestions.get(position);
	}
}
