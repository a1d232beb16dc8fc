/*
 * Caches the rank, avatar, name and score views of one record row, so SportRecordAdapter can reuse
 * a recycled row without new lookups.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class RecordViewHolder {
		public TextView rank;
		public ImageView image;
		public TextView name;
		public TextView score;
		final GeneBookSportAchieveRecordActivity activity;
		public RecordViewHolder(GeneBookSportAchieveRecordActivity activity) {
			this.activity = activity;
		}
	}
