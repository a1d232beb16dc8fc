/*
 * Sets up a medication-information screen by inflating its layout, then binding a record-time
 * button with its icon and two further buttons. It then calls refreshData, inherited from
 * GeneBookDataShowActivity. The other fields hold the selected index, the current record, the date
 * and the editing and saving flags, none of which onCreate changes.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.RuleRecord;
import com.obdania.genebook.service2.MedicineService;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneBookYongYaoActivity extends GeneBookDataShowActivity {

	private Button recordTimeButton2;

	private Button medOnTimeButton;
	private Button antibioticButton;
	MedicineService helper;
	private RuleRecord currentRecord;
	
	private int selectedIndex;
	/**
	 * Captured when the activity object is constructed, not when the screen is shown.
	 */
	private String currentDate = DateTimeUtil.getCurrentDate();
	private Boolean isOnTime = false;
	ImageView timeImage2;
	boolean isEditing = false;

	List<RuleRecord> records = new ArrayList<RuleRecord>();
	Map<String, Object> params2 = new HashMap<String, Object>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_baseinfo_yongyao);
		recordTimeButton2 = (Button) findViewById(R.id.recordTime);
		timeImage2 = (ImageView) findViewById(R.id.timeImg);
		medOnTimeButton = (Button) findViewById(R.id.isMedOnTime);
		antibioticButton = (Button) findViewById(R.id.isUseAntibiotic);
		
		// Runs after the buttons are looked up, so those fields are already assigned.
		refreshData();
		
	}
	boolean isSaved = false;
	
	
	
}
