/*
 * Swaps an input field's background between the focused and unfocused text-field drawables. The
 * indicator icon is shown only while the field has focus. Drawables are looked up through the list
 * activity's resources on each focus change.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.genebook.R;

/**
 * 输入框焦点改变。
 */
class SearchFieldFocusListener implements View.OnFocusChangeListener
{
    /** 输入框。 */
    private final LinearLayout fieldLayout;

    /** 图标。 */
    private final ImageView indicator;
    
    final GeneBookHormonListActivity listActivity;

    /**
     * 构造新对象。
     * 
     * @param layout
     *            输入框
     * @param indicator
     *            图标
     */
    SearchFieldFocusListener(GeneBookHormonListActivity activity,LinearLayout layout, ImageView indicator)
    {
        listActivity = activity;
        this.fieldLayout = layout;
        this.indicator = indicator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // hasFocus is true when the field gains focus and false when it loses it, so each change
        // sets both the background and the icon together.
        if (hasFocus)
        {
            fieldLayout.setBackgroundDrawable(listActivity.getResources()
                    .getDrawable(R.drawable.textfield_a));
            indicator.setVisibility(View.VISIBLE);
        }
        else
        {
            fieldLayout.setBackgroundDrawable(listActivity.getResources().getDrawable(
                    R.drawable.textfield));
            // INVISIBLE rather than GONE keeps the icon's space, so the field layout does not
            // shift when focus changes.
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
