package com.obdania.genebook.activity;

import com.obdania.genebook.sildingmenu.view.MenuListener;

/**
 * Disables the add button while the sliding menu moves and re-enables it once the menu has come
 * to rest (SlidingMenu calls onClose while scrolling and onOpen when the scroll has ended).
 */
class SlidingMenuStateListener implements MenuListener {
    final GeneBookHomeActivity homeActivity;

    SlidingMenuStateListener(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;

    }

    @Override
    public void onOpen() {
        homeActivity.addButton.setClickable(true);
    }

    @Override
    public void onClose() {
        homeActivity.addButton.setClickable(false);
    }
}
