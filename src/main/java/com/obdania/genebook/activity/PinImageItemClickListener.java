/*
 * Handles taps in a pin's image grid in two modes set by the list adapter. Normally it opens the
 * image viewer with the tapped image first. While the adapter is selecting, it moves the yellow
 * highlight to the tapped cell and records that cell's position for sharing.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.model.Pin;

import java.util.ArrayList;

class PinImageItemClickListener implements AdapterView.OnItemClickListener {
	
	final PinListAdapter adapter;
	private final Pin pin;
	
	PinImageItemClickListener(PinListAdapter adapter, Pin pin){
		this.adapter = adapter;
		this.pin = pin;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (!adapter.selecting) {
			// A pin without local paths opens nothing.
			if (pin.getPath() == null || pin.getPath().size() == 0) {
				
				return;
			}
			Intent intent = new Intent(adapter.activity, GeneBookDisplayImageActivity.class);
			intent.putExtra("type", "Pin");
			ArrayList<String> pathes = new ArrayList<String>();
			pathes.addAll(pin.getPath());
			// Moves the tapped path to the front and keeps the others in order, e.g. [a, b, c]
			// with position 2 becomes [c, a, b].
			pathes.add(0, pathes.remove(position));
			intent.putStringArrayListExtra("ids", pathes);
			adapter.activity.startActivity(intent);
		} else if (adapter.selectedView != view) {
			adapter.selectedPosition = position;
			adapter.selectedView.setBackgroundColor(Color.TRANSPARENT);
			view.setBackgroundColor(Color.YELLOW);
			adapter.selectedView = view;
		}
	}
}
