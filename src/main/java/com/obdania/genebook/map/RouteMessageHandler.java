/*
 * Runs drawer work on the handler's thread: message 1 passes its "strResult" string to
 * parseRouteResponse through deliverRouteResponse, and message 2 calls b(false) on selectedMarker
 * when j() is true, or b(true) otherwise.
 */
package com.obdania.genebook.map;

import android.os.Handler;
import android.os.Message;

class RouteMessageHandler
  extends Handler
{
  final RouteMapDrawer drawer;
  
  RouteMessageHandler(RouteMapDrawer drawer)
  {
    this.drawer = drawer;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 1) {
      String str = message.getData().getString("strResult");
      RouteMapDrawer.deliverRouteResponse(this.drawer, str);
    } else if (message.what == 2) {
      if (this.drawer.selectedMarker.j()) {
        this.drawer.selectedMarker.b(false);
      } else {
        this.drawer.selectedMarker.b(true);
      }
    }
  }
}
