/*
 * Handles a pick in the period popup: position 0 switches the chart to weekly and position 1 to
 * monthly. Picking the period already shown, or any other position, only closes the popup. A
 * switch resets the activity's shared state (period flag, chart type, load direction, tab colours,
 * legend and unit) to distance, then asks the activity to load data from the first day of the new
 * period.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 按周或按月切换图表
 */
final class ChartPeriodItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * 监听列表项点击事件
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    popup.dismiss();
    // Checking the flag skips the reload when the weekly view is already showing.
    if (position == 0 && activity.monthWeekFlag != 0) { // 按周
      activity.monthWeekFlag = 0;
      // 计算这周的开始日期和结束日期
      int dayOfWeek = activity.weekDate.getWeekDay();
      // The week is found by offsetting from weekDate by its weekday number. For example, weekDay
      // 3 steps back 2 days for the start and forward 4 days for the end, so the two ends are 6
      // days apart.
      String startOfWeek = activity.weekDate
          .minusDays(dayOfWeek - 1).format("YYYY-MM-DD");
      String endOfWeek = activity.weekDate
          .plusDays(7 - dayOfWeek).format("YYYY-MM-DD");
      // 设置底部的标签页的字体颜色
      activity.timeTab.setTextColor(Color.WHITE);
      // Only the distance tab is highlighted, which matches chartType 1 set below.
      activity.distanceTab.setTextColor(Color.parseColor("#87bb7d"));
      activity.caloriesTab.setTextColor(Color.WHITE);
      // 设置图表底部的描述
      activity.legendText.setText("公里数");
      // 设置数据单位
      activity.unitText.setText("公里");
      // 默认显示距离
      activity.chartType = 1;
      // Direction goes back to 0 before the request, the same value the refresh callback sets
      // before it reloads the current period.
      activity.loadDirection = 0;
      // 请求数据
      activity.requestData(startOfWeek);
    } else if (position == 1 && activity.monthWeekFlag != 1) { // 按月
      activity.monthWeekFlag = 1;
      // The monthly branch mirrors the weekly one but takes its range from monthDate's month
      // bounds.
      String startOfMonth = activity.monthDate.getStartOfMonth()
          .format("YYYY-MM-DD");
      String endOfMonth = activity.monthDate.getEndOfMonth()
          .format("YYYY-MM-DD");
      activity.timeTab.setTextColor(Color.WHITE);
      activity.distanceTab.setTextColor(Color.parseColor("#87bb7d"));
      activity.caloriesTab.setTextColor(Color.WHITE);
      // 设置图表底部的描述
      activity.legendText.setText("公里数");
      // 设置数据单位
      activity.unitText.setText("公里");
      // 默认显示距离
      activity.chartType = 1;
      activity.loadDirection = 0;
      // 请求数据
      activity.requestData(startOfMonth);
    }
  }

  ChartPeriodItemClickListener(GeneBookSportChartActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }
  
  private final PopupWindow popup;
  final GeneBookSportChartActivity activity;
}
