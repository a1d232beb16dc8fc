/*
 * Click handler that opens the home activity's left sliding menu by calling openLeftMenu with 500.
 */
package com.obdania.genebook.activity;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final GeneBookHomeActivity homeActivity;

    ScrollToTopListener(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
    
    @Override
    public void onClick(View v) {
        homeActivity.slidingMenu.openLeftMenu(500);
    }
}
