/*
 * Implements the map library's v interface by forwarding each a() call to the stored
 * ActionCallback's onAction.
 */
package com.obdania.genebook.map;

class ForwardingListener implements com.google.android.gms.maps.v {
    final RouteMapDrawer mapDrawer;
    private final ActionCallback callback;

    ForwardingListener(RouteMapDrawer mapDrawer, ActionCallback callback) {
        this.mapDrawer = mapDrawer;
        this.callback = callback;
    }

    @Override
    public void a() {
        this.callback.onAction();
    }
}
