/*
 * Listener for the delete dialog button that does nothing, so pressing it only lets AlertDialog
 * close itself and leaves the alarm in place.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements android.content.DialogInterface.OnClickListener {
  final SetTimeListLongClickListener owner;

  DeleteDialogCancelListener(SetTimeListLongClickListener setTimeListLongClickListener)
  {
    super();
    this.owner = setTimeListLongClickListener;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {

  }

}
