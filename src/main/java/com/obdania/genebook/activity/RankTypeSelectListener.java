/*
 * Switches the rank activity between four ranking types from a popup menu, where menu positions 0
 * to 3 map to rankType 1 to 4. Tapping the type already selected only closes the popup. Otherwise
 * it sets rankType, then shows the list held in memory or obtains it when that list is empty.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class RankTypeSelectListener implements AdapterView.OnItemClickListener{

	final GeneBookSportRankActivity activity;
	private final PopupWindow popup;
	
	RankTypeSelectListener(GeneBookSportRankActivity activity, PopupWindow popup){
		this.activity = activity;
		this.popup = popup;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.popup.dismiss();
		// rankType is set before loading, so RankResultHandler's type check accepts the result
		// that comes back for this type.
		if (position == 0 && this.activity.rankType != 1) {
			this.activity.rankType = 1;
			// An empty score list is fetched through fetchRanks. The other three types call
			// loadRanks with the same data keys that RankLoaderThread saves under.
			if(this.activity.scoreRanks.size()==0){
			this.activity.fetchRanks(this.activity.rankType);
			}else{
				activity.showRanks(this.activity.scoreRanks);
			}
		} else if (position == 1 && this.activity.rankType != 2) {
			this.activity.rankType = 2;
			if(this.activity.distanceRanks.size()==0){
				activity.loadRanks(this.activity.rankType,"distanceRankData");
			}else{ 
				activity.showRanks(this.activity.distanceRanks);
			}
		} else if (position == 2 && this.activity.rankType != 3) {
			this.activity.rankType = 3;
			if(this.activity.timeRanks.size()==0){
				activity.loadRanks(this.activity.rankType,"timeRankData");
			}else{
				activity.showRanks(this.activity.timeRanks);
			}
		} else if (position == 3 && this.activity.rankType != 4) {
			this.activity.rankType = 4;
			if(this.activity.heatRanks.size()==0){
				activity.loadRanks(this.activity.rankType,"calorieRankData");
			}else{
				activity.showRanks(this.activity.heatRanks);
			}
		}
	}

}
