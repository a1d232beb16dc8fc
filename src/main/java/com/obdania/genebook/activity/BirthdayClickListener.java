/*
 * Click listener that passes the clicked view to the personal activity's showBirthdayDialog;
 * PersonalInfoHandler installs it once user data has loaded.
 */
package com.obdania.genebook.activity;

import android.view.View;

public class BirthdayClickListener implements View.OnClickListener
{
	final GeneBookMorePersonalActivity activity;

	public BirthdayClickListener(GeneBookMorePersonalActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.showBirthdayDialog(v);
	}
}
