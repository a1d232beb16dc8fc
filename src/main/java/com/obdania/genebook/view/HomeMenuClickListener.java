/*
 * Opens the record screen matching a tapped left-menu entry: the entry's name is compared with
 * fixed keys, the matching activity is started from RecordView's host activity, and removeActivity
 * is then called on that host.
 */
package com.obdania.genebook.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.activity.GeneBookBloodOxygenActivity;
import com.obdania.genebook.activity.GeneBookBloodPressureAcitvity;
import com.obdania.genebook.activity.GeneBookBloodSugerActivity;
import com.obdania.genebook.activity.GeneBookFatActivity;
import com.obdania.genebook.activity.GeneBookLipidsActivity;
import com.obdania.genebook.activity.GeneBookWeightActivity;
import com.obdania.genebook.pojo.TreeItem;

class HomeMenuClickListener implements AdapterView.OnItemClickListener {
	final RecordView recordView;

	HomeMenuClickListener(RecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The casts expect the HomeLeftAdapter that RecordView.initViews installs and a TreeItem
		// at the tapped position.
		HomeLeftAdapter adapter = (HomeLeftAdapter) parent.getAdapter();
		TreeItem e = (TreeItem) adapter.getEntry(position);
		String tag = e.getName();
		Intent intent = new Intent();
		// A null name makes equals throw; a name matching no key starts nothing.
		if (tag.equals("water")) {
			// Water and fat open the same activity, told apart only by the currentDisplay extra: 1
			// for water, 0 for fat.
			intent.setClass(recordView.activity, GeneBookFatActivity.class);
			intent.putExtra("currentDisplay", 1);
			recordView.activity.startActivity(intent);
		} else if (tag.equals("fat")) {
			intent.setClass(recordView.activity, GeneBookFatActivity.class);
			intent.putExtra("currentDisplay", 0);
			recordView.activity.startActivity(intent);
		} else if (tag.equals("bloodpressures")) {
			intent.setClass(recordView.activity, GeneBookBloodPressureAcitvity.class);
			recordView.activity.startActivity(intent);
		} else if (tag.equals("bloodsugar")) {
			intent.setClass(recordView.activity, GeneBookBloodSugerActivity.class);
			recordView.activity.startActivity(intent);
		} else if (tag.equals("lipids")) {
			intent.setClass(recordView.activity, GeneBookLipidsActivity.class);
			recordView.activity.startActivity(intent);
		} else if (tag.equals("oxygen")) {
			intent.setClass(recordView.activity, GeneBookBloodOxygenActivity.class);
			recordView.activity.startActivity(intent);
		} else if (tag.equals("weight")) {
			intent.setClass(recordView.activity, GeneBookWeightActivity.class);
			recordView.activity.startActivity(intent);
		}
		// Runs after every tap, including taps whose name matched no key.
		recordView.activity.removeActivity();

	}
}
