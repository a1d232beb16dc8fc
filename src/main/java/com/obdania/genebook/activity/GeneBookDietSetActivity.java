/*
 * Lets the user pick a work type and a daily food intake, and keeps both in the drink preferences.
 * onCreate gets the preferences and wires the views. It then seeds a default intake, loads the
 * stored values into the views and starts DietSyncTask. The back key goes through handleBackKey,
 * which may show a low-intake warning or a confirm dialog that compares the recommended and
 * entered intake. Leaving ends in saveSettings, an upload thread and back(null). The fields are
 * package-visible so the listener classes built here with this activity can read and change them.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.util.DateTimeUtil;

import java.math.BigDecimal;
import java.util.Date;

public class GeneBookDietSetActivity extends GeneBookAbstrackActivity{

	/** 食物摄入量*/
	int foodIntake;
	
	/** 推荐摄入量*/
	int recommendedIntake;
	
	//基准摄入量
	int baseIntake;
	
	EditText intakeEdit;

	private Button workButton;
	
	/** 工作类型*/
	int workType = 2;
	/**
	 * workType runs 1 to 4 as stored, and workIndex is workType - 1, the index into
	 * activityFactors and the choice list.
	 */
	int workIndex = 1;//选择的工作类型下标
	
	private String[] workTypeNames;
	
	/**
	 * Indexed by workIndex; for example, a base of 1500 with index 1 gives 1500 × 1.3 = 1950.
	 */
	float[] activityFactors = new float[]{1.2f, 1.3f, 1.5f, 2.0f};
	
	SharedPreferences prefs;
	
	String intakeText;
	
	/**
	 * <p>Description: 摄入量与推荐摄入量相差超过5%且今日未确认时弹出确认框，</p>
	 * 						否则按需直接返回
	 * @param goBack 是否要返回
	 */
	void confirmBeforeExit(boolean goBack) {
		// Tolerance is 5% of the entered intake, so an entry of 2000 allows up to 100 difference;
		// a recommendation of 1950 differs by 50 and skips the dialog.
		if (Math.abs(recommendedIntake - foodIntake) > foodIntake * 0.05) {
			String intakeConfirmTime = prefs.getString("intakeConfirmTime", "");
			// The dialog appears when no confirm time is stored or the stored one equals today's
			// date; any other stored date skips it.
			if (intakeConfirmTime.equals("") || DateTimeUtil.getCurrentDate().equals(intakeConfirmTime)) {
				AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setMessage(goBack? getString(R.string.d_editConfirm) : String.format(getString(R.string.d_intakeChange), String.valueOf(recommendedIntake)))
				.setNegativeButton(R.string.positive, new IntakeConfirmListener(this,goBack))
				.setPositiveButton(R.string.negative,new IntakeCancelListener(this,goBack))
				.create();
				// Outside touches can't dismiss it, so a button listener, carrying goBack, always
				// decides what happens next.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			} else if (goBack) {
				back();
			}
		} else if (goBack) {
			back();
		}
	}
	
	/**
	 * Rounds decimal text to the nearest int, so "12.6" gives 13; text that Double can't parse
	 * gives 0.
	 */
	final int parseIntakeValue(String v) {
		int result;
		try {
			result = (int) Math.round(Double.valueOf(v));
		} catch (NumberFormatException e) {
			result = 0;
			e.printStackTrace();
		}
		return result;
	}
	

	
	/** 
	 * 初始化默认摄入量
	 * 未设置摄入量时按基准摄入量乘以活动系数保存
	 */
	private void initDefaultIntake() {
		// Runs only when no intake is stored or it is 0. Called before loadSettings, so workIndex
		// still holds its default 1 and the factor is 1.3. setScale(1, 4) rounds half-up to one
		// decimal, then intValue truncates: 1500 × 1.3 → 1950.
		if (prefs.getInt("foodIntake",0) == 0) {
			BigDecimal basicMetaIntake = AppContext.getInstance().v();//基准摄入
			prefs.edit().putInt("foodIntake", 
					basicMetaIntake.multiply(new BigDecimal(activityFactors[workIndex])).setScale(1, 4).intValue()).commit();
		}
	}
	
	
	/**
	 * Commits the settings through saveSettings before starting the upload thread and leaving the
	 * screen.
	 */
	final void back() {
		saveSettings();
		new Thread(new DietUploadRunnable(this)).start();
		back(null);
	}
	
	/**
	 * <p>Description: 返回时检查摄入量</p>
	 * 				               低于基准摄入量加100时弹出提示，否则确认后返回
	 */
	final void handleBackKey() {
		// With no base intake, the entry is saved and the screen closes without any check.
		if (baseIntake > 0) {
			String intake = this.intakeEdit.getText().toString().trim();	
			// Empty text counts as 0; any other text must be a plain integer for Integer.valueOf.
			this.foodIntake = intake.equals("") ? 0 : Integer.valueOf(intake);
			// The floor is base + 100; with a base of 1500, any entry under 1600 shows the warning
			// instead of leaving.
			if (this.foodIntake < baseIntake + 100) {
				showLowIntakeWarning();
			} else {
				confirmBeforeExit(true);
			}
		} else {
			saveSettings();
			back(null);
		}
	}
	
	/**
	 * <p>Description: 弹出摄入量过低的警告提示信息</p>
	 */
	private void showLowIntakeWarning() {
		// The only button hands the reply to ResetIntakeListener; nothing is saved and the screen
		// stays open here.
		AlertDialog alertDialog = new AlertDialog.Builder(this)
		.setMessage(String.format(getString(R.string.d_intakeLess), baseIntake + ""))
		.setPositiveButton(R.string.positive, new ResetIntakeListener(this)).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
	
	/**
	 * <p>Description: 显示工作类型选择</p>
	 */
	final void showWorkTypeDialog() {
		// Pre-checks workIndex; selection and confirm go through listeners that update this
		// activity's state.
		new AlertDialog.Builder(this)
		.setSingleChoiceItems(R.array.d_workTypes, workIndex, 
				new WorkTypeSelectListener(this))
		.setPositiveButton(R.string.negative, new DismissDialogListener3(this))
		.setNegativeButton(R.string.positive, new WorkTypeConfirmListener(this))
		.show();
	}
	
	/** 
	 * 读取缓存，控件填入工作类型和食物摄入量
	 */
	final void loadSettings() {
		try {
			// Default 2 maps to workIndex 1, matching the field defaults.
			workType = prefs.getInt("workType", 2);	
			workIndex = workType - 1;
			foodIntake = prefs.getInt("foodIntake", 0);
			
			BigDecimal basicMetaIntake = AppContext.getInstance().v();//基准摄入
			baseIntake = basicMetaIntake.intValue();
			
			// Kept once set, so later loads don't recompute the recommendation.
			if (this.recommendedIntake == 0) {
				this.recommendedIntake = basicMetaIntake.multiply(new BigDecimal(activityFactors[workIndex])).setScale(1, 4).intValue();
			}
			//摄入量输入缓存
			intakeEdit.setText(String.valueOf(prefs.getInt("foodIntake",0)));
			updateWorkTypeLabel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/** 
	 * 更新工作类型文本
	 */
	final void updateWorkTypeLabel() {
		// Types 1, 3 and 4 use their own names; any other value, 2 included, shows the second
		// name.
		if (workType == 1)
		{
			workButton.setText(workTypeNames[0]);
		}	
		else if (workType == 4)
		{
			workButton.setText(workTypeNames[3]);
		}	
		else if (workType == 3)
		{
			workButton.setText(workTypeNames[2]);
		}	
		else
		{
			workButton.setText(workTypeNames[1]);
		}	
	}
	
	
	/** 
	 * 当工作类型或者摄入量变化则保存
	 * 不变化则不保存
	 */
	final void saveSettings() {
		// Local copy shadows the field and is read fresh from the edit text.
		int foodIntake;
		if (!"".equals(this.intakeEdit.getText().toString().trim()))
			{
			foodIntake = Integer.valueOf(this.intakeEdit.getText().toString());
			}
		else
		{
			foodIntake = 0;
		}
		
		int workType = this.workType;
		
		// Writes only on a change. The stored workType default here is 0, so the first save with
		// nothing stored always writes, and dietUpdateTime moves only when something was written.
		if (foodIntake != prefs.getInt("foodIntake",0) || workType != prefs.getInt("workType", 0)) {
			prefs
			.edit()
			.putInt("foodIntake", foodIntake)
			.putInt("workType", workType)
			.putLong("dietUpdateTime", new Date().getTime())//修改时间
			.commit();//同步
		}
	}
	
	
	/** 
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_set);
		
		prefs = AppContext.getInstance().getDrinkPreferences();//偏好设置
		
		this.workButton = (Button) findViewById(R.id.workText);
		this.intakeEdit = (EditText) findViewById(R.id.iedit);
		workTypeNames = getResources().getStringArray(R.array.d_workTypes);
		this.workButton.setOnClickListener(new DietSetSaveListener(this));
		//返回
		findViewById(R.id.back).setOnClickListener(new DietSetClickListener(this));
		
		findViewById(R.id.waterSet).setOnClickListener(new OpenDrinkSettingListener(this));
		
		// Seeding must come first so that loadSettings shows the seeded intake in the edit field.
		initDefaultIntake();	
		//给控件填入工作类型和食物摄入量
		loadSettings();
		new DietSyncTask(this).execute();
	}
	
	/** 
	 * 返回键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key-up is consumed, whatever the key; only the back key triggers handleBackKey.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackKey();
			return true;
		} else {
			 return true;
		}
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
