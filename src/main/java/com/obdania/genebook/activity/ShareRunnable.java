/*
 * Starts a share by giving the map helper a new ShareBitmapCallback2 as its listener; the image is
 * built and shared when that callback receives the map bitmap.
 */
package com.obdania.genebook.activity;

/**
 * 分享
 */
class ShareRunnable implements Runnable {
  public void run() {
    ShareBitmapCallback2 shareBitmapCallback2 = new ShareBitmapCallback2(this);
    activity.mapHelper.setOnInfoListener(shareBitmapCallback2);
  }

  ShareRunnable(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  
  final GeneBookSportDetailActivity activity;
}
