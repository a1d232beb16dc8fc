/*
 * Holds one side-menu row's text view and, for non-header rows, its icon; MenuAdapter stores it in
 * the row's tag.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MenuHolder {
	public TextView infoText;
	public ImageView icon;
	final GeneBookHomeMenuActivity activity;

	MenuHolder(GeneBookHomeMenuActivity activity) {
		this.activity = activity;
	}
}
