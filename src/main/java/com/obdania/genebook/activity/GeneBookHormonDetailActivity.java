/*
 * Shows the details of one HormonItem passed in the intent extra "item": its name in the title,
 * and its label keys with their value map in a list.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.HormonItem;

public class GeneBookHormonDetailActivity extends GeneBookAbstrackActivity {

	private TextView titleText;

	private ListView contentList;
	/**
	 * Set from the intent in onCreate; showDetail needs it to be non-null.
	 */
	private HormonItem hormonItem;

	float textSize;

	private Handler handler = new HormonDetailHandler(this);

	/**
	 * Rows follow the item's key list order, and each row's text is looked up in its value map.
	 */
	public void showDetail() {
		titleText.setText("检测指标：" + hormonItem.getName());

		HormonDetailAdapter adapter = new HormonDetailAdapter(this, this,
				hormonItem.getKeys(), hormonItem.getValues());
		contentList.setAdapter(adapter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_hormon_detail);
		textSize = getResources().getDimension(R.dimen.thirdTextSize);
		titleText = (TextView) findViewById(R.id.titleTxt);
		contentList = (ListView) findViewById(R.id.content);
		contentList.setCacheColorHint(Color.parseColor("#00000000"));
		contentList.setDivider(getResources().getDrawable(R.color.lineColor));
		contentList.setDividerHeight(1);
		// This must run before showDetail, which reads the item at once.
		hormonItem = (HormonItem) getIntent().getSerializableExtra("item");
		showDetail();
	}
}
