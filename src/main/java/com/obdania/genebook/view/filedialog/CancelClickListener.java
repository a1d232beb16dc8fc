/*
 * Cancels the owning export dialog when its cancel button is clicked, without saving anything.
 */
package com.obdania.genebook.view.filedialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final KmlExportDialog owner;

	CancelClickListener(KmlExportDialog owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		owner.dialog.cancel();
	}
}
