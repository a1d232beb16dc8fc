/*
 * Builds the rows of a blood-lipid history list from Lipids records. Each row shows two values, a
 * level label, and the record's date and time. When the list is empty and type is 0, a single hint
 * row is shown instead. Row layout parameters and label creation come from the owning activity.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.util.DateUtil;

import java.util.List;

/**
 * 血脂历史纪录list适配器
 */
class LipidsAdapter extends BaseAdapter {
	/**
	 * list数据列表
	 */
	private List<Lipids> lipidsList;

	/**
	 * Used to create every view built for a row.
	 */
	private Context context;

	/**
	 * 类型，为0且无数据时显示提示行
	 */
	private int type;

	final GeneBookLipidsActivity activity;

	/**
	 * 构造方法
	 */
	public LipidsAdapter(GeneBookLipidsActivity activity, Context context, List data, int i) {
		super();
		this.activity = activity;
		this.context = context;
		this.lipidsList = data;
		this.type = i;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. An empty list gives one hint row only when type is 0:
		// type 0 with an empty list gives 1, type 1 with an empty list gives 0.
		int i = 0;
		if (lipidsList != null) {
			if (type == 0 && lipidsList.size() == 0) {
				i = 1;
			} else {
				i = lipidsList.size();
			}
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0l;
	}

	@Override
	public View getView(int position, View rowview, ViewGroup parent) {
		// A new row is built on every call; the recycled rowview is not reused.
		LinearLayout layout1 = new LinearLayout(context);
		layout1.setLayoutParams(activity.itemLayoutParams);
		layout1.setGravity(Gravity.CENTER);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setPadding(0, 10, 0, 10);
		// This is the same test as in getCount, so the hint row appears only at position 0 when
		// the count is 1.
		if (type == 0 && lipidsList.size() == 0) {
			TextView textView = new TextView(context);
			textView.setText(R.string.xuezhiRemind3);
			textView.setLayoutParams(activity.wrapParams);
			textView.setTextSize(15);
			textView.setTextColor(activity.getResources().getColor(R.color.textcolor));
			textView.setPadding(0, 5, 0, 25);
			layout1.addView(textView);
		} else {
			Lipids lipids = lipidsList.get(position);
			TextView textView1 = activity.createLabel(lipids.getLipidsValue() + "");
			textView1.setLayoutParams(activity.columnParams1);
			layout1.addView(textView1);
			TextView textView2 = activity.createLabel(lipids.getTriglyceride() + "");
			textView2.setLayoutParams(activity.columnParams1);
			layout1.addView(textView2);
			TextView textView3 = activity.createLabel("");
			// An isUnusual of 1 or 2 shows the lipidsMid label and 3 shows lipidsHigh; any other
			// value leaves the column empty.
			if (lipids.getIsUnusual().intValue() == 1) {
				textView3.setText(R.string.lipidsMid);
			} else if ((lipids.getIsUnusual()).intValue() == 2) {
				textView3.setText(R.string.lipidsMid);
			} else if ((lipids.getIsUnusual()).intValue() == 3) {
				textView3.setText(R.string.lipidsHigh);
			}
			textView3.setLayoutParams(activity.columnParams1);
			layout1.addView(textView3);
			// Date and time are stacked vertically in the last column, both formatted from the
			// same creation time.
			LinearLayout layout2 = new LinearLayout(context);
			layout2.setLayoutParams(activity.columnParams2);
			layout2.setOrientation(LinearLayout.VERTICAL);
			layout2.setGravity(Gravity.CENTER);
			TextView textView4 = activity.createLabel(DateUtil.formatDate(lipids.getCreateTime(), "yyyy-MM-dd"));
			textView4.setLayoutParams(activity.wrapParams);
			layout2.addView(textView4);
			TextView textView5 = activity.createLabel(DateUtil.formatDate(lipids.getCreateTime(), "HH:mm"));
			textView5.setLayoutParams(activity.wrapParams);
			layout2.addView(textView5);
			layout1.addView(layout2);
		}
		layout1.setBackgroundResource(R.drawable.health_list_item_bg);
		return layout1;
	}

}
