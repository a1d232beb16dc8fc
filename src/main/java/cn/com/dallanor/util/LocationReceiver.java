/*
 * Listens for location fixes from the location client. When a fix has an accepted type, it stores
 * the coordinates in PushStorage, stops the client, logs them and calls the owner's onLocated.
 */
package cn.com.dallanor.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

class LocationReceiver implements BDLocationListener {
	final LocationRequester owner;
	private final LocationClient client;
	
	LocationReceiver(LocationRequester owner, LocationClient client) {
		this.owner = owner;
		this.client = client;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null != location) {
			int result = location.getLocType();
			// Only types 161 and 65 are accepted; 65 matches LocationRequester's cacheLocType. For
			// any other type the client is left running and onLocated is not called.
			if (161 == result || 65 == result) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// The coordinates are stored longitude first, as "lon,lat", and NotificationThread
				// sends this string unchanged.
				PushStorage.setPushGeo(owner.context, longitude + "," + latitude);
				client.stop();
				ApiLogger.logPn(owner.context, "lat:"+latitude+ "---lon:"+longitude);
				owner.onLocated();
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
	
}
