/*
 * Fetches the device's IP-based location on a worker thread with a GET request. It stores the
 * returned text in the locator's result and posts the locator's notifier to the main-looper
 * handler.
 */
package cn.com.dallanor.api;

import cn.com.dallanor.util.NetworkClient;

class IpLocateRequest implements Runnable {
    final IpLocator locator;

    IpLocateRequest(IpLocator locator) {
        this.locator = locator;
    }

    @Override
    public void run() {
        String iplocal = "http://geoip.provider.example/g/Locate.php";
        // No error marker is substituted here. Whatever getText returns is passed to onResult as
        // is.
        locator.result = new NetworkClient().getText(iplocal, true, false);
        locator.handler.post(locator.postResult);
    }
}
