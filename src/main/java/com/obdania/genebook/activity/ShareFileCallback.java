/*
 * Called with the path picked in the save dialog. It shows the process dialog, then writes the
 * file on a SaveFileThread, which dismisses the dialog when it is done.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.filedialog.FileSaveListener;

/**
 * 文件浏览器回调
 */
class ShareFileCallback implements FileSaveListener {
  @Override
  public void onSave(String path) {
	  activity.showDialog(activity.DIALOG_PROCESS);
    Thread exportThread = new SaveFileThread(this, path);
    exportThread.start();
  }

  ShareFileCallback(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  
  final GeneBookSportDetailActivity activity;
}
