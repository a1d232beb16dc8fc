/*
 * Listener interface with three notifications: reset, start and stop.
 */
package com.obdania.genebook.map;

public interface LifecycleListener {
    void onReset();

    void onStart();

    void onStop();
}
