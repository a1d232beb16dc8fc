/*
 * Confirm button of the export dialog: it runs the activity's KML export and then dismisses the
 * dialog.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 导出对话框监听器
 */
final class ConfirmClickListener implements View.OnClickListener {
  /**
   * 导出kml文件
   */
  public void onClick(View v) {
    // The export runs before dismiss, so the dialog stays on screen until exportKml returns.
    activity.exportKml();
    this.dialog.dismiss();
  }

  ConfirmClickListener(GeneBookSportDetailActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  private final Dialog dialog;
  final GeneBookSportDetailActivity activity;
}
