/*
 * Caches a medal row's icon and text views, so SportMedalAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class MedalViewHolder {
		public ImageView icon;
		public TextView text;
		final GeneBookSportAchieveMedalActivity activity;
		public MedalViewHolder(GeneBookSportAchieveMedalActivity activity) {
			this.activity = activity;
		}
	}
