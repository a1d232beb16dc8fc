/*
 * Records whether the sport list has scrolled away from its first row by setting the owner's
 * firstLoad flag, which the touch and group-click listeners read.
 */
package com.obdania.genebook.activity;

import android.widget.AbsListView;

class SportListScrollListener implements AbsListView.OnScrollListener {
	final GeneBookSportActivity owner;
	SportListScrollListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Resets the list view's own scroll offset to zero on every scroll callback.
		owner.sportListView.scrollTo(0, 0);
		// firstLoad is false only while row 0 is visible at the top; any scroll that moves row 0
		// out of view sets it to true.
		if (firstVisibleItem == 0) {
			owner.firstLoad = false;
		} else {
			owner.firstLoad = true;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}
}
