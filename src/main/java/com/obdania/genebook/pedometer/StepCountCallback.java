package com.obdania.genebook.pedometer;

/**
 * Interface for communicating the step count to some receiver.
 */
public interface StepCountCallback {
    /**
     * Implementations must handle both step updates and the separate reset signal.
     */
    void onStepCount(int delta);
    void onReset();
}
