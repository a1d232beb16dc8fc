/*
 * Toggles the gender choice. A click on femaleText sets gender 2 and highlights it; a click on any
 * other view sets gender 1 and highlights maleText. Each click also swaps the two background
 * colors.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.R;

public class GenderClickListener implements View.OnClickListener
{
	final GeneBookMorePersonalActivity activity;

	public GenderClickListener(GeneBookMorePersonalActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (v == activity.femaleText)
		{
			activity.gender = 2;
			activity.femaleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderselect));
			activity.maleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderdefaultcolor));
			// The default avatar for the chosen gender is set only when no headBitmap is loaded,
			// so a user photo is never replaced by the toggle.
			if (null == activity.headBitmap)
			{
				activity.headImage.setImageResource(R.drawable.gender_women);
			}
		} else
		{
			activity.gender = 1;
			activity.maleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderselect));
			activity.femaleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderdefaultcolor));
			if (null == activity.headBitmap)
			{
				activity.headImage.setImageResource(R.drawable.gender_man);
			}
		}
	}

}
