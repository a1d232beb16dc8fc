/*
 * Builds a vertical LinearLayout base for report sections, with factory methods that turn
 * IndexItem and TreeNode data into rows, header bars, cells and dividers for subclasses to add.
 * initParams reads the screen density and creates one shared set of LayoutParams per instance, and
 * the builders reuse those objects. Status text goes through normalizeStatus, which turns status
 * words into arrows or blanks. It then goes through createTextView, which applies formatText
 * (half-width conversion, then bracket spacing) before display.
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
import com.obdania.genebook.report.IndexItem;
import com.obdania.genebook.report.TreeNode;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionView extends LinearLayout {
	protected GestureDetector gestureDetector;
	protected float density = 1f;
	/**
	 * The layout params below are single shared instances reused by every view built with them, so
	 * changing one (for example its weight) changes every row already built with it.
	 */
	protected android.widget.LinearLayout.LayoutParams fillParams;
	protected android.widget.LinearLayout.LayoutParams columnParams30;
	protected android.widget.LinearLayout.LayoutParams columnParams20;
	protected android.widget.LinearLayout.LayoutParams columnParams40;
	protected android.widget.LinearLayout.LayoutParams columnParams25;
	protected android.widget.LinearLayout.LayoutParams columnParams22;
	protected android.widget.LinearLayout.LayoutParams columnParams18;
	protected android.widget.LinearLayout.LayoutParams columnParams28;
	protected android.widget.LinearLayout.LayoutParams dividerParams;
	protected android.widget.LinearLayout.LayoutParams rowParams;
	protected android.widget.LinearLayout.LayoutParams labelParams;
	protected android.widget.LinearLayout.LayoutParams cellParams;
	protected android.widget.LinearLayout.LayoutParams rowHeightParams;
	protected android.widget.LinearLayout.LayoutParams verticalDividerParams;
	/**
	 * Holds the views that createTitleBar records; getViews and setViews expose this same list,
	 * not a copy.
	 */
	public List<View> views = new ArrayList<View>();
	/**
	 * This value and tagHeight, cellHeight and labelHeight are heights in dp passed to
	 * createTextView, which converts them with dpToPx.
	 */
	protected int headerHeight = 40;
	/**
	 * Resource dimensions are already in pixels; field initialisers run after the LinearLayout
	 * constructor returns and before initParams.
	 */
	protected float smallTextSize = getResources().getDimension(R.dimen.thirdTextSize);
	protected float textSize = getResources().getDimension(R.dimen.secondTextSize);

	protected int tagHeight = 32;
	protected int cellHeight = 56;
	protected int labelHeight = 48;
	protected Context context;

	public SectionView(Context context) {
		super(context);
		// initParams must run before setLayoutParams(fillParams), since fillParams is null until
		// initParams builds it.
		initParams();
		this.context = context;
		setBackgroundColor(Color.RED);
		setLayoutParams(fillParams);
		setOrientation(VERTICAL);
	}

	/**
	 * Unlike the single-argument constructor, this one does not apply fillParams.
	 */
	public SectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParams();
		this.context = context;
		setBackgroundColor(Color.RED);
		setOrientation(VERTICAL);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 1 dp at density 1.5 gives 2.0,
	 * so 2 px, and 56 dp gives 84.5, so 84 px. Until initParams reads the display metrics, density
	 * is 1f.
	 */
	protected int dpToPx(int dp) {
		return (int) ((float) dp * this.density + 0.5);
	}

	/**
	 * Builds a four-column row: code with parenthesised text removed (weight 0.3), min (0.3), unit
	 * shown as an arrow (0.18) and max (0.22), weights summing to 1. getUnit must not return null,
	 * since equals is called on it.
	 */
	public View createGradedRow(IndexItem column) {
		LinearLayout rowBar = new LinearLayout(this.context);
		rowBar.setBackgroundColor(Color.parseColor("#ffffff"));
		String par = column.getUnit();
		// Only visible items whose unit is exactly "偏高" or "偏低" get the highlight colour; all
		// others stay white.
		if (column.isVisible()
				&& (par.equals("偏高") || par.equals("偏低"))) {
			rowBar.setBackgroundColor(Color.parseColor("#cd6455"));
		}
		rowBar.setLayoutParams(rowParams);
		rowBar.setGravity(Gravity.CENTER);
		rowBar.setOrientation(LinearLayout.HORIZONTAL);

		// stripParentheses runs before createTextView's half-width conversion, so only ASCII
		// parentheses are removed here; full-width （…） survives and later becomes "(…)".
		TextView leftLabel = createTextView(
				stripParentheses(normalizeStatus(column.getCode())),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		leftLabel.setLayoutParams(columnParams30);
		// The first two columns are forced to at least 56 dp; the last two rely on the cellHeight
		// minimum that createTextView sets.
		leftLabel.setMinimumHeight(dpToPx(56));
		rowBar.addView(leftLabel);
		leftLabel = createTextView(
				normalizeStatus(column.getMin()),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		leftLabel.setLayoutParams(columnParams30);
		leftLabel.setMinimumHeight(dpToPx(56));
		rowBar.addView(leftLabel);
		leftLabel = createTextView(
				normalizeStatus(column.getUnit()),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		leftLabel.setLayoutParams(columnParams18);
		rowBar.addView(leftLabel);
		leftLabel = createTextView(
				normalizeStatus(column.getMax()),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		leftLabel.setLayoutParams(columnParams22);
		rowBar.addView(leftLabel);
		return rowBar;
	}

	/**
	 * Uses the same four-column layout as createGradedRow, but the highlight comes from
	 * getNormalMax with no visibility check. The columns are the stripped unit, the unit,
	 * normalMax and normalMin.
	 */
	public View createStatusRow(TreeNode abnormalItem) {
		LinearLayout rowBar = new LinearLayout(this.context);
		String par = abnormalItem.getNormalMax();
		if (par.equals("偏高") || par.equals("偏低")) {
			rowBar.setBackgroundColor(Color.parseColor("#cd6455"));
		} else {
			rowBar.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		rowBar.setLayoutParams(rowParams);
		rowBar.setGravity(Gravity.CENTER);
		rowBar.setOrientation(LinearLayout.HORIZONTAL);

		TextView cd = createTextView(
				stripParentheses(normalizeStatus(abnormalItem.getUnit())),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		cd.setLayoutParams(columnParams30);
		cd.setMinimumHeight(dpToPx(56));
		rowBar.addView(cd);
		cd = createTextView(
				normalizeStatus(abnormalItem.getUnit()),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		cd.setLayoutParams(columnParams30);
		cd.setMinimumHeight(dpToPx(56));
		rowBar.addView(cd);
		cd = createTextView(
				normalizeStatus(abnormalItem.getNormalMax()),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		cd.setLayoutParams(columnParams18);
		rowBar.addView(cd);
		cd = createTextView(
				normalizeStatus(abnormalItem.getNormalMin()),
				Color.parseColor("#555555"), smallTextSize, cellHeight);
		cd.setLayoutParams(columnParams22);
		rowBar.addView(cd);
		return rowBar;
	}

	/**
	 * Lays out a fixed 100 by 48 dp grey label, a 1 dp vertical separator and a right label that
	 * fills the rest of the 48 dp row.
	 */
	protected View createPairRow(String leftText, String rightText) {
		LinearLayout row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setLayoutParams(rowHeightParams);

		TextView leftLabel = createTextView(leftText,
				Color.parseColor("#555555"), smallTextSize, labelHeight);
		leftLabel.setBackgroundColor(Color.parseColor("#e9eaea"));
		leftLabel.setLayoutParams(labelParams);
		leftLabel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout verticalSep = new LinearLayout(this.context);
		verticalSep.setOrientation(LinearLayout.HORIZONTAL);
		verticalSep.setLayoutParams(verticalDividerParams);
		verticalSep.setBackgroundColor(Color.parseColor("#beb8b8"));
		TextView rightLabel = createTextView(rightText,
				Color.parseColor("#555555"), smallTextSize, labelHeight);
		rightLabel.setLayoutParams(rowHeightParams);
		rightLabel.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(leftLabel);
		row.addView(verticalSep);
		row.addView(rightLabel);
		return row;
	}

	/**
	 * The last argument is a minimum height in dp, converted with dpToPx, while textSize is
	 * applied in raw pixels to match getDimension values. The 12 left padding is in pixels, not
	 * dp.
	 */
	public TextView createTextView(String text, int textColor,
			float textSize, int minTextSize) {
		TextView tv = new TextView(this.context);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		text = formatText(text);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.setTextColor(textColor);
		tv.setMinimumHeight(dpToPx(minTextSize));
		tv.setPadding(12, 0, 0, 0);
		return tv;
	}

	/**
	 * Highlights visible items whose unit is anything other than "正常" or the empty string, so "偏高"
	 * or any free text triggers it.
	 */
	public View createHighlightCell(IndexItem column) {
		TextView cell = createTextView(column.getCode(),
				Color.parseColor("#555555"), smallTextSize,
				cellHeight);
		String left = column.getUnit();
		cell.setBackgroundColor(Color.parseColor("#ffffff"));
		if (column.isVisible()
				&& (!left.equals("正常") && !left
						.equals(""))) {
			cell.setBackgroundColor(Color.parseColor("#cd6455"));
		}
		return cell;
	}

	public List<View> getViews() {
		return this.views;
	}

	public void setViews(List<View> views) {
		this.views = views;
	}

	/**
	 * Reads density first because every dpToPx call below depends on it. Column params use width 0
	 * with a weight, so each column gets that share of the row width whatever its text length.
	 */
	protected void initParams() {
		density = this.getResources().getDisplayMetrics().density;
		fillParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		columnParams20 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				0.2f);
		columnParams30 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				0.3f);
		columnParams28 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				0.28f);
		columnParams25 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				0.25f);
		columnParams40 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				0.4f);
		columnParams22 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				0.22f);
		columnParams18 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				0.18f);
		dividerParams = new LayoutParams(LayoutParams.FILL_PARENT,
				dpToPx(1));
		rowParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		labelParams = new LayoutParams(dpToPx(100), dpToPx(48));
		cellParams = new LayoutParams(dpToPx(100), dpToPx(56));
		rowHeightParams = new LayoutParams(LayoutParams.FILL_PARENT,
				dpToPx(48));
		verticalDividerParams = new LayoutParams(dpToPx(1),
				LayoutParams.FILL_PARENT);
	}

	public View createDivider() {
		LinearLayout divider = new LinearLayout(this.context);
		divider.setBackgroundColor(Color.parseColor("#beb8b8"));
		divider.setLayoutParams(dividerParams);
		return divider;
	}

	/**
	 * The only builder in this class that also records its view in views; the caller still has to
	 * add the returned view to a layout.
	 */
	public View createTitleBar(String text) {
		TextView tv = this.createTextView(text, Color.WHITE, textSize,
				headerHeight);
		tv.setBackgroundColor(Color.parseColor("#414449"));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		this.views.add(tv);
		return tv;
	}

	public View createItemHeader(IndexItem item) {
		String text = item.getName();
		return this.createHeaderRow(text);
	}

	public View createHeaderRow(String title) {
		LinearLayout headerBar = new LinearLayout(this.context);
		headerBar.setBackgroundColor(Color.parseColor("#e9eaea"));
		headerBar.setLayoutParams(rowParams);
		headerBar.setGravity(Gravity.CENTER_VERTICAL);
		TextView tview = this.createTextView(
				title, Color.parseColor("#555555"), this.smallTextSize,
				tagHeight);
		headerBar.addView(tview);
		return headerBar;
	}

	/**
	 * The pattern is greedy, so it removes everything from the first "(" to the last ")":
	 * "a(b)c(d)" becomes "a", and text with no closing ")" is left untouched.
	 */
	protected String stripParentheses(String str) {
		return str.replaceAll("\\(.*\\)", "");
	}

	/**
	 * Order matters: toHalfWidth first turns full-width brackets into ASCII ones, so "A（B）"
	 * becomes "A(B)" and spaceBrackets then gives "A (B)".
	 */
	public String formatText(String str) {
		str = toHalfWidth(str);
		str = spaceBrackets(str);
		return str;
	}

	// Converts full-width characters (and the ideographic space) to their half-width forms.
	public String toHalfWidth(String str) {
		// Full-width forms 65281 to 65374 map to ASCII 33 to 126 by subtracting 65248, so
		// full-width '１' (65297) becomes '1' (49). The bounds are exclusive, so 65280 and 65375
		// are not changed.
		char[] charArray = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] == '　') {
				charArray[i] = (char) 32;
			} else if (charArray[i] > 65280 && charArray[i] < 65375) {
				charArray[i] = (char) (charArray[i] - 65248);
			}
		}
		return new String(charArray);
	}

	/**
	 * Turns full-width brackets into ASCII, then puts a space before every "(", so a direct call
	 * on "A（B）" gives "A  (B)" with two spaces. Each "、" also gains a trailing space.
	 */
	public String spaceBrackets(String str) {
		String str2 = str.replaceAll("（", " \\(");
		str2 = str2.replaceAll("）", "\\)");
		return str2.replaceAll("\\(", " \\(").replaceAll("、", "、 ");
	}

	/**
	 * Compares after trimming and treats null, whitespace, "null" in any case and "无" as blank.
	 */
	protected boolean isBlank(String str) {
		return str == null || str.trim().isEmpty()
				|| str.trim().equalsIgnoreCase("null")
				|| str.trim().equalsIgnoreCase("无");
	}

	/**
	 * Returns the trimmed text, except that null, blank, "null" and "正常" give "", "偏高" gives "↑"
	 * and "偏低" gives "↓"; for example, " 偏高 " becomes "↑".
	 */
	protected String normalizeStatus(String item) {
		if (item == null || item.trim().isEmpty()
				|| item.trim().equalsIgnoreCase("null")) {
			return "";
		}
		if (item.trim().equalsIgnoreCase("正常")) {
			return "";
		}
		if (item.trim().equalsIgnoreCase("偏高")) {
			return "↑";
		}
		if (item.trim().equalsIgnoreCase("偏低")) {
			return "↓";
		}
		return item.trim();
	}
}
