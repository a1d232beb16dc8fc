/*
 * Loads one day's drink records and reconciles them with the server. The background step first
 * publishes the local records from WaterDao, then fetches the server's day list. It stores the
 * server entries missing locally and deletes the local ones the server no longer has, then
 * publishes both lists as a second progress update. Each update is merged into the activity's
 * records and intake total on the UI thread. The server JSON is finally handed to
 * applyServerIntake.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.dao.WaterDao;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.FoodService;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class LoadDrinkRecordsTask extends AsyncTask<String, List<WaterRecord>, JSONObject> {

    final GeneBookDietDrinkActivity activity;

    LoadDrinkRecordsTask(GeneBookDietDrinkActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    protected JSONObject loadRecords(String... date) {
        WaterDao dao = WaterDao.getInstance(AppContext.getInstance());
        JSONObject todayWaterIntake = null;
        List<WaterRecord> records = dao.getByDate(date[0], date[1]);
        // Local records are shown at once, before the network call.
        publishProgress(records, null);
        try {
            todayWaterIntake = new JSONObject(
                    FoodService
                            .getMealWaterByCustomerId());
            JSONArray intakeDetails = todayWaterIntake
                    .getJSONArray("dayWaterDetail");
            boolean hasData = false;
            // Reconciling needs a non-empty server object and a non-null local list; otherwise the
            // server JSON is still returned, but nothing is merged.
            if (todayWaterIntake.length() > 0 && records != null) {
                List<WaterRecord> toInsert = new ArrayList<WaterRecord>();
                List<WaterRecord> toDelete = new ArrayList<WaterRecord>();
                boolean matched = false;
                // store server records that are missing locally
                for (int i = 0; i < intakeDetails.length(); i++) {
                    matched = false;
                    JSONObject detail = intakeDetails.getJSONObject(i);
                    for (WaterRecord record : records) {
                        // A server entry matches a local record when its "id" equals the record's
                        // cup id.
                        if (record.getCupId().equals(detail.getString("id"))) {
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        WaterRecord intakeRecord = new WaterRecord();
                        intakeRecord
                                .fromJson(intakeDetails
                                        .getJSONObject(i));
                        // Server-only entries are saved with status 2, the current customer id and
                        // the row id returned by insert2.
                        intakeRecord.setStatus(2);
                        intakeRecord.setCustomerId(BaseService.customerIdParam
                                .getValue().toString());
                        intakeRecord.setRowId(dao.insert2(intakeRecord));
                        toInsert.add(intakeRecord);
                    }
                }
                hasData = true;
                // drop synced local records that the server no longer has
                for (WaterRecord record : records) {
                    // Local records with status 1 or 3 are never removed by this pass, even when
                    // the server lacks them.
                    if (record.getStatus() == 1 || record.getStatus() == 3) {
                        continue;
                    }
                    matched = false;
                    for (int i = 0; i < intakeDetails.length(); i++) {
                        JSONObject detail = intakeDetails.getJSONObject(i);
                        if (record.getCupId().equals(detail.getString("id"))) {
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        // Deleted from the store by customer and cup id, and listed so the UI
                        // drops them as well.
                        toDelete.add(record);
                        dao.deleteByCustomerAndWater(record.getCustomerId(),
                                record.getCupId());
                    }
                }
                // Second progress update: additions in slot 0, removals in slot 1.
                publishProgress(toInsert, toDelete);
            }
            if (hasData) {
                return todayWaterIntake;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The DAO is released on every path, including the returns inside try and catch.
            dao.release();
        }
        return todayWaterIntake;
    }

    protected void onRecordsLoaded(JSONObject waterIntake) {
        // Skipped when the task was cancelled or loading failed.
        if (!isCancelled() && waterIntake != null) {
            activity.applyServerIntake(waterIntake);
        }
    }

    protected void applyRecords(List<WaterRecord>... data) {
        // Slot 0 holds records to add and slot 1 records to remove; each one moves activity.intake
        // by the record's water amount.
        if (data[0] != null && data[0].size() > 0) {
            // With a non-empty list, each record goes in front of the first entry it is newer
            // than. For stamps 300, 200, 100 and a new 250, the index is 1.
            if (activity.records.size() > 0) {
                for (WaterRecord record : data[0]) {
                    long timeStamp = record.getTimeStamp();
                    // keep the list ordered by time stamp, newest first
                    int index = 0;
                    for (WaterRecord rec : activity.records) {
                        if (timeStamp > rec.getTimeStamp()) {
                            break;
                        }
                        index++;
                    }
                    activity.intake += record.getWaterAmount();
                    activity.records.add(index, record);
                }
            } else {
                // Into an empty list the records go in the given order, and status 3 records are
                // left out.
                for (WaterRecord record : data[0]) {
                    if (record.getStatus() != 3) {
                        activity.records.add(record);
                        activity.intake += record.getWaterAmount();
                    }
                }
            }
        }
        if (data[1] != null && data[1].size() > 0) {
            for (WaterRecord record : data[1]) {
                // WaterRecord does not override equals, so only the same object the first update
                // added is removed, and the amount is subtracted only then.
                if (activity.records.remove(record)) {
                    activity.intake -= record.getWaterAmount();
                }
            }
        }
        // The list and the intake indicator are refreshed after every update.
        activity.adapter.notifyDataSetChanged();
        activity.waterIndices.setIntake(activity.intake, activity.targetIntake);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return loadRecords(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        onRecordsLoaded(result);
    }

    @Override
    protected void onProgressUpdate(List<WaterRecord>... values) {
        applyRecords(values);
    }
}
