package com.obdania.genebook.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * End address input watcher: text typed by hand drops the end point picked before, and the
 * POI suggestions are searched again for the new text.
 */
class EndTextWatcher implements TextWatcher {
	final GeneBookSportRouteActivity activity;

	EndTextWatcher(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A pick from the drop-down sets the point again after the text has changed.
		activity.endPoi = null;
		String keyword = s.toString().trim();
		if (keyword.length() != 0) {
			activity.baiduLocationHelper.searchPoi(keyword, activity.city, new EndPoiUpdateCallback(this));
		}
	}
}
