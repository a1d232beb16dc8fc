/*
 * Applies the results of food loading and meal saving to the activity on the handler's thread. The
 * message's what value selects the event: page loaded, item added, no more data or meal saved. The
 * bundle's ACTION string picks the list: "0" means all foods, and any other value, including a
 * missing one, means favorites.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.pojo.FoodInfo;

class FoodSelectHandler extends Handler {
    FoodSelectHandler(GeneBookDietSelectFoodActivity activity) {

        super();

        this.activity = activity;
    }

    final GeneBookDietSelectFoodActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int responseCode = msg.what;

        String action = msg.getData().getString("ACTION");

        switch (responseCode) {

        // 加载一页数据
        case 0: {

            // 所有食物
            if ("0".equals(action)) {

                // Moves the next start row past the loaded page; with rowSize 10, a start of 0
                // becomes 11.
                activity.foodRowStart += activity.rowSize + 1;

                activity.foodAdapter.notifyDataSetChanged();
                activity.foodLoadedPosition = activity.allFoods.size();

                // 我的收藏
            } else {

                activity.favRowStart += activity.rowSize + 1;

                activity.favAdapter.notifyDataSetChanged();
                activity.favLoadedPosition = GeneBookDietSelectFoodActivity.favFoods.size();
            }

            break;
        }

        // 添加一个数据项
        case 1: {
            // 所有食物
            if ("0".equals(action)) {

                // Items are only appended here; the adapter learns of them when the page-loaded
                // message arrives.
                activity.allFoods.add((FoodInfo) msg.getData().getSerializable(
                        "item"));
                // 我的收藏
            } else {

                GeneBookDietSelectFoodActivity.favFoods.add((FoodInfo) msg.getData().getSerializable(
                        "item"));
            }

            break;
        }

        // 没有更多数据
        case 2: {

            // 所有食物
            if ("0".equals(action)) {

                activity.foodHasMore = false;
                // The footer is made invisible rather than gone, so it keeps its space in the
                // layout.
                activity.foodFooter.setVisibility(View.INVISIBLE);
                // 我的收藏
            } else {

                activity.favHasMore = false;
                activity.favFooter.setVisibility(View.INVISIBLE);
            }

            break;
        }

        // 添加到餐
        case 3:
            // arg1 is 1 for success and 0 for failure, as set by SaveMealRunnable.
            int respCode = msg.arg1;
            // 添加成功
            if (respCode == 1) {

                Toast.makeText(activity, "添加成功!", Toast.LENGTH_SHORT).show();
                // After a successful save the selection is emptied, and only the adapter of the
                // page now shown is refreshed.
                activity.selectedAmounts.clear();
                activity.selectedFoods.clear();
                activity.selectedTabView.setText("已选择("
                        + activity.selectedFoods.size() + ")");
                // 更新当前页
                // 所有食物
                if (activity.pager.getCurrentItem() == 0) {
                    activity.foodAdapter.notifyDataSetChanged();
                    // 我的收藏
                } else if (activity.pager.getCurrentItem() == 1) {
                    activity.favAdapter.notifyDataSetChanged();
                    // 已选择
                } else {
                    activity.selectedAdapter.notifyDataSetChanged();
                }
            } else {

                Toast.makeText(activity, "添加失败!", Toast.LENGTH_SHORT).show();
            }

            break;
        }
    }
}
