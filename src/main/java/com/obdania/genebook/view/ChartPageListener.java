/*
 * Callbacks RecordView's fling handling uses to move the chart forward or back.
 */
package com.obdania.genebook.view;

public interface ChartPageListener {

	void showNext();

	void showPrevious();
}
