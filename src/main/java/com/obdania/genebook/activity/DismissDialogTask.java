/*
 * Closes activity.dataDialog when it exists and is showing, so running it early or twice has no
 * effect.
 */
package com.obdania.genebook.activity;

class DismissDialogTask implements Runnable {
  final BlueListHandler handler;

  DismissDialogTask(BlueListHandler handler){
    this.handler = handler;
  }
  @Override
  public void run() {
    if (handler.activity.dataDialog!=null && handler.activity.dataDialog.isShowing())
      handler.activity.dataDialog.dismiss();
  }
}
