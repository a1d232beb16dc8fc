/*
 * Re-enables the analysis screen's share button; because it touches a view, it must run on the UI
 * thread.
 */
package com.obdania.genebook.activity;

class EnableButtonRunnable implements Runnable {

    final GeneBookDietAnalysisActivity activity;

    EnableButtonRunnable(GeneBookDietAnalysisActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareButton.setEnabled(true);
    }
}
