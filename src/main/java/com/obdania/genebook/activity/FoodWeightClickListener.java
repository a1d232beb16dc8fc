/*
 * Opens a dialog without a title holding a number wheel for a selected food's weight when its
 * weight text is tapped. The wheel is preset from the tapped text. Its confirm and cancel buttons
 * get listeners that share this object, the row holder and the position. The dialog is stored in
 * the activity's dialog5 field, which those listeners dismiss.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

class FoodWeightClickListener implements View.OnClickListener {
	final SelectedFoodAdapter adapter;
	private final FoodItemHolder holder;
	private final int position;
	
	/**
	 * 显示食物重量数字选择框
	 * 
	 * @param selectedFoodAdapter
	 *            食物列表适配器
	 * @param holder
	 *            食物项数据缓存
	 * @param position
	 *            位置
	 */
	FoodWeightClickListener(
			SelectedFoodAdapter selectedFoodAdapter,
			FoodItemHolder holder,int position) {
		adapter = selectedFoodAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Replaces any earlier dialog in dialog5, so the cancel and confirm listeners close this
		// one.
		adapter.activity.dialog5 = new Dialog(adapter.activity);
		adapter.activity.dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		final TextView weightText = (TextView) v;
		LayoutInflater inflater = (LayoutInflater) adapter.activity
				.getSystemService(adapter.activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.number_layout, null);

		TextView title = (TextView) view
				.findViewById(R.id.btn_datetime_title);
		title.setText("选择食物重量");
		final WheelView numberWl = (WheelView) view.findViewById(R.id.number);
		// The code treats the wheel index as the weight minus one over the values 1 to 999, so the
		// text "150g" selects index 149.
		numberWl.setAdapter(new NumericWheelAdapter(1, 999));
		numberWl.setCyclic(true);
		// The tapped text must be digits followed by "g", as SelectedFoodAdapter writes it;
		// anything else makes parseInt throw.
		numberWl.setLabel("g");
		
		//设置食物重量
		numberWl.setCurrentItem(Integer.parseInt(weightText.getText().toString().replace("g", "")) -1);

		LinearLayout btnsure = (LinearLayout) view
				.findViewById(R.id.btn_datetime_sure);
		LinearLayout btncancel = (LinearLayout) view
				.findViewById(R.id.btn_datetime_cancel);

		// 绑定确认事件监听器
		btnsure.setOnClickListener(new FoodWeightConfirmListener(this,holder,numberWl,position));
		btncancel.setOnClickListener(new FoodWeightCancelListener(this));
		adapter.activity.dialog5.setContentView(view);
		adapter.activity.dialog5.show();
	}
}
