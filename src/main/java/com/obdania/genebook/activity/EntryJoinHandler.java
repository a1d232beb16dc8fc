/*
 * Receives the results posted by the ranking-load and entry-toggle threads. For every message it
 * closes the progress dialog and clears initialized, then acts on arg1: 0 refreshes the ranking
 * and 1 applies a signup or favourite toggle. arg2 1 marks success; on failure only the dialog and
 * the flag are reset.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class EntryJoinHandler extends Handler {
    EntryJoinHandler(GeneBookSportActivityDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
      }
      activity.initialized = false;

      if (msg.arg1 == 0) {
        if (msg.arg2 == 1) {
          activity.refreshRank();
        }
      } else if (msg.arg1 == 1) {
        if (msg.arg2 == 1) {
          Bundle data = msg.getData();
          String isJoin = data.getString("isJoin");
          String entryType = data.getString("entryType");

          // entryType "1" is signup, any other value is favourite. isJoin is the state before the
          // toggle, so "1" means the user just left or removed, and the flag becomes "2".
          if ("1".equals(entryType)) {
            if ("1".equals(isJoin)) {
              Toast.makeText(activity, "退出成功", 0).show();
              activity.activity.setIsBm("2");
            } else {
              Toast.makeText(activity, "报名成功", 0).show();
              activity.activity.setIsBm("1");
            }
          } else if ("1".equals(isJoin)) {
            Toast.makeText(activity, "移除成功", 0).show();
            activity.activity.setIsSc("2");
          } else {
            Toast.makeText(activity, "收藏成功", 0).show();
            activity.activity.setIsSc("1");
          }

          // The buttons are redrawn only after the local flag has been flipped.
          activity.updateButtons();
        }
      }
    }
    
    private final GeneBookSportActivityDetailActivity activity;
  }
