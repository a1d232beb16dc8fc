/*
 * Shows a pop-up menu built at run time from the string list passed in the launching Intent under
 * "items". Each entry becomes a fixed-size row followed by a thin divider, and both are added to
 * the pop_layout container. Row sizes are given in dip and converted through the density read in
 * onCreate, so density and textSize must be set before any row is built. Each row gets a
 * PopMenuItemClickListener carrying its title, while a touch that reaches the activity itself
 * returns RESULT_OK with an empty title and closes the menu.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.List;

public class CommonPopMenuActivity extends Activity {
	/**设备像素密度*/
	private float density = 1.0f;
	/**弹出菜单文字大小*/
	private float textSize;

	//将dip转换为像素
	private int scale(int dip) {
		// Truncates rather than rounds: with density 1.5, scale(1) gives 1 and scale(48) gives 72.
		return (int)(dip * density);
	}

	private LinearLayout createDivider() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scale(192), scale(1));
		LinearLayout divider = new LinearLayout(this);
		divider.setBackgroundColor(Color.parseColor("#898989"));
		divider.setLayoutParams(lp);
		return divider;
	}

	private LinearLayout createItem(String title) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scale(192), scale(48));
		LinearLayout item = new LinearLayout(this);
		item.setBackgroundColor(getResources().getColor(R.color.popMenuItem));
		item.setLayoutParams(lp);

		TextView tv = new TextView(this);
		tv.setText(title);
		tv.setTextColor(Color.parseColor("#edeceb"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.setPadding(scale(10), scale(10), 0, 0);
		item.addView(tv);

		item.setOnClickListener(new PopMenuItemClickListener(CommonPopMenuActivity.this, title));
		// This drawable replaces the popMenuItem colour background set when the row was created.
		item.setBackgroundDrawable(getResources().getDrawable(R.drawable.popmenu_item_bg));

		return item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_common_pop_menu);

		// Read before the loop below because createItem and createDivider use density and
		// textSize; with the default 1.0, rows would be sized in raw pixels.
		density = getResources().getDisplayMetrics().density;
		textSize = getResources().getDimension(R.dimen.secondTextSize);


		// The launching Intent must carry an "items" string list; an empty list yields a menu with
		// no rows.
		List<String> items = getIntent().getStringArrayListExtra("items");

		LinearLayout rootView = (LinearLayout) findViewById(R.id.pop_layout);

		// Every item, including the last, is followed by a divider, so n items add 2n children in
		// list order.
		for (String item : items) {
			LinearLayout itemView = createItem(item);
			LinearLayout divider = createDivider();

			rootView.addView(itemView);
			rootView.addView(divider);
		}
	}

	/**
	 * 触摸后返回结果并关闭菜单
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Intent dataIntent = new Intent();
		//限定是弹出的返回
		dataIntent.putExtra("op", "pop");
		//限定title返回为空
		dataIntent.putExtra("title", "");

		this.setResult(Activity.RESULT_OK, dataIntent);

		finish();
		// Returning true consumes the touch; finish() has already been requested, so the result
		// set above is what the caller receives.
		return true;
	}
}
