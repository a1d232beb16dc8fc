package com.obdania.genebook.activity;

import com.obdania.genebook.sildingmenu.view.MenuStateListener;

/**
 * Disables the add button while the sliding menu is open and re-enables it when closed, so it
 * cannot be tapped through the menu.
 */
class SlidingMenuStateListener implements MenuStateListener {
    final GeneBookHomeActivity homeActivity;

    SlidingMenuStateListener(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;

    }

    @Override
    public void onMenuClosed() {
        homeActivity.addButton.setClickable(true);
    }

    @Override
    public void onMenuOpened() {
        homeActivity.addButton.setClickable(false);
    }
}
