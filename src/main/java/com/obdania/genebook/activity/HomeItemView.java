/*
 * Builds one home list row as a standalone LinearLayout. The constructor inflates
 * genebook_home_list into the view itself and keeps its title, info text, icon, inner image and
 * background views in public fields for callers to fill in.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

public class HomeItemView extends LinearLayout {

	public TextView titleView;
	public TextView titleInfoView;
	public ImageView titleIcon;
	public ImageView inImage;
	public RelativeLayout itemBackground;
	final GeneBookHomeActivity activity;

	public HomeItemView(GeneBookHomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
		// Passing this with attachToRoot true makes the inflated layout a child of this view,
		// which is why findViewById on this object finds the row's views right after.
		LayoutInflater.from(context)
				.inflate(R.layout.genebook_home_list, this, true);

		titleView = (TextView) findViewById(R.id.homeTitle);
		titleInfoView = (TextView) findViewById(R.id.homeTitleInfo);
		titleIcon = (ImageView) findViewById(R.id.homeTitleImage);
		inImage = (ImageView) findViewById(R.id.homeInImage);
		itemBackground = (RelativeLayout) findViewById(R.id.homeItemBg);
	}
}
