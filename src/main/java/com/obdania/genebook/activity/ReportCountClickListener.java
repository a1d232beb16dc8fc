/*
 * Toggles the filter dialog on a click of the report count view and ignores any other id. Whether
 * the dialog is open is found by looking for a child tagged "dialog" in the title layout.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obdania.genebook.R;

public class ReportCountClickListener implements OnClickListener {

	final GeneBookjianceActivity activity;
	
	public ReportCountClickListener(GeneBookjianceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_count:
			// Toggle the filter dialog: show it when absent, hide it otherwise
			View dialog = this.activity.titleLineLayout.findViewWithTag("dialog");
			if (dialog == null) {
				this.activity.showDialog();
			} else {
				this.activity.hideDialog();
			}
			break;
		}
	}

}
