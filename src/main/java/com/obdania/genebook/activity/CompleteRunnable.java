/*
 * Runnable wrapper that calls removeActivity on the completion activity each time it runs.
 */
package com.obdania.genebook.activity;

class CompleteRunnable implements Runnable {
    final GeneBookCompleteActivity activity;

    CompleteRunnable(GeneBookCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.removeActivity();
    }
}
