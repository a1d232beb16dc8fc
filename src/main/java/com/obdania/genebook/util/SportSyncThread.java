/*
 * Syncs the stored sports and route plans with the server in one request. Each new sport gets a
 * compressed KML, read from its map file or, when there is no file and isGps is 0, built from its
 * GPS points. The new sports are marked with state 4 before the call, and route plans with flag 2
 * are sent with their points. A reply holding deletedList and syncList adds the server sports,
 * deletes the ids from both sides and resets the sent items to 0; otherwise the sent sports get 2.
 * The handler then gets arg1 6, with arg2 1 or 0.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.kml.SportDataFormatter;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.RouteRecord;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.VipSportWebService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class SportSyncThread extends Thread {
    private final Context context;
    private final Handler handler;

    SportSyncThread(Context c, Handler h) {
        context = c;
        handler = h;
    }

    @Override
    public void run() {
        String idList = VipSport.findAllId(context);
        String delIdList = VipSport.findAllDeleteId(context);
        List<VipSport> list = VipSport.findNewSport(context);
        List mapObjects = new ArrayList();
        List<String> idLis = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            VipSport sport = list.get(i);
            String fileName = "mnt/sdcard/Genebook/map/" + sport.getId() + "_map.kml";
            File file = new File(fileName);
            if (file.exists()) {
                try {
                    // Each line is appended with "\n", so the text ends with a newline even if the
                    // file does not.
                    BufferedReader reader = new BufferedReader(new FileReader(
                            file));
                    StringBuilder stringBuffer = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line + "\n");
                    }
                    reader.close();
                    String map = stringBuffer.toString();
                    sport.setFileStr(DateTimeUtil.compress(map));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (sport.getIsGps() == 0) {
                List<GPS> gpsList = GPS.findById(context, sport.getId());
                if (gpsList.size() != 0) {
                    List<Pin> pinList = Pin.findById(context, sport.getId());
                    List<SportRecord> recordList = SportRecord
                            .findRecordsByKey(context, sport.getId());
                    String kml = SportDataFormatter.buildSportKml(sport, pinList,
                            recordList, gpsList);
                    file = new File("mnt/sdcard/Genebook/map/" + sport.getId() + "_map.kml");
                    if (kml != null) {
                        try {
                            sport.setFileStr(DateTimeUtil.compress(kml));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Every new sport is listed and sent, whether or not a KML was attached.
            idLis.add(sport.getId());
            mapObjects.add(sport.getMapObject());
        }
        // State 4 marks these sports while the request is pending; the outcome then replaces it
        // with 0 or 2.
        VipSport.updateList(context, idLis, 4);
        String idJson = JSONArray.fromCollection(mapObjects).toString();
        List<RoutePlan> list2 = RoutePlan.findByFlag(context, 2);
        for (int i = 0; i < list2.size(); i++) {
            RoutePlan plan = list2.get(i);
            // The points are attached before covertListToString serializes the plans, so the
            // request carries them.
            List pointList = RouteRecord.findGpsByRecordId(context,
                    plan.get_id());
            plan.setPointList(pointList);
        }
        String back = VipSportWebService.syncData(idList,
                idJson, delIdList, RoutePlan.covertListToString(list2));
        Message m = new Message();
        m.arg1 = 6;
        // A non-null reply must hold deletedList and syncList, or it is handled as a failed sync.
        String delList = null;
        String syncList = null;
        if (back != null) {
            try {
                JSONObject json = JSONObject.fromString(back);
                delList = json.getString("deletedList");
                syncList = json.getString("syncList");
            } catch (RuntimeException e) {
                e.printStackTrace();
                back = null;
            }
        }
        if (back != null) {
            m.arg2 = 1;
            List<String> list1 = new ArrayList<String>();
            // The guard is needed because splitting an empty string yields one empty id. Local ids
            // are used as split, while server ids are trimmed, so " 7" becomes "7".
            if (delIdList.length() != 0) {
                String[] delBack = delIdList.split(",");
                for (int i = 0; i < delBack.length; i++) {
                    list1.add(delBack[i]);
                }
            }
            if (delList.length() != 0) {
                String[] deletedList = delList.split(",");
                for (int i = 0; i < deletedList.length; i++) {
                    list1.add(deletedList[i].trim());
                }
            }
            // Server sports are added before the deletions run; then the sent sports and plans go
            // back to 0.
            List<VipSport> sports = VipSport.coverJSONArrayToList(syncList);
            VipSport.addList(context, sports);
            VipSport.deleteList(context, list1);
            VipSport.updateList(context, idLis, 0);
            RoutePlan.updateFlag(context, list2, 0);
        } else {
            // After a failed or malformed reply the sent sports move from 4 to 2. The plans keep
            // flag 2, so they are picked up again by the next sync.
            VipSport.updateList(context, idLis, 2);
            m.arg2 = 0;
        }
        handler.sendMessage(m);
    }
}
