/*
 * Saves the text from the remark dialog. A non-empty remark always starts a SaveFoodMarkTask. An
 * empty one starts it only when the food already has an alias, so a cleared alias reaches the
 * server, while an empty field for a food without an alias does nothing. The dialog is dismissed
 * in every case.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.obdania.genebook.pojo.FoodInfo;

class RemarkSaveListener implements DialogInterface.OnClickListener {

    final FoodRemarkClickListener owner;
    private final EditText remarkText;
    private final FoodInfo food;

    RemarkSaveListener(FoodRemarkClickListener owner, EditText remarkText,
            FoodInfo food) {
        super();
        this.owner = owner;
        this.remarkText = remarkText;
        this.food = food;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String remark = remarkText.getText().toString();
        if (remark != null && !remark.equals("")) {
            if (owner.activity.aliasMap.containsKey(food.getFoodId())
                    && !owner.activity.aliasMap.get(food.getFoodId())
                            .equals(remark)) {
                new SaveFoodMarkTask(owner.activity)
                        .execute(food.getFoodId(), remark);
            } else {
                new SaveFoodMarkTask(owner.activity)
                        .execute(food.getFoodId(), remark);
            }
        } else {
            if (owner.activity.aliasMap.containsKey(food.getFoodId())) {
                // With an empty remark, SaveFoodMarkTask removes the alias from the map after a
                // successful save.
                new SaveFoodMarkTask(owner.activity)
                        .execute(food.getFoodId(), remark);
            }
        }
        dialog.dismiss();
    }
}
