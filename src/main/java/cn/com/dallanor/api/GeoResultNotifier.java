/*
 * Main-thread callback posted by GeoRequest; it passes the locator's stored result to onResult.
 */
package cn.com.dallanor.api;

class GeoResultNotifier implements Runnable {
    final GeoLocator locator;

    GeoResultNotifier(GeoLocator locator) {
        this.locator = locator;
    }

    @Override
    public void run() {
        locator.onResult(locator.result);
    }
}
