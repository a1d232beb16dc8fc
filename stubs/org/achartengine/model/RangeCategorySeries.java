// Stand-in for the achartengine class org.achartengine.model.RangeCategorySeries, written for GeneBook.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A list of (min, max) ranges, one range bar each; the value of each item is its max. */
public class RangeCategorySeries extends CategorySeries {
	private final List<Double> minimums = new ArrayList<Double>();

	public RangeCategorySeries(String title) {
		super(title);
	}

	public synchronized void add(double min, double max) {
		super.add("", max);
		minimums.add(min);
	}

	/**
	 * Item k becomes the two points (k + 1, min) and (k + 1, max), which a "RangeBar" series
	 * draws as one bar.
	 */
	public synchronized XYSeries toXYSeries() {
		XYSeries xy = new XYSeries(getTitle());
		for (int k = 0; k < getItemCount(); k++) {
			xy.add(k + 1, minimums.get(k));
			xy.add(k + 1, getValue(k));
		}
		return xy;
	}
}
