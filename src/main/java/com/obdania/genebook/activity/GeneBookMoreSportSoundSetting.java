/*
 * Lets the user turn voice prompts on or off, storing the boolean "isStopSpeak" in the per-user
 * "sport" preference file that the sport setting screen reads when it builds the uploaded voice
 * flag. The button shows the off image while speaking is stopped, and eatmill flips the image and
 * the stored value together on each tap, committing at once.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obdania.genebook.R;
import com.obdania.genebook.service2.BaseService;

public class GeneBookMoreSportSoundSetting extends GeneBookAbstrackActivity{
	private boolean stopSpeak=false;;
	private SharedPreferences prefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_sport_setting_sound);
		Button soundButton = (Button)findViewById(R.id.wakeAggressively);
		prefs =getSharedPreferences(
				BaseService.getCurrentUsername() +"sport", MODE_PRIVATE);
		// A missing key means speaking is on.
		stopSpeak= prefs.getBoolean("isStopSpeak", false);
		if (stopSpeak) {
			soundButton.setBackgroundResource(R.drawable.home_yongyao_off);
		}else {
			soundButton.setBackgroundResource(R.drawable.home_yongyao_on);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void eatmill(View view){
		if (stopSpeak) {
			view.setBackgroundResource(R.drawable.home_yongyao_on);
			prefs.edit().putBoolean("isStopSpeak", false).commit();
		}else {
			view.setBackgroundResource(R.drawable.home_yongyao_off);
			prefs.edit().putBoolean("isStopSpeak", true).commit();
		}
		stopSpeak=!stopSpeak;
	}
}
