/*
 * Holds a menu row's text, icon and check views so recycled rows skip findViewById; header rows
 * fill only text.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	public ImageView icon;
	public ImageView check;
	public TextView text;
	final GeneBookDatabrowserActivity activity;
	
	ItemViewHolder(GeneBookDatabrowserActivity activity) {
		this.activity = activity;
	}
}
