/*
 * Validates a date picked on three wheels and writes it into whichever of the activity's start or
 * end date views opened the picker. A start date must not be after the end date and must be after
 * the cutoff from DateUtil.addDaysWithTime. An end date must not precede the start and must lie
 * under 365 days after it. The picker is dismissed after a successful set or an exception, never
 * after a rejection.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.view.DateTimeWheelLayout;

import java.text.DecimalFormat;
import java.util.Date;

class DateSetClickListener implements View.OnClickListener {
  final AddAlarmClickListener2 listener;
  private final View targetView;
  private final DateTimeWheelLayout wheelView;

  DateSetClickListener(AddAlarmClickListener2 listener, View targetView, DateTimeWheelLayout wheelView) {
    this.listener = listener;
    this.targetView = targetView;
    this.wheelView = wheelView;
  }
  @Override
  public void onClick(View view) {
    // Month and day wheels are zero-based, so 1 is added and the number padded to two digits:
    // month index 2 becomes "03".
    DecimalFormat decimalformat = new DecimalFormat("00");
    // Any view other than startDateView is handled as the end date.
    if (targetView == listener.activity.startDateView) {
      String s = (new StringBuilder(String.valueOf(wheelView.yearWheel.getAdapter()
          .getItem(wheelView.yearWheel.getCurrentItem())))).append("-")
          .append(decimalformat.format(wheelView.monthWheel.getCurrentItem() + 1))
          .append("-")
          .append(decimalformat
              .format(wheelView.dayWheel.getCurrentItem() + 1))
          .toString();
      String s1 = listener.activity.endDateView.getText().toString();
      try {
        Date date = com.obdania.genebook.util.DateUtil.addDaysWithTime(-1, "23:59:59");
        Date date2 = com.obdania.genebook.util.DateTimeUtil.parseDate(s);
        Date date1 = com.obdania.genebook.util.DateTimeUtil.parseDate(s1);
        if (date2.after(date1)) {
          Toast.makeText(listener.activity,
              listener.activity.getResources().getString(R.string.startNotBeforEnd),
              Toast.LENGTH_SHORT).show();
          // Each rejection returns before dialog2.dismiss so the picker stays open for another
          // choice.
          return;
        } else if (date2.after(date))
          ((TextView) targetView).setText(s);
        else {
          Toast.makeText(
              listener.activity,
              listener.activity.getResources().getString(R.string.startTimeMustOverToday),
              0).show();
          return;
        }
      } catch (Exception exception) {
        // A parse failure is only printed; the field stays unchanged and the picker is still
        // dismissed.
        exception.printStackTrace();
      }
    } else {
      String s2 = (new StringBuilder(String.valueOf(wheelView.yearWheel.getAdapter()
          .getItem(wheelView.yearWheel.getCurrentItem())))).append("-").append(decimalformat
          .format(wheelView.monthWheel.getCurrentItem() + 1)).append("-")
          .append(decimalformat.format(wheelView.dayWheel.getCurrentItem() + 1)).toString();
      String s3 = listener.activity.startDateView.getText().toString();
      try {
        Date date4 = com.obdania.genebook.util.DateTimeUtil.parseDate(s2);
        Date date3 = com.obdania.genebook.util.DateTimeUtil.parseDate(s3);
        long l1 = date4.getTime() - date3.getTime();
        // Whole days come from truncating division: 364 days and 23 hours is 8759 hours, giving
        // 364 and passing, while exactly 365 days is rejected.
        long l = ((l1 / 1000) / 60) / 60;
        int i = (int) (l / 24);
        if (i >= 365) {
          Toast.makeText(listener.activity,
              listener.activity.getResources().getString(R.string.tooLargeTime),
              Toast.LENGTH_SHORT).show();
          return;
        } else if (date4.before(date3)) {
          Toast.makeText(
              listener.activity,
              listener.activity.getResources().getString(
                  R.string.endTimeMustNotAfterStartTime), 0)
              .show();
          return;
        } else
          ((TextView) targetView).setText(s2);
      } catch (Exception exception1) {
        exception1.printStackTrace();
      }
    }
    listener.activity.dialog2.dismiss();
  }
}
