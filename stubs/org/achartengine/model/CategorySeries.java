// Stand-in for the achartengine class org.achartengine.model.CategorySeries, written for GeneBook.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Named values, one pie slice each. */
public class CategorySeries {
	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	public synchronized void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public String getTitle() {
		return title;
	}

	public synchronized int getItemCount() {
		return values.size();
	}

	public synchronized String getCategory(int index) {
		return categories.get(index);
	}

	public synchronized double getValue(int index) {
		return values.get(index);
	}
}
