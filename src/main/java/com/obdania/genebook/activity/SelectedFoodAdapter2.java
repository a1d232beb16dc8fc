/*
 * Adapter for a list of FoodInfo items on the food selection screen. Each row shows the image, the
 * alias or name, the chosen amount with a gram or ml unit, nutrition marks, a favourite check box
 * and a delete button. It reads shared activity state (selectedFavIds, aliasMap, selectedAmounts).
 * It also binds each row's box and button to FoodCheckListener and FoodDeleteListener2, which
 * change that state and refresh the list.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

import java.util.ArrayList;

class SelectedFoodAdapter2 extends BaseAdapter {
    final GeneBookDietSelectFoodActivity activity;

    /**
     * The list is kept by reference, so changes made to the passed list show after
     * notifyDataSetChanged.
     */
    private ArrayList<FoodInfo> foods;
    private Context context;

    /**
     * The raw ArrayList is used as a FoodInfo list, so it must hold only FoodInfo items or getView
     * fails on the cast.
     */
    public SelectedFoodAdapter2(GeneBookDietSelectFoodActivity paramGeneBookDietSelectFoodActivity, Context paramContext, ArrayList foods) {
        this.activity = paramGeneBookDietSelectFoodActivity;
        this.context = paramContext;
        this.foods = foods;
        this.textSize = activity.getResources().getDimensionPixelSize(R.dimen.thirdTextSize);
        this.gUnit = paramGeneBookDietSelectFoodActivity.getResources().getString(R.string.d_g);
        this.mlUnit = paramGeneBookDietSelectFoodActivity.getResources().getString(R.string.d_c_ml);

    }

    /**
     * Field initializers run before the constructor body, so the values the constructor loads from
     * resources are the ones kept.
     */
    private int textSize = 0;
    private String mlUnit = "";
    private String gUnit = "";

    public FoodInfo getFoodAt(int paramInt) {
        return foods.get(paramInt);
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return getFoodAt(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // The row id is simply its position.
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        FoodItemHolder2 holder = null;
        // A new row inflates the layout and caches its widgets in a holder tag. A recycled row
        // reuses that holder, so every widget state below must be set on each call.
        if (paramView == null) {
            paramView = LayoutInflater.from(context).inflate(R.layout.genebook_diet_add_selected_item, null);
            holder = new FoodItemHolder2();
            holder.foodImage = (ImageView) paramView.findViewById(R.id.foodImage);
            holder.deleteButton = (ImageView) paramView.findViewById(R.id.delSelect);
            holder.titleText = (TextView) paramView.findViewById(R.id.foodTitle);
            holder.unitText = (TextView) paramView.findViewById(R.id.unitValue);
            holder.favoriteCheck = (CheckBox) paramView.findViewById(R.id.favFood);
            holder.marksLayout = (LinearLayout) paramView.findViewById(R.id.marks);

            paramView.setTag(holder);
        } else {
            holder = (FoodItemHolder2) paramView.getTag();
        }

        FoodInfo item = foods.get(paramInt);
        activity.imageLoader.displayImage(item.getFoodImage(), holder.foodImage, activity.imageOptions);

        // Both branches set the box, because a recycled row may still show the previous food's
        // state.
        if (activity.selectedFavIds.size() == 0 || !activity.selectedFavIds.contains(item.getFoodId())) {
            holder.favoriteCheck.setChecked(false);
        } else {
            holder.favoriteCheck.setChecked(true);
        }

        // A non-empty alias replaces the food name; a missing or empty alias falls back to
        // getFoodName.
        String str = activity.aliasMap.get(item.getFoodId());
        if (str != null) {
            if (!str.equals("")) {
                holder.titleText.setText(str);
            } else {
                holder.titleText.setText(item.getFoodName());
            }
        } else {
            holder.titleText.setText(item.getFoodName());
        }

        // Every listed id needs an amount in selectedAmounts. The amount is rounded to a whole
        // number, so 152.5 becomes 153, then followed by the ml unit for unitType 2 or the gram
        // unit otherwise.
        if (item.getUnitType() == 2) {
            holder.unitText.setText(Math.round(activity.selectedAmounts.get(item.getFoodId())) + mlUnit);
        } else {
            holder.unitText.setText(Math.round(activity.selectedAmounts.get(item.getFoodId())) + gUnit);
        }

        // Old tags are cleared first, since a recycled row would otherwise keep the previous
        // food's marks.
        holder.marksLayout.removeAllViews();
        if (item.getMarks() != null) {

            for (String temp : item.getMarks()) {
                // Each mark becomes a TextView with the diet_mark_green background and a pixel
                // text size from thirdTextSize. A right margin keeps tags apart.
                TextView markTextView = new TextView(context);
                markTextView.setText(temp);
                markTextView.setBackgroundResource(R.drawable.diet_mark_green);
                markTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                markTextView.setGravity(Gravity.CENTER);
                markTextView.setPadding(7, 3, 7, 3);
                markTextView.setTextColor(activity.getResources().getColor(R.color.textcolor));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 11, 0);
                markTextView.setLayoutParams(params);
                holder.marksLayout.addView(markTextView);
            }
        }

        // Listeners are replaced on every bind so a recycled row acts on the food it now shows.
        holder.favoriteCheck.setOnClickListener(new FoodCheckListener(this, item));
        holder.deleteButton.setOnClickListener(new FoodDeleteListener2(this, item));
        return paramView;
    }
}
