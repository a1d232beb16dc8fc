package com.obdania.genebook.activity;

/**
 * Zooms the map to the bounds given by the first two coordinates of each corner.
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
	 * If the map is not ready yet, nothing is zoomed and the run is not retried here.
	 */
	@Override
	public void run() {
		// 地图异步加载，需在地图加载完成后才能缩放
		if (activity.mapReady)
			activity.baiduLocationHelper.zoomToBounds(new double[] { startPoint[0], startPoint[1] }, new double[] {
					endPoint[0], endPoint[1] });
	}
}
