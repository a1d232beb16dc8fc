/*
 * Lists the foods in the activity's selectedFoods, each row showing a name and a weight with a
 * delete button. Rows are recycled through FoodItemHolder tags. Each bind attaches new weight and
 * delete listeners carrying the current position, which open the weight picker or remove the
 * entry.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obdania.genebook.R;

/**
 * 选择的食物列表适配器
 */
class SelectedFoodAdapter extends BaseAdapter {

	final GeneBookDietAddActivity activity;
	private LayoutInflater inflater;

	public SelectedFoodAdapter(GeneBookDietAddActivity dietAddActivity,
			Context context) {
		activity = dietAddActivity;
		// 将布局文件更换为View
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FoodItemHolder holder;
		// A new row is inflated only when there is no view to recycle, and its holder then lives
		// in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.genebook_diet_add_item,
					null);
			holder = new FoodItemHolder(activity);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.selectFoodName);// 根据资源ID获取id值
			holder.weightText = (TextView) convertView
					.findViewById(R.id.selectWeight);// 获取重量id值
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.delAddFood);// 获取删除id值
			convertView.setTag(holder);
		} else {
			holder = (FoodItemHolder) convertView.getTag();
		}
		holder.nameText.setText((activity.selectedFoods.get(position)
				.getFoodName()));
		// A focusable button inside a list row keeps the row itself from receiving item clicks, so
		// focus is turned off.
		holder.deleteButton.setFocusable(false);//使删除按钮失去焦点
		holder.deleteButton.setFocusableInTouchMode(false);
		
		String weight = String.valueOf(activity.selectedFoods.get(position)
				.getAmount());
		// A stored amount of 0 is shown as "100g", the same default SaveMealThread sends, while
		// 250 shows as "250g".
		if(weight == null || "0".equals(weight)){
			weight = "100g";
		}else{
			weight = weight+"g";
		}
		holder.weightText.setText(weight);
		// Listeners are replaced on every bind, so a recycled row never keeps the position of the
		// item it showed before.
		holder.weightText.setOnClickListener(new FoodWeightClickListener(this,holder,position));
		holder.deleteButton.setOnClickListener(new FoodDeleteListener(this,position));
		return convertView;
	}

	@Override
	public int getCount() {
		// Reports zero rows while selectedFoods is null.
		if (activity.selectedFoods != null) {
			return activity.selectedFoods.size();
		}
		return 0;
	}

	/**
	 * getItem and getItemId always return null and 0; rows read selectedFoods directly instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
