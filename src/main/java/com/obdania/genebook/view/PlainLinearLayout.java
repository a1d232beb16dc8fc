/*
 * A LinearLayout with only the context constructor and no added behavior.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.widget.LinearLayout;

public class PlainLinearLayout extends LinearLayout {

	public PlainLinearLayout(Context context) {
		super(context);
		
	}
}
