/*
 * Requests a registration activation code for the activity's customer id on a worker thread, then
 * posts the outcome to the activity's handler as a message with arg1 = 2.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

class ActiveCodeCheckThread extends Thread {
    final GeneBookRegisterActiveActivity activity;

    ActiveCodeCheckThread(GeneBookRegisterActiveActivity geneBookRegisterActiveActivity) {
        super();
        this.activity = geneBookRegisterActiveActivity;
    }

    public void run() {
        Message message = new Message();
        message.arg1 = 2;
        // 获取验证码
        Integer integer = UserAuthService.sendRegisterActiveCode(activity.customerId);
        // A null result means the call failed and is sent as arg2 = 0. Otherwise arg2 = 1 and what
        // carries the service's status code, which ActiveHandler treats as success only when it is
        // 0.
        if (integer == null) {
            message.arg2 = 0;
        } else {
            message.arg2 = 1;
            message.what = integer;
        }
        activity.handler.sendMessage(message);
    }
}
