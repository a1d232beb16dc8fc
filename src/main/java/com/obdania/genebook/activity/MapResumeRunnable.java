package com.obdania.genebook.activity;

/**
 * 地图恢复
 */
class MapResumeRunnable implements Runnable {
  /**
   * Posted from the activity's onDestroy: tears the map view down (zoomIn() is the map view's
   * onDestroy in MapController2).
   */
  public void run() {
	  activity.mapHelper.zoomIn();
  }

  MapResumeRunnable(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  final GeneBookSportDetailActivity activity;
}
