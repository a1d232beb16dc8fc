package com.obdania.genebook.activity;

import java.util.TimerTask;

/**
 * Checks for offline map updates from a timer thread; found updates refresh the lists through the
 * activity handler.
 */
class StartDownloadTask extends TimerTask {
  final GeneBookMoreMapDownload activity;

  StartDownloadTask(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.offlineMapManager.checkUpdates(activity.handler);
  }
}
