/*
 * Listens to page changes of the food pager; selecting page 0, 1, 2 or any other index leads to no
 * action, and scroll events are ignored as well.
 */
package com.obdania.genebook.activity;

import android.support.v4.view.ViewPager;

class FoodPageChangeListener implements ViewPager.OnPageChangeListener {
    FoodPageChangeListener(GeneBookDietSelectFoodActivity activity) {
        super();

        this.activity = activity;
    }

    final GeneBookDietSelectFoodActivity activity;

    public void onPageSelected(int position) {
        switch (position) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            break;
        }
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}
