/*
 * Plain holder pairing one TextView with one ImageView.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder3 {
	public TextView textView;
	public ImageView imageView;
}
