/*
 * Holds the child views of one home list row; HomeListAdapter finds them once and stores the
 * holder in the row's tag, so recycled rows skip findViewById.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

class HomeListHolder {
	public TextView titleText;
	public TextView infoText;
	public ImageView icon;
	public TextView titleIdText;
	public ImageView inImage;
	final GeneBookHomeActivity activity;

	HomeListHolder(GeneBookHomeActivity activity) {
		this.activity = activity;
	}
}
