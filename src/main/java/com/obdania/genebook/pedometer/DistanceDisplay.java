package com.obdania.genebook.pedometer;

/**
 * Interface for communicating distance to the user.
 */
public interface DistanceDisplay {
    /**
     * Receives the running total after every step, set or refresh.
     */
    void showDistance(float distance);
    void onReset();
}
