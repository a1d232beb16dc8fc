/*
 * Opens the detail screen for a tapped report, choosing the target activity from the report's
 * title compared ignoring case. A title matching none of the listed values starts nothing.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obdania.genebook.report.LabTestResult;

class ItemRouteClickListener implements OnClickListener {

	private final LabTestResult item;
	
	final GeneBookjianceActivity activity;

	ItemRouteClickListener(GeneBookjianceActivity activity, LabTestResult item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String title = this.item.getTitle();
		// The three titles share one activity and are told apart by the "type" extra: "horm" gives
		// 1, "amino" 2 and "vitamin" 3. The report code goes in "hormonId" and its remark in
		// "kind".
		if (title.equalsIgnoreCase("vitamin") || title.equalsIgnoreCase("amino") || title.equalsIgnoreCase("horm")) {
			Intent intent = new Intent(this.activity, GeneBookHormonActivity.class);
			if (title.equalsIgnoreCase("vitamin")) {
				intent.putExtra("type", 3);
			} else if(title.equalsIgnoreCase("horm")) {
				intent.putExtra("type", 1);
			} else {
				intent.putExtra("type", 2);
			}
			intent.putExtra("hormonId", this.item.getCode());
			intent.putExtra("kind", this.item.getRemark());
			this.activity.startActivity(intent);
		} else if (title.equalsIgnoreCase("gene")) {
			Intent intent = new Intent(this.activity, GeneBookWholeGeneReportActivity.class);
			intent.putExtra("geneId", this.item.getCode());
			this.activity.startActivity(intent);
		} else if (title.equalsIgnoreCase("meta")) {
			Intent intent = new Intent(this.activity, GeneBookMetaItemViewActivity.class);
			intent.putExtra("id", this.item.getCode());
			this.activity.startActivity(intent);
		}
	}
}
