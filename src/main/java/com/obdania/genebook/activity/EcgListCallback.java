/*
 * Pull-to-refresh hook that makes the ECG list activity fetch its reports again on every refresh.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.RefreshListener;

class EcgListCallback implements RefreshListener {


	final GeneBookEcgListActivity activity;

	EcgListCallback(GeneBookEcgListActivity activity) { 
		super();
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.fetchReports();
	}
}
