/*
 * Closes the data dialog when its content view is tapped; showDialog sets dataDialog before
 * attaching this listener.
 */
package com.obdania.genebook.blue;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final BluetoothMeasureManager outer;

	DismissClickListener(BluetoothMeasureManager outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void onClick(View paramView) {
		outer.dataDialog.dismiss();
	}
}
