/*
 * Fills the personal screen on the main thread from a LoadUserInfoTask message. It sets the gender
 * styling from what, then the birthday, height and nickname from the data bundle. The birthday and
 * height click listeners are installed, and the gender layout enabled, only once this data has
 * arrived.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.R;

class PersonalInfoHandler extends Handler
{

	final GeneBookMorePersonalActivity activity;

	PersonalInfoHandler(GeneBookMorePersonalActivity personalActivity)
	{
		super();
		activity = personalActivity;
	}

	public void handleMessage(Message msg)
	{
		// what: 1 male, 2 female
		switch (msg.what)
		{
		case 1:
			activity.gender = 1;
			activity.maleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderselect));
			activity.femaleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderdefaultcolor));
			activity.headImage.setImageResource(R.drawable.gender_man);
			break;
		case 2:
			activity.gender = 2;
			activity.femaleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderselect));
			activity.maleText.setBackgroundColor(activity.getResources()
					.getColor(R.color.genderdefaultcolor));
			activity.headImage.setImageResource(R.drawable.gender_women);
			break;
		}
		activity.birthdayText.setOnClickListener(new BirthdayClickListener(activity));
		activity.genderLayout.setEnabled(true);

		// A loaded headBitmap is applied after the switch so it replaces the default gendered
		// avatar.
		if (null != activity.headBitmap)
		{
			activity.headImage.setImageBitmap(activity.headBitmap);
		}
		String birthDay = msg.getData().getString("birthday");
		activity.birthdayText.setText(birthDay);
		String height = msg.getData().getString("height");
		// A height of "170" is shown as "170cm".
		activity.heightText.setText(height + "cm");
		activity.heightText.setOnClickListener(new HeightClickListener(this));
		activity.nickNameEdit.setText(activity.userInfo.getNickName());
	}

}
