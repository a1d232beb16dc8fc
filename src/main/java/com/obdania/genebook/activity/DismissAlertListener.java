/*
 * Click handler that closes the activity's marks dialog and changes no other state.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DismissAlertListener implements View.OnClickListener
{
	final GeneBookDietFoodDetailActivity activity;

	DismissAlertListener(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.marksDialog.dismiss();
	}

}
