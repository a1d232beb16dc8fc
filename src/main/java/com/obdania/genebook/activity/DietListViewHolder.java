/*
 * Holds the views and ids of one diet list row. Header rows fill only the title, calories, add
 * strip and type icon, while food rows fill the image, texts, marks and the three ids.
 */
package com.obdania.genebook.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 膳食列表项保持的数据结构 */
	class DietListViewHolder {
		/** 膳食的图片 */
		public ImageView foodImage;
		/** 膳食的摄入量信息(基本信息) */
		public TextView amountText;
		/** 膳食的摄入量信息(热量等) */
		public TextView caloriesText;
		/** 膳食的名称 */
		public TextView titleText;
		
		
		/**
		 * These header-only views are the add-food strip, its text, and the small add icon shown
		 * when food rows follow the header.
		 */
		public ViewGroup addItemLayout;
		public TextView addItemText;
		public ImageView tagAddIcon;
		
		public ImageView typeIcon;
		/**
		 * 膳食的保健标记
		 */
		public LinearLayout marksLayout;
		/** 膳食项的序列号 */
		public String itemId;
		/**
		 * Left null on header rows, as are itemId and foodId.
		 */
		public String mealId;
		/**
		 * 食物ID
		 */
		public String foodId;

		final GeneBookDietActivity activity;

		DietListViewHolder(GeneBookDietActivity dietActivity) {
			activity = dietActivity;
		}
		public String getFoodId() {
			return foodId;
		}
		public void setFoodId(String foodId) {
			this.foodId = foodId;
		}
		public String getItemId() {
			return itemId;
		}
		public void setMealId(String mealId){
			this.mealId = mealId;
		}
		public String getMealId(){
			return mealId;
		}
	}
