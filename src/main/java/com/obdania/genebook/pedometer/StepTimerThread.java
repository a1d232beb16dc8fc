/*
 * Background loop that, once a second until the owning service's stopped flag is set, increments
 * its elapsedSeconds and calls onTimerTick.
 */
package com.obdania.genebook.pedometer;

class StepTimerThread extends Thread {
    final StepService owner;

    /**
     * Constructor.
     * 
     * @param service
     *            我的StepService实例
     */
    StepTimerThread(StepService service) {
        super();
        owner = service;
    }

    /**
     * 开始计时进程，每秒计数一次，直到服务停止
     */
    public void run() {
        while (!owner.stopped) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Rechecked after sleeping so no tick lands after a stop; an interrupt only cuts the
            // sleep short and does not end the loop.
            if (!owner.stopped) {
                owner.elapsedSeconds++;
                owner.onTimerTick();
            }
        }
    }
}
