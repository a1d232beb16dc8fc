/*
 * Opens a remark dialog when a food row is long-pressed. The text field is filled with the food's
 * alias from the activity's alias map, or else with the food's own mark. One button saves through
 * RemarkSaveListener, which gets the field and the food, and the other only dismisses the dialog.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

class FoodRemarkClickListener implements AdapterView.OnItemLongClickListener {

    final GeneBookDietAliasActivity activity;

    FoodRemarkClickListener(GeneBookDietAliasActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The food comes from the parent's adapter at the pressed position.
        FoodInfo food = (FoodInfo) ((Adapter) parent.getAdapter()).getItem(position);
        String alias = activity.aliasMap.get(food.getFoodId());
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.genebook_diet_remark_food_view, null);
        EditText foodMark = (EditText) v.findViewById(R.id.foodMark);
        // An empty alias counts as none and falls back to the food's mark; if both are empty the
        // field stays blank.
        if (alias != null && !alias.equals("")) {
            foodMark.setText(alias);
        } else {
            if (food.getMark() != null && !food.getMark().equals("")) {
                foodMark.setText(food.getMark());
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.d_remarkFood);
        builder.setView(v);
        builder.setNegativeButton(R.string.positive,
                new RemarkSaveListener(this, foodMark, food));
        builder.setPositiveButton(R.string.negative, new DismissClickListener(this));
        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The long press is reported as not handled.
        return false;
    }

}
