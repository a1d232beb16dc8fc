/*
 * One water intake entry, as kept locally and as read from the server's JSON. The defaults give
 * row id 0, status 1, and empty customer id, cup id and time text. fromJson fills the cup id, cup
 * type, amount and time stamp from a server entry, and derives the display time text from the
 * stamp. It leaves row id, status and customer id as they were.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.util.DateUtil;

import net.sf.json.JSONObject;

public class WaterRecord {

    private long rowId = 0l;
    private int status = 1;
    private String customerId = "";
    private String cupId = "";
    private int cupType;
    private int waterAmount;
    private String timeText = "";
    private long timeStamp = 0l;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setCupType(int cupType) {
        this.cupType = cupType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public void fromJson(JSONObject obj) {
        // "id" is read with getString, which throws when it is missing, while the numeric fields
        // default to 0 through the opt getters.
        cupId = obj.getString("id");
        cupType = obj.optInt("cupType");
        waterAmount = obj.optInt("waterAmount");
        timeStamp = obj.optLong("timeStamp");
        timeText = DateUtil.formatTimestamp(timeStamp);
    }

    public String getCupId() {
        return cupId;
    }

    public void setWaterAmount(int waterAmount) {
        this.waterAmount = waterAmount;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getCupType() {
        // Clamped to 1..3, so callers subtracting one get 0..2; a stored 0 reads as 1, and 5 reads
        // as 3.
        return cupType > 3 ? 3 : (cupType < 1 ? 1 : cupType);
    }

    public int getWaterAmount() {
        return waterAmount;
    }

    public long getRowId() {
        return rowId;
    }

    public int getStatus() {
        return status;
    }

    public String getCustomerId() {
        return customerId;
    }

}
