/*
 * Shows the clear button only while the search box has focus and holds text; INVISIBLE, unlike
 * GONE, keeps the button's space in the layout.
 */
package com.obdania.genebook.activity;

import android.text.TextUtils;
import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {

	final GeneBookDietSearchActivity activity;

	SearchFocusChangeListener(GeneBookDietSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus && !TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
