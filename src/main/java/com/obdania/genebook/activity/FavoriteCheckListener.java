/*
 * Keeps favorites in step with the favorite box on one food row. Ticking adds the food id to the
 * activity's selected favorites and, if the food is new, adds it to the shared favorites list and
 * to the pending-add ids. Unticking removes the food, either cancels its pending add or queues its
 * id for deletion, and then refreshes the favorites page. FavoriteSyncRunnable or SaveMealRunnable
 * later send both pending id sets to the server.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.CheckBox;

class FavoriteCheckListener implements View.OnClickListener {

    FavoriteCheckListener(FoodListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    final FoodListAdapter adapter;
    private final int position;

    public void onClick(View v) {
        CheckBox tmpView = (CheckBox) v;
        if (tmpView.isChecked()) {
            // 添加到收藏夹和选择夹
            String tmpId = adapter.foods.get(position).getFoodId();
            if (!adapter.activity.selectedFavIds.contains(tmpId)) {
                adapter.activity.selectedFavIds.add(tmpId);
            }
            if (!GeneBookDietSelectFoodActivity.favFoods.contains(adapter.foods.get(position))) {
                GeneBookDietSelectFoodActivity.favFoods.add(adapter.foods.get(position));
                GeneBookDietSelectFoodActivity.dirtyFoodIds.add(adapter.foods.get(position).getFoodId());
            }
        } else {
            // 从收藏夹和选择夹中删除
            adapter.activity.selectedFavIds.remove(adapter.foods.get(position).getFoodId());
            for (int i = 0; i < GeneBookDietSelectFoodActivity.favFoods.size(); i++) {
                // 找到对象后删除
                if (GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId().equals(
                        adapter.foods.get(position).getFoodId())) {
                    // An id still in the pending-add set has not been sent since the last sync, so
                    // dropping it from that set is enough; otherwise the server already holds it
                    // and a deletion must be queued.
                    if (GeneBookDietSelectFoodActivity.dirtyFoodIds.contains(
                            GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId())) {
                        GeneBookDietSelectFoodActivity.dirtyFoodIds.remove(
                                GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId());
                    } else {

                        GeneBookDietSelectFoodActivity.dirtyFavIds.add(
                                GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId());
                    }
                    GeneBookDietSelectFoodActivity.favFoods.remove(GeneBookDietSelectFoodActivity.favFoods.get(i));

                    // 修改后更新表
                    if (GeneBookDietSelectFoodActivity.favFoods.size() <= adapter.activity.rowSize
                            && GeneBookDietSelectFoodActivity.favFoods.size() >= adapter.activity.rowSize - 1) {
                        adapter.activity.loadFavPage();
                    } else {
                        adapter.activity.favAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
