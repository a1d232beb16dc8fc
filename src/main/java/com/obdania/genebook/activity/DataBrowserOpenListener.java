/*
 * Opens the detail screen for a tapped data browser row, choosing the activity from the type of
 * the entry at the same position in activity.dataItems, so the list must show dataItems in that
 * order.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DataBrowserOpenListener implements AdapterView.OnItemClickListener {
	final GeneBookDatabrowserActivity activity;

	DataBrowserOpenListener(GeneBookDatabrowserActivity i) {
		activity = i;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
		// 点击数据条打开页面
		Intent intent = new Intent();
		// Types without a branch here, such as the diet, sport and standard ones, start no
		// activity.
		String type = activity.dataItems.get(position).getType();
		// Water and fat open the same GeneBookFatActivity and differ only in the currentDisplay
		// extra, 1 for water and 0 for fat.
		if (type.equals("water")) {
			intent.setClass(activity, GeneBookFatActivity.class);
			intent.putExtra("currentDisplay", 1);
			activity.startActivity(intent);
		} else if (type.equals("fat")) {
			intent.setClass(activity, GeneBookFatActivity.class);
			intent.putExtra("currentDisplay", 0);
			activity.startActivity(intent);
		} else if (type.equals("bloodpressures") || type.equals("pulse")) {
			intent.setClass(activity, GeneBookBloodPressureAcitvity.class);
			activity.startActivity(intent);
		} else if (type.equals("bloodsugar")) {
			intent.setClass(activity, GeneBookBloodSugerActivity.class);
			activity.startActivity(intent);
		} else if (type.equals("lipids")) {
			intent.setClass(activity, GeneBookLipidsActivity.class);
			activity.startActivity(intent);
		} else if (type.equals("oxygen")) {
			intent.setClass(activity, GeneBookBloodOxygenActivity.class);
			activity.startActivity(intent);
		} else if (type.equals("weight")) {
			intent.setClass(activity, GeneBookWeightActivity.class);
			activity.startActivity(intent);
		}
	}
}
