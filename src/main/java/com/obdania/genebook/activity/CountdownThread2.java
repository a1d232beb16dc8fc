/*
 * Counts down once a second on its own thread, posting each remaining value to the bind screen's
 * handler as an arg1 = 3 message.
 */
package com.obdania.genebook.activity;

import android.os.Message;

class CountdownThread2 extends Thread {
  final GeneBookMoreAccoutBindActivity activity;
  int count = 59;

  CountdownThread2(GeneBookMoreAccoutBindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Starting at 59, the first tick sends 58 and the 59th sends 0, which the handler treats as
    // the end. A set destroyed flag stops the loop early.
    while (!activity.destroyed && count != 0) {
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      --count;
      Message msg = new Message();
      msg.arg1 = 3;
      msg.arg2 = count;
      activity.handler.sendMessage(msg);
    }

    activity.destroyed = true;
  }
}
