/*
 * Dialog button handler with an empty body, so pressing the button only closes the dialog through
 * the dialog's default behavior.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class MoreDialogCancelListener implements DialogInterface.OnClickListener {
  final GeneBookMoreActivity activity;

  MoreDialogCancelListener(GeneBookMoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
