/*
 * Disconnects through bleService only when it is bound and a measurement is running, the same
 * guard CloseDeviceTask uses.
 */
package com.obdania.genebook.activity;

/** 断开连接的动作 */
class SocketCloseRunner implements Runnable {
  final BlueListHandler handler;

  SocketCloseRunner(BlueListHandler handler) {
    this.handler = handler;
  }
  @Override
  public void run() {
    if ((handler.activity.bleService != null) && handler.activity.measuring) {
      handler.activity.bleService.disconnect();
    }
  }
}
