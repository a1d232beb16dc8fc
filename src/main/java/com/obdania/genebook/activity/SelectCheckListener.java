/*
 * Handles clicks on a food row's selection box. Unticking drops the food's amount and its matching
 * entries from the selected foods, then updates the count on the tab. Ticking opens a dialog with
 * an AddFoodView, where the confirm listener records the food and its amount. The cancel button or
 * the back key unticks the box again.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.view.AddFoodView;

class SelectCheckListener implements View.OnClickListener {
    final FoodListAdapter adapter;

    /** 食物位置 */
    private final int position;

    private final FoodRowHolder holder;

    SelectCheckListener(FoodListAdapter adapter, int position,
            FoodRowHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v) {

        CheckBox tmpView = (CheckBox) v;
        if (!tmpView.isChecked()) {
            // The id is taken from the adapter's list by position, and removal then matches
            // entries by id rather than by object.
            String tmpId = adapter.foods.get(position).getFoodId();
            // 从选择夹里删除
            adapter.activity.selectedAmounts.remove(tmpId);
            // 从已选列表中删除
            for (int m = 0; m < adapter.activity.selectedFoods.size(); m++) {
                FoodInfo food2 = adapter.activity.selectedFoods.get(m);
                if (food2.getFoodId().equals(tmpId)) {
                    adapter.activity.selectedFoods.remove(food2);
                }
            }

            // The box is set explicitly, to the same unticked state the click already produced.
            holder.favoriteCheck.setChecked(false);

            // 更改数量
            adapter.activity.selectedTabView.setText("已选择("
                    + adapter.activity.selectedFoods.size() + ")");
        } else {
            // 选择以后弹出对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            AddFoodView addView = new AddFoodView(adapter.context);
            addView.setFoodName(adapter.getFood(position).getFoodName());
            builder.setView(addView);
            // The confirm listener sits on the negative button, labelled R.string.positive, and
            // the cancel listener on the positive button, labelled R.string.negative.
            builder.setNegativeButton(R.string.positive,
                    new AddFoodConfirmListener2(this, position, addView, holder))
                    .setPositiveButton(R.string.negative, new AddFoodCancelListener(this, holder));
            final AlertDialog dialog = builder.create();
            // The dialog can't be closed by an outside touch; the back key unticks the box as the
            // cancel button does.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface d) {
                    holder.favoriteCheck.setChecked(false);
                }
            });
            dialog.show();
        }
    }
}
