/*
 * Performs one HTTP GET on its URL off the calling thread and reports back, even when the request
 * fails, by sending the drawer's handler a message with what = 1 whose Bundle holds the body under
 * "strResult".
 */
package com.obdania.genebook.map;

import android.os.Bundle;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

class HttpFetchThread extends Thread {
    final RouteMapDrawer mapDrawer;
    private final String url;

    HttpFetchThread(RouteMapDrawer mapDrawer, String url) {
        this.mapDrawer = mapDrawer;
        this.url = url;
    }

    @Override
    public void run() {
        HttpGet request = new HttpGet(this.url);
        // Left empty when the status is not 200 or the request throws, so the handler receives an
        // empty string on failure.
        String responseBody = "";
        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Only the connection timeout, 3000 ms, is set on these parameters.
            HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
            HttpResponse response = new DefaultHttpClient(httpParams).execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                responseBody = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("strResult", responseBody);
        msg.setData(bundle);
        this.mapDrawer.handler.sendMessage(msg);
    }
}
