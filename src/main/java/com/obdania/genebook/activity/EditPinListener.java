/*
 * Opens a pin for editing from its list row, but while the pin's images are still loading it only
 * shows a short wait toast.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.model.Pin;

class EditPinListener implements View.OnClickListener {

	final PinListAdapter adapter;
	private final Pin pin;

	EditPinListener(PinListAdapter adapter, Pin pin) {
		this.adapter = adapter;
		this.pin = pin;
	}

	@Override
	public void onClick(View v) {
		// The pin counts as still loading when it has upload entries and fewer local paths than
		// entries, e.g. 3 entries but 1 path.
		if (pin.getPinUploadList().size() != 0&&pin.getPath().size()<pin.getPinUploadList().size()) {
			Toast.makeText(adapter.activity, "正在加载图片，请稍等", Toast.LENGTH_SHORT)
					.show();
		}else{
			this.adapter.activity.edit(pin);
		}
	}
}
