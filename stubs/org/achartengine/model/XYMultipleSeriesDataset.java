// Stand-in for the achartengine class org.achartengine.model.XYMultipleSeriesDataset, written for GeneBook.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of one XY chart; series i is drawn with series renderer i. */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public XYMultipleSeriesDataset() {
	}

	public synchronized void addSeries(XYSeries s) {
		series.add(s);
	}

	public synchronized void addSeries(int index, XYSeries s) {
		series.add(index, s);
	}

	public synchronized int getSeriesCount() {
		return series.size();
	}

	public synchronized XYSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
