/*
 * Handles a tap on one filter tab of the report screen. It marks that tab as selected and the
 * others as not, and shows the tab's value in the type view. It then rebuilds the report list from
 * the activity's reports and closes the filter dialog, reading and writing fields of the shared
 * activity throughout.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obdania.genebook.report.KeyValueTriple;
import com.obdania.genebook.report.LabTestResult;

class FilterTabClickListener implements OnClickListener {

	private final TextView tabView;

	private final KeyValueTriple option;
	
	final GeneBookjianceActivity activity;

	FilterTabClickListener(GeneBookjianceActivity activity, TextView tabView, KeyValueTriple option) {
		this.activity = activity;
		this.tabView = tabView;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		// Every tab gets its "true" or "false" tag before setFilterSelected is called on it, so
		// each tab's look follows the new choice.
		for (TextView textView : this.activity.dataTextViews) {
			if (textView == this.tabView) {
				textView.setTag("true");
				this.activity.typeView.setText(this.option.getValue());
			} else {
				textView.setTag("false");
			}
			this.activity.setFilterSelected(textView);
		}
		// The list is emptied first, so each report is added at most once per tap. "all" keeps
		// every report and "demo" keeps those whose reference is "1". Any other type keeps reports
		// whose title equals it ignoring case, e.g. type "gene" keeps a report titled "GENE".
		this.activity.contentLayout.removeAllViews();
		for (LabTestResult report : this.activity.reports) {
			String type = this.option.getType();
			if (type.equalsIgnoreCase("all")) {
				this.activity.contentLayout.addView(this.activity.createReportView(report));
			} else if (type.equalsIgnoreCase("demo")) {
				String reference = report.getReference();
				if (reference.equalsIgnoreCase("1")) {
					this.activity.contentLayout.addView(this.activity.createReportView(report));
				}
			} else {
				String title = report.getTitle();
				if (title.equalsIgnoreCase(type)) {
					this.activity.contentLayout.addView(this.activity.createReportView(report));
				}
			}
		}
		this.activity.hideDialog();
	}
}
