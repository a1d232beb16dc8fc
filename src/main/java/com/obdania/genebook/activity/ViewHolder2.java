/*
 * Holds the child views of one food storage row so getView avoids repeated lookups.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2
{
	public ImageView icon;

	public ImageView favIcon;

	public TextView title;

	public TextView info;

	public LinearLayout marks;
}
