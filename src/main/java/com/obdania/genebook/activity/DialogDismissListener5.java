/*
 * Closes the time picker dialog on click. It reaches the dialog through the time-picker listener's
 * owner and that owner's activity.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DialogDismissListener5 implements View.OnClickListener
{
  DialogDismissListener5(final TimePickerClickListener dialogTime)
  {
    this.dialog = dialogTime;
  }

  @Override
  public void onClick(final View v)
  {
    this.dialog.owner.activity.timePickerDialog.dismiss();
  }

  private final TimePickerClickListener dialog;
}
