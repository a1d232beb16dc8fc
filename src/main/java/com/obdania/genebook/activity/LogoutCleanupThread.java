/*
 * Runs the server logout call on its own thread, started as the last step of the logout dialog
 * handler.
 */
package com.obdania.genebook.activity;

class LogoutCleanupThread extends Thread
{
    final LogoutClickListener listener;

    LogoutCleanupThread(LogoutClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        com.obdania.genebook.service2.UserAuthService.logout();
    }
}
