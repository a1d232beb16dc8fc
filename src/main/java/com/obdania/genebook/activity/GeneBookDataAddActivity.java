/*
 * Lets the user add or edit one health measurement (weight, blood oxygen, blood sugar, body fat,
 * blood pressure or lipids), chosen by `recordType`. `onCreate` binds the views and reads the
 * intent extras, then calls `setupForType`. That method fills in labels, starting values, wheel
 * ranges and the normal-range fields that `valueDialog` and the red text colouring read. `save`
 * stores the entered values as the next defaults. In add mode it hands them to `saveRecord`, which
 * builds a record and runs a `SaveRecordTask` with this activity as callback. `onError` handles
 * the returned message: it fills in server fields, merges the record into the cached chart JSON
 * kept in shared preferences, and finishes with a result.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.SaveRecordTask;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.HealthJsonCodec;
import com.obdania.genebook.view.DateTimeWheelLayout;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the callback typed with `VipOxygen`, yet every record type goes through the same
 * `SaveRecordTask` callbacks; only `onError` does any work.
 */
public class GeneBookDataAddActivity extends GeneBookAbstrackActivity implements OnClickListener, ResultCallback<VipOxygen> {

	/**
	 * Measurement date text. `save` joins it to `timeValue` with a single space, and `saveRecord`
	 * parses that pair with `DateTimeUtil.parseDateTime`.
	 */
	TextView dateValue;
	TextView timeValue;
	TextView value1Text;//收缩压 /血糖
	TextView value2Text;//舒张压
	TextView value3Text;//脉搏
	TextView value4Text;
	/**
	 * Blood sugar flag tabs. In edit mode `setupForType` gives the selected background to
	 * `canhouTab` when the record flag is "2", and to `kongfuTab` otherwise.
	 */
	TextView kongfuTab;
	TextView canhouTab;
	/**
	 * Hidden in edit mode, so the record type cannot be switched while an existing record is open.
	 */
	HorizontalScrollView topIndexScroll;

	private TextView addTitleText;
	private TextView dateLabel;
	private TextView bpTab;
	private TextView weightTab;
	private TextView fatTab;
	private TextView oxygenTab;
	private TextView bloodSugarTab;
	private TextView lipidsTab;
	private TextView value1Label;
	private TextView value2Label;
	private TextView value3Label;
	private TextView value4Label;

	private ImageView titleIcon;

	/**
	 * Shown only for record type 3; every other type hides it.
	 */
	private ViewGroup xuetangGroup;

	private ViewGroup value1Group;
	private ViewGroup value2Group;
	private ViewGroup value3Group;
	private ViewGroup value4Group;
	/**
	 * Visible for types 5 and 7, which have a third value row; hidden for types 1, 2, 3 and 4.
	 */
	private ViewGroup line2Group;
	/**
	 * Clothes section; made visible only for weight (type 1).
	 */
	private ViewGroup weightExtraGroup;
	private TextView clothesWeightText;
	private TextView clothesText;
	private EditText commentEdit;
	private ViewGroup stateGroup;
	private String valueMessage;
	private String pulseMessage;
	/**
	 * Unit text shown in the value dialog for rows 1 and 2; `pulseUnit` is shown for row 3.
	 */
	private String valueUnit;
	private String pulseUnit;


	/**
	 * User preferences from `AppContext`. They hold `lastData<type>`, `lastDataClothes` and the
	 * per-type chart caches with their dates.
	 */
	private SharedPreferences prefs;

	/**
	 * Normal range of value 1: from `lowerBound` plus `lowerDecimal` over 10 (or over 100 when
	 * `decimalScale` is 99) up to `upperBound` plus `upperDecimal` over the same divisor. For
	 * fasting blood sugar that is 3 + 90/100 = 3.90 up to 6.00. The integer wheel gets the two
	 * bounds. The decimal wheel gets `lowerDecimal..lowerDecimalMax` at the lower integer and
	 * `upperDecimalMin..upperDecimal` at the upper one.
	 */
	int lowerBound;
	int upperBound;
	int lowerDecimal;
	int lowerDecimalMax;
	int upperDecimalMin;
	int upperDecimal;

	/**
	 * Same layout as the first set, but for value 2 (fat water value, diastolic pressure or
	 * triglyceride).
	 */
	int lowerBound2;//下限整
	int upperBound2;
	int lowerDecimal2;//下限小
	int lowerDecimalMax2;//下限小最大
	int upperDecimalMin2;
	int upperDecimal2;



	/**
	 * Same layout again, for value 3; only the lipids type fills all six fields.
	 */
	int lowerBound3;//下限整
	int upperBound3;
	int lowerDecimal3;//下限小
	int lowerDecimalMax3;//下限小最大
	int upperDecimalMin3;
	int upperDecimal3;

	/**
	 * Same layout, for value 4; only the lipids type sets it.
	 */
	int lowerBound4;//下限整
	int upperBound4;
	int lowerDecimal4;//下限小
	int lowerDecimalMax4;//下限小最大
	int upperDecimalMin4;
	int upperDecimal4;



	/**
	 * Highest item on the decimal wheel. 9 means one decimal digit; 99 means two, and it makes the
	 * range checks divide decimals by 100. `setupForType` resets it to 9 before each type.
	 */
	int decimalScale = 9;
	/**
	 * Integer wheel range for each row. The wheel's current item is the value minus the wheel
	 * minimum, so a systolic 120 with minimum 41 selects item 79.
	 */
	private int wheelMin1;
	private int wheelMax1;
	private int wheelMin2;
	private int wheelMax2;
	private int wheelMin3;
	private int wheelMax3;
	private int wheelMin4;
	private int wheelMax4;
	/**
	 * Chosen record type: 1 weight, 2 blood oxygen, 3 blood sugar, 4 body fat, 5 blood pressure, 7
	 * lipids, going by the labels each case of `setupForType` sets.
	 */
	int recordType;
	/**
	 * 1 edits the record passed as the "data" extra and returns the values to the caller; 0 adds a
	 * new record through `saveRecord`.
	 */
	int editMode;
	/**
	 * Format for decimal wheel items. It is "%02d" for the two-digit types (blood sugar, lipids),
	 * so 5 shows as 05.
	 */
	String wheelFormat = "%01d";
	private int firstWheelDecimalVis = 9;
	private int secondWheelDecimalVis = 9;
	private int thirdWheelDecimalVis = 9;

	/**
	 * Visibility of the decimal wheel and point when editing each row. When it is VISIBLE,
	 * `valueDialog` splits the text at '.'. Otherwise the whole text must parse as an integer.
	 */
	int firstWheelVis = View.GONE;
	private int firstWheelPointVis = View.GONE;
	int secondWheelVis  = View.GONE;
	private int secondWheelPointVis = View.GONE;
	int thirdWheelVis = View.GONE;
	private int thirdWheelPointVis = View.GONE;
	int fourthWheelVis = View.GONE;
	private int fourthWheelPointVis = View.GONE;

	/**
	 * The single dialog used by both `dateDialog` and `valueDialog`. A new one is created only
	 * when none is showing, and `onError` dismisses it.
	 */
	Dialog dialog4;
	/** 血糖的类型：空腹/餐后 	 *  	 */
	String bloodSugarFlag = "1";
	/**
	 * Whether the integer wheel and the decimal wheel wrap around; applied with `setCyclic` in
	 * `valueDialog`.
	 */
	private boolean firstWheelLoop = false;
	private boolean secondWheelLoop = false;


	/**
	 * Receives every touch first through `dispatchTouchEvent`, so it must be created in `onCreate`
	 * before any touch arrives.
	 */
	private android.view.GestureDetector gestureDetector;

	int[] ordinalCodes={5,1,4,2,3,7};

	int categoryCode;

	/**
	 * Reused for every save: each `saveRecord` case overwrites "OPERATE" and "obj" before passing
	 * the map to a new task.
	 */
	private Map<String, Object> requestParams = new HashMap<String, Object>();

	/**
	 * Weight including clothes. `updateClothes` subtracts the offset for the chosen clothes type
	 * to show the net weight. Entering 60 with type "2" gives a base of 61, and switching to
	 * winter then shows 59.0.
	 */
	float clothesBaseWeight;
	float clothesWeightOffset;

	private String clothesType;//衣物类型:0 全部，1夏季，2春秋，3冬季

	/**
	 * The record last built by `saveRecord`. `onError` reads the one that matches `recordType`, so
	 * a save must run before that callback.
	 */
	private VipOxygen oxygenRecord;
	private VipBloodpressure bloodPressureRecord;
	private VipBloodSugar bloodSugarRecord;
	private VipFat fatRecord;
	private VipWeight weightRecord;
	private Lipids lipidsRecord;
	
	/**
	 * The first tab gets white text and the triangle drawable underneath. Every other tab gets the
	 * unselected colour and no drawable. At least one tab must be passed.
	 */
	private void highlightTab(TextView... tabs){
		tabs[0].setTextColor(Color.WHITE);
		tabs[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.uptrangle);
		int tabUnselectColor = getResources().getColor(R.color.data_add_unselect);
		for (int i = 1; i < tabs.length; i++) {
			tabs[i].setTextColor(tabUnselectColor);
			tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	


	// values: 0 日期时间，1~4 测量值，5 血糖类型，6 备注，7 衣物类型
	private void saveRecord(String[] values) {

		// Builds the record for `recordType` from the values array and adds the customer id from
		// `BaseService`. It puts a type-specific OPERATE code and the record in `requestParams`,
		// then runs a `SaveRecordTask` that reports back to this activity. Types outside the six
		// cases do nothing. Blood pressure and oxygen parse with `Integer.valueOf`, so their texts
		// must not contain a decimal point or a `NumberFormatException` results.
		switch(recordType){
			case 5:
				bloodPressureRecord = new VipBloodpressure();
				bloodPressureRecord.setCreateTime(DateTimeUtil.parseDateTime(values[0]));
				bloodPressureRecord.setSystolic(Integer.valueOf(values[1]));
				bloodPressureRecord.setDiastolic(Integer.valueOf(values[2]));
				bloodPressureRecord.setPulse(Integer.valueOf(values[3]));
				bloodPressureRecord.setComment(values[6]);
				bloodPressureRecord.setCustomerId((String) BaseService.customerIdParam.getValue());
				requestParams.put("OPERATE", 602);
				requestParams.put("obj", bloodPressureRecord);
				new SaveRecordTask<>(this).execute(requestParams);
				break;
			case 1:
				weightRecord = new VipWeight();
				weightRecord.setCreateTime(DateTimeUtil.parseDateTime(values[0]));
				weightRecord.setWeight(Float.parseFloat(values[1]));
				weightRecord.setComment(values[6]);
				weightRecord.setSeason(values[7]);
				// The add time is today's date with the current time appended, parsed as ISO
				// date-time; `createTime`, by contrast, is the user-chosen measurement time.
				weightRecord.setAddTime(DateTimeUtil.parseIsoDateTime(DateTimeUtil.appendCurrentTime(DateTimeUtil.getCurrentDate())));
				weightRecord.setCustomerId((String) BaseService.customerIdParam.getValue());
				// Must follow `setWeight`, because `calculateBmi` reads the weight already stored
				// on the record.
				calculateBmi(weightRecord);
				requestParams.put("OPERATE", 402);
				requestParams.put("obj", weightRecord);
				new SaveRecordTask<>(this).execute(requestParams);
				break;
			case 4:
				requestParams.put("OPERATE", 302);
				fatRecord = new VipFat();
				
				fatRecord.setCreateTime(DateTimeUtil.parseDateTime(values[0]));
				fatRecord.setFat(Float.valueOf(values[1]));
				// The second value of the fat screen, labelled as a water value, is stored through
				// `setBw`.
				fatRecord.setBw(Float.valueOf(values[2]));
				fatRecord.setComment(values[6]);
				fatRecord.setAddTime(DateTimeUtil.parseIsoDateTime(DateTimeUtil.appendCurrentTime(DateTimeUtil.getCurrentDate())));
				fatRecord.setCustomerId((String) BaseService.customerIdParam.getValue());
				requestParams.put("obj", fatRecord);
				new SaveRecordTask<>(this).execute(requestParams);
				break;
			case 2:
				requestParams.put("OPERATE", 202);
				oxygenRecord = new VipOxygen();
				
				oxygenRecord.setCreateTime(DateTimeUtil.parseDateTime(values[0]));
				oxygenRecord.setSpo(Integer.valueOf(values[1]));
				oxygenRecord.setComment(values[6]);
				oxygenRecord.setAddTime( DateTimeUtil.parseIsoDateTime(DateTimeUtil.appendCurrentTime(DateTimeUtil.getCurrentDate())));
				oxygenRecord.setCustomerId((String) BaseService.customerIdParam.getValue());
				requestParams.put("obj", oxygenRecord);
				new SaveRecordTask<>(this).execute(requestParams);
				break;
			case 3:
				requestParams.put("OPERATE", 102);
				bloodSugarRecord = new VipBloodSugar();
				
				bloodSugarRecord.setCreateTime(DateTimeUtil.parseDateTime(values[0]));
				bloodSugarRecord.setBg(Float.valueOf(values[1]));
				// `values[5]` comes from `bloodSugarFlag`, which the flag tab listeners and edit
				// mode set to "1" or "2".
				bloodSugarRecord.setFlag(values[5]);
				bloodSugarRecord.setComment(values[6]);
				bloodSugarRecord.setCustomerId((String) BaseService.customerIdParam.getValue());
				requestParams.put("obj", bloodSugarRecord);
				new SaveRecordTask<>(this).execute(requestParams);
				break;
			case 7:
				requestParams.put("OPERATE", 702);
				lipidsRecord = new Lipids();
				
				lipidsRecord.setCreateTime(DateTimeUtil.parseDateTime(values[0]));
				lipidsRecord.setLipidsValue(Float.parseFloat(values[1]));
				lipidsRecord.setTriglyceride(Float.parseFloat(values[2]));
				// HDL and LDL arrive as "0" when their rows still show the optional placeholder,
				// because `save` substitutes it.
				lipidsRecord.setHdl(Float.parseFloat(values[3]));
				lipidsRecord.setLdl(Float.parseFloat(values[4]));
				lipidsRecord.setComment(values[6]);
				lipidsRecord.setCustomerId((String) BaseService.customerIdParam.getValue());
				requestParams.put("obj", lipidsRecord);
				new SaveRecordTask<>(this).execute(requestParams);
				break;
		}
	}

	/**
	 * Called from `onCreate` and each time a tab is clicked. It sets the date and time to now,
	 * resets the decimal defaults, then, per type, picks visible rows, labels, title and starting
	 * values. In edit mode the starting values come from the "data" extra; in add mode they come
	 * from `lastData<type>` or fixed defaults. It also sets units, wheel ranges and normal ranges,
	 * and colours out-of-range values red.
	 */
	final void setupForType(){

		dateValue.setText(DateTimeUtil.getCurrentDate());
		timeValue.setText(DateUtil.formatTimeOnly(new Date()));
		AppContext ac = (AppContext) getApplication();
		SharedPreferences perfs = ac.getUserPreferences();
		// Reset so that a switch from a two-digit type (blood sugar, lipids) does not carry a
		// scale of 99 or its decimal limits into the next type.
		decimalScale = 9;
		wheelFormat = "%01d";
		lowerDecimal = 0;//默认
		lowerDecimalMax = 0;
		upperDecimalMin = 0;
		upperDecimal = 0;




		switch(recordType){
			case 1:{
				categoryCode = 1;

				weightExtraGroup.setVisibility(View.VISIBLE);
				xuetangGroup.setVisibility(View.GONE);
				dateLabel.setText("日期/时间");
				value1Label.setText("体重值(kg)");
				value2Group.setVisibility(View.GONE);
				line2Group.setVisibility(View.GONE);

				firstWheelVis = View.VISIBLE;
				firstWheelPointVis = View.VISIBLE;
				// Edit mode shows the record's own date, time, value and comment instead of now
				// and the last-entered value.
				if(editMode == 1){
					addTitleText.setText("体重记录编辑");
					VipWeight record = (VipWeight) getIntent().getSerializableExtra("data");
					dateValue.setText(DateUtil.formatDateDay(record.getCreateTime()));
					timeValue.setText(DateUtil.formatTimeOnly(record.getCreateTime()));
					value1Text.setText(record.getWeight()+"");
					commentEdit.setText(record.getComment());
					// For records whose `dataType` is "1`, the value, date and time rows are
					// greyed and made unclickable, so only the comment and clothes can change.
					if("1".equals(record.getDataType())){
						ViewGroup rl4 = (ViewGroup) findViewById(R.id.value1Rl);
						rl4.setClickable(false);
						rl4.setBackgroundColor(Color.GRAY);
						View rl = findViewById(R.id.dateValue);
						rl.setClickable(false);
						rl.setBackgroundColor(Color.GRAY);
						View rl2 = findViewById(R.id.timeValue);
						rl2.setClickable(false);
						rl2.setBackgroundColor(Color.GRAY);

					}
					clothesType = record.getSeason();
				}else {
					addTitleText.setText("体重记录添加");
					// `lastData<type>` is the comma-joined text of all four value rows written by
					// `save`; the first field is the weight.
					String lastData = prefs.getString("lastData"+recordType,null);
					if (lastData == null){
						value1Text.setText("60");
					}else{
						String[] temp = lastData.split(",");
						value1Text.setText(temp[0]);
					}

					highlightTab(weightTab, bpTab,fatTab,oxygenTab,bloodSugarTab,lipidsTab);

					clothesType = prefs.getString("lastDataClothes", "0");
				}

				// Adds the offset for the stored clothes type (0.5, 1 or 2 kg) so that
				// `updateClothes` can subtract it again and land on the value already shown. For
				// example, 60 with type "1" gives a base of 60.5 and shows 60.0.
				if("1".equals(clothesType)){
					clothesBaseWeight = Float.parseFloat(value1Text.getText().toString())+0.5f;
				}else if("2".equals(clothesType)){
					clothesBaseWeight = Float.parseFloat(value1Text.getText().toString())+1f;
				}else if("3".equals(clothesType)){
					clothesBaseWeight = Float.parseFloat(value1Text.getText().toString())+2f;
				}else{
					clothesBaseWeight = Float.parseFloat(value1Text.getText().toString());
				}

				updateClothes(clothesType);

				valueUnit = "kg";

				// Integer weight wheel from 0 to 149 kg, with a decimal wheel of 0 to 9.
				wheelMin1 = 0;
				wheelMax1 = 149;

				firstWheelLoop = true;
				secondWheelLoop = true;
				// Height in centimetres from the app preferences, defaulting to 170, converted to
				// metres.
				String heights = perfs.getString("user_high", "170");
				float high = Float.parseFloat(heights)/100f;
				// The upper limit is 23.95 × h², rounded up to one decimal, minus 0.1; the lower
				// limit is 18.45 × h², rounded up. For 1.70 m: 69.2155 rounds to 69.3 and becomes
				// about 69.2, while 53.3205 becomes 53.4.
				BigDecimal bmi = new BigDecimal(23.95*(high) * (high));
				float weightstd = bmi.setScale(1, BigDecimal.ROUND_UP).floatValue()-0.1f;//上取整小数点1位
				bmi = new BigDecimal(high * (18.45f * high));
				float weightLow = bmi.setScale(1, BigDecimal.ROUND_UP).floatValue();//上取整小数点1位
				System.out.println("min====="+weightLow);
				System.out.println("max====="+weightstd);
				// The integer part becomes the bound and the first decimal digit, taken as
				// `(int)(x*10 % 10)`, becomes the decimal limit; 53.4 gives 53 and 4.
				lowerBound = (int) weightLow;
				upperBound = (int) weightstd;
				lowerDecimal = (int) (weightLow*10%10);
				lowerDecimalMax = 9;
				upperDecimalMin = 0;
				upperDecimal = (int) (weightstd*10%10);
				System.out.println("==========="+upperDecimal);
				System.out.println("==========="+(lowerBound+lowerDecimal/(decimalScale==9?10f:100f)));
				System.out.println("==========="+(upperBound+upperDecimal/(decimalScale==9?10f:100f)));

				// Red when the value is below lower + `lowerDecimal`/10 or above upper +
				// `upperDecimal`/10, using /100 instead when the scale is 99.
				if(Float.parseFloat(value1Text.getText().toString())<lowerBound+lowerDecimal/(decimalScale==9?10f:100f)||Float.parseFloat(value1Text.getText().toString())>upperBound+upperDecimal/(decimalScale==9?10f:100f)){
					value1Text.setTextColor(Color.RED);
				}else{
					value1Text.setTextColor(getResources().getColor(R.color.textcolor));
				}

			}
			break;
			case 2:{
				categoryCode = 3;
				xuetangGroup.setVisibility(View.GONE);
				weightExtraGroup.setVisibility(View.GONE);
				dateLabel.setText("日期/时间");
				value1Label.setText("血氧值(%)");
				value2Group.setVisibility(View.GONE);
				line2Group.setVisibility(View.GONE);

				firstWheelVis = View.GONE;
				firstWheelPointVis = View.GONE;
				if(editMode == 1){
					addTitleText.setText("血氧记录编辑");
					VipOxygen record = (VipOxygen) getIntent().getSerializableExtra("data");
					dateValue.setText(DateUtil.formatDateDay(record.getCreateTime()));
					timeValue.setText(DateUtil.formatTimeOnly(record.getCreateTime()));
					value1Text.setText(record.getSpo()+"");
					commentEdit.setText(record.getComment());
				}else {
					addTitleText.setText("血氧记录添加");
					String lastData = prefs.getString("lastData"+recordType,null);
					if (lastData == null){
						value1Text.setText("95");
					}else{
						String[] temp = lastData.split(",");
						value1Text.setText(temp[0]);
					}

					highlightTab(oxygenTab, weightTab,bpTab,fatTab,bloodSugarTab, lipidsTab);
				}

				valueUnit = "%";

				// Oxygen uses an integer-only wheel from 1 to 99 with a normal range of 90 to 99;
				// the decimal parts stay 0 from the reset above.
				wheelMin1 = 1;
				wheelMax1 = 99;

				firstWheelLoop = true;

				lowerBound = 90;
				upperBound = 99;

				if(Float.parseFloat(value1Text.getText().toString())<lowerBound+lowerDecimal/(decimalScale==9?10f:100f)||Float.parseFloat(value1Text.getText().toString())>upperBound+upperDecimal/(decimalScale==9?10f:100f)){
					value1Text.setTextColor(Color.RED);
				}else{
					value1Text.setTextColor(getResources().getColor(R.color.textcolor));
				}
			}
			break;
			case 3:{
				categoryCode = 4;
				dateLabel.setText("日期/时间");
				xuetangGroup.setVisibility(View.VISIBLE);
				weightExtraGroup.setVisibility(View.GONE);
				value1Label.setText("血糖值(mmol/l)");
				value2Group.setVisibility(View.GONE);
				line2Group.setVisibility(View.GONE);
				// 1 unless an edited record has flag "2", and it selects which normal range
				// applies below. In add mode it stays 1.
				int iBloodFlag = 1;
				if(editMode == 1){
					addTitleText.setText("血糖记录编辑");
					VipBloodSugar record = (VipBloodSugar) getIntent().getSerializableExtra("data");
					dateValue.setText(DateUtil.formatDateDay(record.getCreateTime()));
					timeValue.setText(DateUtil.formatTimeOnly(record.getCreateTime()));
					value1Text.setText(record.getBg()+"");
					commentEdit.setText(record.getComment());
					if("2".equals(record.getFlag())){
						iBloodFlag = 0;
						canhouTab.setBackgroundResource(R.color.txtSelected);
						kongfuTab.setBackgroundResource(R.color.txtNormal);
						bloodSugarFlag = "2";
					}else{
						iBloodFlag = 1;
						kongfuTab.setBackgroundResource(R.color.txtSelected);
						canhouTab.setBackgroundResource(R.color.txtNormal);
						bloodSugarFlag = "1";

					}
				}else {
					addTitleText.setText("血糖记录添加");
					String lastData = prefs.getString("lastData"+recordType,null);
					if (lastData == null){
						value1Text.setText("5.0");
					}else{
						String[] temp = lastData.split(",");
						value1Text.setText(temp[0]);
					}

					highlightTab(bloodSugarTab, weightTab,bpTab,fatTab,oxygenTab, lipidsTab);
				}

				// Blood sugar has two decimal digits: an integer wheel from 0 to 29 and a decimal
				// wheel from 00 to 99.
				wheelFormat = "%02d";
				valueUnit = "mmol/l";

				firstWheelVis = View.VISIBLE;
				firstWheelPointVis = View.VISIBLE;

				wheelMin1 = 0;
				wheelMax1 = 29;
				decimalScale = 99;

				firstWheelLoop = true;
				secondWheelLoop = true;

				// Flag 1 gives a normal range of 3.90 to 6.00 mmol/l; flag 2 gives 3.90 to 7.80.
				if(iBloodFlag==1){

					lowerBound = 3;
					upperBound = 6;
					lowerDecimal = 90;
					lowerDecimalMax = 99;

					upperDecimalMin = 0;
					upperDecimal = 0;

				}else{

					lowerBound = 3;
					upperBound = 7;
					lowerDecimal = 90;
					lowerDecimalMax = 99;

					upperDecimalMin = 0;
					upperDecimal = 80;


				}

				if(Float.parseFloat(value1Text.getText().toString())<lowerBound+lowerDecimal/(decimalScale==9?10f:100f)||Float.parseFloat(value1Text.getText().toString())>upperBound+upperDecimal/(decimalScale==9?10f:100f)){
					value1Text.setTextColor(Color.RED);
				}else{
					value1Text.setTextColor(getResources().getColor(R.color.textcolor));
				}
			}
			break;
			case 4:{
				categoryCode = 2;
				xuetangGroup.setVisibility(View.GONE);
				weightExtraGroup.setVisibility(View.GONE);
				addTitleText.setText("记录添加");
				dateLabel.setText("日期/时间");
				value1Label.setText("脂肪值(%)");
				value2Label.setText("水分值(%)");
				value2Group.setVisibility(View.VISIBLE);
				line2Group.setVisibility(View.GONE);
				if(editMode == 1){
					addTitleText.setText("脂肪记录编辑");
					VipFat record = (VipFat) getIntent().getSerializableExtra("data");
					dateValue.setText(DateUtil.formatDateDay(record.getCreateTime()));
					timeValue.setText(DateUtil.formatTimeOnly(record.getCreateTime()));
					value1Text.setText(record.getFat()+"");
					value2Text.setText(record.getBw()+"");
					commentEdit.setText(record.getComment());
				}else{
					addTitleText.setText("脂肪记录添加");
					String lastData = prefs.getString("lastData"+recordType,null);
					if (lastData == null){
						value1Text.setText("20");
						value2Text.setText("60");
					}else{
						String[] temp = lastData.split(",");
						value1Text.setText(temp[0]);
						value2Text.setText(temp[1]);
					}

					highlightTab(fatTab, bloodSugarTab,bpTab,oxygenTab,lipidsTab,weightTab);
				}
				// Fat and water both use an integer wheel from 0 to 99 with a one-digit decimal
				// wheel.
				valueUnit = "%";
				firstWheelVis = View.VISIBLE;
				firstWheelPointVis = View.VISIBLE;
				secondWheelVis = View.VISIBLE;
				secondWheelPointVis = View.VISIBLE;
				wheelMin1 = 00;
				wheelMax1 = 99;
				wheelMin2 = 00;
				wheelMax2 = 99;
				firstWheelLoop = true;
				secondWheelLoop = true;

				int upLimit;
				int downLimit;
				// Gender defaults to "1" and the birthday to 1970-01-01 when they are not stored.
				String gender = perfs.getString("user_gender", "1");
				String birthday = perfs.getString("user_birthday", "1970-01-01");
				Date date = DateUtil.parseDate(birthday, "yyyy-MM-dd");
				// Falls back to 1 day, which makes the age 0, if the day difference throws.
				int days = 1;
				try {
					days = DateUtil.dayDifferenceApprox(date, new Date());
				}catch (Exception e){
					e.printStackTrace();
				}
				// Divides by 365 at the dividend's scale of 0, with rounding mode constant 4 (half
				// up). 11,000 days gives 30.14, which rounds to 30 and is not over 30.
				BigDecimal year = new BigDecimal(days).divide(new BigDecimal(365),4);
				int age = year.intValue();
				// Gender "1" gets a fat range of 17–22 over age 30 and 14–19 otherwise, plus water
				// 55–67; other genders get fat 20–26 or 17–23, plus water 48–57.
				if(gender.equals("1")){
					if(age>30){
						downLimit = 17;
						upLimit = 22;
					}else{
						downLimit = 14;
						upLimit = 19;
					}

					lowerBound2 = 55;
					upperBound2 = 67;
				}else{
					if(age>30){
						downLimit = 20;
						upLimit = 26;
					}else{
						downLimit = 17;
						upLimit = 23;
					}

					lowerBound2 = 48;
					upperBound2 = 57;
				}
				// With an upper decimal limit of 9 the top of each range includes .9, so a fat
				// range of 17–22 accepts values up to 22.9.
				lowerBound = downLimit;
				upperBound = upLimit;
				lowerDecimal = 0;//默认
				lowerDecimalMax = 9;
				upperDecimalMin = 0;
				upperDecimal = 9;

				lowerDecimal2 = 0;//默认
				lowerDecimalMax2 = 9;
				upperDecimalMin2 = 0;
				upperDecimal2 = 9;

				if(Float.parseFloat(value1Text.getText().toString())<lowerBound+lowerDecimal/(decimalScale==9?10f:100f)||Float.parseFloat(value1Text.getText().toString())>upperBound+upperDecimal/(decimalScale==9?10f:100f)){
					value1Text.setTextColor(Color.RED);
				}else{
					value1Text.setTextColor(getResources().getColor(R.color.textcolor));
				}

				// Water is coloured against the second set of bounds.
				if(Float.parseFloat(value2Text.getText().toString())<lowerBound2+lowerDecimal2/(decimalScale==9?10f:100f)||Float.parseFloat(value2Text.getText().toString())>upperBound2+upperDecimal2/(decimalScale==9?10f:100f)){
					value2Text.setTextColor(Color.RED);
				}else{
					value2Text.setTextColor(getResources().getColor(R.color.textcolor));
				}
			}
			break;
			case 5:{
				categoryCode =  0;
				xuetangGroup.setVisibility(View.GONE);
				weightExtraGroup.setVisibility(View.GONE);
				value2Group.setVisibility(View.VISIBLE);
				line2Group.setVisibility(View.VISIBLE);
				value4Group.setVisibility(View.GONE);
				dateLabel.setText("日期/时间");
				value1Label.setText("收缩压(mmHg)");
				value2Label.setText("舒张压(mmHg)");
				value3Label.setText("脉搏(次/分钟)");
				firstWheelVis = View.GONE;
				firstWheelPointVis = View.GONE;
				secondWheelVis = View.GONE;
				secondWheelPointVis = View.GONE;
				thirdWheelVis = View.GONE;
				thirdWheelPointVis = View.GONE;
				// Blood pressure rows are integer only, with every decimal wheel and point hidden,
				// so the texts are whole numbers such as "120".
				if(editMode == 1){
					addTitleText.setText("血压记录编辑");
					VipBloodpressure record = (VipBloodpressure) getIntent().getSerializableExtra("data");
					dateValue.setText(DateUtil.formatDateDay(record.getCreateTime()));
					timeValue.setText(DateUtil.formatTimeOnly(record.getCreateTime()));
					value1Text.setText(record.getSystolic().toString());
					value2Text.setText(record.getDiastolic().toString());
					value3Text.setText(record.getPulse().toString());
					commentEdit.setText(record.getComment());
				}else{
					addTitleText.setText("血压记录添加");
					highlightTab(bpTab, weightTab,fatTab,oxygenTab,bloodSugarTab,lipidsTab);
					String lastData = prefs.getString("lastData"+recordType,null);
					if (lastData == null){
						value1Text.setText("100");
						value2Text.setText("70");
						value3Text.setText("70");
					}else{
						String[] temp = lastData.split(",");
						value1Text.setText(temp[0]);
						value2Text.setText(temp[1]);
						value3Text.setText(temp[2]);
					}
				}

				// Integer wheels cover 41–200 for systolic, 40–199 for diastolic and 1–150 for
				// pulse.
				valueUnit = "mmHg";
				pulseUnit = "次/分钟";
				wheelMin1 = 41;
				wheelMax1 = 200;
				wheelMin2 = 40;
				wheelMax2 = 199;
				wheelMin3 = 01;
				wheelMax3 = 150;

				firstWheelLoop = true;

				// Normal systolic is 90–129 and normal diastolic is 60–84; pulse is not coloured.
				lowerBound = 90;
				upperBound = 129;
				lowerBound2 = 60;
				upperBound2 = 84;
				lowerDecimal2 = 0;
				upperDecimal2 = 0;
				lowerBound3 = 00;
				upperBound3 = 1000;

				if(Float.parseFloat(value1Text.getText().toString())<lowerBound+lowerDecimal/(decimalScale==9?10f:100f)||Float.parseFloat(value1Text.getText().toString())>upperBound+upperDecimal/(decimalScale==9?10f:100f)){
					value1Text.setTextColor(Color.RED);
				}else{
					value1Text.setTextColor(getResources().getColor(R.color.textcolor));
				}

				if(Float.parseFloat(value2Text.getText().toString())<lowerBound2+lowerDecimal2/(decimalScale==9?10f:100f)||Float.parseFloat(value2Text.getText().toString())>upperBound2+upperDecimal2/(decimalScale==9?10f:100f)){
					value2Text.setTextColor(Color.RED);
				}else{
					value2Text.setTextColor(getResources().getColor(R.color.textcolor));
				}
			}
			break;
			case 7:{
				categoryCode = 5;
				// Lipids hide the state group and show all four rows.
				stateGroup.setVisibility(View.GONE);
				xuetangGroup.setVisibility(View.GONE);
				weightExtraGroup.setVisibility(View.GONE);
				dateLabel.setText("日期/时间");
				value4Group.setVisibility(View.VISIBLE);
				line2Group.setVisibility(View.VISIBLE);
				value2Group.setVisibility(View.VISIBLE);
				value1Label.setText("总胆固醇(mmol/l)");
				value2Label.setText("甘油三酯(mmol/l)");
				value3Label.setText("高密度脂蛋白(mmol/l)");
				value4Label.setText("低密度脂蛋白(mmol/l)");
				// An HDL or LDL value of 0 on an edited record is shown as the optional
				// placeholder.
				if(editMode == 1){
					addTitleText.setText("血脂记录编辑");
					Lipids record = (Lipids) getIntent().getSerializableExtra("data");
					dateValue.setText(DateUtil.formatDateDay(record.getCreateTime()));
					timeValue.setText(DateUtil.formatTimeOnly(record.getCreateTime()));
					value1Text.setText(record.getLipidsValue()+"");
					value2Text.setText(record.getTriglyceride()+"");
					value3Text.setText(record.getHdl()==0?"可选":record.getHdl()+"");
					value4Text.setText(record.getLdl()==0?"可选":record.getLdl()+"");
					commentEdit.setText(record.getComment());
				}else{
					addTitleText.setText("血脂记录添加");
					String lastData = prefs.getString("lastData"+recordType,null);
					if (lastData == null){
						value1Text.setText("4.0");
						value2Text.setText("1.0");
						value3Text.setText("可选");
						value4Text.setText("可选");
					}else{
						// Only total cholesterol and triglyceride come from the last entry; HDL
						// and LDL always restart as the placeholder in add mode.
						String[] temp = lastData.split(",");
						value1Text.setText(temp[0]);
						value2Text.setText(temp[1]);
						value3Text.setText("可选");
						value4Text.setText("可选");

					}

					highlightTab(lipidsTab, bloodSugarTab,weightTab,bpTab,oxygenTab,fatTab);
				}

				// Every lipid row has two-digit decimals and an integer wheel from 0 to 39.
				wheelFormat = "%02d";
				valueUnit = "mmol/l";
				pulseUnit = "mmol/l";
				firstWheelVis = View.VISIBLE;
				firstWheelPointVis = View.VISIBLE;
				secondWheelVis = View.VISIBLE;
				secondWheelPointVis = View.VISIBLE;
				thirdWheelVis = View.VISIBLE;
				thirdWheelPointVis = View.VISIBLE;
				fourthWheelVis = View.VISIBLE;
				fourthWheelPointVis = View.VISIBLE;
				wheelMin1 = 0;
				wheelMax1 = 39;
				wheelMin2 = 0;
				wheelMax2 = 39;
				decimalScale = 99;
				wheelMin3 = 0;
				wheelMax3 = 39;
				firstWheelLoop = true;
				secondWheelLoop = true;

				// Total cholesterol is normal from 0.00 to 5.20.
				lowerBound = 0;
				upperBound = 5;
				lowerDecimal = 0;
				lowerDecimalMax = 99;
				upperDecimalMin = 0;
				upperDecimal = 20;

				// Triglyceride is normal from 0.00 to 1.70.
				lowerBound2 = 0;
				upperBound2 = 1;
				lowerDecimal2 = 0;
				lowerDecimalMax2 = 99;
				upperDecimalMin2 = 0;
				upperDecimal2 = 70;

				lowerBound3 = 0;
				upperBound3 = 39;
				lowerDecimal3 = 0;
				lowerDecimalMax3 = 99;
				upperDecimalMin3 = 0;
				upperDecimal3 = 99;

				// LDL is normal from 0.00 to 3.12.
				lowerBound4 = 0;
				upperBound4 = 3;
				lowerDecimal4 = 0;
				lowerDecimalMax4 = 99;
				upperDecimalMin4 = 0;
				upperDecimal4 = 12;

				if(Float.parseFloat(value1Text.getText().toString())<lowerBound+lowerDecimal/(decimalScale==9?10f:100f)||Float.parseFloat(value1Text.getText().toString())>upperBound+upperDecimal/(decimalScale==9?10f:100f)){
					value1Text.setTextColor(Color.RED);
				}else{
					value1Text.setTextColor(getResources().getColor(R.color.textcolor));
				}

				if(Float.parseFloat(value2Text.getText().toString())<lowerBound2+lowerDecimal2/(decimalScale==9?10f:100f)||Float.parseFloat(value2Text.getText().toString())>upperBound2+upperDecimal2/(decimalScale==9?10f:100f)){
					value2Text.setTextColor(Color.RED);
				}else{
					value2Text.setTextColor(getResources().getColor(R.color.textcolor));
				}

				if(!value3Text.getText().toString().equals("可选")){

					if(Float.parseFloat(value3Text.getText().toString())<lowerBound3+lowerDecimal3/(decimalScale==9?10f:100f)||Float.parseFloat(value3Text.getText().toString())>upperBound3+upperDecimal3/(decimalScale==9?10f:100f)){
						value3Text.setTextColor(getResources().getColor(R.color.textcolor));
					}else{
						value3Text.setTextColor(getResources().getColor(R.color.textcolor));
					}

				}else{
					value3Text.setTextColor(getResources().getColor(R.color.textcolor));
				}

				// LDL is coloured only when it holds a number; the placeholder keeps the normal
				// colour.
				if(!value4Text.getText().toString().equals("可选")){
					if(!(Float.parseFloat(value4Text.getText().toString())<lowerBound4+lowerDecimal4/(decimalScale==9?10f:100f)||Float.parseFloat(value4Text.getText().toString())> upperBound4+upperDecimal4/(decimalScale==9?10f:100f))){
						value4Text.setTextColor(getResources().getColor(R.color.textcolor));
					}else{
						value4Text.setTextColor(Color.RED);
					}

				}else{
					value4Text.setTextColor(getResources().getColor(R.color.textcolor));
				}
			}
			break;
			default:
				break;
		}
	}



	/**
	 * Shows the net weight as base weight minus the offset for clothes type "0" to "3". It also
	 * sets `clothesWeightOffset` and the description texts. An unknown type changes nothing.
	 */
	private void updateClothes(String clothesType2) {
		if("0".equals(clothesType2)){
			value1Text.setText(clothesBaseWeight+"");
			clothesWeightOffset = 0;
			clothesWeightText.setText("0克");
			clothesText.setText("");
		}else if("1".equals(clothesType2)){
			// Rounded half up to one decimal through `BigDecimal`; types 2 and 3 show the float
			// subtraction directly, such as 61.0 − 1 = "60.0".
			BigDecimal bd = new BigDecimal(clothesBaseWeight-0.5);
			float temp=bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			value1Text.setText(temp+"");
			clothesWeightOffset = 0.5f;
			clothesWeightText.setText("500克");
			clothesText.setText("短袖、短裤、凉鞋");
			
		}else if("2".equals(clothesType2)){
			value1Text.setText((clothesBaseWeight-1)+"");
			clothesWeightOffset = 1f;
			clothesWeightText.setText("1000克");
			clothesText.setText("长袖、长裤、单鞋");
		}else if("3".equals(clothesType2)){
			value1Text.setText((clothesBaseWeight-2)+"");
			clothesWeightOffset = 2f;
			clothesWeightText.setText("2000克");
			clothesText.setText("大衣、棉裤、棉鞋");
		}
 	}

	/**
	 * Updates the cached lipid chart only when a cache date exists and falls in the current year;
	 * with no cache date it returns without writing. It appends the record, sorts newest first and
	 * writes the JSON back with today as the new cache date.
	 */
	public void cacheLipidsChart(Lipids rec){
		String createTime = prefs.getString("lipidsChartDate","");
		if(!createTime.equals("")){
			int recYear = DateTimeUtil.getYear(DateTimeUtil.getCurrentDate());
			int cacheYear = DateTimeUtil.getYear(createTime);
			if(recYear!=cacheYear){
				return;
			}
		}else{
			return;
		}

		// A missing list is read as "[]", so the new record is the only entry.
		List<Lipids> lipidsList = HealthJsonCodec.parseLipidsList(prefs.getString("lipidsChart", "[]"));
		lipidsList.add(rec);

		// 按测量时间从新到旧排序
		for(int h=0;h<lipidsList.size()-1;h++){
			for(int j=0;j<lipidsList.size()-h-1;j++){
				// Adjacent swap done with remove and then add at j+1. With times [Mon, Wed] the
				// first pass moves Mon behind Wed, giving newest first.
				if(lipidsList.get(j).getCreateTime().before(lipidsList.get(j+1).getCreateTime())){
					Lipids temp = lipidsList.get(j);
					lipidsList.remove(j);
					lipidsList.add(j+1, temp);
				}
			}
		}

		// `commit` writes synchronously on the UI thread before `onError` finishes the activity.
		Editor ed = prefs.edit();

		ed.putString("lipidsChart", HealthJsonCodec.lipidsListToJson(lipidsList));
		String today = DateTimeUtil.getCurrentDate();
		ed.putString("lipidsChartDate", today);
		ed.commit();
	}


	/**
	 * Skips records whose measurement year is not the current year. After that it follows the same
	 * cache-date rule, sort and write as `cacheLipidsChart`, using the blood sugar keys.
	 */
	public void cacheBloodSugarChart(VipBloodSugar rec){
		// The record year comes from its create time formatted as a day string; it is compared
		// with the year of today's date-time.
		int recYear = DateTimeUtil.getYear((DateUtil.formatDateDay(rec.getCreateTime())));
		int cacheYear = Integer.parseInt(DateUtil.getTodayDateTime().format("YYYY"));
		if(recYear!=cacheYear){
			return;
		}

		// An empty cache date means no chart is cached, so nothing is merged.
		String createTime = prefs.getString("bloodSugerChartDate","");
		// 判断是否需要重新缓存chart的数据；
		if(createTime!=null&&!"".equals(createTime)){
			int currentYear = DateTimeUtil.getYear(DateTimeUtil.getCurrentDate());
			int chartYear = DateTimeUtil.getYear(createTime);
			if(currentYear!=chartYear){
				return;
			}
		}else{
			return;
		}

		// Parsed through `HealthJsonCodec`, then re-encoded with the same codec after sorting.
		List<VipBloodSugar> bloodsugarList = HealthJsonCodec.parseBloodSugarList(prefs.getString("bloodSugerChart", "[]"));
		bloodsugarList.add(rec);

		// 按测量时间从新到旧排序
		for(int h=0;h<bloodsugarList.size()-1;h++){
			for(int j=0;j<bloodsugarList.size()-h-1;j++){
				if(bloodsugarList.get(j).getCreateTime().before(bloodsugarList.get(j+1).getCreateTime())){
					VipBloodSugar temp = bloodsugarList.get(j);
					bloodsugarList.remove(j);
					bloodsugarList.add(j+1, temp);
				}
			}
		}

		Editor ed = prefs.edit();

		ed.putString("bloodSugerChart", HealthJsonCodec.bloodSugarListToJson(bloodsugarList));
		String today = DateTimeUtil.getCurrentDate();
		ed.putString("bloodSugerChartDate", today);
		ed.commit();
	}

	/**
	 * Same year check, cache-date rule, newest-first sort and write as the blood sugar cache, on
	 * the blood pressure keys.
	 */
	public void cacheBloodPressureChart(VipBloodpressure rec){
		int recYear = DateTimeUtil.getYear((DateUtil.formatDateDay(rec.getCreateTime())));
		int cacheYear = Integer.parseInt(DateUtil.getTodayDateTime().format("YYYY"));
		if(recYear!=cacheYear){
			return;
		}

		// 判断是否需要重新缓存chart的数据；
		String createTime = prefs.getString("bloodPressureChartDate", "");
		if(createTime!=null&&!"".equals(createTime)){
			int currentYear = DateTimeUtil.getYear(DateTimeUtil.getCurrentDate());
			int chartYear = DateTimeUtil.getYear(createTime);
			if(currentYear!=chartYear){
				return;
			}
		}else{
			return;
		}

		List<VipBloodpressure> bloodpressureList = HealthJsonCodec.parseBloodPressureList(prefs.getString("bloodPressureChart", "[]"));
		bloodpressureList.add(rec);

		// 按测量时间从新到旧排序
		for(int h=0;h<bloodpressureList.size()-1;h++){
			for(int j=0;j<bloodpressureList.size()-h-1;j++){
				if(bloodpressureList.get(j).getCreateTime().before(bloodpressureList.get(j+1).getCreateTime())){
					VipBloodpressure temp = bloodpressureList.get(j);
					bloodpressureList.remove(j);
					bloodpressureList.add(j+1, temp);
				}
			}
		}

		Editor ed = prefs.edit();

		ed.putString("bloodPressureChart", HealthJsonCodec.bloodPressureListToJson(bloodpressureList));
		String today = DateTimeUtil.getCurrentDate();
		ed.putString("bloodPressureChartDate", today);
		ed.commit();
	}


	/**
	 * Same steps as the blood pressure cache, on the "fatChart" and "fatChartDate" keys.
	 */
	public void cacheFatChart(VipFat record){
		int recYear = DateTimeUtil.getYear((DateUtil.formatDateDay(record.getCreateTime())));
		int cacheYear = Integer.parseInt(DateUtil.getTodayDateTime().format("YYYY"));
		if(recYear!=cacheYear){
			return;
		}
		// 判断是否需要重新缓存chart的数据；
		String createTime = prefs.getString("fatChartDate", "");
		if(createTime!=null&&!"".equals(createTime)){
			int currentYear = DateTimeUtil.getYear(DateTimeUtil.getCurrentDate());
			int chartYear = DateTimeUtil.getYear(createTime);
			if(currentYear!=chartYear){
				return;
			}
		}else{
			return;
		}

		List<VipFat> fatlist = HealthJsonCodec.parseFatList(prefs.getString("fatChart", "[]"));
		fatlist.add(record);
		
		// 按测量时间从新到旧排序
		for(int h=0;h<fatlist.size()-1;h++){
			for(int j=0;j<fatlist.size()-h-1;j++){
				if(fatlist.get(j).getCreateTime().before(fatlist.get(j+1).getCreateTime())){
					VipFat temp = fatlist.get(j);
					fatlist.remove(j);
					fatlist.add(j+1, temp);
				}
			}
		}

		Editor ed = prefs.edit();

		ed.putString("fatChart", HealthJsonCodec.fatListToJson(fatlist));
		String today = DateTimeUtil.getCurrentDate();
		ed.putString("fatChartDate", today);
		ed.commit();
	}
	
	/**
	 * Same steps again, on the blood oxygen keys.
	 */
	public void cacheOxygenChart(VipOxygen record){
		int recYear = DateTimeUtil.getYear((DateUtil.formatDateDay(record.getCreateTime())));
		int cacheYear = Integer.parseInt(DateUtil.getTodayDateTime().format("YYYY"));
		if(recYear!=cacheYear){
			return;
		}

		// 判断是否需要重新缓存chart的数据；
		String createTime = prefs.getString("bloodOxygenChartDate", "");
		if(createTime!=null&&!"".equals(createTime)){
			int currentYear = DateTimeUtil.getYear(DateTimeUtil.getCurrentDate());
			int chartYear = DateTimeUtil.getYear(createTime);
			if(currentYear!=chartYear){
				return;
			}
		}else{
			return;
		}

		List<VipOxygen> fatlist = HealthJsonCodec.parseOxygenList(prefs.getString("bloodOxygenChart", "[]"));
		fatlist.add(record);

		// 按测量时间从新到旧排序
		for(int h=0;h<fatlist.size()-1;h++){
			for(int j=0;j<fatlist.size()-h-1;j++){
				if(fatlist.get(j).getCreateTime().before(fatlist.get(j+1).getCreateTime())){
					VipOxygen temp = fatlist.get(j);
					fatlist.remove(j);
					fatlist.add(j+1, temp);
				}
			}
		}

		Editor ed = prefs.edit();

		ed.putString("bloodOxygenChart", HealthJsonCodec.oxygenListToJson(fatlist));
		String today = DateTimeUtil.getCurrentDate();
		ed.putString("bloodOxygenChartDate", today);
		ed.commit();
	}
	
	
	/**
	 * Height is read from the preferences file named after the current user, defaulting to 160 cm.
	 * BMI is the weight divided by the height in metres squared, rounded half up to one decimal.
	 * For 60 kg at 170 cm: 1.70² = 2.89, and 60 / 2.89 = 20.76, stored as 20.8.
	 */
	public void calculateBmi(VipWeight vw) {
		int tempHigh = 0;//用户的身高，
		float userHighF = 0f;//用户的身高值：m为单位
		float result = 0f;

		String userHigh = getSharedPreferences(BaseService.getCurrentUsername(), 0).getString("user_high", null);
		// `Integer.valueOf` needs a whole number of centimetres; a stored value such as "170.5"
		// would throw here.
		tempHigh = (userHigh == null) ? 160 : Integer.valueOf(userHigh);

		// Converts to metres with two decimals, so 175 becomes 1.75.
		userHighF = new BigDecimal(tempHigh).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();

		// The division is done at scale 1, so the result has exactly one decimal before the
		// conversion to float.
		result = new BigDecimal(vw.getWeight()).divide(new BigDecimal(userHighF).pow(2), 1, BigDecimal.ROUND_HALF_UP).floatValue();
		System.out.println("bmi========="+result);
		vw.setBmi(result);

	}
		
	/**
	 * Boolean, list, message and map-list results are ignored; the save outcome is handled in
	 * `onError` alone.
	 */
	@Override
	public void onBooleanResult(Boolean result) {
		
	} 

	@Override
	public void onListResult(List<VipOxygen> result) {
		
	}

	/**
	 * Like the other chart caches, but it uses the separate preferences file
	 * `<username>cacheData`. When the record is dated today, it also writes the newest cached
	 * weight as "user_weight" in the user's preferences.
	 */
	public void cacheWeightChart(VipWeight rec){
		int recYear = DateTimeUtil.getYear((DateUtil.formatDateDay(rec.getCreateTime())));
		int cacheYear = Integer.parseInt(DateUtil.getTodayDateTime().format("YYYY"));
		if(recYear!=cacheYear){
			return;
		}

		// This cache lives apart from `prefs`, so its keys do not collide with the other charts.
		String prefname = BaseService.getCurrentUsername()+"cacheData";
		SharedPreferences share = getSharedPreferences(prefname, 0);		
		// 判断是否需要重新缓存chart的数据；
		String createTime = share.getString("weightChartDate", "");
		if(createTime!=null&&!"".equals(createTime)){
			int currentYear = DateTimeUtil.getYear(DateTimeUtil.getCurrentDate());
			int chartYear = DateTimeUtil.getYear(createTime);
			if(currentYear!=chartYear){
				return;
			}
		}else{
			return;
		}

		// A missing list is read as "[]", so the sort runs over the new record alone.
		List<VipWeight> weightlist = HealthJsonCodec.parseWeightList(share.getString("weightChart", "[]"));
		weightlist.add(rec);
		
		// 按测量时间从新到旧排序
		for(int h=0;h<weightlist.size()-1;h++){
			for(int j=0;j<weightlist.size()-h-1;j++){
				if(weightlist.get(j).getCreateTime().before(weightlist.get(j+1).getCreateTime())){
					VipWeight temp = weightlist.get(j);
					weightlist.remove(j);
					weightlist.add(j+1, temp);
				}
			}
		}
		
		// Index 0 is the newest entry after the sort, which may be a later record than the one
		// just saved.
		if(DateUtil.formatDateDay(rec.getCreateTime()).equals(DateTimeUtil.getCurrentDate())){
			SharedPreferences pref = getSharedPreferences(BaseService.getCurrentUsername(), 0);
			Editor ed = pref.edit();
			ed.putString("user_weight", weightlist.get(0).getWeight()+"");
			ed.commit();
		}
		
		// A second editor, this one on the cache file, separate from the user-preferences editor
		// above.
		Editor ed = share.edit();

		ed.putString("weightChart", HealthJsonCodec.weightListToJson(weightlist));
		String today = DateTimeUtil.getCurrentDate();
		ed.putString("weightChartDate", today);
		ed.commit();
	}

	@Override
	public void onMessage(String message) {
		
	}

	@Override
	public void onMapListResult(List<Map<String, String>> result) {
		
	}

	/**
	 * An empty message, or a record with no create time, counts as failure: a failure toast and
	 * `RESULT_CANCELED`. Otherwise the message is split on "_" and its first part becomes the
	 * record id; the remaining parts fill type-specific fields. The record is then merged into its
	 * chart cache and returned with the type in the result intent. In every case the dialog is
	 * dismissed and the activity is removed.
	 */
	@Override
	public void onError(String message) {
		Intent intent=new Intent();
		Bundle b=new Bundle();
		switch(recordType){
			// Blood pressure expects "id_flag", such as "123_1", which becomes id "123" and
			// `isUnusual` 1; a message without "_" throws on `rec[1]`.
			case 5:
				if(message.length() == 0 || bloodPressureRecord.getCreateTime() == null){

					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveFaul),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_CANCELED);
				}else{
					String[] rec = message.split("_");//格式：id_异常状态
					bloodPressureRecord.setId(rec[0]);
					bloodPressureRecord.setIsUnusual(Integer.valueOf(rec[1]));
					cacheBloodPressureChart(bloodPressureRecord);
					b.putSerializable("data", bloodPressureRecord);
					b.putInt("type", recordType);
					intent.putExtras(b);
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK, intent);
				}
			break;

			// Weight stores the second part through `setBodysize`.
			case 1:

				if(message.length() == 0 || weightRecord.getCreateTime() == null){
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveFaul),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_CANCELED);
				}else{
					String[] rec = message.split("_");
					weightRecord.setId(rec[0]);
					weightRecord.setBodysize(rec[1]);
					cacheWeightChart(weightRecord);
					b.putSerializable("data", weightRecord);
					b.putInt("type", recordType);
					intent.putExtras(b);
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK, intent);
				}
			break;

			// Fat needs three parts, "id_criterion_water"; the third must be an integer for
			// `setWater`.
			case 4:
				if(message.length() == 0 || fatRecord.getCreateTime() == null){
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveFaul),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_CANCELED);
				}else{
					String[] rec = message.split("_");
					fatRecord.setId(rec[0]);
					fatRecord.setCriterion(rec[1]);
					// The water value returned here replaces whatever the record held; the locally
					// entered value went through `setBw`.
					fatRecord.setWater(Integer.valueOf(rec[2]));
					cacheFatChart(fatRecord);
					b.putSerializable("data", fatRecord);
					b.putInt("type", recordType);
					intent.putExtras(b);
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK, intent);
				}
			break;

			// Oxygen stores the second part as its criterion.
			case 2:

				if(message.length() == 0 || oxygenRecord.getCreateTime() == null){
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveFaul),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_CANCELED);
				}else{
					String[] rec = message.split("_");
					oxygenRecord.setId(rec[0]);
					oxygenRecord.setCriterion(rec[1]);
					cacheOxygenChart(oxygenRecord);
					b.putSerializable("data", oxygenRecord);
					b.putInt("type", recordType);
					intent.putExtras(b);
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK, intent);
				}
			break;
			// Blood sugar stores the second part through `setState`.
			case 3:

				if(message.length() == 0 || bloodSugarRecord.getCreateTime() == null){
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveFaul),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_CANCELED);
				}else{
					String[] rec = message.split("_");
					bloodSugarRecord.setId(rec[0]);
					bloodSugarRecord.setState(rec[1]);
					cacheBloodSugarChart(bloodSugarRecord);
					b.putSerializable("data", bloodSugarRecord);
					b.putInt("type", recordType);
					intent.putExtras(b);
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK, intent);
				}
			break;
			// Lipids accept a message with only an id; the unusual flag is set only when a second
			// part exists.
			case 7:
				if(message.length() == 0 || lipidsRecord.getCreateTime() == null){
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveFaul),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_CANCELED);
				}else{
					String[] rec = message.split("_");
					lipidsRecord.setId(rec[0]);
					if (rec.length > 1) {
						lipidsRecord.setIsUnusual(Integer.valueOf(rec[1]));
					}
					cacheLipidsChart(lipidsRecord);
					b.putSerializable("data", lipidsRecord);
					b.putInt("type", recordType);
					intent.putExtras(b);
					Toast.makeText(GeneBookDataAddActivity.this, getString(R.string.saveOK),Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK, intent);
				}
			break;
		}

		// The dialog may hold a picker or the save dialog; it is dismissed before the activity is
		// removed.
		if(dialog4!=null){
			dialog4.dismiss();
		}

		removeActivity();
	}

	/**
	 * Leaves without saving and returns `RESULT_CANCELED` to the caller.
	 */
	@Override
	public void cancel(View v) {
		setResult(Activity.RESULT_CANCELED);
		removeActivity();
	}

	/**
	 * Maps the four clothes views to types "0"–"3". `clothesBaseWeight` stays fixed, so switching
	 * back and forth is reversible: with a base of 61, summer shows 60.5, winter 59.0 and
	 * all-clothes 61.0.
	 */
	public void changeClothes(View view){
		int viewId = view.getId();
		if(viewId == R.id.allClothes){
			clothesType = "0";
			updateClothes(clothesType);
		}else if(viewId == R.id.summerClothes){
			clothesType = "1";
			updateClothes(clothesType);
		}else if(viewId == R.id.springClothes){
			clothesType = "2";
			updateClothes(clothesType);
		}else if(viewId == R.id.winterClothes){
			clothesType = "3";
			updateClothes(clothesType);
		}
	}

	/**
	 * Opens the date picker only when no dialog is showing. The content is built only for the date
	 * view: a `DateTimeWheelLayout` with a title, a confirm listener that receives the panel, and
	 * a cancel listener.
	 */
	public void dateDialog(android.view.View view){
		if(dialog4==null||!dialog4.isShowing()){
			dialog4 = new Dialog(GeneBookDataAddActivity.this);
		    dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);

			DateTimeWheelLayout dateWheelPanel = null;
			int id = view.getId();
			if(id == R.id.dateValue){
				// The view is passed in, and `false` is passed as the third constructor argument.
				dateWheelPanel = new DateTimeWheelLayout(GeneBookDataAddActivity.this, view, false);


					dateWheelPanel.titleText.setText("选择测量日期");
				dateWheelPanel.sureButton.setOnClickListener(new DateTimeConfirmListener(GeneBookDataAddActivity.this,dateWheelPanel));
				dateWheelPanel.cancelButton.setOnClickListener(new CloseDialogListener(GeneBookDataAddActivity.this));


				dialog4.setContentView(dateWheelPanel);
			}
			// Moves the comment cursor to the end of its text before the dialog takes focus.
			CharSequence text = commentEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			dialog4.show();

		}
	}

	
	/**
	 * A touch the gesture detector consumes, such as a recognised fling, never reaches the views
	 * below.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(gestureDetector.onTouchEvent(event)){
    		return true;
    	}else{
    		return super.dispatchTouchEvent(event);
    	}
	}

	/**
	 * Back cancels. Each tab sets its type and reruns `setupForType`, which refills the values
	 * from `lastData` or the defaults, so anything entered but not saved is lost.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			setResult(Activity.RESULT_CANCELED);
			removeActivity();
			break;
			
		// Blood pressure tab; the ids map to the same type codes used throughout `setupForType`
		// and `saveRecord`.
		case R.id.bp:
			recordType=5;
			setupForType();
			break;
		case R.id.wt:
			recordType=1;
			setupForType();
			break;
		case R.id.fat:
			recordType=4;
			setupForType();
			break;
		case R.id.ox:
			recordType=2;
			setupForType();
			break;
		case R.id.bs:
			recordType=3;
			setupForType();
			break;
		case R.id.lp:
			recordType=7;
			setupForType();
			break;
		}
	}

	/**
	 * `prefs` must be set before `setupForType`, which reads `lastData` from it. Views are then
	 * bound, the flag and type tabs and back get their listeners, and the type and mode come from
	 * the intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext ac = (AppContext) getApplication();
		// The same preferences object serves as defaults storage, chart cache and the store that
		// `save` writes to.
		prefs = ac.getUserPreferences();

		setContentView(R.layout.genebook_baseinfo_data_add);

		addTitleText = (TextView)findViewById(R.id.addTxt);
		addTitleText.setFocusable(true);
		addTitleText.setFocusableInTouchMode(true);
		dateLabel = (TextView)findViewById(R.id.dateTxt);
		dateValue = (TextView)findViewById(R.id.dateValue);
		timeValue = (TextView)findViewById(R.id.timeValue);
		value1Text = (TextView)findViewById(R.id.value1);
		value2Text = (TextView)findViewById(R.id.value2);
		value3Text = (TextView)findViewById(R.id.value3);
		value4Text = (TextView)findViewById(R.id.value4);

		bpTab = (TextView) findViewById(R.id.bp);
		weightTab = (TextView) findViewById(R.id.wt);
		fatTab = (TextView) findViewById(R.id.fat);
		oxygenTab = (TextView) findViewById(R.id.ox);
		bloodSugarTab = (TextView) findViewById(R.id.bs);
		lipidsTab = (TextView) findViewById(R.id.lp);
		topIndexScroll = (HorizontalScrollView) findViewById(R.id.topIndex);

		line2Group = (ViewGroup)findViewById(R.id.line2ll);
		value1Group = (ViewGroup)findViewById(R.id.value1ll);
		value2Group = (ViewGroup)findViewById(R.id.value2ll);
		value3Group = (ViewGroup)findViewById(R.id.value3ll);
		value4Group = (ViewGroup)findViewById(R.id.value4ll);

		value1Label = (TextView)findViewById(R.id.value1Txt);
		value2Label = (TextView)findViewById(R.id.value2Txt);
		value3Label = (TextView)findViewById(R.id.value3Txt);
		value4Label = (TextView)findViewById(R.id.value4Txt);


		xuetangGroup = (ViewGroup)findViewById(R.id.xuetangll);
		weightExtraGroup = (ViewGroup)findViewById(R.id.weightExtra);
		clothesText = (TextView)findViewById(R.id.clothes);
		clothesWeightText = (TextView)findViewById(R.id.clothesWeight);
		commentEdit = (EditText)findViewById(R.id.comment);
		stateGroup = (ViewGroup)findViewById(R.id.state);
		kongfuTab = (TextView) findViewById(R.id.kongfu);
		canhouTab = (TextView) findViewById(R.id.canhou);
		kongfuTab.setOnClickListener(new UnitOneClickListener(GeneBookDataAddActivity.this));
		canhouTab.setOnClickListener(new UnitTwoClickListener(GeneBookDataAddActivity.this));

		bpTab.setOnClickListener(this);
		weightTab.setOnClickListener(this);
		fatTab.setOnClickListener(this);
		oxygenTab.setOnClickListener(this);
		bloodSugarTab.setOnClickListener(this);
		lipidsTab.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		// A missing "type" gives 0, which matches no case in `setupForType`: only the date and
		// time are filled.
		recordType = getIntent().getIntExtra("type", 0);
		editMode = getIntent().getIntExtra("addOrUpdate", 0);
		// Edit mode hides the type tabs and changes the page title, so the type stays the one
		// passed in.
		if(editMode == 1){
			topIndexScroll.setVisibility(View.GONE);
			TextView titleText = (TextView)findViewById(R.id.title);
			titleText.setText("编辑数据");
		}
		
		// Created before `setupForType` and before any touch, because `dispatchTouchEvent` calls
		// it without a null check.
		gestureDetector = new android.view.GestureDetector(GeneBookDataAddActivity.this, new DataAddFlingGestureListener(GeneBookDataAddActivity.this));

		// Runs last, after all views it touches have been bound.
		setupForType();
	}
	
	/**
	 * Builds the values array in the order `saveRecord` expects (date-time, four values, flag,
	 * comment, clothes type), turning HDL and LDL placeholders into "0". It stores the row texts
	 * and clothes type as next defaults. Add mode then shows the save dialog and saves. Edit mode
	 * returns the array and type to the caller and leaves.
	 */
	@Override
	public void save(View view){
		// Date and time are joined with a space, such as "2015-06-01 08:30" in whatever format the
		// date and time rows display.
		String[] values = new String[]{dateValue.getText().toString()+" "+timeValue.getText().toString(), value1Text.getText().toString(), value2Text.getText().toString(), value3Text.getText().toString().equals("可选")?"0":value3Text.getText().toString(), value4Text.getText().toString().equals("可选")?"0":value4Text.getText().toString(), bloodSugarFlag , commentEdit.getText().toString(),clothesType};

		Editor epd = prefs.edit();
		// All four row texts are stored comma-joined, placeholders included; `setupForType` reads
		// back only the fields it needs for the type.
		epd.putString("lastData"+recordType, value1Text.getText().toString()+","+value2Text.getText().toString()+","+value3Text.getText().toString()+","+value4Text.getText().toString());
		epd.commit();

		epd.putString("lastDataClothes", clothesType);
		epd.commit();

		// Only add mode saves here; in edit mode saving is left to whoever receives the result.
		if(editMode == 0){
			showDialog(DIALOG_SAVE);
			saveRecord(values);
		}else{
			// The caller gets the raw values array under "values" and the type under "type".
			Intent intent = new Intent();
			intent.putExtra("values", values);
			intent.putExtra("type", recordType);
			setResult(Activity.RESULT_OK, intent);
			removeActivity();
		}
		
	}
	/**
	 * Builds one wheel dialog for the clicked row. The time row gets hours 0–23 and minutes 00–59.
	 * Value rows get an integer wheel over the row's wheel range plus its two bounds, and, when
	 * decimals are shown, a decimal wheel. That wheel's range passed to the adapter depends on the
	 * integer part, mirroring the red-colour limits from `setupForType`. Each branch fits its own
	 * confirm listener.
	 */
	public void valueDialog(View view){
		if(dialog4==null||!dialog4.isShowing()){
			dialog4 = new Dialog(GeneBookDataAddActivity.this);
			dialog4.setTitle("");
		    dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater  inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View viewContent = inflater.inflate(R.layout.genebook_baseinfo_data_adddialog, null);

			TextView title = (TextView)viewContent.findViewById(R.id.btn_datetime_title);
			WheelView firstWheel = (WheelView)viewContent.findViewById(R.id.firstValue);
			firstWheel.setDialogMode(true);

			WheelView secondWheel = (WheelView)viewContent.findViewById(R.id.secondValue);
			secondWheel.setDialogMode(true);
			secondWheel.setBackgroundColor(Color.RED);

			TextView point = (TextView)viewContent.findViewById(R.id.point);
			TextView valueUnitText = (TextView)viewContent.findViewById(R.id.valueUnit);

			LinearLayout btn_sure = (LinearLayout)viewContent.findViewById(R.id.btn_sure);
			LinearLayout btn_cancel = (LinearLayout)viewContent.findViewById(R.id.btn_cancel);

			btn_cancel.setOnClickListener(new DataAddDismissClickListener(GeneBookDataAddActivity.this));

			final int id = view.getId();
			// The time text must be "H:mm"; each part is used directly as a wheel index because
			// both wheels start at 0.
			if(id == R.id.timeValue){
				title.setText("选择测量时间");
				String[] timeStr = timeValue.getText().toString().split(":");
				firstWheel.setAdapter(new NumericWheelAdapter(0, 23));
				firstWheel.setLabel("时");
				firstWheel.setCurrentItem(Integer.valueOf(timeStr[0]));
				secondWheel.setVisibility(View.VISIBLE);
				point.setVisibility(View.VISIBLE);
				point.setText(":");

				secondWheel.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
				secondWheel.setLabel("分");
				secondWheel.setCurrentItem(Integer.valueOf(timeStr[1]));
				btn_sure.setOnClickListener(new DataAddTimeConfirmListener(GeneBookDataAddActivity.this,firstWheel,secondWheel));
			}else if(id == R.id.value1Rl){
				title.setText("选择测量值");
				valueUnitText.setText(valueUnit);
				// 小数轮不显示时只选整数
				if(firstWheelVis!=View.VISIBLE){
					// With no decimal wheel, the text must parse as an integer, such as "95" for
					// oxygen at index 95 − 1 = 94.
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin1, wheelMax1,lowerBound,upperBound));
					firstWheel.setCurrentItem(Integer.valueOf(value1Text.getText().toString())-wheelMin1);
					firstWheel.setCyclic(firstWheelLoop);
				}else{
					// "5.25" splits into "5" and "25"; a text with no point gives one part, and
					// its decimal item is then set to 0.
					String[] value1 = value1Text.getText().toString().split("\\.");

					firstWheel.setCyclic(firstWheelLoop);
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin1, wheelMax1,lowerBound,upperBound));
					firstWheel.setCurrentItem(Integer.valueOf(value1[0])-wheelMin1);

					// The listener is given the decimal wheel, so the integer wheel can act on it
					// as the user scrolls.
					firstWheel.addChangingListener(new DataAddHourWheelListener(GeneBookDataAddActivity.this, secondWheel));
					secondWheel.setCyclic(secondWheelLoop);
					int firstIndexValue = Integer.valueOf(value1[0]);

						// 整数部分处于上下限时，小数部分的正常范围随之变化
						if (firstIndexValue >= lowerBound && firstIndexValue < upperBound + 1) {
							// At the lower integer only `lowerDecimal..lowerDecimalMax` is passed,
							// at the upper integer only `upperDecimalMin..upperDecimal`, and
							// strictly between them the full 0..scale. Outside the range -1, -1 is
							// passed. Fasting blood sugar 3.95 has integer 3, the lower bound, so
							// it gets 90..99.
							if (firstIndexValue == lowerBound) {
								secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, lowerDecimal, lowerDecimalMax,wheelFormat));
							} else if (firstIndexValue == upperBound) {
								secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, upperDecimalMin, upperDecimal,wheelFormat));
							} else {
								secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, 0, decimalScale,wheelFormat));
							}
						} else {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, -1, -1,wheelFormat));
						}
					// With two-digit decimals a single digit counts as tenths: "5.5" selects item
					// 50, while "5.25" selects 25. One-digit types use the digit directly.
					if(value1.length==2){
						if (decimalScale == 99) {
							if (value1[1].length() == 2) {
								secondWheel.setCurrentItem(Integer.parseInt(value1[1]));
							} else {
								secondWheel.setCurrentItem(Integer.parseInt(value1[1]) * 10);
							}
						}else{
							secondWheel.setCurrentItem(Integer.parseInt(value1[1]));
						}
					}else{
						secondWheel.setCurrentItem(0);
					}

				}


				secondWheel.setVisibility(firstWheelVis);
				point.setVisibility(firstWheelPointVis);


				btn_sure.setOnClickListener(new DataAddValueConfirmListener(GeneBookDataAddActivity.this,firstWheel,secondWheel));

			}
			// Value 2 repeats the value 1 logic with the second set of bounds, its own listener
			// and `PressureConfirmListener`.
			if(id == R.id.value2Rl){
				title.setText("选择测量值");
				valueUnitText.setText(valueUnit);
				if(secondWheelVis!=View.VISIBLE){
					firstWheel.setCyclic(firstWheelLoop);
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin2, wheelMax2,lowerBound2,upperBound2));
					firstWheel.setCurrentItem(Integer.valueOf(value2Text.getText().toString())-wheelMin2);
				}else{

					// The diastolic text, when no decimals are shown, must be a plain integer,
					// such as 70 at index 70 − 40 = 30.
					String[] value2 = value2Text.getText().toString().split("\\.");
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin2, wheelMax2,lowerBound2,upperBound2));
					firstWheel.setCurrentItem(Integer.valueOf(value2[0])-wheelMin2);
					firstWheel.setCyclic(firstWheelLoop);
					firstWheel.addChangingListener(new DataAddMinuteWheelListener(GeneBookDataAddActivity.this, secondWheel));
					secondWheel.setCyclic(secondWheelLoop);
					int secondIndexValue = Integer.valueOf(value2[0]);

						// The decimal wheel's range is chosen from the integer part and the second
						// bounds in the same way as for value 1.
						if (secondIndexValue >= lowerBound2 && secondIndexValue < upperBound2 + 1) {
							if (secondIndexValue == lowerBound2) {
								secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, lowerDecimal2, lowerDecimalMax2,wheelFormat));
							} else if (secondIndexValue == upperBound2) {
								secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, upperDecimalMin2, upperDecimal2,wheelFormat));
							} else {
								secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, 0, decimalScale,wheelFormat));
							}
						} else {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, -1, -1,wheelFormat));
						}
					// The decimal item comes from the text after the point, with single digits
					// scaled to tenths when the scale is 99.
					if(value2.length==2){
						if (decimalScale == 99) {
							if (value2[1].length() == 2) {
								secondWheel.setCurrentItem(Integer.parseInt(value2[1]));
							} else {
								secondWheel.setCurrentItem(Integer.parseInt(value2[1]) * 10);
							}
						}else{
							secondWheel.setCurrentItem(Integer.parseInt(value2[1]));
						}
					}else{
						secondWheel.setCurrentItem(0);
					}

				}
				secondWheel.setVisibility(secondWheelVis);
				point.setVisibility(secondWheelPointVis);


				btn_sure.setOnClickListener(new PressureConfirmListener(GeneBookDataAddActivity.this,firstWheel,secondWheel));
			
			}
			
			// Value 3 uses `pulseUnit` for its unit text. With decimals shown, the placeholder is
			// treated as 0.0 so the wheels start at zero.
			if(id == R.id.value3Rl){
				title.setText("选择测量值");
				valueUnitText.setText(pulseUnit);
				if(thirdWheelVis!=View.VISIBLE){
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin3, wheelMax3));
					firstWheel.setCurrentItem(Integer.valueOf(value3Text.getText().toString())-wheelMin3);
				}else{

					// The placeholder text marks an HDL value not yet chosen.
					String value3 = value3Text.getText().toString();
					String[] value3s ;
					if(value3.equals("可选")){
						value3s = new String[]{"0","0"};
					}else{
						value3s=value3.split("\\.");
					}


					// The integer wheel starts at `value3s[0]` minus `wheelMin3`, which is 0 for
					// lipids.
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin3, wheelMax3,lowerBound3,upperBound3));
					firstWheel.setCurrentItem(Integer.valueOf(value3s[0])-wheelMin3);
					firstWheel.setCyclic(firstWheelLoop);
					firstWheel.addChangingListener(new RangeWheelChangedListener(GeneBookDataAddActivity.this, secondWheel));
					secondWheel.setCyclic(secondWheelLoop);
					int thirdIndexValue = Integer.valueOf(value3s[0]);
					if(thirdIndexValue>= lowerBound3 && thirdIndexValue<upperBound3+1){
						if (thirdIndexValue == lowerBound2) {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, lowerDecimal3, lowerDecimalMax3,wheelFormat));
						} else if (thirdIndexValue == upperBound3) {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, upperDecimalMin3, upperDecimal3,wheelFormat));
						} else {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, 0, decimalScale,wheelFormat));
						}
					}else{
						secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, -1, -1,wheelFormat));
					}

					if(value3s.length==2){
						if (decimalScale == 99) {
							if (value3s[1].length() == 2) {
								secondWheel.setCurrentItem(Integer.parseInt(value3s[1]));
							} else {
								secondWheel.setCurrentItem(Integer.parseInt(value3s[1]) * 10);
							}
						}else{
							secondWheel.setCurrentItem(Integer.parseInt(value3s[1]));
						}
					}else{
						secondWheel.setCurrentItem(0);
					}

				}
				secondWheel.setVisibility(thirdWheelVis);
				point.setVisibility(thirdWheelPointVis);

				btn_sure.setOnClickListener(new OptionalFieldConfirmListener(GeneBookDataAddActivity.this,firstWheel,secondWheel));

			}

			// Value 4, for LDL, treats the placeholder as 0.0 and uses the fourth set of bounds
			// with `OptionalSecondFieldConfirmListener`.
			if(id == R.id.value4Rl){
				title.setText("选择测量值");
				if(fourthWheelVis!=View.VISIBLE){
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin3, wheelMax1));
					firstWheel.setCurrentItem(Integer.valueOf(value4Text.getText().toString())-wheelMin3);
				}else{

					// The placeholder marks an LDL value not yet chosen, as with value 3.
					String value4 = value4Text.getText().toString();
					String[] value4s ;
					if(value4.equals("可选")){
						value4s = new String[]{"0","0"};
					}else{
						value4s=value4.split("\\.");
					}
					firstWheel.setAdapter(new NumericWheelAdapter(wheelMin3, wheelMax3,lowerBound4,upperBound4));
					firstWheel.setCurrentItem(Integer.valueOf(value4s[0])-wheelMin3);
					firstWheel.setCyclic(firstWheelLoop);
					firstWheel.addChangingListener(new SecondRangeWheelChangedListener(GeneBookDataAddActivity.this, secondWheel));
					secondWheel.setCyclic(secondWheelLoop);
					int fourthIndexValue = Integer.valueOf(value4s[0]);

					if(fourthIndexValue>= lowerBound4 && fourthIndexValue<upperBound4+1){
						if (fourthIndexValue == lowerBound4) {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, lowerDecimal4, lowerDecimalMax4,wheelFormat));
						} else if (fourthIndexValue == upperBound4) {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, upperDecimalMin4, upperDecimal4,wheelFormat));
						} else {
							secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, 0, decimalScale,wheelFormat));
						}
					}else{
						secondWheel.setAdapter(new NumericWheelAdapter(0, decimalScale, -1, -1,wheelFormat));
					}

					if(value4s.length==2){
						if (decimalScale == 99) {
							if (value4s[1].length() == 2) {
								secondWheel.setCurrentItem(Integer.parseInt(value4s[1]));
							} else {
								secondWheel.setCurrentItem(Integer.parseInt(value4s[1]) * 10);
							}
						}else{
							secondWheel.setCurrentItem(Integer.parseInt(value4s[1]));
						}
					}else{
						secondWheel.setCurrentItem(0);
					}

				}
				secondWheel.setVisibility(fourthWheelVis);
				point.setVisibility(fourthWheelPointVis);

				btn_sure.setOnClickListener(new OptionalSecondFieldConfirmListener(GeneBookDataAddActivity.this,firstWheel,secondWheel));

			}

			// The content is attached and shown once, after whichever branch configured the
			// wheels.
			dialog4.setContentView(viewContent);
			
			dialog4.show();
		}
	
	}

}
