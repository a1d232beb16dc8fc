/*
 * Background export started by ShareFileCallback. It builds a text summary of the sport, stores it
 * on the activity as sportTitle and writes its bytes to the chosen path. It then calls the web
 * service with true for the sport id. The progress dialog is dismissed whether or not the write
 * fails.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.CalorieCalculator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveFileThread extends Thread {
  /**
   * 保存文件
   */
  public void run() {
    CalorieCalculator calorieCalculator = null;
    FileOutputStream fileOutputStream = null;
    try {
      calorieCalculator = new CalorieCalculator(callback.activity,
          callback.activity.sport.getId());
      callback.activity.sportTitle = calorieCalculator.buildSportSummary();
      fileOutputStream = new FileOutputStream(path);
      // getBytes encodes with the platform default charset.
      fileOutputStream.write(callback.activity.sportTitle.getBytes());
      fileOutputStream.close();
      // This call is reached only if the file was opened, written and closed without an exception.
      VipSportWebService.updatePinImageVisible(true,
          callback.activity.sport.getId(), null);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // This sits after the catch blocks, so the dialog closes on success and on I/O failure alike.
    if (callback.activity.progressDialog != null) {
    	callback.activity.progressDialog.dismiss();
    }
  }
  
  SaveFileThread(ShareFileCallback callback, String path) {
    this.callback = callback;
    this.path = path;
  }
  final ShareFileCallback callback;
  private final String path;
}
