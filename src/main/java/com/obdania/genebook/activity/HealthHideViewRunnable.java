/*
 * Runnable that hides the activity's tipText; visibility 8 is View.GONE, so the view also gives up
 * its layout space.
 */
package com.obdania.genebook.activity;

class HealthHideViewRunnable
implements Runnable {
    final GeneBookDietHealthActivity activity;

    HealthHideViewRunnable(GeneBookDietHealthActivity geneBookDietHealthActivity) {
        this.activity = geneBookDietHealthActivity;
    }

    public void run() {
        this.activity.tipText.setVisibility(8);
    }
}
