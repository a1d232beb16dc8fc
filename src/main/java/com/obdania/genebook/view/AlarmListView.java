/*
 * A ListView whose measured height covers all its rows rather than a scrollable part of them.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AlarmListView extends ListView {
	
	public AlarmListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlarmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算ListView的高度值
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
