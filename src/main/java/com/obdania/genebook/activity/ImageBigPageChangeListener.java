package com.obdania.genebook.activity;

class ImageBigPageChangeListener
implements android.support.v4.view.ce {
    final GeneBookDietImageBigActivity activity;

    ImageBigPageChangeListener(GeneBookDietImageBigActivity geneBookDietImageBigActivity) {
        this.activity = geneBookDietImageBigActivity;
    }

    @Override
    public void a(int n, float f, int n2) {
    }

    @Override
    public void b(int n) {
    }

    @Override
    public void a(int n) {
        // Page index n is zero-based; it is shown as n+1 of the image count.
        this.activity.countText.setText("\u996e\u98df\u56fe\u7247(" + (n + 1) + "/" + this.activity.images.size() + ")");
    }
}
