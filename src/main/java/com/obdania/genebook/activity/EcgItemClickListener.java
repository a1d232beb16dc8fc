/*
 * Opens the tapped ECG record through the activity, but only when its records list is non-empty.
 * Taps on a list with no records, such as the placeholder row, are ignored.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

class EcgItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final GeneBookEcgActivity activity;

	EcgItemClickListener(GeneBookEcgActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if(activity.records.size() != 0){
			activity.openRecord(position);
		}
    }
}
