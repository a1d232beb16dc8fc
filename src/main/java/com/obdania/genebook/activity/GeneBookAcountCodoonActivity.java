/*
 * Screen with a back button and two entries that start other screens without waiting for a result:
 * sport opens GeneBookSportActivity and sleep opens GeneBookSleepActivity.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdania.genebook.R;

public class GeneBookAcountCodoonActivity extends GeneBookAbstrackActivity implements View.OnClickListener {
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			removeActivity();
			break;
		case R.id.sport:
			Intent sportIntent = new Intent();
			sportIntent.setClass(this, GeneBookSportActivity.class);
			// The sport screen is asked for page 1, while the sleep screen gets no extras.
			sportIntent.putExtra("page", 1);
			startActivity(sportIntent);
			break;
		case R.id.sleep:
			Intent sleepIntent = new Intent();
			sleepIntent.setClass(this, GeneBookSleepActivity.class);
			startActivity(sleepIntent);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_acount_codoon);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.sport).setOnClickListener(this);
		findViewById(R.id.sleep).setOnClickListener(this);
	}
}
