package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the text and image views of one rank row so a recycled row can be refilled without finding
 * each view again.
 */
public class WeightRankViewHolder {
	public TextView rankText;
	public ImageView rankImage;
	public ImageView headImage;
	public TextView nameText;
	public TextView scoreText;
	public ImageView infoButton;
	
	final GenebookWeightRankActivity activity;
	
	public WeightRankViewHolder(GenebookWeightRankActivity activity) {
		this.activity = activity;
	}
}
