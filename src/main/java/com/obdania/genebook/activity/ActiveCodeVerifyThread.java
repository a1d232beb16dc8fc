/*
 * Checks the code the user typed against the activity's customer id on a worker thread, then posts
 * the result to the activity's handler as a message with arg1 = 3.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

class ActiveCodeVerifyThread extends Thread {
    final GeneBookRegisterActiveActivity activity;
    private final String code;

    ActiveCodeVerifyThread(GeneBookRegisterActiveActivity geneBookRegisterActiveActivity,
                           String s) {
        super();
        this.activity = geneBookRegisterActiveActivity;
        this.code = s;
    }

    public void run() {
        Message message = new Message();
        message.arg1 = 3;
        // 校验验证码
        String strings[] = UserAuthService.activeRegister(activity.customerId, code);
        // Null means the call failed and is sent as arg2 = 0. Otherwise the first array element is
        // parsed as an integer status into what. ActiveHandler reads 0 as success and 2 as a wrong
        // code, so that element must be numeric.
        if (strings == null) {
            message.arg2 = 0;
        } else {
            System.out.println(strings.toString());
            message.arg2 = 1;
            message.what = Integer.parseInt(strings[0]);
        }
        activity.handler.sendMessage(message);
    }
}
