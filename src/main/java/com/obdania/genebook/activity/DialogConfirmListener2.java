/*
 * Dialog click listener that calls the chart activity's deleteRecord for whichever button it is
 * attached to, ignoring which.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

final class DialogConfirmListener2 implements DialogInterface.OnClickListener {
  /**
   * 监听删除确认事件
   */
  public void onClick(DialogInterface dialog, int which) {
    activity.deleteRecord();
  }

  DialogConfirmListener2(GeneBookSportChartActivity activity) {
    this.activity = activity;
  }
  
  final GeneBookSportChartActivity activity;
}
