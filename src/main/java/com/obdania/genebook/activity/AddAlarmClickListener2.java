/*
 * Opens a title-less dialog holding a date-time wheel when the alarm screen's start or end date
 * view is clicked. The clicked view sets the title. It is also passed to both the wheel layout and
 * DateSetClickListener, so the confirm step can tell which field it serves. Cancel goes through
 * DismissClickListener2, which gets this listener and so can reach the activity.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obdania.genebook.R;
import com.obdania.genebook.view.DateTimeWheelLayout;

class AddAlarmClickListener2 implements View.OnClickListener {
  final GeneBookAddAlarmActivity activity;

  AddAlarmClickListener2(GeneBookAddAlarmActivity activity)
  {
    super();
    this.activity = activity;
  }
  @SuppressLint("NewApi")
  public void onClick(final View v) {
    String sTitle = "";
    // Any view other than startDateView gets the end-time title, so adding a third date view here
    // would label it as the end time.
    if (v == activity.startDateView)
    {
      sTitle = activity.getResources().getString(R.string.starttime);
    }
    else
    {
      sTitle = activity.getResources().getString(R.string.endtime);
    }
    // A new dialog replaces whatever dialog2 held before; the activity field is how other
    // listeners reach the dialog that is showing.
    activity.dialog2 = new Dialog(activity);
    activity.dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

    DateTimeWheelLayout dateTimeLayout = new DateTimeWheelLayout(activity, v, true);
    dateTimeLayout.titleText.setText(sTitle);
    dateTimeLayout.sureButton.setOnClickListener(new DateSetClickListener(this, v, dateTimeLayout));
    dateTimeLayout.cancelButton.setOnClickListener(new DismissClickListener2(this));
    activity.dialog2.setContentView(dateTimeLayout);
    activity.dialog2.show();
    activity.dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  }
}
