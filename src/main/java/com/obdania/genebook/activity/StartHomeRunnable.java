/*
 * Opens the home screen from the start activity and removes the start activity from ActivityStack.
 * It then calls the update checker with the start activity and null. Unlike the login runnable, it
 * never calls finish on the start activity.
 */
package com.obdania.genebook.activity;

import android.content.Intent;

import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.util.UpdateChecker;

/**
 * 开始首页
 */
class StartHomeRunnable implements Runnable {

    final GeneBookAppStartActivity activity;
    private final UpdateChecker callback;

    StartHomeRunnable(GeneBookAppStartActivity geneBookAppStartActivity, UpdateChecker updateChecker) {
        activity = geneBookAppStartActivity;
        callback = updateChecker;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, GeneBookHomeActivity.class);
        activity.startActivity(intent);
        ActivityStack.getInstance().removeActivity(activity);
        callback.checkUpdate(activity, null);
    }
}
