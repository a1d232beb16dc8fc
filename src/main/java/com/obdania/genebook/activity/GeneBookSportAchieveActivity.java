/*
 * Shows the user's sport level, achievement count and score, with buttons that open the record,
 * chart and medal screens. onCreate binds the views, then starts SportAchieveLoader with a
 * SportAchieveHandler for this activity. showAchieve reads the achieve field, so that field must
 * be set before it is called.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipSportAchieve;

public class GeneBookSportAchieveActivity extends GeneBookAbstrackActivity {

	private static final String TAG = "GeneBookSportAchieveActivity";
	
	private TextView gradeText;
	private TextView achieveNumText;
	private TextView scoreText;
	VipSportAchieve achieve;
	
	private void loadAchieve() {
		startAchieveLoad();
	}
	
	private void startAchieveLoad() {
		SportAchieveHandler handler = new SportAchieveHandler(this);
		new SportAchieveLoader(this, handler).start();
	}
	
	/**
	 * Example: level 3 is shown as "Lv3", followed by the achievement and score labels.
	 */
	final void showAchieve() {
		gradeText.setText("Lv" + achieve.getLv());
		achieveNumText.setText("成就：" + achieve.getAchieve());
		scoreText.setText("得分：" + achieve.getScore());
	}
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.genebook_sport_achieve);
		gradeText = (TextView) findViewById(R.id.grade);
		achieveNumText = (TextView) findViewById(R.id.achieveNum);
		scoreText = (TextView) findViewById(R.id.score);
		loadAchieve();
	}
	
	/**
	 * Opens the screen for the clicked view's id; any other id does nothing.
	 */
	public void skip(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.record:
			intent.setClass(this, GeneBookSportAchieveRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.statistic:
			intent.setClass(this, GeneBookSportChartActivity.class);
			startActivity(intent);
			break;
		case R.id.medal:
			intent.setClass(this, GeneBookSportAchieveMedalActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
