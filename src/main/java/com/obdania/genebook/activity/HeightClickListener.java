/*
 * Opens the height dialog seeded with the current height text. It reaches the activity through the
 * PersonalInfoHandler that installed this listener.
 */
package com.obdania.genebook.activity;

import android.view.View;

class HeightClickListener implements View.OnClickListener
{

    final PersonalInfoHandler handler;

    HeightClickListener(PersonalInfoHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(View view)
    {
        handler.activity.showHeightDialog(handler.activity.heightText.getText().toString());
    }
}
