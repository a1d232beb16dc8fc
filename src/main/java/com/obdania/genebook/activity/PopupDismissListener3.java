/*
 * Click listener on the chart screen that closes the popup window it was built with; the activity
 * reference is kept but not used by the click.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener3 implements View.OnClickListener {
  /**
   * 隐藏弹出框
   */
  public void onClick(View v) {
    this.popup.dismiss();
  }

  PopupDismissListener3(GeneBookSportChartActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }
  
  private final PopupWindow popup;
  final GeneBookSportChartActivity activity;
}
