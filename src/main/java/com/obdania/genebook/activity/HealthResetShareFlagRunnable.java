/*
 * Runnable that clears the activity's sharing flag, so the next share tap can start share() again.
 */
package com.obdania.genebook.activity;

class HealthResetShareFlagRunnable
implements Runnable {
    final GeneBookDietHealthActivity activity;

    HealthResetShareFlagRunnable(GeneBookDietHealthActivity geneBookDietHealthActivity) {
        this.activity = geneBookDietHealthActivity;
    }

    public void run() {
        this.activity.sharing = false;
    }
}
