/*
 * Background thread that fetches the ranking list for the current activity id and posts a message
 * with arg1 0. arg2 is 1 with the list stored in rankRecords, or 0 when the result is null.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

/**
 * 加载排行榜记录的线程
 *
 */
class LoadEntriesThread extends Thread {
  /**
   * 请求webservice
   */
  public void run() {
    Message msg = new Message();
    msg.arg1 = 0;
    List<RankEntry> result = VipSportWebService
        .getRankingForActivity(activity.activity.getId());
    if (result == null) {
      msg.arg2 = 0;
    } else {
      msg.arg2 = 1;
      // The list is assigned before sendMessage, so the handler's refreshRank sees the new
      // records.
      activity.rankRecords = result;
    }
    activity.handler.sendMessage(msg);
  }

  LoadEntriesThread(GeneBookSportActivityDetailActivity activity) {
    this.activity = activity;
  }
  
  final GeneBookSportActivityDetailActivity activity;
}
