/*
 * Long-press handler for the ECG list. When records exist it stores the pressed position in
 * lastType, shows the dialog whose id is dialogId and consumes the event; otherwise it returns
 * false and leaves the press unconsumed.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

class EcgItemLongClickListener
		implements AdapterView.OnItemLongClickListener {

	final GeneBookEcgActivity activity;

	EcgItemLongClickListener(GeneBookEcgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.records.size() != 0){
			activity.lastType = position;
			activity.showDialog(activity.dialogId);
			return true;
		}
		return false;
	}
}
