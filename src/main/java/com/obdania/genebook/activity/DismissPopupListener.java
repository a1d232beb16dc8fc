/*
 * Click handler that closes the activity's add-mark dialog without reading or saving the entered
 * text.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DismissPopupListener implements View.OnClickListener
{
	final GeneBookDietFoodDetailActivity activity;

	DismissPopupListener(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.addMarkDialog.dismiss();
	}

}
