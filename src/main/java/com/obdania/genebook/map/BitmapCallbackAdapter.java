/*
 * Implements com.google.android.gms.maps.ab for RouteMapDrawer.setOnInfoListener: each Bitmap
 * passed to a(Bitmap) goes unchanged to the wrapped BitmapCallback's onBitmapReady.
 */
package com.obdania.genebook.map;

import android.graphics.Bitmap;

class BitmapCallbackAdapter
  implements com.google.android.gms.maps.ab
{
  final RouteMapDrawer drawer;
  private final BitmapCallback callback;
  
  BitmapCallbackAdapter(RouteMapDrawer drawer, BitmapCallback callback)
  {
    this.drawer = drawer;
    this.callback = callback;
  }
  
  @Override
  public void a(Bitmap bitmap)
  {
    this.callback.onBitmapReady(bitmap);
  }
}
