/*
 * On a dialog click, looks up the selected sport's flag in local storage, then either deletes the
 * sport or starts a check thread.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.obdania.genebook.model.VipSport;

import java.util.List;

class SportFlagDialogListener implements OnClickListener {

		final GeneBookSportActivity activity;
		
		SportFlagDialogListener(GeneBookSportActivity activity) {
			this.activity = activity;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			List<VipSport> sports = VipSport.findById(activity, activity.selectedSportId);

			if (sports.size() > 0) {
				// The flag is stored as text. If no sport matches, selectedSportInfo keeps its
				// previous value.
				activity.selectedSportInfo = sports.get(0).getFlag()+"";
			}

			// Flag "2" calls deleteSportAt(1). Any other flag shows the refresh spinner and starts
			// SportCheckThread with this listener.
			if (activity.selectedSportInfo.equals("2")) {
				activity.deleteSportAt(1);
			} else {
				activity.pullRefreshList.showRefreshing();
				new SportCheckThread(this).start();
			}
		}
	}
