/*
 * Opens the what's-new introduction screen and drops the start activity from ActivityStack without
 * finishing it. It then runs the update check through the stored UpdateChecker, passing the start
 * activity as context and null.
 */
package com.obdania.genebook.activity;

import android.content.Intent;

import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.util.UpdateChecker;

/**
 * 开始新功能介绍页
 */
class StartWhatsNewRunnable implements Runnable {

    final GeneBookAppStartActivity activity;
    private final UpdateChecker callback;

    StartWhatsNewRunnable(GeneBookAppStartActivity geneBookAppStartActivity, UpdateChecker updateChecker) {
        activity = geneBookAppStartActivity;
        callback = updateChecker;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, GeneBookWhatsNewActivity.class);
        activity.startActivity(intent);
        ActivityStack.getInstance().removeActivity(activity);
        callback.checkUpdate(activity, null);
    }
}
