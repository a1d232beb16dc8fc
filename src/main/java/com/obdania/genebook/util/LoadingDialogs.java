/*
 * Returns whatever LineChartBuilder.getInstance supplies for the given context.
 */
package com.obdania.genebook.util;

import android.content.Context;

import com.obdania.genebook.view.LineChartBuilder;

public class LoadingDialogs {

	public static LineChartBuilder getLoadingDialog(final Context context) {
		return LineChartBuilder.getInstance(context);
	}
}
