/*
 * Routes a tap in GeneBookHomeAddActivity's list to the record activity whose label matches the
 * tapped item's itemText, and passes the extra way=1 to each target.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HomeAddItemClickListener implements AdapterView.OnItemClickListener {
	final GeneBookHomeAddActivity activity;

	HomeAddItemClickListener(GeneBookHomeAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// itemText is read from the activity's items list at the tapped position, so items must
		// stay in the same order as the list's rows.
		String text = activity.items.get(position).get("itemText").toString();
		if ("血压记录".equals(text)) {
			Intent intent = new Intent(activity,
					GeneBookBloodPressureAcitvity.class);
			intent.putExtra("way", 1);
			activity.startActivity(intent);
		} else if ("血氧记录".equals(text)) {
			Intent intent = new Intent(activity,
					GeneBookBloodOxygenActivity.class);
			intent.putExtra("way", 1);
			activity.startActivity(intent);
		} else if ("体重记录".equals(text)) {
			Intent intent = new Intent(activity, GeneBookWeightActivity.class);
			intent.putExtra("way", 1);
			activity.startActivity(intent);
		} else if ("血糖记录".equals(text)) {
			Intent intent = new Intent(activity,
					GeneBookBloodSugerActivity.class);
			intent.putExtra("way", 1);
			activity.startActivity(intent);
		} else if ("脂肪记录".equals(text)) {
			Intent intent = new Intent(activity, GeneBookFatActivity.class);
			intent.putExtra("way", 1);
			activity.startActivity(intent);
		} else if ("血脂记录".equals(text)) {
			Intent intent = new Intent(activity, GeneBookLipidsActivity.class);
			intent.putExtra("way", 1);
			activity.startActivity(intent);
		}
		// This sits outside the if chain, so the add screen closes after every tap, even when the
		// label matches none of the six branches and nothing opens.
		activity.finish();
	}

}
