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
        // setMapType(index) makes the numbered route marker at that index blink.
        this.activity.mapController.setMapType(this.progress);
    }
}
