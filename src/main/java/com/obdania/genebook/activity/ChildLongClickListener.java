/*
 * On a long press in the sport list, works out which child sport was pressed, stores its id and
 * flag on the owner and shows the owner's DIALOG_LOADING dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;

import java.util.Map;

class ChildLongClickListener implements AdapterView.OnItemLongClickListener {
	final GeneBookSportActivity owner;
	ChildLongClickListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		// The flat list position cannot index dayChildren, so the group and child indices are read
		// from tags that SportExpandableAdapter.getChildView puts on each child row; group rows
		// are tagged "group" and are ignored here.
		if (position != 0) {
			if (v.getTag() != null && v.getTag().toString().equals("child")) {
				owner.selectedGroup = (Integer) (v.getTag(R.id.group));
				owner.selectedChild = (Integer) v.getTag(R.id.child);
				Map<String, String> sport = owner.dayChildren.get(owner.selectedGroup).get(owner.selectedChild);
				owner.selectedSportId = sport.get("id");
				owner.selectedSportInfo = sport.get("flag");
				owner.showDialog(owner.DIALOG_LOADING);
				// Returning true consumes the press, so no normal click follows the long press.
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
