/*
 * Keeps the full-size image viewer's counter in step with the pager: each selected page shows a
 * fixed label with the one-based position over the image count.
 */
package com.obdania.genebook.activity;

class ImageBigPageChangeListener
implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final GeneBookDietImageBigActivity activity;

    ImageBigPageChangeListener(GeneBookDietImageBigActivity geneBookDietImageBigActivity) {
        this.activity = geneBookDietImageBigActivity;
    }

    @Override
    public void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public void onPageScrollStateChanged(int n) {
    }

    @Override
    public void onPageSelected(int n) {
        // Example: selecting the second of five images gives n = 1 and shows (2/5).
        this.activity.countText.setText("\u996e\u98df\u56fe\u7247(" + (n + 1) + "/" + this.activity.images.size() + ")");
    }
}
