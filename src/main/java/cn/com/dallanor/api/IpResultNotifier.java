/*
 * Main-thread callback posted by IpLocateRequest; it passes the locator's result to onResult.
 */
package cn.com.dallanor.api;

class IpResultNotifier implements Runnable {
    final IpLocator locator;

    IpResultNotifier(IpLocator locator) {
        this.locator = locator;
    }

    @Override
    public void run() {
        locator.onResult(locator.result);
    }
}
