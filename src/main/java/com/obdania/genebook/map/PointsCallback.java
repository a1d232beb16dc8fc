/*
 * Receives a list of double[] points through one callback method.
 */
package com.obdania.genebook.map;

import java.util.List;

public interface PointsCallback {
	void onPointsLoaded(List<double[]> points);
}
