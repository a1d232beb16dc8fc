/*
 * Closes the activity's dialog2 when the bound view is clicked. It reaches that dialog through the
 * activity field of the AddAlarmClickListener2 it was built with.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final AddAlarmClickListener2 owner;

    DismissClickListener2(AddAlarmClickListener2 addalarmclicklistener) {
        super();
        this.owner = addalarmclicklistener;
    }

    public void onClick(View view) {
        this.owner.activity.dialog2.dismiss();
    }
}
