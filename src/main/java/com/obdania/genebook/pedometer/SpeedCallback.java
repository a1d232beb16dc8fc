package com.obdania.genebook.pedometer;

/**
 * Interface for communicating a change in speed.
 */
public interface SpeedCallback {
    /**
     * Receives the value SpeedCounter derives from steps per minute and step length.
     */
    void onSpeed(float speed);
    void onReset();
}
