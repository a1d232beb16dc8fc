// Stand-in for the achartengine class org.achartengine.model.MultipleCategorySeries, written for GeneBook.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Categories that each hold titled values; a doughnut chart draws one ring per category. */
public class MultipleCategorySeries {
	private final List<String> categories = new ArrayList<String>();
	private final List<String[]> titles = new ArrayList<String[]>();
	private final List<double[]> values = new ArrayList<double[]>();

	/**
	 * This stub drops the title; achartengine's MultipleCategorySeries keeps it.
	 */
	public MultipleCategorySeries(String title) {
	}

	public synchronized void add(String category, String[] titles, double[] values) {
		this.categories.add(category);
		this.titles.add(titles);
		this.values.add(values);
	}

	public synchronized int getCategoriesCount() {
		return categories.size();
	}

	public synchronized String[] getTitles(int index) {
		return titles.get(index);
	}

	public synchronized double[] getValues(int index) {
		return values.get(index);
	}
}
