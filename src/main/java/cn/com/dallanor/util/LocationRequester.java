/*
 * Starts a one-off location request and leaves it to subclasses to decide what happens once a
 * position has been saved.
 */
package cn.com.dallanor.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public abstract class LocationRequester {
	Context context;
	private static final int cacheLocType = 65;
	
	public LocationRequester(Context context) {
		this.context = context;
	}
	
	/**
	 * Each call creates a fresh client with its own LocationReceiver. The receiver stops that
	 * client after the first accepted fix and then calls onLocated, so by the time onLocated runs,
	 * PushStorage already holds the new location.
	 */
	public void locate() {
		LocationClient ldClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setPriority(2);
		ldClient.setLocOption(option);
		ldClient.registerLocationListener(new LocationReceiver(this, ldClient));
		ldClient.start();
		ldClient.requestLocation();
	}
	
	protected abstract void onLocated();

}
