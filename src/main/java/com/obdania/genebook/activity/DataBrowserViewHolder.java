/*
 * Caches the four views of one data browser row, stored as the row's tag by
 * DataBrowserAdapter.getView.
 */
package com.obdania.genebook.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

class DataBrowserViewHolder {
	public RelativeLayout chartLayout;
	public TextView valueView;
	public TextView titleView;
	public TextView unitView;
	final GeneBookDatabrowserActivity activity;

	DataBrowserViewHolder(GeneBookDatabrowserActivity i) {
		activity = i;
	}
}
