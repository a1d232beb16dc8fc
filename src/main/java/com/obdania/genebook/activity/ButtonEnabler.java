/*
 * A Runnable that, when run, enables the sleep activity's share button again.
 */
package com.obdania.genebook.activity;

class ButtonEnabler implements Runnable {

        final GeneBookSleepActivity activity;
		
		ButtonEnabler(GeneBookSleepActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.shareButton.setEnabled(true);
		}
    	
    }
