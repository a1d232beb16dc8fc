/*
 * Updates the title counter when a page is selected, using a one-based index: page 0 of 5 images
 * reads title(1/5). Scroll callbacks are ignored.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final GeneBookDisplayImageActivity activity;

	ImagePageChangeListener(GeneBookDisplayImageActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
        activity.indexView.setText(activity.title + "(" + (1 + position) + "/" + activity.imageIds.size() + ")");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageScrollStateChanged(int state)
    {
    }
}
