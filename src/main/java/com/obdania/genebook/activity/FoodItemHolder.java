/*
 * Caches the name, weight and delete views of one selected-food row. SelectedFoodAdapter stores it
 * as the row's tag so that recycled rows skip findViewById.
 */
package com.obdania.genebook.activity;

import android.widget.Button;
import android.widget.TextView;

/** 食物项数据缓存 */
class FoodItemHolder {
	/** 食物名称 */
	public TextView nameText;
	/** 食物重量 */
	public TextView weightText;
	/** 删除按钮 */
	public Button deleteButton;
	final GeneBookDietAddActivity activity;
	
	FoodItemHolder(GeneBookDietAddActivity dietAddActivity) {
		activity = dietAddActivity;
	}
}
