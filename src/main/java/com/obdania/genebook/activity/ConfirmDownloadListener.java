/*
 * Dialog button handler that closes the dialog and then deletes the offline map of the city given
 * at construction.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.map.CityInfo;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
  final GeneBookMoreMapDownload activity;
  private final CityInfo city;

  ConfirmDownloadListener(GeneBookMoreMapDownload activity, CityInfo city) {
    this.activity = activity;
    this.city = city;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.deleteOfflineMap(city);
  }
}
