/*
 * Requests a password reset for the given account on a worker thread and posts the outcome to the
 * activity's handler. A null result is sent as arg1 = 0; otherwise arg1 = 1 and arg2 holds the
 * service's integer code. The account is passed as the second argument, and the first argument is
 * null.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

class RetrievePasswordThread extends Thread {
    final GeneBookRetrievePasswordActivity activity;
    private final String account;

    RetrievePasswordThread(GeneBookRetrievePasswordActivity genebookretrievepasswordactivity,
                           String s) {
        super();
        this.activity = genebookretrievepasswordactivity;
        this.account = s;
    }

    public void run() {
        Message message = new Message();
        // 获取新密码
        Integer result = UserAuthService.resetPassword(null, account);
        if (result == null)
            message.arg1 = 0;
        else {
            message.arg1 = 1;
            message.arg2 = result;
        }
        activity.handler.sendMessage(message);
    }
}
