package com.obdania.genebook.activity;

import android.support.v4.view.ce;

/**
 * Keeps the title text matched to the selected page.
 */
class PageChangeListener implements ce {
	final GeneBookTijianReportActivity activity;

	PageChangeListener(GeneBookTijianReportActivity geneBookTijianReportActivity) {
				activity = geneBookTijianReportActivity;
	}

	@Override
	public void a(int position) {
		activity.titleView.setText(activity.getPartKey(position));
	}
	
	@Override
	public void b(int state) {
		
	}
	
	@Override
	public void a(int position, float offset, int offsetPixels) {
	}
}
