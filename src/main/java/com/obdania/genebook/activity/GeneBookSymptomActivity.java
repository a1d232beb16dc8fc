/*
 * Shows and edits one day's body-symptom record. Six body-part images are brightened or reset
 * according to a ten-group symptom flag string, and tapping a part opens a symptom picker for its
 * groups. onCreate and every date change call refreshData, which starts a ListLoadTask;
 * onListResult then takes the day's first record, or builds an empty one, and paints the images.
 * save writes the picker's collected flags into that record and starts a SaveRecordTask, while
 * loadCalendarData queries a month for the calendar. All tasks share the single params map, so
 * keys from earlier calls stay in it.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.ReportSymptom;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SymptomService;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.QueryWebServiceTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.SaveRecordTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.BodySymptomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneBookSymptomActivity extends GeneBookDataShowActivity implements OnClickListener, ResultCallback<ReportSymptom> {
	/**
	 * Record for the selected day. It is null until the first list result arrives, and save and
	 * every dialog read it.
	 */
	private ReportSymptom obj;
	private Button timeButton;
	private ImageView todayIcon;
	private BodySymptomView symtomDialog;
	private Dialog dialog;
	/**
	 * Indexed head, breast, abdomen, right hand, left hand, foot; onCreate also makes each index
	 * that view's id.
	 */
	private ImageView[] ivHead = new ImageView[6];
	/**
	 * Selected date, which need not be the current one; onDateSelected and onActivityResult
	 * replace it.
	 */
	private String today = DateTimeUtil.getCurrentDate();

	private List<ReportSymptom> queryList = new ArrayList<ReportSymptom>();
	/**
	 * Shared by every task this activity starts; entries are overwritten or added but never
	 * removed.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_baseinfo_symptom);

		timeButton = (Button) findViewById(R.id.recordTime);

		todayIcon = (ImageView) findViewById(R.id.timeImg);
		ivHead[0] = (ImageView) findViewById(R.id.headImg);
		ivHead[1] = (ImageView) findViewById(R.id.breastImg);
		ivHead[2] = (ImageView) findViewById(R.id.abdomenImg);
		ivHead[3] = (ImageView) findViewById(R.id.righthandImg);
		ivHead[4] = (ImageView) findViewById(R.id.lefthandImg);
		ivHead[5] = (ImageView) findViewById(R.id.footImg);

		for (int i = 0; i < ivHead.length; i++) {
			ImageView iv = ivHead[i];
			iv.setOnClickListener(this);
			// Replaces the layout id with the array index so onClick can switch on it; these views
			// can no longer be found by their layout ids.
			iv.setId(i);
		}

		refreshData();
	}

	@Override
	public void onResume() {
		super.onResume();

		// to adjust the image and button text while the date changes
		if (today.equals(DateTimeUtil.getCurrentDate())) {
			todayIcon.setVisibility(View.VISIBLE);
			timeButton.setText(R.string.today);
		} else {
			timeButton.setText(today);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void refreshData() {
		onDateChangedEmpty();
	}

	/**
	 * Default drawables in the same order as ivHead, used to reset a part whose groups hold no
	 * '1'.
	 */
	private int[] id = { R.drawable.body_head, R.drawable.body_breast, R.drawable.body_abdomen, R.drawable.body_righthand, R.drawable.body_lefthand, R.drawable.body_foot };

	/**
	 * Expects ten ';'-separated groups, and a part counts as set when its group contains a '1'.
	 * Groups 0 to 5 all drive the head image, 6 both hands, 7 breast, 8 abdomen and 9 foot. For
	 * example, "0,0,0;1,0,0;0,0,0;..." brightens only the head.
	 */
	public void setBodyImages(String str) {
		try {
			// Limit -1 keeps trailing empty groups, so the array length always matches the
			// separator count plus one.
			String[] items = str.split(";", -1);
			boolean isHeadSet = false;
			for (int i = 0; i < 6; i++) {
				String sub = items[i];
				if (sub.contains("1")) {
					isHeadSet = true;
				}
			}

			if (isHeadSet) {
				BitmapUtils.adjustBrightness(ivHead[0], 255);
			} else {
				ivHead[0].setImageResource(id[0]);
			}
			if (items[6].contains("1")) {
				BitmapUtils.adjustBrightness(ivHead[3], 255);
				BitmapUtils.adjustBrightness(ivHead[4], 255);
			} else {
				ivHead[3].setImageResource(id[3]);
				ivHead[4].setImageResource(id[4]);
			}
			if (items[7].contains("1")) {
				BitmapUtils.adjustBrightness(ivHead[1], 255);
			} else {
				BitmapUtils.adjustBrightness(ivHead[1], 0);
				ivHead[1].setImageResource(id[1]);
			}
			if (items[8].contains("1")) {
				BitmapUtils.adjustBrightness(ivHead[2], 255);
			} else {
				ivHead[2].setImageResource(id[2]);
			}
			if (items[9].contains("1")) {
				BitmapUtils.adjustBrightness(ivHead[5], 255);
			} else {
				ivHead[5].setImageResource(id[5]);
			}

		} catch (Exception e) {
			// A null string or fewer than ten groups throws above; the record's flag is then reset
			// to all zeros so later dialogs start from a well-formed value.
			if (obj != null) {
				obj.setSymptomFlag("0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0");
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Before the first list result obj is null, so this throws and the
			// NullPointerException branch shows the slow-network toast.
			symtomDialog = new BodySymptomView(GeneBookSymptomActivity.this, obj.getSymptomFlag());

			List<String[]> l = new ArrayList<String[]>();
			l.clear();

			switch (v.getId()) {
			case 0:
				l.add(new String[] { getResources().getString(R.string.headache), getResources().getString(R.string.dizziness), getResources().getString(R.string.swell) });
				l.add(new String[] { getResources().getString(R.string.pain), getResources().getString(R.string.dry), getResources().getString(R.string.tired) });
				l.add(new String[] { getResources().getString(R.string.tinnitus), getResources().getString(R.string.earache), getResources().getString(R.string.earItch) });
				l.add(new String[] { getResources().getString(R.string.snore), getResources().getString(R.string.nasalObstruction), getResources().getString(R.string.noseItch) });
				l.add(new String[] { getResources().getString(R.string.molar), getResources().getString(R.string.halitosis), getResources().getString(R.string.toothache) });

				// The group indexes passed here match the ones setBodyImages reads for the same
				// body part.
				symtomDialog.setSymptoms(1, new int[] { 1, 2, 3, 5, 4 }, l);
				break;
			case 1:
				l.add(new String[] { getResources().getString(R.string.ribPain), getResources().getString(R.string.palpitation), getResources().getString(R.string.angina) });

				symtomDialog.setSymptoms(7, new int[] { 7 }, l);
				break;
			case 2:
				l.add(new String[] { getResources().getString(R.string.constipation), getResources().getString(R.string.hematochezia), getResources().getString(R.string.bellyache) });

				symtomDialog.setSymptoms(8, new int[] { 8 }, l);
				break;
			// Both hands open the same picker and share flag group 6, so setting either brightens
			// both images.
			case 3:
				l.add(new String[] { getResources().getString(R.string.numbness), getResources().getString(R.string.acid), getResources().getString(R.string.elbowPain) });

				symtomDialog.setSymptoms(6, new int[] { 6 }, l);
				break;
			case 4:
				l.add(new String[] { getResources().getString(R.string.numbness), getResources().getString(R.string.acid), getResources().getString(R.string.elbowPain) });

				symtomDialog.setSymptoms(6, new int[] { 6 }, l);
				break;
			case 5:
				l.add(new String[] { getResources().getString(R.string.footOdor), getResources().getString(R.string.beriberi), getResources().getString(R.string.podalgia) });

				symtomDialog.setSymptoms(9, new int[] { 9 }, l);
				break;

			default:
				break;
			}

			dialog = new AlertDialog.Builder(this, R.style.dialog).create();
			((AppContext) getApplication()).setDialogTextSize(dialog, firstTextSize);
			dialog.show();

			// The content view is set after show(), since an AlertDialog installs its own layout
			// when first shown.
			dialog.getWindow().setContentView(symtomDialog);
		} catch (NullPointerException npe) {
			Toast.makeText(this, getString(R.string.netSlowly), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// Any other failure clears the flag; if setBodyImages later receives this null flag,
			// it resets it to zeros.
			obj.setSymptomFlag(null);
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void cancel(View v) {
		// Relies on onClick having created the dialog first.
		dialog.dismiss();
	}

	private String strSave;

	/**
	 * hide confirm Dialog and save data to online datebase
	 */
	@Override
	public void save(View v) {
		dialog.dismiss();
		// Reads the picker built by the last onClick, so save needs a body part to have been
		// tapped.
		strSave = symtomDialog.collectResult();
		obj.setSymptomFlag(strSave);

		// Operation code 1002 selects the save; the shared map still carries keys such as today
		// from earlier loads.
		params.put("OPERATE", 1002);
		params.put("obj", obj);
		
		SaveRecordTask<ReportSymptom> task = new SaveRecordTask<ReportSymptom>(this);
		task.execute(params);
	}

	/**
	 * load calendar data of the given month from the server
	 */
	@Override
	public void loadCalendarData(String month) {
		QueryWebServiceTask<ReportSymptom> task = new QueryWebServiceTask<ReportSymptom>(this);

		params.put("date", month);
		params.put("wsdl", SymptomService.serviceUrl);
		task.execute(params);
	}

	@Override
	public void onDateChangedEmpty() {
		ListLoadTask<ReportSymptom> task = new ListLoadTask<ReportSymptom>(this);

		// Uses a different operation code from save's 1002, together with the currently selected
		// date.
		params.put("OPERATE", 1000);
		params.put("today", today);

		task.execute(params);

	}

	/**
	 * show the record of the selected day
	 */
	@Override
	public void onDateSelected(String date) {
		// calendarDialog belongs to the superclass and is expected to be showing when a date is
		// picked.
		calendarDialog.dismiss();
		today = date;
		if (today.equals(DateTimeUtil.getCurrentDate())) {
			todayIcon.setVisibility(View.VISIBLE);
			timeButton.setText(getResources().getString(R.string.today));
		} else {
			timeButton.setText(today);
		}
		refreshData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Assumes the returned intent carries a "date" extra; a null intent would throw here.
			today = data.getStringExtra("date");
			refreshData();
		}
	}

	@Override
	public void onSaveFinished() {
		// With no record for the day, a new one gets the selected date plus the current time of
		// day and the session's customer id, and all images reset.
		if (queryList.size() == 0) {
			obj = new ReportSymptom();
			obj.setCreateTime(DateTimeUtil.parseIsoDateTime(DateTimeUtil.appendCurrentTime(today)));
			obj.setCustomerId((String) BaseService.customerIdParam.getValue());

			setBodyImages("0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0;0,0,0");
		} else {
			// Only the first record of the day is used; any others are ignored.
			obj = queryList.get(0);
			setBodyImages(obj.getSymptomFlag());
		}
	}

	@Override
	public void onMessage(String msg) {

	}

	@Override
	public void onListResult(List<ReportSymptom> list) {
		// Copied into the activity's own list so onError can later append to it.
		queryList.clear();
		queryList.addAll(list);
		try {
			onSaveFinished();
		} catch (Exception e) {
			// Failures while building or painting the record are logged and not rethrown.
			Log.e("init", e.toString());
		}
	}

	@Override
	public void onMapListResult(List<Map<String, String>> result) {
		if (result != null && result.size() != 0) {
			// Assigns the superclass field, not this class's params map, and keeps only the first
			// row.
			super.params = result.get(0);
		} else {
			super.params = new HashMap<String, String>();
		}
		refreshCalendar();
	}

	@Override
	public void onError(String err) {
		// A non-empty err sets flag to 1, and if the day had no record, obj takes err as its id
		// and is added to queryList.
		int flag = 0;
		if (err != null && err.length() != 0) {
			flag = 1;
			if (queryList.size() == 0) {
				obj.setId(err);
				queryList.add(obj);
			}
		}
		handleResult(flag);
	}

	@Override
	public void onBooleanResult(Boolean result) {
		
	}
}
