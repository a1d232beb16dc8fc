/*
 * Handles a pick in a period menu that has no day row. It closes the popup, resets navDirection,
 * and reloads only when the row maps to a period other than the current one. Row 0 maps to type 0
 * and row 1 to type 1. Row 2 maps to type 3, and rows 3 and 4 to types 4 and 5.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.obdania.genebook.R;

class DataStatisticShortPeriodItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupWindow popupWindow;

    DataStatisticShortPeriodItemClickListener(final GeneBookDataStatisticAcitvity paramGeneBookDataStatisticAcitvity, final PopupWindow paramPopupWindow) {
        activity = paramGeneBookDataStatisticAcitvity;
        popupWindow = paramPopupWindow;
    }
    
    final GeneBookDataStatisticAcitvity activity;

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.popupWindow.dismiss();
        activity.navDirection = 0;
        // These row indexes are shifted compared with the full menu, so they must follow this
        // popup's own list order.
        if ((paramInt == 0) && (activity.periodType != 0)) {
            activity.periodType = 0;
            int i = activity.weekDate.getWeekDay().intValue();
            // Week start as in the full menu: a Sunday (weekday 1) steps back 0 days, a Saturday
            // (7) steps back 6.
            String str = activity.weekDate.minusDays(Integer.valueOf(i - 1)).format("YYYY-MM-DD");
            activity.navDirection = 0;
            activity.fetchData(str);
        } else if ((paramInt == 1) && (activity.periodType != 1)) {
            activity.periodType = 1;
            String str = activity.monthDate.getStartOfMonth().format("YYYY-MM-DD");
            activity.navDirection = 0;
            activity.fetchData(str);
        } else if ((paramInt == 2) && (activity.periodType != 3)) {
            activity.periodType = 3;
            activity.fetchData(activity.yearDate.format("YYYY-MM-DD"));
        } else if ((paramInt == 3) && (activity.periodType != 4)) {
            activity.periodType = 4;
            activity.dateSelectTxt.setText(activity.getString(R.string.sevenDay));
            activity.fetchData(activity.todayString);
        } else if ((paramInt == 4) && (activity.periodType != 5)) {
            activity.periodType = 5;
            activity.dateSelectTxt.setText(activity.getString(R.string.thirtyDay));
            activity.fetchData(activity.todayString);
        }
    }

}
