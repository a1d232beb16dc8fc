/*
 * On a child tap in the day-grouped sport list, records the tapped sport's id on the owner and
 * opens its detail screen with request code 3.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Map;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final GeneBookSportActivity owner;
	ChildClickListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Group and child positions index straight into owner.dayChildren, so that list must
		// follow the same order as the adapter's rows.
		Map<String, String> sport = owner.dayChildren.get(groupPosition).get(childPosition);
		owner.selectedSportId = sport.get("id");
		Intent intent = new Intent(owner, GeneBookSportDetailActivity.class);
		intent.putExtra("id", owner.selectedSportId);
		owner.startActivityForResult(intent, 3);
		// Returning false leaves the tap unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}
}
