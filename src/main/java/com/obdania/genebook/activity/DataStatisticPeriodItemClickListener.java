/*
 * Handles a pick in the full period menu. It closes the popup and resets navDirection. When the
 * picked row maps to a period other than the current one, it sets periodType and calls fetchData
 * with that period's start date. Row 1 maps to type 0 from weekDate, row 2 to type 1 from
 * monthDate, row 0 to type 2 from dayDate and row 3 to type 3 from yearDate. Rows 4 and 5 map to
 * types 4 and 5 from todayString.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.obdania.genebook.R;

class DataStatisticPeriodItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupWindow popupWindow;

    DataStatisticPeriodItemClickListener(final GeneBookDataStatisticAcitvity paramGeneBookDataStatisticAcitvity, final PopupWindow paramPopupWindow) {
        activity = paramGeneBookDataStatisticAcitvity;
        popupWindow = paramPopupWindow;
    }
    
    final GeneBookDataStatisticAcitvity activity;

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.popupWindow.dismiss();
        // Reset before the period check, so picking the current period still clears navDirection,
        // but nothing is reloaded.
        activity.navDirection = 0;
        if ((paramInt == 1) && (activity.periodType != 0)) {
            activity.periodType = 0;
            // date4j numbers weekdays 1 for Sunday through 7, so stepping back weekDay - 1 days
            // lands on that week's Sunday; weekday 4 steps back 3 days.
            int i = activity.weekDate.getWeekDay().intValue();
            String str = activity.weekDate.minusDays(Integer.valueOf(i - 1)).format("YYYY-MM-DD");
            activity.navDirection = 0;
            activity.fetchData(str);
        } else if ((paramInt == 2) && (activity.periodType != 1)) {
            activity.periodType = 1;
            String str = activity.monthDate.getStartOfMonth().format("YYYY-MM-DD");
            activity.navDirection = 0;
            activity.fetchData(str);
        } else if ((paramInt == 0) && (activity.periodType != 2)) {
            activity.periodType = 2;
            activity.fetchData(activity.dayDate.format("YYYY-MM-DD"));
        } else if ((paramInt == 3) && (activity.periodType != 3)) {
            activity.periodType = 3;
            activity.fetchData(activity.yearDate.format("YYYY-MM-DD"));
        } else if ((paramInt == 4) && (activity.periodType != 4)) {
            activity.periodType = 4;
            // The rolling periods set the label from string resources and fetch from todayString
            // rather than from a stored period date.
            activity.dateSelectTxt.setText(activity.getString(R.string.sevenDay));
            activity.fetchData(activity.todayString);
        } else if ((paramInt == 5) && (activity.periodType != 5)) {
            activity.periodType = 5;
            activity.dateSelectTxt.setText(activity.getString(R.string.thirtyDay));
            activity.fetchData(activity.todayString);
        }
    }
}
