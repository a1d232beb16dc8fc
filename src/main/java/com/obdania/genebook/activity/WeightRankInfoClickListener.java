/*
 * Opens rank info for one row by passing the clicked view, the row position fixed at construction,
 * and currentTab as read at click time to showRankInfo.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WeightRankInfoClickListener implements OnClickListener {

	private final int position;
	
	final WeightRankAdapter adapter;
	
	WeightRankInfoClickListener(WeightRankAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.activity.showRankInfo(v, this.position, this.adapter.activity.currentTab);
	}

}
