/*
 * Runnable that starts the run activity's getupArrowAnimation and does nothing else.
 */
package com.obdania.genebook.activity;

class SportRunStartRunnable implements Runnable {
    final GeneBookSportRunActivity activity;

    SportRunStartRunnable(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void run() {
        this.activity.getupArrowAnimation.start();
    }

}
