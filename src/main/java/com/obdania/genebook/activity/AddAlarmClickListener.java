/*
 * Appends a new alarm row to the alarm list when clicked. The row is titled by its position and
 * defaults to 10:00.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.util.ChineseNumberConverter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class AddAlarmClickListener implements View.OnClickListener {
  final GeneBookAddAlarmActivity activity;

  AddAlarmClickListener(GeneBookAddAlarmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The title number is one past the rows currently shown. For example, 2 rows give a new alarm
    // titled 3 in English.
    int length = activity.alarmListView.getAdapter().getCount();
    Map map = new HashMap<>();

    if (activity.getResources().getConfiguration().locale.getLanguage()
        .equals(Locale.CHINA.getLanguage())) {
      length++;
      // Any 一十 in the formatted Chinese numeral is shortened to 十 before it is wrapped as 第…次.
      String num = ChineseNumberConverter.formatChineseNumber(Integer.valueOf(length)).replace("一十",
          "十");
      map.put("alarm_title", "第" + num + "次");
    } else if (activity.getResources().getConfiguration().locale.getLanguage()
               .equals(Locale.ENGLISH.getLanguage())) {
      length++;
      map.put("alarm_title", "" + length);
    }

    // Locales other than Chinese and English get no alarm_title entry, only the time.
    map.put("alarm_edit", "10:00");
    activity.adapter.alarms.add(map);
    activity.adapter.notifyDataSetChanged();
  }
}
