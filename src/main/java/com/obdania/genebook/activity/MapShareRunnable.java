package com.obdania.genebook.activity;

/**
 * Requests a map snapshot and builds the share image from it
 */
class MapShareRunnable implements Runnable {

    final GeneBookSportRunActivity activity;

    MapShareRunnable(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Registers the callback that builds the share image once the map delivers its bitmap.
        activity.mapController.setOnInfoListener(new ShareBitmapCallback(this));
    }
}
