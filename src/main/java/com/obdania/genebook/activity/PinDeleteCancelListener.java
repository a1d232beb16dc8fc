/*
 * A dialog button listener that takes no action on click, so choosing that button changes no state
 * and leaves the click to the dialog's own handling.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class PinDeleteCancelListener implements DialogInterface.OnClickListener
{
  PinDeleteCancelListener(final GeneBookSportPinManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface arg0, final int arg1)
  {
    // 什么都不做

  }

  final GeneBookSportPinManageActivity activity;
}
