/*
 * Opens the height dialog with the height text's current content, reaching the activity directly
 * instead of through a handler.
 */
package com.obdania.genebook.activity;

import android.view.View;

class HeightSaveListener implements View.OnClickListener
{

	final GeneBookMorePersonalActivity activity;

	HeightSaveListener(GeneBookMorePersonalActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.showHeightDialog(activity.heightText.getText().toString());
	}
}
