package com.obdania.genebook.activity;

/**
 * Carries a fixed progress value to the map on the thread the runnable is posted to.
 */
class SportMapProgressRunnable implements Runnable {
    final GeneBookSportRunActivity activity;
    private final int progress;

    SportMapProgressRunnable(GeneBookSportRunActivity gebsractivity, int progress) {
        this.activity = gebsractivity;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.activity.mapController.setProgress(this.progress);
    }
}
