/*
 * List adapter for the food storage screen that renders each FoodInfo row with its alias or name,
 * calorie text, icon, favourite star and a row of mark chips. Rows are recycled through a
 * ViewHolder2 kept in the view's tag, so every bind resets each part of the row it sets. The
 * star's listener writes back into the owning activity's pending favourite lists.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

import java.util.List;

class FoodStorageAdapter extends BaseAdapter
{
	final GeneBookDietFoodStorageActivity activity;

	private Context context;

	private List<FoodInfo> foods;

	public FoodInfo getFood(int index)
	{
		return foods.get(index);
	}

	public FoodStorageAdapter(GeneBookDietFoodStorageActivity activity, List foods, Context context)
	{
		this.activity = activity;
		this.foods = foods;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return foods.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getFood(position);
	}

	@Override
	public long getItemId(int index)
	{
		// The row position doubles as the item id, so ids change whenever the list changes.
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup groups)
	{
		ViewHolder2 holder = null; 
		if (convertView == null)
		{
			holder = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.genebook_diet_foodstorage_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.favIcon = (ImageView)convertView.findViewById(R.id.favIcon);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.info = (TextView)convertView.findViewById(R.id.info);
			holder.marks = (LinearLayout)convertView.findViewById(R.id.marks);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder2)convertView.getTag();
		}

		FoodInfo food = foods.get(position);
		// An alias from the activity's aliasMap, keyed by food id, replaces the food name.
		if (activity.aliasMap.containsKey(food.getFoodId()))
		{
			holder.title.setText(activity.aliasMap.get(food.getFoodId()));
		}
		else
		{
			holder.title.setText(food.getFoodName());
		}
		holder.info.setText(food.getFoodInfo());
		
		 // The placeholder is set first so a recycled row does not show the previous food's
		 // picture while the new one loads.
		 holder.icon.setImageResource(R.drawable.load_image_null);  
		 activity.imageLoader.displayImage(food.getFoodImage(),holder.icon, activity.displayOptions);
		holder.favIcon.setImageResource(food.isFav() ? R.drawable.fav_full : R.drawable.fav_null);
		// Old chips are cleared because a recycled row still holds the previous food's marks.
		holder.marks.removeAllViews();
		if (food.getMarks() != null)
		{
			for (String mark : food.getMarks())
			{
				TextView markView = new TextView(context);
				markView.setText(mark);
				markView.setGravity(Gravity.CENTER);
				markView.setBackgroundResource(R.drawable.diet_mark_green);
				markView.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimensionPixelSize(R.dimen.thirdTextSize));
				// Padding and margin are in pixels. For example, three marks give three chips,
				// each with 11 pixels of space to its right.
				markView.setPadding(7, 1, 7, 1);
				markView.setTextColor(activity.getResources().getColor(R.color.textcolor));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 11, 0);
				markView.setLayoutParams(layoutParams);
				holder.marks.addView(markView);
			}
		}
		// A new listener is attached on each bind so it refers to this row's food, not the food
		// the view showed before.
		holder.favIcon.setOnClickListener(new FavoriteClickListener(FoodStorageAdapter.this, food, holder));
		return convertView;
	}

}
