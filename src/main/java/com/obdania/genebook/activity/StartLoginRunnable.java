/*
 * Opens the login screen with FLAG_ACTIVITY_SINGLE_TOP, so a login activity already on top is
 * reused rather than stacked again. It then finishes the start activity, removes it from
 * ActivityStack, and runs the update check with the start activity and null.
 */
package com.obdania.genebook.activity;

import android.content.Intent;

import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.util.UpdateChecker;

/**
 * 进入登录页
 */
class StartLoginRunnable implements Runnable {

    final GeneBookAppStartActivity activity;
    private final UpdateChecker callback;

    StartLoginRunnable(GeneBookAppStartActivity geneBookAppStartActivity, UpdateChecker updateChecker) {
        activity = geneBookAppStartActivity;
        callback = updateChecker;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, GeneBookLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        ActivityStack.getInstance().removeActivity(activity);
        callback.checkUpdate(activity, null);
    }
}
