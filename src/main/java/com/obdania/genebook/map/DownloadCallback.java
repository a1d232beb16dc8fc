/*
 * Callback for progress (a status, a ratio and a city name) and for data-changed notices.
 */
package com.obdania.genebook.map;

public interface DownloadCallback{
    public void onUpdateProgress(int status,int ratio,String cityName);
    public void onDataChanged();
}
