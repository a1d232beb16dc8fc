/*
 * Binds a list of alarm maps to ListView rows, each with an ordinal title, the "alarm_edit" text
 * and a delete button. The adapter keeps the list the caller passed in, so rows show whatever that
 * list holds when the list view asks for them. A view holder caches each row's three child views.
 * New listeners that carry the row position are attached every time a row is bound.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.util.ChineseNumberConverter;

import java.util.List;
import java.util.Locale;
import java.util.Map;

	/** 数据适配器类 */
	class AlarmListAdapter extends BaseAdapter {
		final GeneBookAddAlarmActivity activity;
		private LayoutInflater inflater;
		/**
		 * Kept by reference. Each entry must map "alarm_edit" to a String, or the cast in getView
		 * throws.
		 */
		List<Map<String, Object>> alarms;

		public AlarmListAdapter(GeneBookAddAlarmActivity geneBookAddAlarmActivity, Context context, List alarms) {
			this.activity = geneBookAddAlarmActivity;
			inflater = LayoutInflater.from(context);
			this.alarms = alarms;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return alarms != null ? alarms.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			Log.d("zhang", "position = " + position);
			AlarmViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.genebook_baseinfo_addalarm_list, null);
				holder = new AlarmViewHolder(activity);
				holder.titleView = (TextView) (view.findViewById(R.id.alarm_title));
				holder.detailView = (TextView) (view.findViewById(R.id.alarm_edit));
				holder.actionButton = (Button) view.findViewById(R.id.alarm_del);
				view.setTag(holder);
			} else {
				holder = (AlarmViewHolder) view.getTag();
			}
			// Keeps the button from taking focus; in a ListView row a focusable child would
			// otherwise stop clicks on the row itself.
			holder.actionButton.setFocusable(false);
			holder.actionButton.setFocusableInTouchMode(false);
			holder.detailView.setText((String) alarms.get(position).get("alarm_edit"));
			// Listeners are rebuilt on every bind, so a recycled row acts on the position it shows
			// now and not on the one it first held.
			holder.detailView.setOnClickListener(new TimePickerClickListener(this, holder, position));
			// 适应语言
			if (activity.getResources().getConfiguration().locale.getLanguage()
					.equals(Locale.CHINA.getLanguage())) {
				// The title is 第N次 with N written in Chinese numerals. For position 9, N is built
				// from 10; if the converter writes it as 一十, the replace turns it into 十, giving
				// 第十次. No title is set for languages other than Chinese or English.
				holder.titleView.setText("第"
						+ ChineseNumberConverter.formatChineseNumber(
								position + 1).replace("一十", "十") + "次");
			} else if (activity.getResources().getConfiguration().locale
					.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
				holder.titleView.setText((position + 1) + "");
			}
			holder.actionButton.setOnClickListener(new DeleteItemListener(this, position));
			return view;
		}

	}
