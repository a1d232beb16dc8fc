/*
 * Click listener that closes the health edit screen's shared dialog, the same dialog that
 * WeightConfirmListener closes after a confirm.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DismissDialogListener6 implements View.OnClickListener
{
  DismissDialogListener6(final GeneBookSportHealthEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v)
  {
    this.activity.dialog.dismiss();
  }

  final GeneBookSportHealthEditActivity activity;
}
