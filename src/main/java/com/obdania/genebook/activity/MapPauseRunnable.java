package com.obdania.genebook.activity;

/**
 * 地图暂停
 */
class MapPauseRunnable implements Runnable {
  /**
   * Pauses the map through mapHelper.
   */
  public void run() {
	  activity.mapHelper.pauseMap();
  }

  MapPauseRunnable(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  final GeneBookSportDetailActivity activity;
}
