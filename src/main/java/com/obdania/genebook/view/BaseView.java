/*
 * A vertical LinearLayout base with helpers that build table-style rows from TextViews: headers,
 * label/value rows, plain rows, cells and 1dp dividers. Sizes are given in dp and converted with
 * toPx, using the density read in initLayoutParams, which both constructors call before any helper
 * runs. Every label passes through formatText, and only createHeaderView records its view in the
 * views list.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.ArrayList;
import java.util.List;

public class BaseView extends LinearLayout {
	protected Context context;
	/**
	 * These LayoutParams are built once in initLayoutParams. Every view given one holds the same
	 * object, so changing it affects all of those views.
	 */
	protected LayoutParams weight030Params;
	protected LayoutParams weight020Params;
	protected LayoutParams weight040Params;
	protected LayoutParams weight025Params;
	protected LayoutParams weight022Params;
	protected LayoutParams weight018Params;
	protected LayoutParams weight028Params;
	protected LayoutParams dividerParams;
	protected LayoutParams fullWidthParams;
	protected LayoutParams labelParams;
	protected LayoutParams unitParams;
	protected LayoutParams valueParams;
	protected LayoutParams verticalDividerParams;
	protected LayoutParams matchParams;
	protected GestureDetector gestureDetector;
	protected float density = 1.0f;
	public List<View> views = new ArrayList<View>();

	protected int rowHeight = 40;
	/**
	 * getDimension returns pixels, which createTextView applies with COMPLEX_UNIT_PX.
	 */
	protected float thirdTextSize = this.getResources().getDimension(R.dimen.thirdTextSize);
	protected float secondTextSize = this.getResources().getDimension(R.dimen.secondTextSize);
	protected int smallRowHeight = 32;
	protected int tallRowHeight = 56;
	protected int mediumRowHeight = 48;

	public BaseView(Context context) {
		super(context);
		initLayoutParams();
		this.context = context;
		setBackgroundColor(Color.RED);
		// Only this constructor sets MATCH_PARENT in both directions; the attribute-set
		// constructor leaves the layout parameters to whoever creates it.
		setLayoutParams(matchParams);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutParams();
		this.context = context;
		setBackgroundColor(Color.RED);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	protected int toPx(int dp) {
		// Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5 = 2 pixels.
		return (int) (dp * density + 0.5);
	}

	public View createHeaderView(String title) {
		TextView header = createTextView(title, Color.WHITE, secondTextSize, rowHeight);
		header.setBackgroundColor(Color.parseColor("#414449"));
		header.setGravity(Gravity.CENTER_VERTICAL);
		views.add(header);

		return header;
	}

	protected View createKeyValueRow(String testItem, String normalrange) {
		// Row layout is a 100dp label, a 1dp vertical divider, then a value that fills the
		// remaining width. The row and the value share valueParams.
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.HORIZONTAL);
		column.setGravity(Gravity.CENTER);
		column.setLayoutParams(valueParams);
		TextView name = createTextView(testItem, Color.parseColor("#555555"), thirdTextSize, mediumRowHeight);
		name.setBackgroundColor(Color.parseColor("#e9eaea"));
		name.setLayoutParams(labelParams);
		name.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setLayoutParams(verticalDividerParams);
		line.setBackgroundColor(Color.parseColor("#beb8b8"));

		TextView value = createTextView(normalrange, Color.parseColor("#555555"), thirdTextSize, mediumRowHeight);
		value.setLayoutParams(valueParams);
		value.setGravity(Gravity.CENTER_VERTICAL);

		column.addView(name);
		column.addView(line);
		column.addView(value);
		return column;
	}

	public TextView createTextView(String title, int color, float size, int height) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setText(formatText(title));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		text.setTextColor(color);
		text.setMinimumHeight(toPx(height));
		// The left padding of 12 is in raw pixels and is not converted with toPx.
		text.setPadding(12, 0, 0, 0);
		return text;
	}

	/**
	 * @return the views
	 */
	public List<View> getViews() {
		return views;
	}

	/**
	 * @param views
	 *            the views to set
	 */
	public void setViews(List<View> views) {
		this.views = views;
	}

	public View createRow(String title) {
		LinearLayout row = new LinearLayout(context);
		row.setBackgroundColor(Color.parseColor("#e9eaea"));
		row.setLayoutParams(fullWidthParams);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView remark = createTextView(title, Color.parseColor("#555555"), thirdTextSize, smallRowHeight);
		row.addView(remark);
		return row;
	}

	protected void initLayoutParams() {
		// density has to be set first, because every toPx call below depends on it.
		density = this.getResources().getDisplayMetrics().density;
		matchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		weight020Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.20f);
		weight030Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.30f);
		weight028Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.28f);
		weight025Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.25f);
		weight040Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.40f);
		weight022Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.22f);
		weight018Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.18f);
		dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, toPx(1));
		fullWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		labelParams = new LayoutParams(toPx(100), toPx(48));
		unitParams = new LayoutParams(toPx(100), toPx(56));
		valueParams = new LayoutParams(-1, toPx(48));
		verticalDividerParams = new LayoutParams(toPx(1), -1);
	}

	public View createDivider() {
		// A full-width grey bar whose height is 1dp, taken from dividerParams.
		LinearLayout line = new LinearLayout(context);
		line.setBackgroundColor(Color.parseColor("#beb8b8"));
		line.setLayoutParams(dividerParams);
		return line;
	}

	public View createCellView(String text) {
		TextView cell = createTextView(text, Color.parseColor("#555555"), thirdTextSize,
				tallRowHeight);
		cell.setBackgroundColor(Color.WHITE);
		return cell;
	}

	protected String stripParentheses(String content) {
		// The match is greedy, so a(b)c(d)e becomes ae: everything from the first opening
		// parenthesis to the last closing one is removed.
		return content.replaceAll("\\(.*\\)", "");
	}

	public String formatText(String string) {
		// toHalfWidth runs first, then spaceParentheses; for example a(b)、c becomes a (b)、 c.
		return spaceParentheses(toHalfWidth(string));
	}

	public String toHalfWidth(String orignal) {
		char[] c = orignal.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Code 12288 becomes a plain space (32). Codes 65281 to 65374 are shifted down by
			// 65248, so 65288 becomes 40, an ASCII '('.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public String spaceParentheses(String original) {
		return original.replaceAll("（", " \\(").replaceAll("）", "\\)").replaceAll("\\(", " \\(").replaceAll("、",
				"、 ");
	}

	protected boolean isEmptyValue(String value) {
		// Null, blank, the text null in any case, or 无, all checked after trimming, count as
		// empty.
		return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null")
				|| value.trim().equalsIgnoreCase("无");
	}

	protected String trendArrow(String status) {
		// Blank values, the text null and 正常 give no marker, 偏高 gives ↑, 偏低 gives ↓, and any other
		// status is returned trimmed.
		if (status == null || status.trim().isEmpty() || status.trim().equalsIgnoreCase("null")) {
			return "";
		} else if (status.trim().equalsIgnoreCase("正常")) {
			return "";
		} else if (status.trim().equalsIgnoreCase("偏高")) {
			return "↑";
		} else if (status.trim().equalsIgnoreCase("偏低")) {
			return "↓";
		} else {
			return status.trim();
		}
	}
}
