/*
 * Re-runs a search from a tapped history row: the row's historyText becomes the search box text,
 * lastQuery is reset to empty, and search(null) is called.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdania.genebook.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final GeneBookDietSearchActivity activity;

	HistoryItemClickListener(GeneBookDietSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		TextView textView = (TextView) view.findViewById(R.id.historyText);
		activity.lastQuery = "";
		activity.searchEdit.setText(textView.getText().toString());
		activity.search(null);
	}
}
