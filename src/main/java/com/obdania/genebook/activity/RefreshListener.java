/*
 * When the pull-to-refresh scroll finishes, asks the activity to fetch its reports again.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class RefreshListener implements OnScrollFinishListener {
	final GeneBookTiJianJiuZhenActivity activity;

	RefreshListener(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity) {
				activity = geneBookTiJianJiuZhenActivity;
	}

	@Override
	public void onFinish() {
	    activity.fetchReports();
	}
}
