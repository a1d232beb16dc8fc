/*
 * Dialog click listener whose callback is empty, so a button given this listener has no action of
 * its own.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

final class NoOpDialogListener3 implements DialogInterface.OnClickListener {
  /**
   * 无操作 
   */
  public void onClick(DialogInterface dialog, int which){}

  NoOpDialogListener3(GeneBookSportChartActivity activity) {
    this.activity = activity;
  }
  
  final GeneBookSportChartActivity activity;
}
