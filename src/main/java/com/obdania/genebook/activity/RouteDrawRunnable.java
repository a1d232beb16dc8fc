package com.obdania.genebook.activity;

/**
 * Draws a route between the first two coordinates of each point.
 */
class RouteDrawRunnable implements Runnable {

	final GeneBookSportRouteActivity activity;
	private final double[] startPoint;
	private final double[] endPoint;

	RouteDrawRunnable(GeneBookSportRouteActivity activity, double[] startPoint,
			double[] endPoint) {
		this.activity = activity;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	/**
	 * If the map is not ready yet, nothing is drawn and the run is not retried here.
	 */
	@Override
	public void run() {
		// 地图异步加载，需在地图加载完成后才能绘制
		if (activity.mapReady)
			activity.mapHelper.drawRoute(new double[] { startPoint[0], startPoint[1] }, new double[] {
					endPoint[0], endPoint[1] });
	}
}
