/*
 * Callback taking an int and a coordinate array through onPointUpdate.
 */
package com.obdania.genebook.map;

public interface PositionCallback {
    void onPointUpdate(int i, double[] coordinates);
}
