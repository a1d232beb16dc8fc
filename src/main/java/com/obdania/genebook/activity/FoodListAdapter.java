/*
 * Builds the rows of a food list for the diet food-selection activity, reading that activity's
 * shared selection state every time a row is shown. A row shows an image, a summary, a name and a
 * line of mark tags; an alias from the activity's alias map takes the place of the food's own
 * name. Of the row's two check boxes, one mirrors whether the food is a selected favorite and the
 * other whether it has a nonzero selected amount. Clicks on them go to FavoriteCheckListener and
 * SelectCheckListener, which change that same state.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

import java.util.List;

/**
 * 列表适配器
 */
public class FoodListAdapter extends BaseAdapter {
    /** 上下文 */
    Context context;

    String keyword = "";

    /** 食物列表 */
    List<FoodInfo> foods;

    /** 标签字体大小 */
    private float textSize = 0f;

    /** 当前食物的已选用量 */
    private Float amount;

    /**
     * The owning activity, whose selection maps, image loader and resources every row reads.
     */
    final GeneBookDietSelectFoodActivity activity;

    /**
     * 表初始化
     * 
     * @param context
     *            上下文
     * @param foods
     *            食物列表
     */
    public FoodListAdapter(GeneBookDietSelectFoodActivity activity, Context context, List foods, String keyword) {
        this.activity = activity;
        this.context = context;
        this.foods = foods;

        this.keyword = keyword;
        // The size is read once, in pixels, and used as the text size of every mark tag.
        textSize = context.getResources().getDimension(R.dimen.thirdTextSize);
    }

    public FoodInfo getFood(int position) {
        return foods.get(position);
    }

    public int getCount() {

        return foods.size();
    }

    public Object getItem(int position) {

        return getFood(position);
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FoodRowHolder holder = null;

        // Rows are recycled: a new view is inflated and its child views are found only once, then
        // cached in a holder on the view's tag for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.genebook_diet_add_select_item, null);
            holder = new FoodRowHolder(activity);
            holder.imageView = (ImageView) convertView.findViewById(R.id.foodImage);
            holder.selectCheck = (CheckBox) convertView.findViewById(R.id.favFood);
            // The box with id selectFood is stored as favoriteCheck and the one with id favFood as
            // selectCheck; below, selectCheck shows favorite state and favoriteCheck shows
            // selection.
            holder.favoriteCheck = (CheckBox) convertView.findViewById(R.id.selectFood);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.foodInfo);
            holder.titleText = (TextView) convertView.findViewById(R.id.foodTitle);
            holder.marksLayout = (LinearLayout) convertView.findViewById(R.id.marks);
            convertView.setTag(holder);
        } else {
            holder = (FoodRowHolder) convertView.getTag();
        }

        FoodInfo food = foods.get(position);

        // 设置简介
        holder.subtitleText.setText(food.getFoodInfo());

        // 设置图片
        holder.imageView.setImageResource(R.drawable.load_image_null);
        // The placeholder set just above clears any image left from a recycled row before the
        // loader fills in this food's image.
        activity.imageLoader.displayImage(food.getFoodImage(), holder.imageView, activity.imageOptions);

        // 是否收藏
        if (activity.selectedFavIds.size() != 0) {
            if (activity.selectedFavIds.contains(food.getFoodId())) {

                holder.selectCheck.setChecked(true);
            } else {
                holder.selectCheck.setChecked(false);
            }
        } else {
            holder.selectCheck.setChecked(false);
        }

        // 是否已选择
        amount = activity.selectedAmounts.get(food.getFoodId());
        // A missing or zero amount counts as not selected. The null test must come first, because
        // comparing a null Float with 0 would throw on unboxing.
        if (amount == null || amount == 0) {
            holder.favoriteCheck.setChecked(false);
        } else {
            holder.favoriteCheck.setChecked(true);
        }

        // 设置名称
        String foodName = activity.aliasMap.get(food.getFoodId());

        if (foodName != null && !foodName.equals("")) {
            holder.titleText.setText(foodName);
        } else {
            holder.titleText.setText(food.getFoodName());
        }

        // 设置食物标签
        holder.marksLayout.removeAllViews();

        // Old tags were cleared just above because a recycled row still holds the previous food's
        // tags.
        if (food.getMarks() != null) {
            for (String mark : food.getMarks()) {
                TextView tagView = new TextView(context);
                tagView.setText(mark);
                tagView.setBackgroundResource(R.drawable.diet_mark_green);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tagView.setGravity(Gravity.CENTER);
                tagView.setPadding(7, 3, 7, 3);
                tagView.setTextColor(activity.getResources()
                        .getColor(R.color.textcolor));

                // 添加组件
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 11, 0);
                tagView.setLayoutParams(layoutParams);

                holder.marksLayout.addView(tagView);
            }
        }

        // 设置食物收藏
        holder.selectCheck.setOnClickListener(new FavoriteCheckListener(this, position));
        // 设置选择事件
        holder.favoriteCheck.setOnClickListener(new SelectCheckListener(this, position, holder));
        // Listeners are replaced on every bind so they carry this row's current position and
        // holder rather than those of a recycled row.
        return convertView;
    }

}
