/*
 * Ticks every 400 ms until the drawer's pendingRefresh flag becomes true, each tick sending a
 * message with what = 2 to the drawer's handler.
 */
package com.obdania.genebook.map;

import android.os.Message;

class PollingThread extends Thread {
    final RouteMapDrawer mapDrawer;

    PollingThread(RouteMapDrawer mapDrawer) {
        this.mapDrawer = mapDrawer;
    }

    @Override
    public void run() {
        while (!this.mapDrawer.pendingRefresh) {
            Message msg = new Message();
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again after the sleep so no tick is sent once the flag has flipped during
            // the wait.
            if (!this.mapDrawer.pendingRefresh) {
                msg.what = 2;
                this.mapDrawer.handler.sendMessage(msg);
            }
        }
    }
}
