package com.obdania.genebook.activity;

/**
 * 地图恢复
 */
class MapResumeRunnable implements Runnable {
  /**
   * Resumes the map through mapHelper.
   */
  public void run() {
	  activity.mapHelper.resumeMap();
  }

  MapResumeRunnable(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  final GeneBookSportDetailActivity activity;
}
