/*
 * Reacts to edits in the search box by returning to the history list and updating the clear
 * button.
 */
package com.obdania.genebook.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final GeneBookDietSearchActivity activity;

	SearchTextWatcher(GeneBookDietSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any change, even of one character, hides the results and the empty view, so results from
		// the previous query are hidden while the user types.
		activity.historyList.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		activity.searchListView.setVisibility(View.GONE);
		activity.resultTitleView.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 显示清除按钮
		if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
			activity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
