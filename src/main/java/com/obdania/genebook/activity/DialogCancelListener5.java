/*
 * Cancel listener that dismisses the dialog being cancelled; the stored activity is not used in
 * the callback.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

/**
 * 对话框取消监听器
 */
final class DialogCancelListener5 implements DialogInterface.OnCancelListener {
  /**
   * 关闭对话框
   */
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }

  DialogCancelListener5(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  
  final GeneBookSportDetailActivity activity;
}
