/*
 * Click handler that dismisses the popup window passed at construction; the activity it holds is
 * not touched on click.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements View.OnClickListener
{
    private final PopupWindow popupWindow;
    final GeneBookSportSettingActivity activity;
	
	PopupDismissListener2(GeneBookSportSettingActivity activity, PopupWindow popupWindow)  
	{
        this.activity =activity;
	    this.popupWindow=popupWindow;
	}

    @Override
    public void onClick(View paramView)
    {
    	popupWindow.dismiss();
    }
}
