/*
 * Opens GeneBookAddAlarmActivity to edit the tapped alarm and waits for its result under request
 * code 0.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 闹钟单击修改的设置
class SetTimeItemClickListener implements AdapterView.OnItemClickListener {
  final GeneBookMoreSetTimeListActivity activity;

  SetTimeItemClickListener(GeneBookMoreSetTimeListActivity activity)
  {
    super();
    this.activity = activity;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The alarm is read from adapter.items directly, since the adapter's getItem returns null.
    Map<String, Object> alarm = activity.adapter.items.get(position);
    Intent intent = new Intent(activity, GeneBookAddAlarmActivity.class);
    intent.putExtra("alarmId", alarm.get("alarmId").toString());
    // The position travels as a String, so row 3 becomes "3" and must be read back as a String
    // extra.
    intent.putExtra("position", position + "");
    activity.startActivityForResult(intent, 0);
  }
}
