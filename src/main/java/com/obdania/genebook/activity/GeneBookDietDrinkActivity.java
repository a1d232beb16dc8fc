/*
 * Tracks the day's water intake: each drink action stores one cup of the selected size through
 * WaterDao, puts it at the head of the list shown by DrinkListAdapter and redraws the indices view
 * with intake against target. Cup sizes and the target come from the drink preferences, which the
 * setting screen also edits; they are read in onCreate and read again when that screen returns
 * RESULT_OK. The current date's records are loaded by LoadDrinkRecordsTask at creation, and tips
 * come from a JSON array stored under "waterWiKi". Leaving hands the local intake total back to
 * the caller as the "localIntake" extra.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.dao.WaterDao;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.GeneBookIndicesView;
import com.obdania.genebook.service2.BaseService;

import java.util.Date;
import java.util.LinkedList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookDietDrinkActivity extends GeneBookAbstrackActivity
		implements View.OnClickListener {
	private SharedPreferences prefs;

	private TextView settingText;

	private TextView drinkText;

	private TextView statisticsText;

	private TextView changeCupText;

	private TextView cupText;

	public static final int REQUEST_SETTING = 1;

	/**
	 * Zero-based index into cupSizes, cupNames and cupImages: 0 small, 1 middle, 2 big, so the
	 * screen starts on the middle cup.
	 */
	private int cupIndex = 1;

	GeneBookIndicesView waterIndices;

	private TextView tipText;

	private TextView tip1Text;

	private TextView tip2Text;

	private TextView tip3Text;

	private LinearLayout cupLayout;

	private ListView waterList;

	DrinkListAdapter adapter;

	LinkedList<WaterRecord> records = new LinkedList<WaterRecord>();

	private int[] cupSizes = new int[3];

	String[] cupNames = new String[3];

	int[] cupImages = { R.drawable.diet_smallcup_b, R.drawable.diet_middlecup_b,
			R.drawable.diet_bigcup_b };

	int intake = 0;// current intake in ml

	WaterDao waterDao;

	int targetIntake = 0;

	private boolean fromNotification = false;// true when opened with the
	// addWater extra, shows a toast once

	void applyServerIntake(JSONObject json) {
		// The old target number in the tip text is replaced with the server's "standTotalDaily" (0
		// if absent) before targetIntake changes, so the lookup still finds the old value; for
		// example "drink 1600 ml" with standTotalDaily 1800 becomes "drink 1800 ml", and every
		// occurrence of "1600" is replaced.
		this.tipText.setText(this.tipText.getText()
				.toString()
				.replace(String.valueOf(this.targetIntake),
						String.valueOf(json.optInt(
								"standTotalDaily", 0))));
		// The target becomes "toDaySumUpper" (0 if absent), and the indices view is redrawn only
		// when that value differs.
		if (this.targetIntake != json.optInt("toDaySumUpper")) {
			this.targetIntake = json.optInt("toDaySumUpper");
			this.waterIndices.setIntake(this.intake, this.targetIntake);
		}
	}

	/**
	 * show or hide the action buttons
	 */
	void setActionsVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the space of the four actions, so the layout does not
		// shift when they reappear.
		if (visible) {
			this.settingText.setVisibility(View.VISIBLE);
			this.drinkText.setVisibility(View.VISIBLE);
			this.statisticsText.setVisibility(View.VISIBLE);
			this.changeCupText.setVisibility(View.VISIBLE);
		} else {
			this.settingText.setVisibility(View.INVISIBLE);
			this.drinkText.setVisibility(View.INVISIBLE);
			this.statisticsText.setVisibility(View.INVISIBLE);
			this.changeCupText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * set tips
	 */
	private void loadTips() {
		// With nothing stored the default "[]" leaves every tip untouched.
		String str = this.prefs.getString("waterWiKi", "[]");
		// The target must be read before the tips so the "{0}" placeholder gets it; the fallback
		// here is 1600.
		this.targetIntake = this.prefs.getInt("waterIntake", 1600);
		JSONArray wikiArray = new JSONArray(str);
		// A non-empty array is expected to hold at least four objects with a "wikiValue" string:
		// entry 0 fills the main tip, entries 1 to 3 the others.
		if (wikiArray.length() > 0) {
			str = wikiArray.getJSONObject(0).getString("wikiValue");
			this.tipText.setText(str.replace("{0}", String.valueOf(this.targetIntake)));
			this.tip1Text.setText(wikiArray.getJSONObject(1).getString(
					"wikiValue"));
			this.tip2Text.setText(wikiArray.getJSONObject(2).getString(
					"wikiValue"));
			this.tip3Text.setText(wikiArray.getJSONObject(3).getString(
					"wikiValue"));
		}
	}

	private void back() {
		Intent intent = new Intent();
		intent.putExtra("localIntake", this.intake);
		// -1 is Activity.RESULT_OK, so the caller's result check sees success on every exit
		// through this method.
		setResult(-1, intent);
		back(null);
	}

	/**
	 * add water
	 */
	final void addWater() {
		WaterRecord record = new WaterRecord();
		Date now = new Date();
		record.setCustomerId(BaseService.customerIdParam.getValue().toString());
		// Cup type is stored one-based: the middle cup (index 1) gives type 2 and, by default, 300
		// ml.
		record.setCupType(this.cupIndex + 1);
		record.setWaterAmount(this.cupSizes[this.cupIndex]);
		record.setStatus(1);
		record.setTimeStamp(now.getTime());
		record.setTimeText(DateUtil.formatTimestamp(now
				.getTime()));
		record.setCupId("");

		// insert data into db
		long rowId = this.waterDao.insert2(record);
		record.setRowId(rowId);

		// Newest record goes to index 0 so it shows at the top; for example an intake of 300 after
		// a 500 ml cup becomes 800.
		this.intake += record.getWaterAmount();
		this.records.add(0, record);
		this.adapter.notifyDataSetChanged();
		this.waterIndices.setIntake(this.intake, this.targetIntake);
	}

	final void openSetting() {
		Intent intent = new Intent();
		intent.setClass(this, GeneBookDietDrinkSetting.class);
		// Request code 1 is REQUEST_SETTING, which onActivityResult matches.
		startActivityForResult(intent, 1);
	}

	final void openStatistics() {
		Intent intent = new Intent();
		intent.setClass(this, GeneBookDietStatisticsActivity.class);
		startActivity(intent);
	}

	final void switchCup() {
		// Cycles middle, big, small, middle (1, 2, 0, 1); only the label changes, and the next
		// addWater uses the new index.
		this.cupIndex += 1;
		this.cupIndex = (this.cupIndex % 3);
		this.cupText.setText(this.cupNames[this.cupIndex]);
	}

	/*
	 * returning from the setting view with RESULT_OK reloads the cup sizes and
	 * the recommended amount of water and refreshes the indices view.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_SETTING) && resultCode == Activity.RESULT_OK) {
			this.cupSizes[2] = this.prefs.getInt("bigCup", 500);
			this.cupSizes[1] = this.prefs.getInt("middleCup", 300);
			this.cupSizes[0] = this.prefs.getInt("smallCup", 100);
			// reset water intake and refresh current view
			this.targetIntake = this.prefs.getInt("waterIntake", 0);
			this.waterIndices.setIntake(this.intake, this.targetIntake);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting:
			openSetting();
			break;
		case R.id.back:
			back();
			break;
		case R.id.changeCup:
			switchCup();
			break;
		case R.id.drink:
			addWater();
			break;
		case R.id.statistics:
			openStatistics();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_drink);
		// The same drink preferences are used by the setting screen, which is why reading them
		// after its result picks up edits.
		this.prefs = AppContext.getInstance().getDrinkPreferences();
		this.waterDao = WaterDao.getInstance(this);
		this.settingText = ((TextView) findViewById(R.id.setting));
		this.drinkText = ((TextView) findViewById(R.id.drink));
		this.statisticsText = ((TextView) findViewById(R.id.statistics));
		this.changeCupText = ((TextView) findViewById(R.id.changeCup));
		this.waterIndices = ((GeneBookIndicesView) findViewById(R.id.waterIndices));
		this.cupLayout = ((LinearLayout) findViewById(R.id.cupLayout));
		this.tipText = ((TextView) findViewById(R.id.tip));
		this.tip1Text = ((TextView) findViewById(R.id.tip1));
		this.tip2Text = ((TextView) findViewById(R.id.tip2));
		this.tip3Text = ((TextView) findViewById(R.id.tip3));
		this.waterList = ((ListView) findViewById(R.id.waters));
		// The adapter is given the records list itself, so changing that list and calling
		// notifyDataSetChanged is enough to update the view.
		this.adapter = new DrinkListAdapter(this, this, this.records);
		this.waterList.setAdapter(this.adapter);
		this.cupNames[2] = getString(R.string.d_bigCup);
		this.cupNames[1] = getString(R.string.d_middleCup);
		this.cupNames[0] = getString(R.string.d_smallCup);

		// cup size
		this.cupSizes[2] = this.prefs.getInt("bigCup", 500);
		this.cupSizes[1] = this.prefs.getInt("middleCup", 300);
		this.cupSizes[0] = this.prefs.getInt("smallCup", 100);
		this.cupText = ((TextView) findViewById(R.id.cup));
		// From API 11 the cup layout is driven by CupDragListener, and the four action views get
		// click listeners only on older versions; back is registered on every version.
		if (Build.VERSION.SDK_INT >= 11) {
			this.cupLayout.setOnTouchListener(new CupDragListener(this));
		} else {
			this.settingText.setOnClickListener(this);
			this.drinkText.setOnClickListener(this);
			this.statisticsText.setOnClickListener(this);
			this.changeCupText.setOnClickListener(this);
		}
		findViewById(R.id.back).setOnClickListener(this);

		// from notification
		fromNotification = getIntent().getBooleanExtra("addWater", false);

		// customerIdParam.getValue() must not be null here, since toString is called on it; the
		// task receives the customer id and today's date.
		new LoadDrinkRecordsTask(this).execute(BaseService.customerIdParam.getValue().toString(),
				DateTimeUtil.getCurrentDate());

		// init tips
		loadTips();
	}

	// release the dao
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dao is released here, so no insert may run after destruction.
		this.waterDao.release();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// back() runs on key up, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The toast shows once per creation; clearing the flag keeps later resumes from repeating
		// it.
		if (fromNotification) {
			Toast.makeText(this, getString(R.string.d_drinkOK), Toast.LENGTH_SHORT)
					.show();
			fromNotification = false;
		}
	}

}
