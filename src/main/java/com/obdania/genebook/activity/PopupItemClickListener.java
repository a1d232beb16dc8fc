/*
 * Handles a choice in a row's action popup: it runs the chosen action for the row, then closes the
 * popup.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final GeneBookSportActivityActivity owner;
	PopupItemClickListener (GeneBookSportActivityActivity owner, int position, PopupWindow popupWindow) {
		this.owner = owner;
		this.position = position;
		this.popupWindow = popupWindow;
	}
    private final int position;
	private final PopupWindow popupWindow;
	public void onItemClick(AdapterView<?> parent, View v, int subPosition, long id) {
    	// Popup rows count from 0 and action codes from 1, so the first row becomes action 1 and
    	// the third row action 3.
    	owner.startActivityAction(position, subPosition + 1);
		// The popup is dismissed after the action has started.
		popupWindow.dismiss();
	} 
}
