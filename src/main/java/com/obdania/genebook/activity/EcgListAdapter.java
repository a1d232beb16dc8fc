/*
 * Builds ECG list rows in code, with no layout resource. Each record row shows an icon, then the
 * level with a heart-rate suffix, a normal or abnormal label taken from the type, and the creation
 * time to the minute. When the list is empty and the activity's selectedDate equals today's date,
 * getCount reports one row and getView draws a reminder text in its place. An empty list on any
 * other date gives no rows. convertView is never reused, so every getView call builds a new view
 * tree.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.SimpleRecord;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.List;

class EcgListAdapter extends BaseAdapter {

	final GeneBookEcgActivity activity;
	private Context context;
	/**
	 * Kept as the reference passed in, so later changes to that list show up when the view
	 * refreshes.
	 */
	private List<SimpleRecord> list;

	public EcgListAdapter(GeneBookEcgActivity activity, Context ctx,
                          List l) {
		super();
		this.activity = activity;
		context = ctx;
		list = l;
	}

	public int getCount() {
		if (list != null) {
			// A single placeholder row exists only for an empty list on the current date.
			if(list.size() == 0 && activity.selectedDate.equals(DateTimeUtil.getCurrentDate())){
				// 今日没有心电记录
				return 1;
			}else{
				return list.size();
			}
		} else {
			return 0;
		}
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so record data is not
	 * reachable through the adapter; the listeners read the activity's records instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
	        // Width 0 with weights lets each column's share come from its weight: 0.5 for names
	        // and 0.25 for each value column.
	        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams
	        		(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	        // 参数一特征值宽度，参数二：权重
	        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams
	        		(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5F);
	        // 字段值一列
	        LinearLayout.LayoutParams valParam = new LinearLayout.LayoutParams
	        		(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25F);

			LinearLayout.LayoutParams timeParam = new LinearLayout.LayoutParams
	        		(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	        LinearLayout listItemLayout = new LinearLayout(context);
	        listItemLayout.setLayoutParams(layoutParams);
	        listItemLayout.setGravity(17);
			listItemLayout.setOrientation(LinearLayout.HORIZONTAL);
			listItemLayout.setPadding(0, 10, 0, 10);

			System.out.println(activity.records.size());

				// Branches on the list size, not the position. An empty list only reaches this
				// point through the one placeholder row from getCount.
				if(list.size() == 0){
					// 提示今日没有心电记录
					TextView noticeTv = new TextView(context);
					noticeTv.setText(R.string.xindianRemind3);
					noticeTv.setLayoutParams(timeParam);
					noticeTv.setTextSize(15.0F);
					noticeTv.setTextColor(context.getResources().getColor(R.color.textcolor));
					noticeTv.setPadding(0,5,0,25);
					listItemLayout.addView(noticeTv);

				} else {
					// position is within list.size() here, because getCount returned the list
					// size.
					SimpleRecord model = list.get(position);

					LinearLayout numLayout = new LinearLayout(context);
					numLayout.setGravity(Gravity.CENTER_VERTICAL);
					// -2 is WRAP_CONTENT; a weight of 1.0 lets the text column take the width left
					// beside the fixed-size icon.
					numLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
					numLayout.setPadding(20, 0, 0, 0);
					numLayout.setOrientation(LinearLayout.VERTICAL);


					LinearLayout numLayout2 = new LinearLayout(context);
					// -1 is MATCH_PARENT, so the level and type line spans the text column above
					// the time.
					LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(-1, -2);
					layoutParam2.setMargins(0, 0, 0, 5);
					numLayout2.setLayoutParams(layoutParam2);
					numLayout2.setOrientation(LinearLayout.HORIZONTAL);


					TextView levelLabel = new TextView(context);
					levelLabel.setText(model.getLevel() + "(心率)");
					levelLabel.setLayoutParams(valParam);
					levelLabel.setTextSize(15.0F);
					levelLabel.setTextColor(context.getResources().getColor(R.color.textcolor));
					numLayout2.addView(levelLabel);

					TextView typeLabel = new TextView(context);
					// Only type 0 is shown as normal; any other value is labelled abnormal.
					if (model.getType() == 0) {
						typeLabel.setText("正常");
					} else {
						typeLabel.setText("异常");
					}

					typeLabel.setLayoutParams(valParam);
					typeLabel.setTextSize(15.0F);
					typeLabel.setTextColor(context.getResources().getColor(R.color.textcolor));
					numLayout2.addView(typeLabel);

					numLayout.addView(numLayout2);

					TextView timeLabel = new TextView(context);
					timeLabel.setText(DateUtil.formatDateMinute(model.getCreateTime()));
					timeLabel.setLayoutParams(timeParam);
					timeLabel.setTextSize(15.0F);
					timeLabel.setTextColor(context.getResources().getColor(R.color.textcolor));
					timeLabel.setPadding(0, 0, 5, 0);

					numLayout.addView(timeLabel);

					ImageView imageView = new ImageView(context);
					imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.xindianicon));

					// A 40 dp square icon with an 8 dp left margin, added before the text column
					// so it sits at the left of the row.
					LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(this.activity.dpToPx(40.0F), this.activity.dpToPx(40.0F));
					imageViewLayoutParams.setMargins(this.activity.dpToPx(8.0F), 0, 0, 0);
					imageView.setLayoutParams(imageViewLayoutParams);

					imageView.setScaleType(ImageView.ScaleType.FIT_XY);

					listItemLayout.addView(imageView);
					listItemLayout.addView(numLayout);
				}

				// Both row kinds, placeholder and record, share this background.
				listItemLayout.setBackgroundResource(R.drawable.health_list_item_bg);
	        return listItemLayout;
    }
}
