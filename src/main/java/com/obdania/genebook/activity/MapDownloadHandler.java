/*
 * Refreshes both the download list and the city list on the handler's thread whenever any message
 * arrives, ignoring its contents.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class MapDownloadHandler extends Handler {
  final GeneBookMoreMapDownload activity;

  MapDownloadHandler(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.downloadAdapter.notifyDataSetChanged();
    activity.cityAdapter.notifyDataSetChanged();
  }
}
