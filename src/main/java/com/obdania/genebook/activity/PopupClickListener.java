/*
 * Forwards a tap on a row's popup button to the owner's showActionPopup with the row position
 * fixed when the row was bound.
 */
package com.obdania.genebook.activity;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
	final ActivityListAdapter adapter;
	PopupClickListener (ActivityListAdapter adapter, int position) {
		this.adapter = adapter;
		// ActivityListAdapter builds a new listener on every bind, so a recycled row always
		// carries its current position.
		this.position = position;
	}
    private final int position;
	
	@Override
	public void onClick(View v) {
		adapter.owner.showActionPopup(v, position);   
	} 
}
