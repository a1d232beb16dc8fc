/*
 * Confirm button of the alarm time picker. It formats the hour and minute wheel positions with the
 * given DecimalFormat as hour:minute and shows the text in the row's view. It stores the text in
 * that row's alarm map, shows it in a toast and closes the picker dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 时间选择器的监听器
 */
final class TimePickConfirmListener implements View.OnClickListener {
  /**
   * 监听点击事件
   */
  public void onClick(View v) {
    StringBuilder sb = new StringBuilder();
    // Wheel item indices are used directly as hour and minute; with a two-digit pattern, indices 7
    // and 5 give "07:05".
    sb.append(df.format(hourWheel.getCurrentItem())).append(":")
        .append(df.format(minuteWheel.getCurrentItem()));
    dialog.detailView.setText(sb.toString());
    // The row's map is changed in place under "alarm_edit"; position must still index alarms
    // when the dialog is confirmed.
    Map<String, Object> alarmMap = activity.owner.alarms
        .get(position);
    alarmMap.put("alarm_edit", sb.toString());
    Toast.makeText(
        activity.owner.activity,
        activity.owner.activity.getResources().getString(R.string.timeis) + " "
            + sb.toString(), Toast.LENGTH_SHORT).show();
    // Dismissal comes last, after the text, the map and the toast have been updated.
    activity.owner.activity.timePickerDialog.dismiss();
  }

  TimePickConfirmListener(TimePickerClickListener listener, DecimalFormat format,
      WheelView hourWheel, WheelView minuteWheel, AlarmViewHolder holder, int position) {
    this.activity = listener;
    this.df = format;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
    this.dialog = holder;
    this.position = position;
  }

  private final WheelView hourWheel;
  private final WheelView minuteWheel;
  private final DecimalFormat df;
  private final AlarmViewHolder dialog;
  private final int position;
  /**
   * Holds the TimePickerClickListener, whose owner gives access to the alarms list and the hosting
   * activity.
   */
  final TimePickerClickListener activity;
}
