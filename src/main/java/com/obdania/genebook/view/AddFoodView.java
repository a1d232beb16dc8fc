/*
 * Builds the portion picker in code: a name label, an amount wheel and a unit wheel side by side,
 * and a text for the gram total. Changes on the unit wheel reach onChanged, which records unitType
 * and calls showAmounts. showAmounts swaps the amount wheel between portion labels and gram
 * values, then calls the amount wheel's FoodWeightWheelListener by hand. That listener is given
 * this view. weight, which getAmount reports, is not written anywhere in this class.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.wheelview.ArrayWheelAdapter;
import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

/**
 * 添加食物时选择食用量的对话框内容：食物名称、数量滚轮和单位滚轮，下方显示折合的克数。
 * <p>
 * 单位 0-2 是小碗、中碗、大碗，数量按份数选，克数 = 份数 × 每份克数（unitRatios）；
 * 单位 3 是克，数量直接按克选。getAmount() 返回折合的克数。
 */
public class AddFoodView extends LinearLayout implements OnWheelChangedListener {

	/** 单位名称，序号即 unitType */
	private static final String[] UNIT_NAMES = { "小碗", "中碗", "大碗", "克" };
	/** 按克选择的单位 */
	static final int UNIT_GRAM = 3;

	/** 按份选择时的份数：0.5 到 10，每档 0.5 */
	final Float[] amounts = new Float[20];
	/** 按克选择时的克数：10 到 1000，每档 10 */
	final Integer[] grams = new Integer[100];
	/**
	 * 每份的克数，[unitType][foodIndex]。只有一列：各种食物用同样的碗。
	 */
	final float[][] unitRatios = { { 100f }, { 200f }, { 300f } };
	/** unitRatios 中所用的列 */
	int foodIndex = 0;
	/** 当前单位 */
	int unitType = UNIT_GRAM;
	/** 折合的克数 */
	float weight;

	private final TextView nameText;
	private final WheelView amountWheel;
	private final WheelView unitWheel;
	final TextView weightText;
	private final FoodWeightWheelListener amountListener;
	private final String[] amountLabels = new String[amounts.length];

	public AddFoodView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		int padding = dpToPx(16);
		setPadding(padding, padding, padding, padding);

		// Entry i is (i + 1) × 0.5, so index 0 is 0.5, index 1 is 1 and index 19 is 10; the odd
		// indices are the whole portions.
		for (int i = 0; i < amounts.length; i++) {
			amounts[i] = (i + 1) * 0.5f;
			// 整数份显示为 "1"，半份显示为 "1.5"
			amountLabels[i] = (i % 2 == 1) ? String.valueOf((i + 1) / 2) : String.valueOf(amounts[i]);
		}
		for (int i = 0; i < grams.length; i++) {
			// Index 0 is 10 g, index 9 is 100 g and index 99 is 1000 g.
			grams[i] = (i + 1) * 10;
		}

		nameText = new TextView(context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		nameText.setTextColor(Color.parseColor("#333333"));
		nameText.setGravity(Gravity.CENTER);
		addView(nameText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		amountWheel = new WheelView(context);
		unitWheel = new WheelView(context);
		wheels.addView(amountWheel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		wheels.addView(unitWheel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		addView(wheels, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		weightText = new TextView(context);
		weightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		weightText.setTextColor(Color.parseColor("#333333"));
		weightText.setGravity(Gravity.CENTER);
		addView(weightText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		amountListener = new FoodWeightWheelListener(this);
		amountWheel.addChangingListener(amountListener);

		unitWheel.setAdapter(new ArrayWheelAdapter<String>(UNIT_NAMES, 2));
		// unitType starts at UNIT_GRAM, so the unit wheel opens on grams and showAmounts loads the
		// gram adapter.
		unitWheel.setCurrentItem(unitType);
		unitWheel.addChangingListener(this);

		// 默认 100 克
		showAmounts(9);
	}

	public void setFoodName(String name) {
		nameText.setText(name);
	}

	/**
	 * 选定的食用量，折合为克。
	 */
	public Float getAmount() {
		return Float.valueOf(weight);
	}

	/**
	 * 单位滚轮改变：数量滚轮换成份数或克数，克数随之重算。
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// unitType has to be updated before showAmounts runs, because showAmounts picks the
		// adapter from it.
		unitType = newValue;
		// Switching between portions and grams starts from one portion or 100 g.
		boolean wasGram = oldValue == UNIT_GRAM;
		boolean isGram = newValue == UNIT_GRAM;
		// Between two bowl sizes the amount index is kept; for example, index 3 stays two
		// portions. Moving to grams jumps to index 9 (100 g), and moving from grams jumps to index
		// 1 (one portion). So an index from the 100-entry gram list never reaches the 20-entry
		// portion list.
		showAmounts(wasGram == isGram ? amountWheel.getCurrentItem() : (isGram ? 9 : 1));
	}

	private void showAmounts(int item) {
		if (unitType == UNIT_GRAM) {
			amountWheel.setAdapter(new ArrayWheelAdapter<Integer>(grams, 4));
		} else {
			amountWheel.setAdapter(new ArrayWheelAdapter<String>(amountLabels, 3));
		}
		amountWheel.setCurrentItem(item);
		// setCurrentItem reports only a change, so the weight is refreshed here as well.
		amountListener.onChanged(amountWheel, item, item);
	}

	/**
	 * Rounds the scaled size; for example, 16 dp on a density-2 screen gives 32 px.
	 */
	private int dpToPx(float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics()));
	}
}
