/*
 * Caches one list row's icon, name and popup views so ActivityListAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityViewHolder {
	final GeneBookSportActivityActivity owner;
	ActivityViewHolder (GeneBookSportActivityActivity owner) {
		this.owner = owner;
	}
	
	public ImageView icon;
	public TextView name;
	/**
	 * Left null for header rows, which have no popup view.
	 */
	public ImageView popup;
}
