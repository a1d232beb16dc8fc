/*
 * Receives offline-map download callbacks and reflects them in the two list adapters and in the
 * progress views of the activity's current download row.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.DownloadCallback;

class MapDownloadListener implements DownloadCallback {
  final GeneBookMoreMapDownload activity;

  MapDownloadListener(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void onDataChanged() {
    activity.downloadAdapter.notifyDataSetChanged();
    activity.cityAdapter.notifyDataSetChanged();
  }

  @Override
  public void onUpdateProgress(int state, int completeCode,
      String splitName) {
    // Nothing is updated while offlineMapListener is null. Otherwise completeCode sets the bar,
    // and state 1 also shows it as text, for example 正在下载 40%, with a pause label.
    if (activity.offlineMapListener != null) {
      activity.offlineMapListener.progressBar.setProgress(completeCode);

      if (state == 1) {
        activity.offlineMapListener.size.setText("正在下载 " + completeCode
                                        + "%");
        activity.offlineMapListener.startButton.setText("暂停下载");

        // Refreshes the city list only while the current city's own state is not yet 1.
        if (activity.offlineMapManager.getCurrentCity().getState() != 1) {
          activity.cityAdapter.notifyDataSetChanged();
        }
      }
    }
  }
}
