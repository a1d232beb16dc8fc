/*
 * Shows one of two layouts depending on whether the watched view has focus. Gaining focus shows
 * focusedLayout and hides unfocusedLayout, and losing focus does the reverse. GONE, unlike
 * INVISIBLE, frees the hidden layout's space, so only one of the two takes room at a time.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 根据焦点切换相关显示布局
 */
class FocusSwitchListener implements View.OnFocusChangeListener {

    final LongCanPicBaseActivity activity;
    private final LinearLayout focusedLayout;
    private final LinearLayout unfocusedLayout;

    FocusSwitchListener(LongCanPicBaseActivity longCanPicBaseActivity,LinearLayout focusedLayout,
                        LinearLayout unfocusedLayout) {
        activity = longCanPicBaseActivity;
        this.focusedLayout = focusedLayout;
        this.unfocusedLayout = unfocusedLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            focusedLayout.setVisibility(View.VISIBLE);
            unfocusedLayout.setVisibility(View.GONE);
        }else {
            unfocusedLayout.setVisibility(View.VISIBLE);
            focusedLayout.setVisibility(View.GONE);
        }
    }
}
