/*
 * Opens the detail screen for a tapped row, passing the row's VipSportActivity and its list
 * position under request code 1 so the owner can match the returned result.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.VipSportActivity;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final GeneBookSportActivityActivity owner;
	ActivityItemClickListener (GeneBookSportActivityActivity owner) {
		this.owner = owner;
	}
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		VipSportActivity activity = owner.activities.get(position);
		Intent intent = new Intent(owner, GeneBookSportActivityDetailActivity.class);
		intent.putExtra("activity", activity);
		// The position is sent along with the activity so the result can be mapped back to the
		// same entry in owner.activities.
		intent.putExtra("position", position);
		owner.startActivityForResult(intent, 1);
	} 
}
