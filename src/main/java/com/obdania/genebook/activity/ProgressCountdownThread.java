/*
 * Animates the sport progress bar on a worker thread. It steps the bar down one unit every 10 ms,
 * from the target calories toward the calories taken, then sets the bar to the taken value.
 */
package com.obdania.genebook.activity;

class ProgressCountdownThread extends Thread {
		
		final GeneBookSportActivity activity;
		int progress;
		
		ProgressCountdownThread(GeneBookSportActivity activity) {
			this.activity = activity;
			progress = GeneBookSportActivity.targetCalories;
		}
		
		
		public void run() {
			// The flag is cleared first, so setting activityStopped to true elsewhere ends the
			// loop early.
			activity.activityStopped = false;

			// With a target of 300 and 250 taken, the bar shows 300 down to 251, then the final
			// call sets 250. The final call also runs after an early stop or when the target is
			// not above the taken value.
			while (progress > GeneBookSportActivity.takenCalories && !activity.activityStopped) {
				activity.sportProgressBar.setProgress(progress);
				progress--;
				
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			activity.sportProgressBar.setProgress(Float.valueOf(GeneBookSportActivity.takenCalories).intValue());
		}
	}
