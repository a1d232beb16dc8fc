/*
 * Reacts to a tap on a filter tab by making it the only selected tab and putting its value in the
 * type view. It then refills the content layout with the reports that match the tab's type and
 * hides the filter dialog, working entirely through fields of the shared activity.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obdania.genebook.report.KeyValueTriple;
import com.obdania.genebook.report.LabTestResult;

class FilterTabTapListener implements OnClickListener {

	private final TextView tabView;

	private final KeyValueTriple option;
	
	final GeneBookjianceActivity activity;

	FilterTabTapListener(GeneBookjianceActivity activity, TextView tabView, KeyValueTriple option) {
		this.activity = activity;
		this.tabView = tabView;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		// Each tab's tag is set to the string "true" or "false" and then passed to
		// setFilterSelected, so unselected tabs are updated too.
		for (TextView textView : this.activity.dataTextViews) {
			if (textView == this.tabView) {
				textView.setTag("true");
				this.activity.typeView.setText(this.option.getValue());
			} else {
				textView.setTag("false");
			}
			this.activity.setFilterSelected(textView);
		}
		// Old rows are removed before matching starts. Type "all" matches every report, "demo"
		// matches a reference of "1", and any other type must equal the title ignoring case, so
		// type "meta" matches title "Meta".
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
