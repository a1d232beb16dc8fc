/*
 * Wraps the Baidu offline map engine to list downloadable cities, to start, pause, restart and
 * remove city downloads, and to mirror their progress into CityInfo rows for the UI. init must run
 * first: it creates the engine, registers this object as its listener and builds the lists through
 * loadCityList. Engine callbacks reach onGetOfflineMapState, which feeds handleUpdateStatus and
 * the pending update list that checkUpdates drains. The same CityInfo objects, looked up by city
 * ID in cityDetails, sit in several lists at once, so a state change made in one place shows in
 * every list. Only currentCity gets progress applied; waitCities queues the other started cities
 * in start order.
 */
package com.obdania.genebook.map;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineMapManager implements MKOfflineMapListener {
    private static final String LOG_TAG = "MyBaiduOfflineMap";

    // 离线地图核心相关类
    private MapView mMapView;
    /**
     * Stays null until init, so every method that calls the engine needs init to have run first.
     */
    private MKOfflineMap mOffline = null;
    private DownloadCallback callback;
    /**
     * The one city whose engine progress is applied. Other started cities wait in waitCities,
     * first in first out, and the head of that queue is taken when this city finishes, is paused,
     * is removed or is found blocked.
     */
    private CityInfo currentCity;
    private Context context;
    /* 更新的数据 */
    private List<MKOLUpdateElement> mlsNeedUpdate = new ArrayList<MKOLUpdateElement>();

    /**
     * Rows shown in the city browser. searchCities clears and refills this same instance, so a
     * caller holding the list from getCityList sees each search result.
     */
    private List<CityInfo> displayCities;
    private List<CityInfo> allCities;
    private List<CityInfo> downloadingCities;
    private List<CityInfo> finishCities;
    /**
     * Rows for the task screen, laid out as an optional downloading header followed by
     * downloadingCities, then an optional finished header followed by finishCities. Index
     * arithmetic elsewhere relies on this order: the downloading header sits at index 0, and the
     * finished header is the last row once its group empties.
     */
    private List<CityInfo> taskList;
    /**
     * Every parent and child city from the engine's list, keyed by city ID, so a lookup by ID
     * returns the same object used in the display and task lists.
     */
    private Map<Integer, CityInfo> cityDetails;
    private List<CityInfo> waitCities;

    public OfflineMapManager(Context context) {
        displayCities = new ArrayList<CityInfo>();
        allCities = new ArrayList<CityInfo>();
        downloadingCities = new ArrayList<CityInfo>();
        finishCities = new ArrayList<CityInfo>();
        taskList = new ArrayList<CityInfo>();
        cityDetails = new HashMap<Integer, CityInfo>();
        waitCities = new ArrayList<CityInfo>();
        this.context = context;
    }

    /**
     * 离线地图状态回调处理
     */
    @Override
    public void onGetOfflineMapState(int type, int state) {
        Log.e("MyBaiduOfflineMap", "返回数据类型==" + type + "状态==" + state);
        switch (type) {
            case 0: {
                // For type 0 the state argument is used as a city ID and passed to getUpdateInfo
                // to fetch that city's progress record.
                MKOLUpdateElement update = mOffline.getUpdateInfo(state);
                // 处理下载进度更新提示
                if (update != null) {
                    handleUpdateStatus(update);
                }
            }
                break;
            case 6:
                // 有新离线地图安装
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                break;
            case 4:
                // 版本更新提示
                MKOLUpdateElement e = mOffline.getUpdateInfo(state);
                // Queued here and applied only later by checkUpdates, which refreshes the size
                // shown for the city and flags it as updatable.
                mlsNeedUpdate.add(e);
                break;
            default:
                break;
        }
    }

    // 格式化单位
    private String formatSize(long size) {
        String str = "";
        // Below 1048576 bytes the size shows in whole kilobytes with truncating division, so
        // 524288 gives "512K" and 1500 gives "1K". From 1048576 up it shows megabytes to one
        // decimal, so 3145728 gives "3.0M".
        if (size < 1048576) {
            str = String.format("%dK", size / 1024);
        } else {
            double temp = size / 1048576.0;
            str = String.format("%.1fM", temp);
        }
        return str;
    }

    /**
     * 获取离线地图存放地址
     */
    public static String getOfflineDirectory(Context context) {
        String sdDir = null;
        // Returns null when external storage is not mounted. Otherwise it creates the two nested
        // folders under the storage root if they are absent and returns the inner path with a
        // trailing slash.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();
            File file = new File(sdDir, "/Company");
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(file, "/Name");
            if (!file.exists()) {
                file.mkdir();
            }
            sdDir = file.toString() + "/";
        }
        return sdDir;
    }

    /**
     * 处理离线地图下载状态
     */
    private void handleUpdateStatus(MKOLUpdateElement update) {
        Log.e(LOG_TAG, "更新状态==" + update.status + "城市==" + update.cityName);
        // Progress is applied to currentCity only when the update reports that same city.
        if (currentCity != null && update.cityID == currentCity.getCityId()) {
            // A ratio of 100 moves the city from the downloading group to the end of the finished
            // group. The city leaves taskList and downloadingCities, the downloading header at
            // index 0 goes once that group is empty, and a finished header is appended first if
            // none exists yet. The next waiting city then becomes current.
            if (update.ratio == 100) {
                currentCity.setState(4);
                taskList.remove(currentCity);
                downloadingCities.remove(currentCity);
                if (downloadingCities.size() == 0) {
                    taskList.remove(0);
                }
                if (finishCities.size() == 0) {
                    CityInfo ci = new CityInfo("下载完成",
                            "tag");
                    taskList.add(ci);
                }
                finishCities.add(currentCity);
                taskList.add(currentCity);

                if (waitCities.size() != 0) {
                    currentCity = waitCities.remove(0);
                } else {
                    currentCity = null;
                }
                // onDataChanged signals that the task list layout changed, while onUpdateProgress
                // below only reports a new ratio for the current city.
                callback.onDataChanged();
            } else {
                currentCity.setRatio(update.ratio);
                // Any progress report below 100 marks the city as state 1, the state this class
                // gives to a download that is actively reporting progress.
                if (currentCity.getState() != 1) {
                    currentCity.setState(1);
                }
                callback.onUpdateProgress(update.status, update.ratio,
                        update.cityName);
            }

        }
    }

    private void loadCityList() {
        // Builds the nationwide section first: a header row, then one row per top-level record.
        // Each record's child cities are made into rows and registered in cityDetails, but they
        // are kept only inside the parent's sub list and not added as top-level rows.
        ArrayList<MKOLSearchRecord> mCityList = mOffline.getOfflineCityList();
        if (mCityList != null) {
            CityInfo item = new CityInfo("全国城市",
                    "tag");
            displayCities.add(item);
            for (MKOLSearchRecord r : mCityList) {
                List<CityInfo> sub = null;
                if (r.childCities != null) {
                    sub = new ArrayList<CityInfo>();
                    for (MKOLSearchRecord sr : r.childCities) {
                        CityInfo si = new CityInfo(sr.cityID, sr.cityName,
                                formatSize(sr.size), "item", null);
                        sub.add(si);
                        cityDetails.put(sr.cityID, si);
                    }
                }

                CityInfo li = new CityInfo(r.cityID, r.cityName,
                        (formatSize(r.size)), "item", sub);
                displayCities.add(li);
                cityDetails.put(r.cityID, li);
            }
        }
        mCityList = mOffline.getHotCityList();
        if (mCityList != null) {
            CityInfo item = new CityInfo("热门城市",
                    "tag");
            // The hot header goes to index 0 and each hot city is inserted at index 1, so they
            // land above the nationwide section in reverse order: hot cities A, B, C end up as
            // header, C, B, A. These rows reuse the cityDetails objects rather than making new
            // ones.
            displayCities.add(0, item);
            for (MKOLSearchRecord r : mCityList) {
                CityInfo li = cityDetails.get(r.cityID);
                displayCities.add(1, li);
            }
        }
        // Snapshot of the full browse list, which searchCities uses to restore the view when the
        // key is empty.
        allCities.addAll(displayCities);
        ArrayList<MKOLUpdateElement> updates = mOffline.getAllUpdateInfo();
        if (updates != null) {
            for (MKOLUpdateElement e : updates) {
                CityInfo ci = cityDetails.get(e.cityID);
                if (ci != null) {
                    ci.setState(e.status);
                    ci.setRatio(e.ratio);
                    // Records left by the engine are sorted here: state 4 goes to the finished
                    // group and anything else to the downloading group, so taskList shows
                    // downloads from earlier sessions. None of them is made current or queued, so
                    // they get no progress applied until they are started again.
                    if (e.status == 4) {
                        finishCities.add(ci);
                    } else {
                        // 未完成的任务一律暂停
                        if (e.status != 3) {
                            mOffline.pause(ci.getCityId());
                            ci.setState(3);
                        }
                        downloadingCities.add(ci);
                    }
                }
            }
            if (downloadingCities.size() != 0) {
                CityInfo ci = new CityInfo(
                        "正在下载", "tag");
                taskList.add(ci);
                taskList.addAll(downloadingCities);
            }
            if (finishCities.size() != 0) {
                CityInfo ci = new CityInfo("下载完成",
                        "tag");
                taskList.add(ci);
                taskList.addAll(finishCities);
            }
        }
    }

    public List<CityInfo> getCityList() {
        return displayCities;
    }

    public List<CityInfo> searchCities(String key) {
        Log.e(LOG_TAG, "查询==" + key);
        if (TextUtils.isEmpty(key)) {
            // 清空
            displayCities.clear();
            displayCities.addAll(allCities);
        } else {
            ArrayList<MKOLSearchRecord> mCityList = mOffline.searchCity(key);
            displayCities.clear();
            if (mCityList != null) {
                for (MKOLSearchRecord r : mCityList) {
                    // Search results map back to the shared rows through cityDetails by city ID.
                    CityInfo ci = cityDetails.get(r.cityID);
                    displayCities.add(ci);
                }
            }
        }

        return displayCities;
    }

    public void pauseBlockedTasks(Handler handler) {
        // 暂停状态异常的下载任务
        if (downloadingCities.size() != 0) {
            ArrayList<MKOLUpdateElement> updates = mOffline.getAllUpdateInfo();
            if (updates != null) {
                for (MKOLUpdateElement e : updates) {
                    CityInfo ci = cityDetails.get(e.cityID);
                    if (ci != null && e.status != 4
                            && e.status != 2
                            && e.status != 3
                            && e.status != 1
                            && e.status != 0) {
                        Log.e(LOG_TAG, "阻塞状态=" + ci.getName() + "状态"
                                + e.status);
                        mOffline.pause(ci.getCityId());
                        ci.setState(3);
                        if (waitCities.size() != 0) {
                            currentCity = waitCities.remove(0);
                        } else {
                            currentCity = null;
                        }
                        handler.sendMessage(new Message());
                    }
                }
            }
        }
    }

    public void updateCitySize(MKOLUpdateElement e) {
        // Called by checkUpdates for each queued record. It sets the row's displayed size from the
        // new record and flags the row as updatable.
        CityInfo ci = cityDetails.get(e.cityID);
        ci.setSize(formatSize(e.size));
        ci.setHasUpdate(true);
    }

    public void init(DownloadCallback callback) {
        // The MapView exists here only to supply the controller that the offline engine is
        // initialised with. This class adds it to no layout and releases it in destroy.
        mMapView = new MapView(context);
        MapController mMapController = mMapView.getController();
        mOffline = new MKOfflineMap();
        // Registers this object as the listener, so engine state callbacks arrive at
        // onGetOfflineMapState. loadCityList runs last because it queries the engine created just
        // above.
        mOffline.init(mMapController, this);
        this.callback = callback;
        loadCityList();
    }

    public boolean removeCity(CityInfo ci) {
        // The lists change only when the engine reports that the removal succeeded; on false the
        // row keeps its state.
        boolean f = mOffline.remove(ci.getCityId());
        if (f) {
            taskList.remove(ci);
            if (ci.getState() == 4) {
                finishCities.remove(ci);
                // The finished group is last, so its header is the last row once the group is
                // empty.
                if (finishCities.size() == 0) {
                    taskList.remove(taskList.size() - 1);
                }
            } else {
                // For an unfinished city with cities waiting: if it was current, the queue head
                // takes over; otherwise it is just dropped from the queue.
                if (waitCities.size() != 0) {
                    if (currentCity == ci) {
                        currentCity = waitCities.remove(0);
                    } else {
                        waitCities.remove(ci);
                    }
                } else if (currentCity == ci) {
                    // When the wait queue is empty this clears currentCity only if ci was the
                    // current city.
                    currentCity = null;
                }
                downloadingCities.remove(ci);
                if (downloadingCities.size() == 0) {
                    taskList.remove(0);
                }
            }
            // The row is reset to state 0 with no progress and collapsed, which is the state
            // startDownload treats as a new task.
            ci.setState(0);
            ci.setRatio(0);
            ci.setExpanded(false);
        }
        return f;
    }

    public List<CityInfo> getTaskList() {
        return taskList;
    }

    public void checkUpdates(Handler handler) {
        Log.e("检查更新", "数量=" + mlsNeedUpdate.size());
        // The count is read before the loop because each pass removes the head and size() shrinks.
        // Three pending records give three passes, then one handler message.
        int size = mlsNeedUpdate.size();
        for (int i = 0; i < size; i++) {
            MKOLUpdateElement e = mlsNeedUpdate.remove(0);
            updateCitySize(e);
        }
        if (size != 0) {
            handler.sendMessage(new Message());
        }
    }

    public boolean startDownload(CityInfo ci) {
        boolean f = mOffline.start(ci.getCityId());
        if (f) {
            // After the engine accepts the start, its record must show status 1 or 2. Any other
            // status shows an error toast, and the method returns false even though the engine
            // start call returned true.
            MKOLUpdateElement me = mOffline.getUpdateInfo(ci.getCityId());
            Log.e(LOG_TAG, "城市=" + me.cityName + "状态=" + me.status);
            if (me.status == 1
                    || me.status == 2) {
                // A city in state 0 is new to the task list, so it is inserted at the end of the
                // downloading group, creating the group header at index 0 first if needed. With
                // two cities already downloading it goes to index 3, just before the finished
                // header. Cities already listed, such as paused ones, only re-enter the current
                // slot or the queue.
                if (ci.getState() == 0) {
                    Toast.makeText(context, "已添加到下载任务", Toast.LENGTH_SHORT)
                            .show();
                    ci.setState(2);
                    if (currentCity == null) {
                        currentCity = ci;
                    } else {
                        waitCities.add(ci);
                    }
                    if (downloadingCities.size() == 0) {
                        CityInfo item = new CityInfo(
                                "正在下载", "tag");
                        taskList.add(0, item);
                    }
                    taskList.add(downloadingCities.size() + 1, ci);
                    downloadingCities.add(ci);
                } else {
                    ci.setState(2);
                    if (currentCity == null) {
                        currentCity = ci;
                    } else {
                        waitCities.add(ci);
                    }
                }
            } else {
                Toast.makeText(context, "该地图下载出现问题，请删除后重新下载",
                        Toast.LENGTH_SHORT).show();
                f = false;
            }
        }
        return f;
    }

    public CityInfo getCurrentCity() {
        return currentCity;
    }

    public boolean pauseDownload(CityInfo ci) {
        boolean b = mOffline.pause(ci.getCityId());
        if (b) {
            ci.setState(3);
            // When cities are waiting, pausing the current one hands progress reporting to the
            // queue head, and pausing a waiting one drops it from the queue.
            if (waitCities.size() != 0) {
                if (currentCity == ci) {
                    currentCity = waitCities.remove(0);
                } else {
                    waitCities.remove(ci);
                }
            } else {
                currentCity = null;
            }
        }
        return b;
    }

    public void destroy() {
        // Releases the engine and then the map view. The manager can't be used afterwards, since
        // every engine call goes through mOffline.
        mOffline.destroy();
        mMapView.destroy();
    }

    /**
     * Takes a finished city out of taskList and finishCities, and the finished header with the
     * group's last city; the finished group is the last in taskList.
     */
    private void removeFinished(CityInfo ci) {
        taskList.remove(ci);
        finishCities.remove(ci);
        if (finishCities.size() == 0) {
            taskList.remove(taskList.size() - 1);
        }
    }

    public boolean restartDownload(CityInfo ci) {
        boolean b = false;
        // Removes the city's data from the engine and starts it again from zero. If the removal
        // fails, nothing changes and false is returned.
        b = mOffline.remove(ci.getCityId());
        if (b) {
            ci.setRatio(0);
            b = mOffline.start(ci.getCityId());
            if (b) {
                // A finished city moves back to the downloading group and loses its update flag.
                // The header is inserted at index 0 before removeFinished runs; that helper
                // removes the last row when the finished group empties, so the shift does not
                // affect it.
                if (ci.getState() == 4) {
                    Toast.makeText(context, "已添加到下载任务", Toast.LENGTH_SHORT)
                            .show();
                    ci.setState(2);
                    ci.setHasUpdate(false);
                    if (currentCity == null) {
                        currentCity = ci;
                    } else {
                        waitCities.add(ci);
                    }
                    if (downloadingCities.size() == 0) {
                        CityInfo item = new CityInfo(
                                "正在下载", "tag");
                        taskList.add(0, item);
                    }
                    removeFinished(ci);
                    // Same insert index as in startDownload: after the header and the cities
                    // already downloading.
                    taskList.add(downloadingCities.size() + 1, ci);
                    downloadingCities.add(ci);
                } else {
                    ci.setState(2);
                    if (currentCity == null) {
                        currentCity = ci;
                    } else {
                        waitCities.add(ci);
                    }
                }
            } else {
                Toast.makeText(context, "添加下载任务失败，请检查网络",
                        Toast.LENGTH_SHORT).show();
                // The engine data is already removed when the new start fails, so a finished city
                // is taken off the task list and reset to state 0 to match.
                if (ci.getState() == 4) {
                    removeFinished(ci);
                    ci.setState(0);
                    ci.setHasUpdate(false);
                }
            }
        }
        return b;
    }

}
