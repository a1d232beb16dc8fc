/*
 * Asks whether to turn on drink reminders: "now" switches on reminders and their sound, opens the
 * setting screen with the "openNotify" extra and closes this screen, while "later" just closes it.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;

public class GeneBookDietDrinkTips extends GeneBookAbstrackActivity
		implements View.OnClickListener {

	private Button nowButton;

	private Button laterButton;

	private SharedPreferences prefs;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.now:
			// Both flags are committed before the setting screen starts, so its loadSettings shows
			// them switched on.
			prefs.edit().putBoolean("notify", true).putBoolean("notifySong", true)
					.commit();
			Intent intent = new Intent();
			intent.putExtra("openNotify", true);
			intent.setClass(this, GeneBookDietDrinkSetting.class);
			startActivity(intent);
			back(null);
			break;
		case R.id.later:
			back(null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_drink_tips);
		this.prefs = AppContext.getInstance().getDrinkPreferences();
		nowButton = ((Button) findViewById(R.id.now));
		nowButton.setOnClickListener(this);
		laterButton = ((Button) findViewById(R.id.later));
		laterButton.setOnClickListener(this);
	}
}
