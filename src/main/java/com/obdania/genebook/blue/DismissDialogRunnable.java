/*
 * Closes the data dialog 4 s after a save, as posted by MeasureHandler, and skips if the dialog is
 * missing or already closed.
 */
package com.obdania.genebook.blue;

class DismissDialogRunnable implements Runnable {
	final MeasureHandler outer;

	DismissDialogRunnable(MeasureHandler outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void run() {
		if (outer.outer.dataDialog != null
				&& outer.outer.dataDialog.isShowing()) {
			outer.outer.dataDialog.dismiss();
		}
	}
}
