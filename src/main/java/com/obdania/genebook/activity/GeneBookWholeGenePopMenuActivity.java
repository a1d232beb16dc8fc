/*
 * Builds a floating menu in code that lists three report section titles. Tapping an item hands its
 * title to ReturnTitleClickListener. A touch that reaches the activity itself returns RESULT_OK
 * with an empty title. onCreate reads the screen density before building any view, so toPx can
 * scale dip sizes. It then reads the text size and appends each item, followed by a divider, to
 * whole_pop_layout.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

public class GeneBookWholeGenePopMenuActivity extends Activity {

	/**
	 * Holds a pixel size from getDimension, so setTextSize uses unit 0,
	 * TypedValue.COMPLEX_UNIT_PX, to avoid scaling it a second time.
	 */
	private float textSize;
	/**
	 * Stays 1.0 until onCreate reads the display metrics, so any toPx call made before that
	 * returns the dip value unchanged.
	 */
	float density = 1.0f;

	private LinearLayout createMenuItem(String text) {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				toPx(192), toPx(48));
		LinearLayout item = new LinearLayout(this);
		item.setBackgroundColor(getResources()
				.getColor(R.color.popMenuItem));
		item.setLayoutParams(lp);

		TextView t1 = new TextView(this);
		t1.setText(text);
		t1.setTextColor(Color.parseColor("#edeceb"));
		t1.setTextSize(0, textSize);
		t1.setPadding(toPx(10), toPx(10), 0, 0);

		item.addView(t1);
		item.setOnClickListener(new ReturnTitleClickListener(this, text));
		
		// This drawable replaces the plain colour set earlier as the item's background.
		Drawable d = getResources().getDrawable(R.drawable.popmenu_item_bg);
		item.setBackgroundDrawable(d);
		return item;
	}

	private LinearLayout createDivider() {
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				toPx(192), toPx(1));

		LinearLayout d = new LinearLayout(this);
		d.setBackgroundColor(Color.parseColor("#898989"));
		d.setLayoutParams(lp1);
		return d;
	}

	private int toPx(int dip) {
		// The cast truncates toward zero. For example, 48 dip at density 1.5 gives 72 px, and 1
		// dip at density 0.75 gives 0 px.
		return (int) (dip * density);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		density = metrics.density;

		setContentView(R.layout.genebook_wholegene_pop_menu);
		textSize = getResources().getDimension(R.dimen.secondTextSize);
		LinearLayout whole_pop_layout = (LinearLayout) findViewById(R.id.whole_pop_layout);
 
		String[] tabTitles = { "复杂疾病", "个体特征", "祖源分析" };
		for (String title : tabTitles) {
			whole_pop_layout.addView(createMenuItem(title));
			whole_pop_layout.addView(createDivider());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only by touches the child views do not consume. The empty title tells the caller
		// that no section was chosen.
		Intent j = new Intent();
		j.putExtra("title", "");
		setResult(Activity.RESULT_OK, j);
		finish();
		return true;
	}
}
