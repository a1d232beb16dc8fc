/*
 * The rank and activity-info threads post their outcomes here, so the activity's list, flags and
 * hints are changed on the handler's thread. Both kinds of success carry a "result" string whose
 * first ';' field is parsed as the joined flag. A rank result refreshes the list only when its tab
 * equals currentTab, so a late reply for another tab does not replace what is shown.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.R;

/**
 * Ends the list refresh, then applies results from the rank threads and the activity info thread.
 */
class RankHandler extends Handler {

	final GenebookWeightRankActivity activity;
	
	RankHandler(GenebookWeightRankActivity activity) {
		this.activity = activity;
	}
	// arg1: 0 rank load (what = rank tab), 1 activity info; arg2 is 1 on success
	@Override
	public void handleMessage(Message msg) {
		this.activity.rankListView.onRefreshComplete();
		if (msg.arg1 == 0) {
			if (msg.arg2 == 1) {
				if (msg.what == 0) {
					Bundle bundleMsg = msg.getData();
					String result = bundleMsg.getString("result");
					// Boolean.parseBoolean gives true only for "true" ignoring case, so "yes;3"
					// leaves isJoined false.
					String[] tmp = result.split(";");
					this.activity.isJoined = Boolean.parseBoolean(tmp[0]);
					if (this.activity.currentTab == 0) {
						this.activity.refreshList();
					}
				} else if (msg.what == 1) {
					if (this.activity.currentTab == 1) {
						this.activity.refreshList();
					}
				} else if (msg.what == 2) {
					if (this.activity.currentTab == 2) {
						this.activity.refreshList();
					}
				}
			} else {
				// On a failed load the hint for tab 0 uses the last known isJoined, and the list
				// is emptied only if the failed tab is the one in view.
				if (this.activity.currentTab == 0) {
					this.activity.updateEmptyHint(this.activity.isJoined);
				}
				if (msg.what == this.activity.currentTab) {
					this.activity.items.clear();
					this.activity.adapter.notifyDataSetChanged();
				}
			}
		}
		
		if (msg.arg1 == 1) {
			if (msg.arg2 == 1) {
				Bundle bundleMsg = msg.getData();
				String result = bundleMsg.getString("result");
				String[] tmp = result.split(";");
				this.activity.isJoined = Boolean.parseBoolean(tmp[0]);
				if (this.activity.currentTab == 0) {
					this.activity.updateEmptyHint(this.activity.isJoined);
				}
			} else {
				this.activity.emptyHeadText.setText(R.string.weightEmpty3);
			}
		}
	}

}
