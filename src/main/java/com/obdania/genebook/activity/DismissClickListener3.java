/*
 * Click listener that closes the dialog it was built with. The detail activity reference is held
 * but is not used by the click.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
  /**
   * 隐藏对话框
   */
  public void onClick(View v) {
    this.dialog.dismiss();
  }

  DismissClickListener3(GeneBookSportDetailActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  private final Dialog dialog;
  final GeneBookSportDetailActivity activity;
}
