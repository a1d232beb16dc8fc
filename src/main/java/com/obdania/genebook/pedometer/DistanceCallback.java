package com.obdania.genebook.pedometer;

/**
 * Interface for communicating the distance to some receiver.
 */
public interface DistanceCallback {
    /**
     * CalorieCounter also reports its calorie total here, so the value is not always a distance.
     */
    void onDistance(float distance);
    void onReset();
}
