/*
 * Sends a registration request on a worker thread with the given password and mobile number,
 * passing null as the first argument. It then posts the outcome to the activity's handler as a
 * message with arg1 = 1.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

class RegisterThread extends Thread {
    final GeneBookRegisterActivity activity;
    private final String password;
    private final String mobile;

    RegisterThread(GeneBookRegisterActivity genebookregisteractivity, String s,
                   String s1) {
        super();
        this.activity = genebookregisteractivity;
        this.password = s;
        this.mobile = s1;
    }

    public void run() {
        Message message = new Message();
        message.arg1 = 1;

        // 注册：返回结果数组 [注册结果, 客户编号]
        String result[] = UserAuthService.register(null, password, mobile);
        // arg2 = 0 marks a failed call. Otherwise the bundle carries the service's flag and
        // customer id, which requires a result array of at least two entries. It also carries the
        // password and mobile, which RegisterResultHandler forwards to the activation screen.
        if (result == null) {
            message.arg2 = 0;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("flag", result[0]);
            bundle.putString("customerId", result[1]);
            bundle.putString("password", password);
            bundle.putString("mobile", mobile);
            message.setData(bundle);
            message.arg2 = 1;
        }
        activity.handler.sendMessage(message);
    }
}
