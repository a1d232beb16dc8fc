package com.obdania.genebook.activity;

/**
 * 恢复血压提交按钮可用
 */
class BloodPressureEnableRunnable implements Runnable {

    final GeneBookBloodPressureAcitvity activity;

    BloodPressureEnableRunnable(GeneBookBloodPressureAcitvity geneBookBloodPressureAcitvity) {
        activity = geneBookBloodPressureAcitvity;
    }

    @Override
    public void run() {
        // Turns the submit button back on after a submit round.
        activity.submitButton.getButton().setEnabled(true);
    }

}
