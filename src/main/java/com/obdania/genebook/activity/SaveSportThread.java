/*
 * Background thread that saves a finished run. When gpsEnabled is set and points exist, it builds
 * a KML string from the sport, pins, segments and points, compresses it and sets it on the sport.
 * It then uploads the sport as JSON and, when a route plan has points, uploads the plan and stores
 * it locally. It ends by posting a what-0 message to uiHandler, with arg1 = 1 when the sport
 * upload returned true and 0 otherwise.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.kml.SportDataFormatter;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.RouteRecord;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.DateTimeUtil;

import java.io.IOException;

import net.sf.json.JSONObject;

class SaveSportThread extends Thread {

    final GeneBookSportRunActivity activity;

    SaveSportThread(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    public void run() {
        System.currentTimeMillis();
        String fileStr = null;
        boolean result;
        if (activity.gpsEnabled && activity.routeGpsPoints.size() != 0) {
            // Pins are reloaded from storage by sport id only when the in-memory list is not
            // empty; an empty list stays empty.
            if (activity.routePins.size() != 0) {
                activity.routePins = Pin.findById(activity, activity.sport.getId());
            }
            fileStr = SportDataFormatter.buildSportKml(activity.sport, activity.routePins,
                    activity.routeSegments, activity.routeGpsPoints);
        }
        // fileStr stays null when gpsEnabled is false or there are no points, and then the sport
        // keeps whatever file string it already had.
        if (fileStr != null) {
            try {
                String fileData = DateTimeUtil.compress(fileStr.trim());
                activity.sport.setFileStr(fileData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsondata = new JSONObject(activity.sport.getMapObject());
        result = VipSportWebService.add(jsondata.toString());
        if (activity.routePlan != null && activity.routePlan.getPointList().size() != 0) {
            String routeId = VipSportWebService.saveRoutePlan(
                    activity.routePlan.covertToString(), activity.routePlan.covertPointToString());
            // Flag 0 marks a plan the server accepted with a returned id; flag 2 marks a failed
            // upload, and the plan is still stored locally in both cases.
            if (routeId != null) {
                activity.routePlan.setId(routeId);
                activity.routePlan.setFlag(0);
            } else {
                activity.routePlan.setFlag(2);
            }
            activity.routePlan.add(activity);
            RouteRecord.saveRoutePlan(activity, activity.routePlan);
        }
        Message message = new Message();
        message.what = 0;
        // Only the sport upload decides arg1; the route-plan result does not change it.
        if (result) {
            message.arg1 = 1;
        } else {
            message.arg1 = 0;
        }
        activity.uiHandler.sendMessage(message);
    }
}
