/*
 * Signup button click: unless the activity's status is "2", it passes the current isBm flag with
 * entry type "1" to collectActivity.
 */
package com.obdania.genebook.activity;

import android.view.View;

class JoinClickListener implements View.OnClickListener {
    JoinClickListener(GeneBookSportActivityDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
      // 状态为"2"时不处理
      if (!"2".equals(activity.activity.getStatus())) {
        activity.collectActivity(activity.activity.getIsBm(), "1");
      }
    }
    
    private final GeneBookSportActivityDetailActivity activity;
  }
