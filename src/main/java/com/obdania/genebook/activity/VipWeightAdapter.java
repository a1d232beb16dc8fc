/*
 * Builds the rows of a weight record list, one row per VipWeight, from new views laid out with
 * parameters held by the weight activity. With type 0, an empty list still yields one row that
 * holds a reminder text, so the list is never blank. Other types show nothing when the list is
 * empty. Each record row shows the weight, a body size label, the BMI, and a stacked date and time
 * column.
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
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.util.DateUtil;

import java.util.List;

	/**
	 * The Class VipWeightAdapter.
	 */
	class VipWeightAdapter extends BaseAdapter {

		/** The weight records. */
		private List<VipWeight> items;
		
		/** The context. */
		private Context context;
		
		/** The list type. */
		private int type;
		
		/** The activity. */
		final GeneBookWeightActivity activity;

		/**
		 * Instantiates a new vip weight adapter.
		 *
		 * @param genebookweightactivity the genebookweightactivity
		 * @param context the context
		 * @param items the items
		 * @param type the type
		 */
        public VipWeightAdapter(GeneBookWeightActivity genebookweightactivity,Context context,List items, int type) {
        	activity = genebookweightactivity;
        	this.context = context;
        	this.items = items;
        	this.type = type;
        }
        
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// A null list gives 0 rows for every type. Type 0 with zero records gives 1 row, which
			// holds the reminder.
			if (items != null) {
				if (type == 0 && items.size() == 0) {
					return 1;
				} else {
					return items.size();
				}				
			}			
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			// Callers get no item or id from this adapter: getItem returns null and getItemId
			// returns 0.
			return null;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = new LinearLayout(context);
			TextView tv = null;
			layout.setLayoutParams(activity.itemLayoutParams);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setPadding(0, 10, 0, 10);
			// This is the same test as in getCount, so with type 0 and no records, position 0
			// draws the reminder instead of reading items.get(0).
			if (type == 0 && items.size() == 0) {
				tv = new TextView(context);
				tv.setText(R.string.tizhongRemind3);
				tv.setLayoutParams(activity.wrapParams);
				tv.setTextSize(15);
				tv.setTextColor(activity.getResources().getColor(
						R.color.textcolor));
				tv.setPadding(0, 5, 0, 25);
				layout.addView(tv);	
			} else {
				VipWeight vipWeight = items.get(position);	
				tv = activity.createLabel(vipWeight.getWeight() + "");
				tv.setLayoutParams(activity.columnParams1);
				layout.addView(tv);
				tv = activity.createLabel("");
				// Bodysize codes "1" to "4" map to the low, mid, high and higher labels; any other
				// value leaves the label empty.
				if("1".equals(vipWeight.getBodysize())){
					tv.setText(R.string.wightLow);
				}else if("2".equals(vipWeight.getBodysize())){
					tv.setText(R.string.wightMid);
				}else if("3".equals(vipWeight.getBodysize())){
					tv.setText(R.string.wightHigh);
				}else if("4".equals(vipWeight.getBodysize())){
					tv.setText(R.string.wightHigher);
				}
				tv.setLayoutParams(activity.columnParams1);
				layout.addView(tv);
				tv = activity.createLabel(vipWeight.getBmi() + "");
				tv.setLayoutParams(activity.columnParams1);
				layout.addView(tv);
				LinearLayout vertical = new LinearLayout(context);
				vertical.setLayoutParams(activity.columnParams2);
				vertical.setOrientation(LinearLayout.VERTICAL);
				vertical.setGravity(Gravity.CENTER);				
				// The date and time labels both come from the same createTime, formatted once as
				// yyyy-MM-dd and once as HH:mm. They sit in a vertical column that has its own
				// width parameters.
				tv = activity.createLabel(DateUtil.formatDate(
						vipWeight.getCreateTime(), "yyyy-MM-dd"));
				tv.setLayoutParams(activity.wrapParams);				
				vertical.addView(tv);
				tv = activity.createLabel(DateUtil.formatDate(
						vipWeight.getCreateTime(), "HH:mm"));
				tv.setLayoutParams(activity.wrapParams);
				vertical.addView(tv);
				layout.addView(vertical);				
			}
			
			layout.setBackgroundResource(R.drawable.health_list_item_bg);
			return layout;
		}		
	}
