package com.obdania.genebook.activity;

import java.util.TimerTask;

/**
 * Pauses offline map downloads whose state went wrong, from a timer thread, reporting through the
 * activity handler.
 */
class PauseDownloadTask extends TimerTask {
  final GeneBookMoreMapDownload activity;

  PauseDownloadTask(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.offlineMapManager.pauseBlockedTasks(activity.handler);
  }
}
