/*
 * Lets the user review a weight-loss goal, pick a weekly loss intensity and send the result.
 * onCreate fills the labels from intent extras (current, target and healthy-range weights, plus
 * the stored intensity index) and attaches a listener that reacts to intensity changes.
 * valueDialog opens a two-wheel picker for the target weight, and its confirm listener receives
 * both wheels. save packs the weights, intensity index and end date into a JSON string and hands
 * it to a background thread; the initialized flag lets that thread start only once.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.MySpinner;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 健康体重编辑页面
 */
public class GeneBookSportHealthEditActivity extends
		GeneBookAbstrackActivity {
	private static final String logTag = "GeneBookSportHealthEditActivity";
	private String healthId;
	MySpinner sportSpinner;

	String currentWeight;
	String targetWeight;
	String endTime ;
	private String minTarget;
	private String maxTarget;

	TextView targetWeightText;
	TextView targetBeginText;
	TextView targetEndText;
	TextView targetTimeText;
	private TextView healthWeightText;

	/**
	 * Spinner labels, where each index is the states value estimateDate expects: index 0 keeps the
	 * current weight, and 1 to 4 are the weekly loss rates 0.2, 0.5, 0.7 and 0.9 kg.
	 */
	public static String[] intensityLabels = { "保持", "低强度(-0.2千克/周)", "中强度(-0.5千克/周)",
			"高强度(-0.7千克/周)", "超高强度(-0.9千克/周)" };

	/**
	 * 根据体重强度退出进度
	 */
	public static String estimateDate(String originW, String targetW, int states) {
		// Returns "-" when originW is null, when the target is not below the start, or when states
		// is 0. Otherwise targetW must also parse as a float, because Float.parseFloat throws on
		// null or malformed text.
		if (originW != null) {

			float ow = Float.parseFloat(originW);
			float tw = Float.parseFloat(targetW);
			float diff = ow - tw;
			if (diff > 0 && states != 0) {
				float x = 0.2f;
				switch (states) {
				case 1:
					x = 0.2f;
					break;
				case 2:
					x = 0.5f;
					break;
				case 3:
					x = 0.7f;
					break;
				case 4:
					x = 0.9f;
					break;
				// Any states value above 4 falls through here and keeps the 0.2 rate set above.
				default:
					break;
				}
				// Weeks needed are diff / rate, times 7 for days, rounded up so a partial day
				// counts as a whole one, then added to today. Example: 70 to 65 at states 2 gives
				// 5 / 0.5 * 7 = 70 days from today.
				int dy = new BigDecimal(diff / x * 7).setScale(0,
						BigDecimal.ROUND_UP).intValue();
				return DateUtil.getTodayDateTime().plusDays(dy).format("YYYY-MM-DD");
			}
		}
		return "-";
	}

	Handler handler = new SportHealthEditHandler(this);

	@Override
	public void cancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.healthId = getIntent().getStringExtra("healthId");
		this.currentWeight = getIntent().getStringExtra("currentWeight");
		this.targetWeight = getIntent().getStringExtra("targetWeight");
		
		this.minTarget =getIntent().getStringExtra("minTarget");
				this.maxTarget =getIntent().getStringExtra("maxTarget") ;
		// targetSport must hold a whole number, because it becomes the spinner index below.
		String sportIntensity = getIntent().getStringExtra("targetSport");
		setContentView(R.layout.genebook_sport_health_edit);

		this.targetWeightText = (TextView) findViewById(R.id.targetWeight);
		targetWeightText.setText(this.targetWeight + "千克");
		this.healthWeightText=(TextView) findViewById(R.id.healthWeight);
		healthWeightText.setText("健康体重："+this.minTarget+"千克~"+this.maxTarget+ "千克");
		this.targetBeginText = (TextView) findViewById(R.id.targetBegin);
		targetBeginText.setText(this.currentWeight + "千克");

		this.targetEndText = (TextView) findViewById(R.id.targetEnd);
		targetEndText.setText(this.targetWeight + "千克");
		this.targetTimeText = (TextView) findViewById(R.id.targetTime);
		this.sportSpinner = (MySpinner) findViewById(R.id.targetSport);
		// Items are set before the selection, and the listener is attached first so it is in place
		// when the stored intensity is applied.
		sportSpinner.setItems(intensityLabels);
		sportSpinner.setOnSelectListener(new WeightValueChangeListener(this));
		sportSpinner.setSelection(Integer.valueOf(sportIntensity));
	}

	@Override
	public void save(View v) {
		// The dialog is shown on every tap, but the initialized flag lets only the first tap build
		// and send the payload.
		showDialog(DIALOG_SAVE);
		if (!initialized) {
			initialized = true;
			Map<String, Object> paramSendText = new HashMap<String, Object>();
			String createTime = DateTimeUtil.getCurrentDate();
			paramSendText.put("createTime", createTime);
			paramSendText.put("target", this.targetWeight);
			paramSendText.put("beginWeight", this.currentWeight);
			paramSendText.put("sportIntensity", sportSpinner.getSelectedIndex());
			paramSendText.put("minTarget", this.minTarget);
			paramSendText.put("maxTarget", this.maxTarget);
			// An end date of "-" means estimateDate found no span to reach, so today's date is
			// sent as etTime instead.
			if(this.endTime.equals("-"))
				paramSendText.put("etTime", DateTimeUtil.getCurrentDate());
			else
				paramSendText.put("etTime", this.endTime);
			
			paramSendText.put("id", healthId);
			// The map becomes one JSON object string, which is the only data the thread receives.
			JSONObject finalJson = JSONObject.fromMap(paramSendText);
			String data = finalJson.toString();
			HealthCheckThread wt = new HealthCheckThread(this, data);
			wt.start();
		}
	}

	public void valueDialog(View v) {
		this.dialog = new Dialog(this);
		dialog.setTitle("");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater in = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = in.inflate(R.layout.genebook_baseinfo_data_adddialog, null);

		TextView titleText = (TextView) view
				.findViewById(R.id.btn_datetime_title);
		WheelView firstText = (WheelView) view.findViewById(R.id.firstValue);
		firstText.setCyclic(true);
		WheelView secondText = (WheelView) view.findViewById(R.id.secondValue);
		secondText.setCyclic(true);
		secondText.setBackgroundColor(Color.RED);
		TextView pointText = (TextView) view.findViewById(R.id.point);

		TextView unitText = (TextView) view.findViewById(R.id.valueUnit);
		unitText.setVisibility(View.GONE);
		LinearLayout btnSure = (LinearLayout) view.findViewById(R.id.btn_sure);
		LinearLayout btnCancel = (LinearLayout) view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new DismissDialogListener6(this));

		titleText.setText("选择目标体重值");

		// The whole part drives the first wheel, which counts from 1, so its item index is the
		// value minus 1. The second wheel holds 0 to 9, one digit after the point. Example: "65.5"
		// gives items 64 and 5; "65" has no fraction and starts the second wheel at 0.
		String[] ps = this.targetWeight.split("\\.");
		firstText
				.setAdapter(new NumericWheelAdapter(1, 149));
		firstText.setCurrentItem(Integer.valueOf(ps[0]) - 1);
		secondText.setLabel("kg");
		secondText.setAdapter(new NumericWheelAdapter(0, 9));
		if (ps.length == 2) {
			secondText.setCurrentItem(Integer.parseInt(ps[1]));
		} else {
			secondText.setCurrentItem(0);
		}
		secondText.setVisibility(View.VISIBLE);
		pointText.setVisibility(View.VISIBLE);
		// The confirm listener gets both wheels so it can read the chosen value back.
		btnSure.setOnClickListener(new WeightConfirmListener(this,
				firstText, secondText));

		dialog.setContentView(view);
		dialog.show();
	}

}
