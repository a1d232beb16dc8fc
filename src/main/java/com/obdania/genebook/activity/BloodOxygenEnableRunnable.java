package com.obdania.genebook.activity;

/**
 *  恢复血氧分享按钮可用
 */
class BloodOxygenEnableRunnable implements Runnable {

	final GeneBookBloodOxygenActivity activity;

	BloodOxygenEnableRunnable(GeneBookBloodOxygenActivity geneBookBloodOxygenActivity) {
		activity = geneBookBloodOxygenActivity;
	}

	@Override
	public void run() {
		// Turns the share button back on, so it is meant to be posted after a share attempt
		// starts.
		activity.contentView.getShareIcon().setEnabled(true);
	}
}
