/*
 * Caches the views of one pin list row so that PinListAdapter looks them up only once per inflated
 * row. It is stored as the row view's tag, and its fields are filled right after inflation.
 */
package com.obdania.genebook.activity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class PinViewHolder {
	
	final GeneBookSportPinManageActivity activity;
	
	PinViewHolder(GeneBookSportPinManageActivity activity){
		this.activity = activity;
	}

	public TextView timeView;
	public ImageView locationView;
	public TextView descriptionView;
	public GridView imagesView;
	public TextView editView;
	public TextView deleteView;
	public TextView shareView;
}
