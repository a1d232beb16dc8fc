/*
 * Holder for the views of one route list row. RoutePlanListAdapter fills it once when the row is
 * inflated and reads it back from the view tag when the row is reused.
 */
package com.obdania.genebook.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 约跑路线列表单项显示对象
 */
public class RoutePlanViewHolder2 {
	public ImageView icon;
	public ImageView sourceIcon;
	public ImageView uploadIcon;
	public TextView description;
	public TextView name;
	public Button useButton;
	final GeneBookSportRouteActivity activity;

	public RoutePlanViewHolder2(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}
}
