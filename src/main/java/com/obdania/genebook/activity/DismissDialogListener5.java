/*
 * Dialog button handler that only dismisses the dialog. The activity it holds is not touched.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
  final GeneBookMoreMapDownload activity;

  DismissDialogListener5(GeneBookMoreMapDownload activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
