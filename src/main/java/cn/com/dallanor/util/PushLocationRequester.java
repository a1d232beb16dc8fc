/*
 * Links a location request to message fetching: once a fix has been stored, it starts a
 * NotificationThread for the service, so the request carries the new location.
 */
package cn.com.dallanor.util;

import android.content.Context;

class PushLocationRequester extends LocationRequester {
	final PushService service;
	
	PushLocationRequester(PushService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	protected void onLocated() {
		new NotificationThread(service).start();
	}
	
}
