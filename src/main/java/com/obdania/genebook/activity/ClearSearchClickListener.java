/*
 * Empties the search box when the clear button is tapped.
 */
package com.obdania.genebook.activity;

import android.text.Editable;
import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final GeneBookDietSearchActivity activity;

	ClearSearchClickListener(GeneBookDietSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Editable query = activity.searchEdit.getText();
		// Clearing the Editable in place keeps the same text object instead of setting new text.
		query.clear();
	}
}
