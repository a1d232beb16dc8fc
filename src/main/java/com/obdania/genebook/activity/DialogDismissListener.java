/*
 * Click handler that dismisses whatever dialog the activity's shared dialog field refers to at the
 * moment of the click.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final GeneBookSportSettingActivity activity;
    DialogDismissListener(GeneBookSportSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
      activity.dialog.dismiss();
    }
}
