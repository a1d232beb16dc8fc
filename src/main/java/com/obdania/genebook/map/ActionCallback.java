/*
 * No-argument callback; ForwardingListener calls onAction each time its a() runs.
 */
package com.obdania.genebook.map;

public interface ActionCallback {
    void onAction();
}
