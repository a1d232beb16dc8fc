/*
 * Deletes a confirmed alarm by removing its prefs entry keyed by alarmId, dropping its row from
 * alarmList and refreshing the adapter. When no rows remain, it swaps the list for the empty text.
 * It then broadcasts ACTION_EDIT.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obdania.genebook.R;

class DeleteAlarmConfirmListener implements android.content.DialogInterface.OnClickListener {
  final SetTimeListLongClickListener owner;
  private final int position;

  DeleteAlarmConfirmListener(SetTimeListLongClickListener setTimeListLongClickListener, int position)
  {
    super();
    this.owner = setTimeListLongClickListener;
    this.position = position;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {

    Log.e("alarmId", owner.activity.alarmList.get(position).get("alarmId")
        .toString());

    // The prefs key is read from alarmList.get(position) before the row is removed; swapping these
    // steps would delete the next alarm's entry, or throw on the last row.
    owner.activity.alarmPrefs.edit()
        .remove(owner.activity.alarmList.get(position).get("alarmId").toString()).commit();
    owner.activity.alarmList.remove(position);
    owner.activity.adapter.notifyDataSetChanged();
    if (owner.activity.alarmList.size() == 0) {
      owner.activity.listView.setVisibility(View.GONE);
      owner.activity.noDataText.setText(owner.activity.getResources().getString(R.string.empty));
      owner.activity.noDataText.setVisibility(View.VISIBLE);
    }
    Intent intent = new Intent();
    intent.setAction(android.content.Intent.ACTION_EDIT);
    owner.activity.sendBroadcast(intent);
  }

}
