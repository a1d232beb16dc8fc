/*
 * Supplies the three pages of the food pager from the activity's page views. It adds each view to
 * the pager container when a page is created and removes it when the page is destroyed.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FoodPagerAdapter extends PagerAdapter {
    FoodPagerAdapter(GeneBookDietSelectFoodActivity activity) {
        super();

        this.activity = activity;
    }

    final GeneBookDietSelectFoodActivity activity;

    /** 页数量 */
    @Override
    public int getCount() {

        return 3;
    }

    /** 页内容 */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a view still attached elsewhere is removed from that
        // parent before it is added here.
        if (activity.pageViews.get(position).getParent() == null) {
            container.addView(activity.pageViews.get(position));
        } else {
            ((ViewGroup) activity.pageViews.get(position).getParent())
                    .removeView(activity.pageViews.get(position));
            container.addView(activity.pageViews.get(position));
        }
        return activity.pageViews.get(position);
    }

    /** 删除页内容 */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    /** 判断返回对象是否相同。 */

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so object identity is the test.
        return arg0 == arg1;
    }
}
