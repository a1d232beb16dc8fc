package com.obdania.genebook.activity;

/**
 * 地图暂停
 */
class MapPauseRunnable implements Runnable {
  /**
   * Pauses the map view through mapHelper (disableMyLocation() is the map view's onPause in
   * MapController2).
   */
  public void run() {
	  activity.mapHelper.disableMyLocation();
  }

  MapPauseRunnable(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  final GeneBookSportDetailActivity activity;
}
