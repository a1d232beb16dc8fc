package com.obdania.genebook.activity;

/**
 * 恢复血糖提交按钮可用
 */
class BloodSugarEnableRunnable implements Runnable {

    final GeneBookBloodSugerActivity activity;

    BloodSugarEnableRunnable(GeneBookBloodSugerActivity geneBookBloodSugerActivity) {
        activity = geneBookBloodSugerActivity;
    }

    @Override
    public void run() {
        // Turns the submit button back on once a submit round ends.
        activity.submitButton.getButton().setEnabled(true);
    }
}
