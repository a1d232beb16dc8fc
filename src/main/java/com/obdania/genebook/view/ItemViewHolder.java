/*
 * Caches a list row's views so recycled rows skip repeated lookups; tag rows fill only the label.
 */
package com.obdania.genebook.view;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	public TextView label;
	public ImageView image,chooser;
	final RecordView owner;
	ItemViewHolder(RecordView owner){
		this.owner=owner;
	}
}
