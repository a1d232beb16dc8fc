/*
 * Holds the rank, avatar, name and score views of one ranking row. RankListAdapter caches it as
 * the row's tag so that recycled rows skip view lookups.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class RankItemViewHolder {
	public TextView rankView;
	public ImageView avatarView;
	public TextView nameView;
	public TextView scoreView;
	final GeneBookSportRankActivity activity;
	
	public RankItemViewHolder(GeneBookSportRankActivity activity){
		this.activity = activity;
	}
}
