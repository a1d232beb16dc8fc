/*
 * Runs in the background and builds a pipe-delimited request from the user ID, the stored
 * location, the active warning IDs and the IMEI, then asks the PushService for messages. For each
 * message in a successful reply, it records the warning in PushStorage and hands the message back
 * to the service.
 */
package cn.com.dallanor.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationThread extends Thread {
	final PushService service;
	
	NotificationThread(PushService service) {
		this.service = service;
	}
	@Override
	public void run() {
		ApiLogger.logPn(service, "notificationThread run");
		// The body looks like "|userId|lon,lat|7,9|imei|". A location that was never stored
		// appears as "null", and with no active warnings the third field is empty.
		StringBuilder body = new StringBuilder()
				.append("|").append(UserIdStore.getUserId(service))
				.append("|").append(PushStorage.getPushGeo(service))
				.append("|").append(PushStorage.collectActiveIds(service))
				.append("|").append(DeviceInfo2.getImei(service))
				.append("|");
		String messageString = service.requestMessages(body.toString());
		// A reply equal to "error" is skipped without parsing.
		boolean error = "error".equals(messageString);
		
		try {
			if (!error) {
				JSONObject json = new JSONObject(messageString);
				int status = json.getInt("s");
				// Messages are processed only when "s" is 1; they are read from the "d" array.
				if (status == 1) {
					JSONArray array = json.optJSONArray("d");
					for (int i = 0; i < array.length(); i++) {
						JSONObject message = array.optJSONObject(i);
						int id = message.optInt("id");
						// "e" is a lifetime, which addWarning adds to the current time to form the
						// deadline. A missing "id" or "e" becomes 0.
						long deadline = message.optLong("e");
						PushStorage.addWarning(service, id, deadline);
						service.submitMessage(message);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
