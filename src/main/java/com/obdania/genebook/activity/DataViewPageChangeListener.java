/*
 * Handles page swipes in the data view. Both directions swap the flipper's visible child for a
 * blank view, work out an edge date of the current period from viewMode, set loadMode and call
 * loadData. viewMode 0 is week, 1 month and 2 day, and 3 and 6 are year based on yearTime.
 * showPrevious always moves and uses loadMode 1 with the period's first day. showNext uses
 * loadMode 2 with the period's last day. It moves only when DateUtil.isBeforeToday accepts that
 * day, so paging forward stops at the period holding today.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.view.ChartPageListener;

import hirondelle.date4j.DateTime;

class DataViewPageChangeListener implements ChartPageListener {
    DataViewPageChangeListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
       this.activity =  paramGeneBookDataViewActvity;
    }
    
    final GeneBookDataViewActvity activity;

    @Override
    public void showPrevious() {

        // Insert the blank at index 1, display it, then remove index 0, which leaves the blank at
        // index 0. Removing first could leave no child at index 1 to display.
        View view = new View(activity);
        activity.viewFlipper.addView(view, 1, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        activity.viewFlipper.setDisplayedChild(1);
        activity.viewFlipper.removeViewAt(0);

        // Fallback used only when viewMode matches none of the branches below.
        String date = "2013-01-01";
        if (activity.viewMode == 1) {
            date = activity.monthTime.getStartOfMonth().format("YYYY-MM-DD");
        } else if (activity.viewMode == 0) {
            // Weekdays count from Sunday as 1, so a Wednesday (4) goes back 3 days to that week's
            // Sunday.
            int currentWeek = activity.weekTime.getWeekDay();
            date = activity.weekTime.minusDays(currentWeek - 1).format("YYYY-MM-DD");
        } else if (activity.viewMode == 2) {
            date = activity.dayTime.format("YYYY-MM-DD");
        } else if (activity.viewMode == 3) {
            // Modes 3 and 6 both start from January 1 of yearTime's year.
            date = activity.yearTime.getYear() + "-" + "01-01";
        } else if (activity.viewMode == 6) {
            date = activity.yearTime.getYear() + "-" + "01-01";
        }
        // loadMode is stored on the activity and also passed explicitly to loadData; 1 marks
        // backward paging, 2 forward.
        activity.loadMode = 1;
        activity.loadData(date, activity.viewMode, activity.loadMode);
    }

    @Override
    public void showNext() {
        String date = "";
        if (activity.viewMode == 1) {// 选中月份
            // When the check fails, the flipper is left untouched and nothing loads, so no blank
            // page appears.
            if (DateUtil.isBeforeToday(activity.monthTime.getEndOfMonth())) {
                View view = new View(activity);
                activity.viewFlipper.addView(view, 1, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                activity.viewFlipper.setDisplayedChild(1);
                activity.viewFlipper.removeViewAt(0);
                date = activity.monthTime.getEndOfMonth().format("YYYY-MM-DD");
                activity.loadMode = 2;
                activity.loadData(date, activity.viewMode, activity.loadMode);
            }
        } else if (activity.viewMode == 0) {// 选中周
            // plusDays(7 - weekday) lands on the Saturday of the week; a Wednesday (4) adds 3
            // days. The same day is then used as the load date.
            if (DateUtil.isBeforeToday(activity.weekTime.plusDays(7 - activity.weekTime.getWeekDay()))) {
                View view = new View(activity);
                activity.viewFlipper.addView(view, 1, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                activity.viewFlipper.setDisplayedChild(1);
                activity.viewFlipper.removeViewAt(0);
                int endWeek = activity.weekTime.getWeekDay();
                date = activity.weekTime.plusDays(7 - endWeek).format("YYYY-MM-DD");
                activity.loadMode = 2;
                activity.loadData(date, activity.viewMode, activity.loadMode);
            }
        } else if (activity.viewMode == 2) {// 选中日
            // For days the date itself is tested, so paging forward stops once dayTime reaches
            // today.
            date = activity.dayTime.format("YYYY-MM-DD");
            if (DateUtil.isBeforeToday(new DateTime(date))) {
                View view = new View(activity);
                activity.viewFlipper.addView(view, 1, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                activity.viewFlipper.setDisplayedChild(1);
                activity.viewFlipper.removeViewAt(0);
                activity.loadMode = 2;
                activity.loadData(date, activity.viewMode, activity.loadMode);
            }
        } else if (activity.viewMode == 3) {
            // The year's end is built as the year followed by "-12-31"; mode 6 below repeats this
            // branch unchanged.
            date = activity.yearTime.getYear() + "-12-31";
            if (DateUtil.isBeforeToday(new DateTime(date))) {
                View view = new View(activity);
                activity.viewFlipper.addView(view, 1, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                activity.viewFlipper.setDisplayedChild(1);
                activity.viewFlipper.removeViewAt(0);
                activity.loadMode = 2;
                activity.loadData(date, activity.viewMode, activity.loadMode);
            }
        } else if (activity.viewMode == 6) {
            date = activity.yearTime.getYear() + "-12-31";
            if (DateUtil.isBeforeToday(new DateTime(date))) {
                View view = new View(activity);
                activity.viewFlipper.addView(view, 1, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                activity.viewFlipper.setDisplayedChild(1);
                activity.viewFlipper.removeViewAt(0);
                activity.loadMode = 2;
                activity.loadData(date, activity.viewMode, activity.loadMode);
            }
        }
    }
}
