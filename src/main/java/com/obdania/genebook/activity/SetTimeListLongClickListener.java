/*
 * Long press shows a delete confirmation styled with R.style.dialog. The positive button carries
 * the R.string.negative label and the no-op DeleteDialogCancelListener. The negative button
 * carries R.string.positive and DeleteAlarmConfirmListener with the pressed position, which does
 * the delete. Text size is applied through AppContext before showing.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;

// 闹钟删除的界面
class SetTimeListLongClickListener implements AdapterView.OnItemLongClickListener {
  final GeneBookMoreSetTimeListActivity activity;

  SetTimeListLongClickListener(GeneBookMoreSetTimeListActivity activity)
  {
    super();
    this.activity = activity;
  }
  @Override
  public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
      long arg3) {
    AlertDialog alert = new AlertDialog.Builder(activity, R.style.dialog)
        .setMessage(
            activity.getResources().getString(R.string.isdelete))
        .setPositiveButton(
            activity.getResources().getString(R.string.negative),
            new DeleteDialogCancelListener(this))
        .setNegativeButton(
            activity.getResources().getString(R.string.positive),
            new DeleteAlarmConfirmListener(this, arg2)).create();
    ((AppContext) activity.getApplication()).setDialogTextSize(alert, activity.textSize);

    alert.show();
    // Returning true consumes the long press, so no item click is also delivered.
    return true;
  }
}
