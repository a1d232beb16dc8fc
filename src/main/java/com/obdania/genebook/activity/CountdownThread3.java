/*
 * Drives the resend countdown on the activation screen by posting one arg1 = 1 tick per second to
 * the activity's handler.
 */
package com.obdania.genebook.activity;

import android.os.Message;

/**
 * 重新获取验证码倒计时线程
 *
 */
class CountdownThread3 extends Thread {
    final GeneBookRegisterActiveActivity activity;
    // 倒计时剩余秒数: 59s
    int secondsLeft;

    CountdownThread3(GeneBookRegisterActiveActivity geneBookRegisterActiveActivity) {
        super();
        this.secondsLeft = 59;
        this.activity = geneBookRegisterActiveActivity;
    }

    @Override
    public void run() {
        // The count starts at 59. Each pass sleeps a second, then decrements and posts, so the
        // ticks run from 58 down to 0, and the 0 tick re-enables the resend button. The loop ends
        // early if the activity's destroyed flag is set.
        while (!activity.destroyed && secondsLeft != 0) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            secondsLeft--;
            Message message = new Message();
            message.arg1 = 1;
            message.arg2 = secondsLeft;
            activity.handler.sendMessage(message);
        }
        // The flag is left true whether the loop ended by reaching 0 or because the flag was
        // already set.
        activity.destroyed = true;
    }
}
