/*
 * Saves the current cup record, opens the drink activity with the boolean extra addWater set to
 * true, and then closes the notify screen through back(null), in that order.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

/**
 * 新增喝水记录
 */
class AddWaterClickListener implements View.OnClickListener {

	final GeneBookDietNotifyViewActivity activity;

	AddWaterClickListener(GeneBookDietNotifyViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 先保存饮用记录
		activity.saveCupRecord();
		Intent intent = new Intent();
		intent.setClass(activity, GeneBookDietDrinkActivity.class);
		intent.putExtra("addWater", true);
		activity.startActivity(intent);
		activity.back(null);
	}
}
