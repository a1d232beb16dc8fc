/*
 * Binds the search result list: each row shows a food's alias or name, its calorie text and image,
 * and two check boxes whose states come from the food and the activity's selection maps. Views are
 * reused through a SearchResultViewHolder stored as the row's tag, and each bind attaches new
 * listeners for the food now shown.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

import java.util.List;

/**
 * 选择食物结果列表适配器
 */
public class FoodSelectAdapter extends BaseAdapter {

	Context context;
	List<FoodInfo> foods;
	
	final GeneBookDietSearchActivity activity;

	public FoodSelectAdapter(GeneBookDietSearchActivity activity, Context context, List foods) {
		this.activity = activity;
		this.context = context;
		this.foods = foods;
	}

	public FoodInfo getFoodAt(int position) {
		return foods.get(position);
	}

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return getFoodAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids carry no meaning for this list.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchResultViewHolder holder;
		if (convertView == null) {
			// A null convertView means no row is free to recycle, so a new one is inflated and its
			// child views are looked up once.
			convertView = LayoutInflater.from(context).inflate(R.layout.genebook_diet_add_select_item, null);
			holder = new SearchResultViewHolder(activity);
			holder.imageView = (ImageView) convertView.findViewById(R.id.foodImage);
			holder.favCheck = (CheckBox) convertView.findViewById(R.id.favFood);
			holder.selectCheck = (CheckBox) convertView.findViewById(R.id.selectFood);
			holder.infoView = (TextView) convertView.findViewById(R.id.foodInfo);
			holder.titleView = (TextView) convertView.findViewById(R.id.foodTitle);
			holder.priceView = (TextView) convertView.findViewById(R.id.units);
			holder.tagView = (TextView) convertView.findViewById(R.id.units);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultViewHolder) convertView.getTag();
		}

		final FoodInfo food = foods.get(position);
		String remark = activity.aliasMap.get(food.getFoodId());
		// An alias from aliasMap wins over the food name; a missing or empty alias falls back to
		// the name.
		if (remark == null || remark.equals("")) {
			holder.titleView.setText(food.getFoodName());
		} else {
			holder.titleView.setText(remark);
		}
		holder.infoView.setText(food.getFoodInfo());

		// 显示图片
		activity.imageLoader.displayImage(food.getFoodImage(), holder.imageView, activity.imageOptions);

		// 根据食物是否已收藏显示收藏标记
		if (food.isFav() || activity.selectedFavIds.contains(food.getFoodId())) {
			holder.favCheck.setChecked(true);
		} else {
			holder.favCheck.setChecked(false);
		}

		// 根据本页有没有选定的食物显示选中标记
		if (activity.selectedAmounts.containsKey(food.getFoodId())) {
			holder.selectCheck.setChecked(true);
		} else {
			holder.selectCheck.setChecked(false);
		}

		// Listeners are replaced on each bind since a recycled row may now belong to a different
		// food and position.
		holder.favCheck.setOnClickListener(new FavoriteCheckClickListener(this, food, position));

		// 加入选定的食物
		holder.selectCheck.setOnClickListener(new SelectFoodClickListener(this, food, holder));

		return convertView;
	}
}
