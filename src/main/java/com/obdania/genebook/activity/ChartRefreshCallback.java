/*
 * Runs when the chart's refresh scroll finishes. It reloads the period currently shown by
 * resetting the load direction and passing requestData the first day of the month or the week.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

/**
 * 加载界面回调
 */
class ChartRefreshCallback implements OnScrollFinishListener {
  /**
   * 请求当前周或月的数据
   */
  @Override
  public void onFinish() {
    // 重置方向
    activity.loadDirection = 0;
    // monthWeekFlag 1 means monthly; every other value falls through to the weekly branch.
    if (activity.monthWeekFlag == 1) {
      // 获取这个月第一天
      String month = activity.monthDate.getStartOfMonth()
          .format("YYYY-MM-DD");
      // 请求数据
      activity.requestData(month);
    } else {
      // 获取这周的开始时间
      int dayIndex = activity.weekDate.getWeekDay();
      // Uses the same week-start arithmetic as the period picker, stepping back weekDay - 1 days.
      String startDate = activity.weekDate.minusDays(dayIndex - 1).format(
          "YYYY-MM-DD");
      // 请求数据
      activity.requestData(startDate);
    }
  }

  ChartRefreshCallback(GeneBookSportChartActivity activity) {
    this.activity = activity;
  }
  final GeneBookSportChartActivity activity;
}
