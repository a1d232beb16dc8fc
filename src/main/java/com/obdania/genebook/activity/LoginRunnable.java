/*
 * Holds a username and password captured at construction and passes them to the completion
 * activity's login method each time it runs.
 */
package com.obdania.genebook.activity;

class LoginRunnable implements Runnable {
    final GeneBookCompleteActivity activity;
    private final String username;
    private final String password;

    LoginRunnable(GeneBookCompleteActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        activity.login(username, password);
    }
}
