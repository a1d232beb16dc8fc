/*
 * Keeps the title in step with the pager: each newly selected page puts its part key into the
 * activity's title view, and the scroll callbacks do nothing.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GeneBookTijianReportActivity activity;

	PageChangeListener(GeneBookTijianReportActivity geneBookTijianReportActivity) {
				activity = geneBookTijianReportActivity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.titleView.setText(activity.getPartKey(position));
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}
}
