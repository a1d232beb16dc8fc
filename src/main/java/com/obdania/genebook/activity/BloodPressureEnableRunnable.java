package com.obdania.genebook.activity;

/**
 * 恢复血压分享按钮可用
 */
class BloodPressureEnableRunnable implements Runnable {

    final GeneBookBloodPressureAcitvity activity;

    BloodPressureEnableRunnable(GeneBookBloodPressureAcitvity geneBookBloodPressureAcitvity) {
        activity = geneBookBloodPressureAcitvity;
    }

    @Override
    public void run() {
        // Turns the share button back on after a share round.
        activity.contentView.getShareIcon().setEnabled(true);
    }

}
