package com.obdania.genebook.activity;

/**
 *  恢复血氧提交按钮可用
 */
class BloodOxygenEnableRunnable implements Runnable {

	final GeneBookBloodOxygenActivity activity;

	BloodOxygenEnableRunnable(GeneBookBloodOxygenActivity geneBookBloodOxygenActivity) {
		activity = geneBookBloodOxygenActivity;
	}

	@Override
	public void run() {
		// Turns the submit button back on, so it is meant to be posted after a submit attempt
		// finishes.
		activity.submitButton.getButton().setEnabled(true);
	}
}
