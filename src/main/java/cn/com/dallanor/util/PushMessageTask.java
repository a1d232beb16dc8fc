/*
 * A Runnable that delivers one push message string to the callback stored in CallbackHolder. A
 * callback must have been set before run is called.
 */
package cn.com.dallanor.util;

class PushMessageTask implements Runnable {
	final PushService service;
	private String message;
	
	public PushMessageTask(PushService service, String message) {
		this.service = service;
		this.message = message;
	}

	@Override
	public void run() {
		CallbackHolder.getCallback().onResult(message);
	}

}
