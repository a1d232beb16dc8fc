/*
 * Stores the inverse of the check box state as remindPhoneBind: checking it turns the
 * phone-binding reminder off, and unchecking turns it back on.
 */
package com.obdania.genebook.activity;

import android.widget.CompoundButton;

class RemindPhoneBindListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
    {

        public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
        {
            // commit writes synchronously on the calling thread.
            if(flag)
                activity.reminderPrefs.edit().putBoolean("remindPhoneBind", false).commit();
            else
                activity.reminderPrefs.edit().putBoolean("remindPhoneBind", true).commit();
        }

        final GeneBookHomeActivity activity;

        RemindPhoneBindListener(GeneBookHomeActivity homeactivity)
        {
            activity = homeactivity;
        }
    }
