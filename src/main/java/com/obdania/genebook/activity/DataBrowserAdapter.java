/*
 * Feeds the data browser's center list, one row per selected measurement type, showing its title,
 * unit, latest value with date, and the chart view held by the entry. getView inflates a row only
 * when none is recycled, keeps its views in a DataBrowserViewHolder stored as the row tag, and on
 * every bind clears the texts and refills them by matching the entry's type string. The latest
 * record comes from DataBrowserEntry.peekValue and is cast to the record class that type uses.
 * Unit strings, mode and resources come from the owning GeneBookDatabrowserActivity. Charts are
 * not built here: the entry's view is attached as is, except in activity mode 2, where the diet
 * intake rows show a notice text instead.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.BaseMeasure;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.util.DateUtil;

import java.util.Date;
import java.util.List;

class DataBrowserAdapter extends BaseAdapter {
	/**
	 * The list object the caller passed in, not a copy, so rows follow its order and changes to it
	 * appear after notifyDataSetChanged.
	 */
	private List<DataBrowserEntry> items;
	private Context context;
	/**
	 * Scratch buffer shared by all getView calls; it is emptied with setLength(0) at the start of
	 * each bind instead of allocating a builder per row.
	 */
	private StringBuilder textBuilder = new StringBuilder();
	/**
	 * Source of the unit strings, the mode flag, string resources and resources used while binding
	 * rows.
	 */
	final GeneBookDatabrowserActivity activity;

	/**
	 * entries is an untyped list; every element must be a DataBrowserEntry or the cast in getEntry
	 * fails.
	 */
	public DataBrowserAdapter(GeneBookDatabrowserActivity activity, Context context, List entries) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = entries;
	}
	/**
	 * Formats a record's creation time as year, month and day joined by dashes; it is the trailing
	 * part of every value text.
	 */
	private String formatDate(Date date) {
		return DateUtil.formatYearMonthDay(date, "-", "-", "");
	}
	/**
	 * Casts the element at index; an index outside the list throws from List.get.
	 */
	public DataBrowserEntry getEntry(int index) {
		return (DataBrowserEntry) items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getEntry(pos);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		DataBrowserEntry entry = getEntry(pos);
		DataBrowserViewHolder holder = null;
		// A new row is inflated only when the list has none to recycle; passing a null parent
		// means the layout's root params are not applied against the list.
		if (view == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			view = factory.inflate(R.layout.genebook_databrowser_center_item, null);
			holder = new DataBrowserViewHolder(activity);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.valueView = (TextView) view.findViewById(R.id.value);
			holder.chartLayout = (RelativeLayout) view.findViewById(R.id.charts);
			holder.unitView = (TextView) view.findViewById(R.id.chartUnitY);
			// The holder rides on the row as its tag so a recycled row skips the findViewById
			// lookups in the else branch.
			view.setTag(holder);
		} else {
			holder = (DataBrowserViewHolder) view.getTag();
		}

		// A recycled row may still show another type's text, so the buffer and all three texts are
		// cleared before any branch runs.
		textBuilder.setLength(0);
		holder.titleView.setText("");
		holder.valueView.setText("");
		holder.unitView.setText("");
		// 测量数据
		if (entry.getType().equals("bloodpressures")) {// 血压
			holder.titleView.setText(R.string.db_xueya);
			holder.unitView.setText(activity.mmHgUnit);
			VipBloodpressure bpValue = (VipBloodpressure) entry.peekValue();
			if (bpValue != null) {
				// Systolic 120 and diastolic 80 give "120/80", then the mmHg unit, a space and the
				// date.
				textBuilder.append(bpValue.getSystolic()).append("/").append(bpValue.getDiastolic()).append(activity.mmHgUnit).append(" ")
						.append(formatDate(bpValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("weight")) {// 体重
			VipWeight wValue = (VipWeight) entry.peekValue();
			holder.titleView.setText(R.string.db_tizhong);
			holder.unitView.setText(activity.kgUnit);
			if (wValue != null) {
				textBuilder.append(wValue.getWeight()).append(activity.kgUnit).append(" ").append(formatDate(wValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("fat")) {// 体脂
			holder.titleView.setText(R.string.db_tizhi);
			holder.unitView.setText(activity.percentUnit);
			VipFat fatValue = (VipFat) entry.peekValue();
			if (fatValue != null) {
				// Unlike the other branches the value text is set outside the null check; with no
				// record the buffer is empty, so it sets "".
				textBuilder.append(fatValue.getFatValue()).append(activity.percentUnit).append(" ").append(formatDate(fatValue.getCreateTime()));
			}
			holder.valueView.setText(textBuilder.toString());
		} else if (entry.getType().equals("oxygen")) {// 血氧
			holder.titleView.setText(R.string.db_xueyang);
			holder.unitView.setText(activity.percentUnit);
			VipOxygen oxygenValue = (VipOxygen) entry.peekValue();
			if (oxygenValue != null) {
				textBuilder.append(oxygenValue.getSpo()).append(activity.percentUnit).append(" ").append(formatDate(oxygenValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("bloodsugar")) {// 血糖
			holder.titleView.setText(R.string.db_xuetang);
			holder.unitView.setText(activity.mmolUnit);
			VipBloodSugar bloodsguarValue = (VipBloodSugar) entry.peekValue();
			if (bloodsguarValue != null) {
				textBuilder.append(bloodsguarValue.getBg()).append(activity.mmolUnit).append(" ").append(formatDate(bloodsguarValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("lipids")) {// 血脂
			holder.titleView.setText(R.string.db_xuezhi);
			holder.unitView.setText(activity.mmolUnit);
			Lipids lipidsValue = (Lipids) entry.peekValue();
			if (lipidsValue != null) {
				textBuilder.append(lipidsValue.getLipidsValue()).append("/").append(lipidsValue.getTriglyceride()).append(activity.mmolUnit).append(" ")
						.append(formatDate(lipidsValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("water")) {// 水分
			holder.titleView.setText(R.string.db_shui);
			holder.unitView.setText(activity.percentUnit);
			VipFat fatValue = (VipFat) entry.peekValue();
			if (fatValue != null) {
				textBuilder.append(fatValue.getBwValue()).append(activity.percentUnit).append(" ").append(formatDate(fatValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("protein")) {// 饮食 摄入 蛋白质
			holder.titleView.setText(R.string.db_danbai);
			holder.unitView.setText(activity.gUnit);
			// For every BaseMeasure branch, setReturnValue is given the same type key before
			// getValue is read.
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("protein");
				textBuilder.append(gmValue.getValue()).append(activity.gUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("cho")) {// 饮食 摄入 碳水化合物
			holder.titleView.setText(R.string.db_tanshuihuawu);
			holder.unitView.setText(activity.gUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("cho");
				textBuilder.append(gmValue.getValue()).append(activity.gUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("foodFat")) {// 饮食 摄入 脂肪
			holder.titleView.setText(R.string.db_zhifang);
			holder.unitView.setText(activity.gUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("foodFat");
				textBuilder.append(gmValue.getValue()).append(activity.gUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("mealWater")) {// 饮食 摄入 水分
			holder.titleView.setText(R.string.db_shuifen);
			holder.unitView.setText(activity.mlUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("mealWater");
				// The cast drops the fraction, so 250.7 shows as 250.
				textBuilder.append((int) gmValue.getValue()).append(activity.mlUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("distance")) {// 运动 距离
			holder.titleView.setText(R.string.db_yundongjuli);
			holder.unitView.setText(activity.kmUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("distance");
				textBuilder.append(gmValue.getValue()).append(activity.kmUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("seconds")) {// 运动 运动时间
			holder.titleView.setText(R.string.db_yudongshijian);
			holder.unitView.setText(activity.kmmUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("seconds");
				// The value is rounded to whole seconds and split into hours, minutes and seconds
				// for the hms format; 3725 gives 1, 2 and 5.
				int seconds = (int) Math.round(gmValue.getValue());
				int hour = (int) (seconds / 3600);
				int min = (int) ((seconds % 3600) / 60);
				int sec = seconds % 60;
				textBuilder.append(String.format(activity.getString(R.string.hms), hour, min, sec)).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("altitude")) {// 运动 海拔高度
			holder.titleView.setText(R.string.db_haiba);
			holder.unitView.setText(activity.meterUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("altitude");
				textBuilder.append(gmValue.getValue()).append(activity.meterUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("speed")) {// 运动 速度
			holder.titleView.setText(R.string.db_shudu);
			holder.unitView.setText(activity.kmhUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("speed");
				textBuilder.append(gmValue.getValue()).append(activity.kmhUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("mp")) {// 运动 配速
			holder.titleView.setText(R.string.db_peishu);
			holder.unitView.setText(activity.kmmUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("mp");
				// The value is split into whole minutes and the fraction turned into seconds; 5.5
				// gives 5 minutes and round(0.5 × 60) = 30 seconds.
				float speed = gmValue.getValue();
				int min = (int) (speed / 1);
				int sec = (int) (Math.round((speed % 1) * 60));
				textBuilder.append(String.format(activity.getString(R.string.ms), min, sec)).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("serAreaIs")) {// 标准数据 肌酸酐
			holder.titleView.setText(R.string.db_siansuan);
			holder.unitView.setText(activity.umolUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("serAreaIs");
				textBuilder.append(gmValue.getValue()).append(activity.umolUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("va")) {// 标准数据 维生素A
			holder.titleView.setText(R.string.db_vitaminA);
			holder.unitView.setText(activity.ngmlUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("va");
				textBuilder.append(gmValue.getValue()).append(activity.ngmlUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("vd")) {// 标准数据 维生素D
			holder.titleView.setText(R.string.db_vitaminD);
			holder.unitView.setText(activity.ngmlUnit);
			BaseMeasure gmValue = (BaseMeasure) entry.peekValue();
			if (gmValue != null) {
				gmValue.setReturnValue("vd");
				textBuilder.append(gmValue.getValue()).append(activity.ngmlUnit).append(" ").append(formatDate(gmValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("pulse")) {// 脉率 心率
			holder.titleView.setText(R.string.db_xinlv);
			holder.unitView.setText(activity.pulseUnit);
			VipBloodpressure bpValue = (VipBloodpressure) entry.peekValue();
			if (bpValue != null) {
				textBuilder.append(bpValue.getPulse()).append(activity.pulseUnit).append(" ").append(formatDate(bpValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("hdl")) {// 标准数据 高胆白
			holder.titleView.setText(R.string.db_gaodanbai);
			holder.unitView.setText(activity.mmolUnit);
			Lipids lipidsValue = (Lipids) entry.peekValue();
			if (lipidsValue != null) {
				textBuilder.append(lipidsValue.getHdl()).append(activity.mmolUnit).append(" ").append(formatDate(lipidsValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
		} else if (entry.getType().equals("ldl")) {// 标准数据 低胆白
			// Here title and unit are set after the value text; no step reads them in between, so
			// the row ends up the same.
			Lipids lipidsValue = (Lipids) entry.peekValue();
			if (lipidsValue != null) {
				textBuilder.append(lipidsValue.getLdl()).append(activity.mmolUnit).append(" ").append(formatDate(lipidsValue.getCreateTime()));
				holder.valueView.setText(textBuilder.toString());
			}
			holder.titleView.setText(R.string.db_didanbai);
			holder.unitView.setText(activity.mmolUnit);
		}
		// 图表
		holder.chartLayout.removeAllViews();
		// The chart area was emptied just above, so a recycled row drops the previous entry's
		// chart. In mode 2 the protein, cho and foodFat rows hide the unit and fill the whole area
		// with a centered black notice, its size given in pixels from the secondTextSize
		// dimension.
		if (activity.mode == 2 && (entry.getType().equals("protein") || entry.getType().equals("cho") || entry.getType().equals("foodFat"))) {
			holder.unitView.setVisibility(View.GONE);
			// 饮食数据隐藏
			TextView textView = new TextView(context);
			textView.setText(activity.getString(R.string.db_invisible));
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.secondTextSize));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(params);
			holder.chartLayout.addView(textView);
		} else {
			// Entries without a chart view leave the area empty.
			if (entry.getView() != null) {
				// A View can have only one parent and addView throws if it already has one, so
				// when the chart is still attached to another row that container is emptied first.
				if (entry.getView().getParent() != null) {
					((ViewGroup) entry.getView().getParent()).removeAllViews();
				}
				holder.chartLayout.addView(entry.getView());
			}
		}
		return view;
	}
}
