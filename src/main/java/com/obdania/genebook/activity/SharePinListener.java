/*
 * Shares a pin's image, with a two-tap flow when the pin has more than one local path. On the
 * first tap, when no highlighted cell lies in this pin's grid, it turns on the adapter's selecting
 * mode, highlights the first cell and asks the user to pick an image. The second tap shares the
 * selected position and resets the selection state. A pin with one path or none is shared at
 * position 0 straight away.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obdania.genebook.model.Pin;

class SharePinListener implements View.OnClickListener {

	final PinListAdapter adapter;
	private final Pin pin;
	private final GridView imageGrid;

	SharePinListener(PinListAdapter adapter, Pin pin, GridView grid) {
		this.adapter = adapter;
		this.pin = pin;
		this.imageGrid = grid;
	}

	@Override
	public void onClick(View v) {
		if (pin.getPath().size() > 1) {
			boolean inGrid = false;
			// getChildCount covers only the grid's current child views, so a highlight left in
			// another pin's grid is not found and starts a new selection.
			int count = this.imageGrid.getChildCount();
			for (int i = 0; i < count; i++) {
				if (this.adapter.selectedView == this.imageGrid.getChildAt(i)) {
					inGrid = true;
				}
			}
			if (this.adapter.selectedView == null || !inGrid) {
				this.adapter.selecting = true;
				this.adapter.selectedPosition = 0;
				// The first child is highlighted by default, which matches selectedPosition 0 set
				// just above.
				View first = this.imageGrid.getChildAt(0);
				first.setBackgroundColor(Color.YELLOW);
				if (this.adapter.selectedView != null) {
					this.adapter.selectedView.setBackgroundColor(Color.TRANSPARENT);
				}
				Toast.makeText(this.adapter.activity, "暂时只支持单张图片分享，请选择", Toast.LENGTH_SHORT).show();
				this.adapter.selectedView = first;
			} else {
				this.adapter.selecting = false;
				// selectedPosition holds the cell the user last tapped through
				// PinImageItemClickListener, or 0 if they kept the default.
				this.adapter.activity.share(pin, this.adapter.selectedPosition);
				this.adapter.selectedView.setBackgroundColor(Color.TRANSPARENT);
				this.adapter.selectedView = null;
				this.adapter.selectedPosition = 0;
			}
		} else {
			this.adapter.activity.share(pin, 0);
		}
	}
}
