/*
 * Key filter for tapped map pins. A key made only of digits opens the pin manager screen for a
 * result, passing the pin list, the sport and that number as the position. Any other key is
 * ignored, and the filter always returns false.
 */
package com.obdania.genebook.activity;

import android.content.Intent;

import com.obdania.genebook.map.KeyFilter;

import java.util.ArrayList;

/**
 * 大头针选择回调接口
 */
class PinSelectCallback implements KeyFilter {
	@Override
	public boolean accept(String key) {
		if (!this.locked) {
			this.locked = true;
			// matches tests the whole key, so "12" opens position 12 while "12a" does nothing.
			if (key.matches("^[0-9]+")) {
				Intent intent = new Intent(this.activity,
						GeneBookSportPinManageActivity.class);
				intent.putExtra("pinList", (ArrayList) this.activity.pins);
				intent.putExtra("sport", this.activity.sport);
				intent.putExtra("position", Integer.parseInt(key));
				this.activity.startActivityForResult(intent, 1);
			}
		}
		this.locked = false;
		return false;
	}

	PinSelectCallback(GeneBookSportDetailActivity activity) {
		this.activity = activity;
		this.locked = false;
	}

	private boolean locked;
	final GeneBookSportDetailActivity activity;
}
