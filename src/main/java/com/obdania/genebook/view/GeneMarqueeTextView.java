/*
 * A TextView that always claims focus and ignores focus loss, so its marquee scrolling, which
 * TextView runs only for a focused or selected view, keeps going while other views hold focus.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class GeneMarqueeTextView extends TextView{

	public GeneMarqueeTextView(Context context) {
		super(context);
	}
	public GeneMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	public GeneMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	/**
	 * TextView consults this when deciding whether to animate a marquee, so it never sees this
	 * view as unfocused.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		if (focused)
			super.onWindowFocusChanged(focused);
	}
}
