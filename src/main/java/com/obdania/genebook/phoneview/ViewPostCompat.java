/*
 * Runs the Runnable on the view's next animation frame; this needs API 16.
 */
package com.obdania.genebook.phoneview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class ViewPostCompat {

	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}

}
