/*
 * Downloads the start-page image from BaseService.homeEntryImageUrl over HttpURLConnection. It
 * stores the image in prefs under "startimage" as the text that BitmapUtils.encodeStreamBase64
 * returns. Android rejects network calls on the main thread, so this must run on a worker thread.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 启动页图像下载任务
 */
class StartImageDownloadTask implements Runnable {

    final GeneBookAppStartActivity activity;

    StartImageDownloadTask(GeneBookAppStartActivity geneBookAppStartActivity) {
        activity = geneBookAppStartActivity;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        String uriString = BaseService.homeEntryImageUrl;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(uriString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // The 15000 ms limit applies only to opening the connection.
            urlConnection.setConnectTimeout(15000); // 15sec
            urlConnection.setDoInput(true);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                activity.prefs.edit().putString("startimage", BitmapUtils.encodeStreamBase64(inputStream)).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cleanup runs whether or not the download worked: the stream is closed first,
            // then the connection is disconnected. Each step is guarded for null, since either may
            // never have been created.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
