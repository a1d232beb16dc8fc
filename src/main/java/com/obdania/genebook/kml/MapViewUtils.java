package com.obdania.genebook.kml;

import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.obdania.genebook.model.GPS;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class MapViewUtils {

	// Buffer of 60 seconds
	private static final long MAX_AGE_MS = 60 * 1000;

	private MapViewUtils() {
	}

	/**
	 * Computes the distance from a point(p) to the line segment between nodeA
	 * and nodeB.
	 * 
	 * @param p
	 *          the point of interest
	 * @param nodeA
	 *          end point of the line
	 * @param nodeB
	 *          end point of the line
	 * @return the distance from point p to the segment between nodeA and nodeB.
	 */
	private static double perpendicularDistance(Location p, Location nodeA, Location nodeB) {
		// With a zero-length segment, the projection below would divide by zero, so the distance
		// to the point is used instead.
		if (nodeA.equals(nodeB)) {
			return nodeB.distanceTo(p);
		}

		double lat1 = p.getLatitude() * UnitConversion.DEG_TO_RAD;
		double lng1 = p.getLongitude() * UnitConversion.DEG_TO_RAD;
		double lat2 = nodeA.getLatitude() * UnitConversion.DEG_TO_RAD;
		double lng2 = nodeA.getLongitude() * UnitConversion.DEG_TO_RAD;
		double lat3 = nodeB.getLatitude() * UnitConversion.DEG_TO_RAD;
		double lng3 = nodeB.getLongitude() * UnitConversion.DEG_TO_RAD;

		double deltaY = lat3 - lat2;
		double deltaX = lng3 - lng2;

		// This is the implementation the formula:
		// U = (x3 - x1)(x2 - x1) + (y3 - y1)(y2 - y1) ) / ||(x2 - x1,y2 -
		// y1)||^2
		double u = ((lat1 - lat2) * (deltaY) + (lng1 - lng2) * (deltaX)) / (deltaY * deltaY + deltaX * deltaX);

		if (u <= 0) {
			return p.distanceTo(nodeA);
		}
		if (u >= 1) {
			return p.distanceTo(nodeB);
		}

		// Offsets of p and of the projected point relative to nodeA
		Location pOffset = new Location("");
		// Both p and its projection are taken relative to nodeA, and the distance is measured
		// between those two offsets.
		pOffset.setLatitude(p.getLatitude() - nodeA.getLatitude());
		pOffset.setLongitude(p.getLongitude() - nodeA.getLongitude());
		Location p3 = new Location("");
		p3.setLatitude((nodeB.getLatitude() - nodeA.getLatitude()) * u);
		p3.setLongitude(u * (nodeB.getLongitude() - nodeA.getLongitude()));

		return pOffset.distanceTo(p3);
	}

	/**
	 * Implements the Ramer-Douglas-Peucker decimation algorithm.
	 * 
	 * @param tolerance
	 *          minimum distance between points
	 * @param location
	 *          location to simplify
	 * @param simplifiedLocations array list of locations containing simplified
	 *          location result
	 */
	private static void decimate(double tolerance, ArrayList<Location> location,
			ArrayList<Location> simplifiedLocations) {

		// An empty input returns without clearing simplifiedLocations.
		int n = location.size();
		if (n < 1) {
			return;
		}

		Stack<int[]> stack = new Stack<int[]>();
		int i;

		// A non-zero marker means the point is kept. Endpoints get 1, and interior points store
		// the distance that kept them. With n = 1, the single point is kept.
		double[] marker = new double[n];
		int first = 0;
		int last = n - 1;
		int newFirst = 0;
		int newLast = 0;

		// Initialize the end points.
		marker[0] = 1;
		marker[n - 1] = 1;
		if (n > 2) {
			// An explicit stack of [first, last] ranges replaces recursion. Two points need no
			// check, so both are kept.
			stack.push(new int[] { 0, n - 1 });

			// Selectively decimate the location.
			double maxDistance;
			double distance;
			int index = 0;
			while (stack.size() > 0) {
				// Pop next element.
				int[] e = stack.pop();
				first = e[0];
				last = e[1];

				maxDistance = 0;

				// Find the point with the maximum distance
				for (i = first + 1; i < last; i++) {
					distance = perpendicularDistance(location.get(i), location.get(first), location.get(last));
					if (distance > maxDistance) {
						index = i;
						maxDistance = distance;
					}
				}

				// If max distance is greater than epsilon, recursively simplify
				if (maxDistance > tolerance) {
					marker[index] = maxDistance;
					newFirst = first;
					newLast = index;
					stack.push(new int[] { newFirst, newLast });
					newFirst = index;
					newLast = last;
					stack.push(new int[] { newFirst, newLast });
				}
			}
		}

		// Place all points into the simplified collection and return it.
		Location loc;
		int size = 0;
		i = 0;
		simplifiedLocations.clear();
		// Kept points come out in their original order.
		for (Iterator<Location> iter = location.iterator(); iter.hasNext(); i++) {
			loc = iter.next();
			if (marker[i] != 0) {
				simplifiedLocations.add(loc);
				size++;
			}
		}

		Log.d(AppConstants.TRACK_LOG_TAG,
				"Decimating " + n + " points to " + size + " w/ tolerance = " + tolerance);
	}

	/**
	 * @return true if the given GeoPoint is outside the boundaries of the given
	 *         MapView.
	 */
	public static boolean isOutsideView(MapView mapView, GeoPoint geoPoint) {
		try {
			int latSpanE6 = mapView.getLatitudeSpan();
			int lonSpanE6 = mapView.getLongitudeSpan();

			GeoPoint center = mapView.getMapCenter();
			// E6 values are microdegrees. For example, a center latitude of 22 500 000 with a span
			// of 1 000 000 gives 22 000 000 to 23 000 000.
			int minLatE6 = center.getLatitudeE6() - latSpanE6 / 2;
			int maxLatE6 = center.getLatitudeE6() + latSpanE6 / 2;
			int minLonE6 = center.getLongitudeE6() - lonSpanE6 / 2;
			int maxLonE6 = center.getLongitudeE6() + lonSpanE6 / 2;

			if (geoPoint.getLatitudeE6() > maxLatE6 || geoPoint.getLatitudeE6() < minLatE6
					|| geoPoint.getLongitudeE6() > maxLonE6 || geoPoint.getLongitudeE6() < minLonE6) {
				return true;
			}
		} catch (Exception e) {
			// Any failure reports the point as inside the view.
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Checks whether the given point is a valid location fix (latitude and
	 * longitude within range)
	 */
	public static boolean isValidFix(GPS location) {
		// null is invalid. The bounds are inclusive, so ±90 and ±180 pass.
		return location != null && Math.abs(location.getLatitude()) <= 90
				&& Math.abs(location.getLongitude()) <= 180;
	}

	/**
	 * Returns whether a location fix is stale. A fix is stale if it is invalid
	 * or older than MAX_AGE_MS.
	 */
	public static boolean isStale(GPS location) {
		if (!isValidFix(location)) {
			return true;
		}

		// getTime is compared with the wall clock, in milliseconds.
		return System.currentTimeMillis() - location.getTime() > MAX_AGE_MS;
	}
}
