package com.obdania.genebook.activity;

import android.widget.CompoundButton;

	/**
	 * Saves the weight device reminder setting when the check box changes.
	 */
	class WeightRemindCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

		/** The activity. */
		final GeneBookWeightActivity activity;

		/**
		 * Instantiates a new weight remind check listener.
		 *
		 * @param genebookweightactivity the genebookweightactivity
		 */
		WeightRemindCheckListener(GeneBookWeightActivity genebookweightactivity) {		
            activity = genebookweightactivity;
        }

		/* (non-Javadoc)
		 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
		 */
		public void onCheckedChanged(CompoundButton checkbox, boolean remind) {
			if (remind) {
				// A checked box stores false under remindWeightDevice and an unchecked one stores
				// true. commit writes synchronously on the calling thread.
				activity.preferences.edit().putBoolean("remindWeightDevice", false).commit();;
			} else {
				activity.preferences.edit().putBoolean("remindWeightDevice", true).commit();;
			}			
		}		
	}
