package com.obdania.genebook.pedometer;

/**
 * Interface for communicating the step count to some receiver.
 */
public interface StepCountObserver {
    /**
     * Implementations must handle both step updates and the separate reset signal. StepCounter
     * passes its running total, not an increment.
     */
    void onStepCountChanged(int steps);
    /**
     * Separate from onStepCountChanged; no step total comes with a reset.
     */
    void onReset();
}
