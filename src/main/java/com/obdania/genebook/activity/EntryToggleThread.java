/*
 * Worker thread that calls the web service to add or delete a signup or favourite entry for the
 * current activity id. It posts the outcome to the activity's handler with arg1 1 and arg2 as the
 * success flag. The bundle carries the isJoin and entryType it used, which EntryJoinHandler reads
 * back.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.VipSportWebService;

/**
 * 报名/退出或收藏/移除的线程
 *
 */
class EntryToggleThread extends Thread {
  /**
   * 请求webservice
   */
  @Override
  public void run() {
    Message msg = new Message();
    msg.arg1 = 1;
    String result = null;
    if ("1".equals(isJoin)) { // 退出报名/移除
      result = VipSportWebService.deleteEntry(activity.activity.getId(),
          entryType);
    } else { // 报名/收藏
      result = VipSportWebService.addEntry(activity.activity.getId(),
          entryType);
    }
    // Success needs the service to return the text "true", in any letter case, for
    // Boolean.parseBoolean; null or any other text gives arg2 0.
    if (result != null && Boolean.parseBoolean(result)) {
      msg.arg2 = 1;
    } else {
      msg.arg2 = 0;
    }
    Bundle data = new Bundle();
    data.putString("isJoin", isJoin);
    data.putString("entryType", entryType);
    msg.setData(data);
    activity.handler.sendMessage(msg);
  }

  EntryToggleThread(GeneBookSportActivityDetailActivity activity, String isJoin,
      String entryType) {
    this.activity = activity;
    this.isJoin = isJoin;
    this.entryType = entryType;
  }

  private final String isJoin;
  private final String entryType;
  final GeneBookSportActivityDetailActivity activity;
}
