/*
 * Wraps AMap location updates and reverse geocoding for an Activity. startLocation stores the
 * LocationCallback and registers a new AMapLocationRelay for network-only ("lbs") updates;
 * stopLocation unregisters it and destroys the manager. requestAddress starts an asynchronous
 * reverse-geocode query whose result reaches ReverseGeocodeListener, which reads addressCallback
 * from this object when the result arrives.
 */
package com.obdania.genebook.map;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * 定位辅助类，封装位置变更监听与高德逆地理编码功能
 */
public class LocationHelper {
    // 上下文环境
    private Context context;
    // 定位管理器
    private LocationManagerProxy locationManager = null;
    // 位置监听器
    private AMapLocationRelay locationListener;
    // 地址回调接口
    AddressCallback addressCallback;
    // 地理搜索对象
    private GeocodeSearch geocodeSearch;
    // 位置回调接口
    LocationCallback locationCallback;

    /**
     * 构造方法
     * @param activity 当前 Activity 实例
     */
    public LocationHelper(Activity activity) {
        this.context = activity;
        geocodeSearch = new GeocodeSearch(context);
        // 初始化逆地理编码监听器
        geocodeSearch.setOnGeocodeSearchListener(new ReverseGeocodeListener(this));
    }

    // 停止定位并销毁资源
    public void stopLocation() {
        // Before startLocation, or on a second call, only the null assignment below runs.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destory();
        }
        locationManager = null;
    }

    // 设置地址回调
    public void setAddressCallback(AddressCallback callback) {
        this.addressCallback = callback;
    }

    // 启动定位
    public void startLocation(LocationCallback callback) {
        // Pair each start with stopLocation, which unregisters only the listener currently held in
        // locationListener.
        locationCallback = callback;
        // 创建位置变化监听器
        locationListener = new AMapLocationRelay(this);
        // 获取 LocationManagerProxy 实例
        locationManager = LocationManagerProxy.getInstance(context);
        locationManager.setGpsEnable(false); // 设置不启用 GPS
        // 设置定位更新参数（每 5000ms，每 10 米触发一次）
        locationManager.requestLocationUpdates("lbs", 5000L, 10.0F, locationListener);
    }

    // 根据经纬度进行逆地理编码
    public void requestAddress(double[] coordinates) {
        // coordinates[0] is read as latitude and coordinates[1] as longitude; 200 is the query
        // radius.
        LatLonPoint latLonPoint = new LatLonPoint(coordinates[0], coordinates[1]);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0F, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
