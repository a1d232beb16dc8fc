/*
 * Turns worker messages into UI updates for the sport detail screen, keyed by msg.what. Value 0
 * follows a record load, 1 follows data preparation, and 2 refreshes the export list. It runs on
 * the thread of the looper it was created on.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 运动界面的消息处理器
 */
class DetailHandler extends Handler {
  /**
   * 处理消息
   */
  public void handleMessage(Message msg) {
    if (msg.what == 0) { // 加载运动记录
      // arg1 1 means records were loaded. With GPS points the bounds are computed before the track
      // is drawn; without them, or when arg1 is anything else, only the progress dialog is closed.
      if (msg.arg1 == 1) {
        activity.dataAdapter.notifyDataSetChanged();
        activity.setListViewHeight(activity.dataList);
        if (activity.gpsPoints.size() != 0) {
          activity.computeBounds();
          activity.drawTrack();
        } else {
          if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();// 取消对话框
          }
        }
      } else {
        if (activity.progressDialog != null) {
          activity.progressDialog.dismiss();// 取消对话框
        }
      }
    } else if (msg.what == 1) { // 准备数据
      activity.dataAdapter.notifyDataSetChanged();
      activity.setListViewHeight(activity.dataList);
      // onDataReady is called only once the map has loaded and only while dataLoaded is still
      // false.
      if (activity.mapLoaded && !activity.dataLoaded) {
        activity.onDataReady();
      }
    } else if (msg.what == 2) {
    	activity.exportHelper.notifyDataSetChanged();
    }
  }

  DetailHandler(GeneBookSportDetailActivity activity) {
    this.activity = activity;
  }
  
  final GeneBookSportDetailActivity activity;
}
