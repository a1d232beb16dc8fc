/*
 * Edits the drink settings (daily target, three cup sizes, reminder cup, reminder and sound
 * switches, reminder times and cycle), all kept in the drink preferences shared with the drink
 * screen. onCreate writes defaults on first use, fills the views from the preferences and starts
 * DrinkSettingSyncTask. The reminder and sound switches are committed as soon as they are tapped.
 * Leaving by the back button or back key goes through saveIntake and confirmIntake, which either
 * shows a confirmation dialog handled by its own listeners or calls back(). back() writes any
 * changed values, uploads on a new thread and returns RESULT_OK.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.receiver.NotifyBroadcastReceiver;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.NotifyCycleView;
import com.obdania.genebook.view.NotifyTimeView;

import java.util.Date;

public class GeneBookDietDrinkSetting extends GeneBookAbstrackActivity
		implements View.OnClickListener {

	private ImageView notifyImage;

	private ImageView notifySongImage;

	private ImageView bigCupImage;

	private ImageView middleCupImage;

	private ImageView smallCupImage;

	EditText intakeEdit;

	private EditText bigCupEdit;

	private EditText middleCupEdit;

	private EditText smallCupEdit;

	TextView cycleText;

	TextView timesText;

	boolean notifyEnabled;

	private boolean notifySong;

	String notifyTimes;

	String notifyCycle;

	SharedPreferences prefs;

	String waterId = "";

	/**
	 * Cup numbering is 1 small, 2 middle, 3 big, matching selectCup and the one-based cup type of
	 * the drink screen.
	 */
	private int notifyCup = 2;

	/**
	 * Target entered in the edit box, parsed by saveIntake just before the comparison with the
	 * suggestion.
	 */
	private int intake = 0;

	/**
	 * Filled by loadSettings only while still 0.
	 */
	int suggestedIntake = 0;// suggested water

	// asks for confirmation when the entered intake differs from the suggested one by more than 8%
	void confirmIntake(boolean leaving) {
		// The 8% threshold is taken from the entered value: a suggestion of 2100 against 2000
		// differs by 100, under 160, so there is no dialog, while against 1900 it differs by 200,
		// over 152. An entered 0 always differs from a positive suggestion, and a suggestion of 0
		// turns the check off.
		if ((this.suggestedIntake > 0) && (Math.abs(this.suggestedIntake - this.intake) > 0.08D * this.intake)) {

			String confirmTime = prefs.getString("waterConfirmTime", "");
			// The dialog appears only if nothing is stored under "waterConfirmTime" or the stored
			// value equals today's date; otherwise a leaving call goes straight to back().
			if (confirmTime.equals("")
					|| DateTimeUtil.getCurrentDate().equals(confirmTime)) {

				// show dialog
				AlertDialog dialog = (new AlertDialog.Builder(this))
						.setMessage(
								leaving ? getString(R.string.d_editConfirm)
										: String.format(
												getString(R.string.d_waterChange),
												String.valueOf(this.suggestedIntake)))
						.setNegativeButton(R.string.positive,
								new WaterPostponeListener(this, leaving))
						.setPositiveButton(R.string.negative,
								new WaterResetListener(this, leaving))
						.create();
				// Touching outside does not dismiss the dialog, so one of its two buttons must be
				// chosen; when leaving it shows the edit-confirm text, otherwise d_waterChange
				// formatted with the suggestion.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();


			} else if (leaving)
				// return
				back();
		} else if (leaving) {
			// return
			back();
		}
	}

	// calculate suggested water amount, based on user's weight and workload
	private int suggestIntake() {

		// Suggestion is weight times 30, 35, 40 or 45 ml for workload 1 to 4, and 0 for any other
		// workload; for example weight "62.6" rounds to 63, and with the default workload 2 that
		// gives 2205.
		int workLoad = this.prefs.getInt("workType", 2);
		SharedPreferences userProp = AppContext.getInstance().getUserPreferences();
		// An empty or non-numeric weight parses to 0, giving a suggestion of 0.
		float weight = parseIntake(userProp.getString("user_weight", ""));
		float suggestWater = 0.0f;
		if (workLoad == 1)
			suggestWater = weight * 30f;
		else if (workLoad == 2)
			suggestWater = weight * 35f;
		else if (workLoad == 3)
			suggestWater = weight * 40f;
		else if (workLoad == 4)
			suggestWater = weight * 45f;

		return Math.round(suggestWater);
	}

	/**
	 * Parses as a double and rounds to the nearest whole number, so "72.5" gives 73; a
	 * NumberFormatException, including one from an empty string, yields 0.
	 */
	private int parseIntake(String value) {
		try {
			int i = (int) Math.round(Double.valueOf(value).doubleValue());

			return i;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

	private void saveIntake() {
		// An empty box counts as 0; text that is not an integer makes Integer.valueOf throw
		// NumberFormatException, which is not caught here.
		if ("".equals(this.intakeEdit.getText().toString().trim())) {
			this.intake = 0;
		} else {
			this.intake = Integer.valueOf(this.intakeEdit.getText().toString().trim());
		}
		// Passing true marks this as a leaving call, so back() runs when no dialog is needed.
		confirmIntake(true);
	}

	// choose cup
	private void selectCup(int cup) {
		this.notifyCup = cup;
		// The chosen cup is shown in colour and the others in grey; any value other than 1 or 3
		// highlights the middle cup.
		if (this.notifyCup == 3) {
			this.bigCupImage.setImageResource(R.drawable.diet_bigcup_b);
			this.middleCupImage.setImageResource(R.drawable.diet_middlecup_gray_b);
			this.smallCupImage.setImageResource(R.drawable.diet_smallcup_gray_b);
		} else if (this.notifyCup == 1) {
			this.bigCupImage.setImageResource(R.drawable.diet_bigcup_gray_b);
			this.middleCupImage.setImageResource(R.drawable.diet_middlecup_gray_b);
			this.smallCupImage.setImageResource(R.drawable.diet_smallcup_b);
		} else {
			this.bigCupImage.setImageResource(R.drawable.diet_bigcup_gray_b);
			this.middleCupImage.setImageResource(R.drawable.diet_middlecup_b);
			this.smallCupImage.setImageResource(R.drawable.diet_smallcup_gray_b);
		}
	}

	final void back() {
		// Each empty box is read as 0 before the comparison with the stored values.
		int waterIntake = 0;
		if (!"".equals(this.intakeEdit.getText().toString().trim())) {
			waterIntake = Integer.valueOf(this.intakeEdit.getText().toString().trim()).intValue();
		}
		int bigCup = 0;
		if (!"".equals(this.bigCupEdit.getText().toString().trim())) {
			bigCup = Integer.valueOf(this.bigCupEdit.getText().toString().trim()).intValue();
		}
		int middleCup = 0;
		if (!"".equals(this.middleCupEdit.getText().toString().trim())) {
			middleCup = Integer.valueOf(this.middleCupEdit.getText().toString().trim()).intValue();
		}
		int smallCup = 0;
		if (!"".equals(this.smallCupEdit.getText().toString().trim())) {
			smallCup = Integer.valueOf(this.smallCupEdit.getText().toString().trim()).intValue();
		}

		// check content change
		if ((waterIntake != this.prefs.getInt("waterIntake", 0))
				|| (bigCup != this.prefs.getInt("bigCup", 0))
				|| (middleCup != this.prefs.getInt("middleCup", 0))
				|| (smallCup != this.prefs.getInt("smallCup", 0))
				|| (this.notifyEnabled != this.prefs.getBoolean("notify", false))
				|| (this.notifySong != this.prefs.getBoolean("notifySong", false))
				|| (this.notifyCup != this.prefs.getInt("notifyCup", 2))
				|| !this.notifyTimes.equals(this.prefs.getString("notifyTimes", ""))
				|| !this.notifyCycle.equals(this.prefs.getString("notifyCycle", ""))) {

			// Preferences are written, and "waterUpdateTime" set to now, only when at least one
			// value differs from what is stored; the switches are committed on tap, so they
			// usually already match.
			this.prefs.edit().putInt("waterIntake", waterIntake).putInt("bigCup", bigCup)
					.putInt("middleCup", middleCup).putInt("smallCup", smallCup)
					.putInt("notifyCup", this.notifyCup)
					.putString("notifyTimes", this.notifyTimes)
					.putString("notifyCycle", this.notifyCycle)
					.putBoolean("notify", this.notifyEnabled)
					.putBoolean("notifySong", this.notifySong)
					.putLong("waterUpdateTime", new Date().getTime()).commit();

		}

		// The upload thread starts and RESULT_OK is set on every exit, changed or not, so the
		// drink screen always reads the cup sizes and target again.
		new Thread(new UploadSettingsRunnable(this)).start();

		setResult(Activity.RESULT_OK);

		back(null);
	}

	/*
	 * set default settings
	 */
	private void initDefaults() {

		// An empty "notifyTimes" marks first use: it gets a daily cycle, six reminder times, the
		// suggested target (0 if no weight is stored), cups of 500, 300 and 100, and the middle
		// cup for reminders.
		if (prefs.getString("notifyTimes", "").equals("")) {
			prefs.edit().putString("notifyCycle", "1#1,2,3,4,5,6,7")
					.putString("notifyTimes", "08:00 10:00 12:00 13:00 15:00 18:00")
					.putInt("waterIntake",suggestIntake()).putInt("bigCup", 500)
					.putInt("middleCup", 300).putInt("smallCup", 100)
					.putInt("notifyCup", 2).commit();
		}
	}

	/*
	 * load preference settings and display in current view
	 */
	final void loadSettings() {
		// Stored id, empty when none has been saved.
		this.waterId = this.prefs.getString("waterId", "");
		this.intake = this.prefs.getInt("waterIntake", 0);

		// The suggestion is computed at most once while it stays nonzero.
		if (suggestedIntake == 0) {
			this.suggestedIntake = suggestIntake();
		}

		this.notifyEnabled = this.prefs.getBoolean("notify", false);
		this.notifySong = this.prefs.getBoolean("notifySong", false);
		if (this.notifySong) {
			this.notifySongImage.setImageResource(R.drawable.diet_notify_on);
		} else {
			this.notifySongImage.setImageResource(R.drawable.diet_notify_off);
		}
		if (this.notifyEnabled) {
			this.notifyImage.setImageResource(R.drawable.diet_notify_on);
		} else {
			this.notifyImage.setImageResource(R.drawable.diet_notify_off);
		}

		// load the cup settings
		this.notifyCup = this.prefs.getInt("notifyCup", 1);
		// This fallback is 1 (small), while back() compares against a fallback of 2.
		selectCup(this.notifyCup);

		// The boxes show the stored numbers, so back() finds no change unless the user edits them.
		this.intakeEdit.setText(new StringBuilder(String.valueOf(this.prefs.getInt(
				"waterIntake", 0))).toString());
		this.bigCupEdit.setText(new StringBuilder(String.valueOf(this.prefs.getInt("bigCup",
				0))).toString());
		this.middleCupEdit.setText(new StringBuilder(String.valueOf(this.prefs.getInt(
				"middleCup", 0))).toString());
		this.smallCupEdit.setText(new StringBuilder(String.valueOf(this.prefs.getInt(
				"smallCup", 0))).toString());

		// The text before '#' picks the label: "3" alternate days, "2" workdays, anything else,
		// including an empty cycle, daily.
		notifyCycle = this.prefs.getString("notifyCycle", "");
		// initial default cycle text
		String cycle = notifyCycle.split("#")[0];
		if (cycle.equals("3"))
			cycleText.setText(R.string.d_cycle_alternative);
		else if (cycle.equals("2"))
			cycleText.setText(R.string.d_cycle_workday);
		else
			cycleText.setText(R.string.d_cycle_day);

		// A missing key yields the literal text "null", which is shown as an empty label while
		// notifyTimes keeps that text.
		notifyTimes = this.prefs.getString("notifyTimes", "null");
		if (!notifyTimes.equals("null"))
			timesText.setText(notifyTimes);
		else
			timesText.setText("");
	}

	private void showTimesDialog() {

		// The time picker starts from the current notifyTimes; NotifyTimeCallback gets the dialog
		// and the view so it can handle the chosen value.
		NotifyTimeView notifyTimeView = new NotifyTimeView(this);
		Dialog dialog = new Dialog(this, R.style.custom_dialog);
		notifyTimeView.setValue(this.notifyTimes);
		notifyTimeView.setListener(new NotifyTimeCallback(this, dialog,
				notifyTimeView));

		dialog.setContentView(notifyTimeView);
		dialog.show();

	}

	private void showCycleDialog() {

		// Same pattern as the time picker, seeded with the current notifyCycle.
		NotifyCycleView notifyCycleView = new NotifyCycleView(this);
		Dialog dialog = new Dialog(this, R.style.custom_dialog);
		notifyCycleView.setValue(notifyCycle);
		notifyCycleView.setListener(new NotifyCycleCallback(this, dialog,
				notifyCycleView));

		dialog.setContentView(notifyCycleView);
		dialog.show();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.back:
			saveIntake();
			break;

		// notification
		case R.id.notify:
			// XOR with true flips the flag; it is committed immediately and the drink reminder is
			// scheduled or cancelled through NotifyBroadcastReceiver.
			this.notifyEnabled = (this.notifyEnabled ^ true);
			this.prefs.edit().putBoolean("notify", this.notifyEnabled).commit();
			if (this.notifyEnabled) {
				this.notifyImage.setImageResource(R.drawable.diet_notify_on);
				NotifyBroadcastReceiver.sendInitDrinkNotify(this);
			} else {
				this.notifyImage.setImageResource(R.drawable.diet_notify_off);
				NotifyBroadcastReceiver.sendCancelDrinkAlarm(this);
			}

			break;
		case R.id.notifySong:

			// The sound flag is committed immediately; no reminder is scheduled or cancelled for
			// it.
			this.notifySong = (this.notifySong ^ true);
			this.prefs.edit().putBoolean("notifySong", this.notifySong).commit();
			if (this.notifySong) {
				this.notifySongImage.setImageResource(R.drawable.diet_notify_on);
			} else {
				this.notifySongImage.setImageResource(R.drawable.diet_notify_off);
			}

			break;

		// set times
		case R.id.timesLayout:
			showTimesDialog();
			break;

		// set cycle
		case R.id.cycleLayout:
			showCycleDialog();
			break;

		// View ids map to cup numbers: small 1, middle 2, big 3.
		case R.id.middlecup:
			selectCup(2);
			break;

		case R.id.smallecup:
			selectCup(1);
			break;

		case R.id.bigcup:
			selectCup(3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_drink_setting);

		this.prefs = AppContext.getInstance().getDrinkPreferences();
		this.notifyImage = ((ImageView) findViewById(R.id.notify));
		this.notifyImage.setOnClickListener(this);
		this.notifySongImage = ((ImageView) findViewById(R.id.notifySong));
		this.notifySongImage.setOnClickListener(this);
		this.bigCupImage = ((ImageView) findViewById(R.id.bigcup));
		this.bigCupImage.setOnClickListener(this);
		this.middleCupImage = ((ImageView) findViewById(R.id.middlecup));
		this.middleCupImage.setOnClickListener(this);
		this.smallCupImage = ((ImageView) findViewById(R.id.smallecup));
		this.smallCupImage.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		this.intakeEdit = ((EditText) findViewById(R.id.intacke));
		this.bigCupEdit = ((EditText) findViewById(R.id.bigedit));
		this.middleCupEdit = ((EditText) findViewById(R.id.middleedit));
		this.smallCupEdit = ((EditText) findViewById(R.id.smalledit));
		this.cycleText = ((TextView) findViewById(R.id.cycle));
		this.timesText = ((TextView) findViewById(R.id.times));

		findViewById(R.id.cycleLayout).setOnClickListener(this);
		findViewById(R.id.timesLayout).setOnClickListener(this);

		// Defaults must be written before loadSettings so a first visit shows them, and the sync
		// task starts only after the views are filled.
		initDefaults();

		loadSettings();

		new DrinkSettingSyncTask(this).execute(new Void[0]);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK; returning true consumes the key-up of every key, not just
		// back.
		if (keyCode == 4) {
			saveIntake();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
