/*
 * Timer task that, while keepScreenOn is set, watches the size of routeGpsPoints and zeroes
 * pointSpeed once that size has stayed the same over more than five runs in a row.
 */
package com.obdania.genebook.activity;

import java.util.TimerTask;

class PaceCheckTask extends TimerTask {

    final GeneBookSportRunActivity activity;

    PaceCheckTask(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.keepScreenOn) {
            if (activity.routeGpsPoints.size() != lastCount) {
                unchangedTicks = 0;
                lastCount = activity.routeGpsPoints.size();
            } else {
                unchangedTicks++;
                // unchangedTicks reaches 6 on the sixth unchanged run; every run after that keeps
                // resetting pointSpeed until a new point arrives.
                if (unchangedTicks > 5) {
                    activity.pointSpeed = 0f;
                }
            }
        }
    }

    /**
     * The counters live in the task between runs and are left untouched while keepScreenOn is
     * false.
     */
    private int unchangedTicks = 0;
    private int lastCount = 0;
}
