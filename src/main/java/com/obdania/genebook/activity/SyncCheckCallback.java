/*
 * Runs when a pull-to-refresh finishes: when online it checks for pins not yet uploaded and either
 * asks through dialog 6 or starts the refresh, and when offline it shows a toast and stops the
 * refresh.
 */
package com.obdania.genebook.activity;

import android.widget.Toast;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.view.OnScrollFinishListener;

import java.util.List;

class SyncCheckCallback implements OnScrollFinishListener {
	final GeneBookSportActivity owner;
	SyncCheckCallback(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onFinish() {
		boolean  isInternetAvailable  = ((AppContext)owner.getApplication()).isNetworkAvailable();
		boolean  isSyncWithCellular   = ((AppContext)owner.getApplication()).isCellularSyncEnabled();
		if (isInternetAvailable) {
			List<Pin> pins = Pin.findUnUpload(owner);
			// Dialog 6 appears only when cellular sync is turned off and pins are waiting, such as
			// three unsent pins; with none waiting the refresh starts whatever that setting is.
			if(!isSyncWithCellular && pins.size()!=0){
				owner.showDialog(6);
			}else{
				owner.onRefreshRequested();
			}
		} else {
			 Toast.makeText(owner, "网络不通，未能同步数据",
	                    Toast.LENGTH_SHORT).show();
			 // Stopping the refresh here keeps the indicator from spinning when no sync is going
			 // to happen.
			 owner.pullRefreshList.stopRefresh();
		}		
	}	
}
