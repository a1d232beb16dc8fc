package com.obdania.genebook.activity;

import java.util.TimerTask;

/**
 * Starts the offline map download from a timer thread, reporting through the activity handler.
 */
class StartDownloadTask extends TimerTask {
  final GeneBookMoreMapDownload activity;

  StartDownloadTask(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.offlineMapManager.startDownload(activity.handler);
  }
}
