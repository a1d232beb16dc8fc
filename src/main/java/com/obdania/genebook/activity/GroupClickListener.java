/*
 * On a group header tap, shows or hides the sport-mode bar by the owner's firstLoad flag and then
 * lets the list expand or collapse the group.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final GeneBookSportActivity owner;
	GroupClickListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		// SportListScrollListener sets firstLoad to true once the first visible row is not row 0,
		// so the bar is hidden while the list is scrolled down.
		if (owner.firstLoad) {
			owner.sportModeGroup.setVisibility(LinearLayout.GONE);
		} else {
			owner.sportModeGroup.setVisibility(LinearLayout.VISIBLE);
		}
		// false keeps the default expand and collapse behaviour.
		return false;
	}
}
