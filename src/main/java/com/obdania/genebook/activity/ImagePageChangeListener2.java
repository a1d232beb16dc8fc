/*
 * Keeps the caption and the page counter in step with the selected page.
 */
package com.obdania.genebook.activity;

class ImagePageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final GeneBookJiuzhenImageDisplayActivity activity;

	ImagePageChangeListener2(GeneBookJiuzhenImageDisplayActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int i) {
		activity.markText.setText((CharSequence) activity.marks.get(i));
		// Pages are zero-based, so selecting index 0 of five ids shows "1/5".
		activity.indexText
				.setText((new StringBuilder()).append(i + 1).append("/")
						.append(activity.ids.size()));
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageScrollStateChanged(int i) {
	}

}
