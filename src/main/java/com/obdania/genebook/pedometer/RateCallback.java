package com.obdania.genebook.pedometer;

/**
 * Interface for communicating the step rate to the user.
 */
public interface RateCallback {
    /**
     * spm is steps per minute, or -1 while StepRateCounter has fewer than four intervals.
     */
    void onRate(int spm);
    void onReset();
}
