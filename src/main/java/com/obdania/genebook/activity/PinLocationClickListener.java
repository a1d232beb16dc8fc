/*
 * Tapping a pin row's location icon calls the activity's finish(int) with that row's position,
 * captured when the row was bound.
 */
package com.obdania.genebook.activity;

import android.view.View;

class PinLocationClickListener implements View.OnClickListener {

	final PinListAdapter adapter;
	private final int position;
	
	PinLocationClickListener(PinListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.finish(this.position);
	}

}
