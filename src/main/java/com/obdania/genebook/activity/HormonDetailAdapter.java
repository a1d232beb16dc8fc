/*
 * Builds the rows of a hormone detail list as name/value pairs: keys gives the order and number of
 * rows, and values maps each key to the text shown under it. Every getView call creates a new row
 * and ignores convertView: a grey title strip 32dp tall, a 1px divider, then the value text at its
 * natural height. Text size, colour and the dp-to-pixel conversion all come from the owning detail
 * activity.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.List;
import java.util.Map;

/**
 * 显示激素含义等。
 */
public class HormonDetailAdapter extends BaseAdapter
{

    /**
     * 所属界面。
     */
    final GeneBookHormonDetailActivity detailActivity;
    
	private Context context;

	/**
	 * Ordered row names; its size is the row count and each entry is also the lookup key into
	 * values.
	 */
	private List<String> keys;
	
	/**
	 * Text per key; a key with no entry gives null, which a TextView shows as empty text.
	 */
	private Map<String,String> values;

	/**
	 * 构造新对象。
	 * 
	 * @param context
	 *            上下文
	 * @param keys
	 *            激素相关名称
	 * @param values
	 *            激素相关值
	 */
	public HormonDetailAdapter(GeneBookHormonDetailActivity activity,Context context, List keys, Map values)
	{
		// The list and map are stored as references, not copied, so rows always read their current
		// contents.
		super();
		detailActivity = activity;
		this.context = context;
		this.keys = keys;
		this.values = values;
	}

	@Override
	public int getCount()
	{
		// Entries in values whose key is not in keys are never shown.
		return this.keys.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Items are not exposed through the adapter; each row reads keys and values directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The row uses AbsListView params because it is returned to the list as a direct child.
		LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The title height is 32dp, converted to pixels by the activity so it scales with screen
		// density.
		LinearLayout.LayoutParams Vlp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, detailActivity.dpToPx(32));
		
		LinearLayout.LayoutParams Vlp2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, detailActivity.dpToPx(56));
		
		LinearLayout.LayoutParams Vlp3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// A one-pixel-high strip that serves as the divider line.
		LinearLayout.LayoutParams Vlp4 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(context);
		title.setText(keys.get(position));
		title.setTextColor(detailActivity.getResources().getColor(R.color.textcolor));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailActivity.textSize);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setBackgroundColor(Color.parseColor("#e9eaea"));
		// This padding is in raw pixels, unlike the dp-based heights above.
		title.setPadding(15, 0, 0, 0);
		
		View lin = new View(context);
		lin.setBackgroundColor(Color.parseColor("#beb8b8"));
		
		TextView value = new TextView(context);
		value.setText(values.get(keys.get(position)));
		value.setTextColor(detailActivity.getResources().getColor(R.color.textcolor));
		value.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailActivity.textSize);
		value.setGravity(Gravity.CENTER_VERTICAL);
		value.setPadding(15, 10, 0, 10);
		
		// Order of adding sets the vertical stack: title, divider, then value.
		layout.addView(title, Vlp);
		layout.addView(lin, Vlp4);
		layout.addView(value, Vlp3);

		return layout;
	}
}
