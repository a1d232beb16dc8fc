/*
 * Counts down once a second on a worker thread and sends each remaining value to the Handler in
 * arg1; the last message carries 0.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class CountdownThread4 extends Thread {

		final GeneBookSportActivity activity;
		private final Handler handler;
		
		int remaining;

		CountdownThread4(GeneBookSportActivity activity, int seconds, Handler handler) {
			this.activity = activity;
			this.handler = handler;
			remaining = seconds;
		}

		public void run() {
			try {
				// A start of 3 sends 2, 1 and 0; a start of 0 sends nothing.
				while (remaining != 0) {
					sleep(1000);
					remaining--;

					Message msg = new Message();
					msg.arg1 = remaining;
					handler.sendMessage(msg);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
