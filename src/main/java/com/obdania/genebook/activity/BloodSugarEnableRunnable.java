package com.obdania.genebook.activity;

/**
 * 恢复血糖分享按钮可用
 */
class BloodSugarEnableRunnable implements Runnable {

    final GeneBookBloodSugerActivity activity;

    BloodSugarEnableRunnable(GeneBookBloodSugerActivity geneBookBloodSugerActivity) {
        activity = geneBookBloodSugerActivity;
    }

    @Override
    public void run() {
        // Turns the share button back on once a share round ends.
        activity.contentView.getShareIcon().setEnabled(true);
    }
}
