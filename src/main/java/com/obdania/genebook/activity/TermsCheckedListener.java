/*
 * Ties the registration screen's submit layout to the terms checkbox. Checking the box enables the
 * layout and gives it the login button background. Unchecking it disables the layout and paints it
 * solid grey. Focus moves to the layout first on every change, whichever way the box went.
 */
package com.obdania.genebook.activity;

import android.widget.CompoundButton;

import com.obdania.genebook.R;

/**
 * 服务条约选择监听器
 *
 */
class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GeneBookRegisterActivity activity;

    TermsCheckedListener(GeneBookRegisterActivity genebookregisteractivity) {
        super();
        this.activity = genebookregisteractivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.bottomLayout.requestFocus();
        if (flag) {
            activity.bottomLayout.setEnabled(true);
            activity.bottomLayout.setBackgroundResource(R.drawable.login_button);
        }
        else{
            activity.bottomLayout.setEnabled(false);
            activity.bottomLayout.setBackgroundColor(0xff888888);
        }

    }
}
