/*
 * Holds one weight entry for a customer and moves it between forms: JSON through fromJSON and
 * fromJSONArray, ksoap2 SOAP properties through getProperty and getPropertyInfo, and copies
 * through copy. Only nine fields go out over SOAP. name, rownum, scores, statistics, headImg,
 * dataType and the first/last weight and date fields are filled from JSON but never sent. The
 * comment field travels under the key "remark" in both the JSON and the SOAP form. getBmi rounds
 * for display, while the stored bmi keeps full precision.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class VipWeight implements Serializable , Cloneable ,KvmSerializable {
    private static final long serialVersionUID = 5136851235666508800L;
    private String id;
    private String customerId;
    private Date addTime;
    private String comment;
    private float weight;
    private String bodysize;
    private float bmi;
    private Date createTime;
    private String dataType;
    private String name;
    private String rownum;
    private String scores;
    private String statistics;
    private String season;
    private String headImg;
    private Date firstCreateDate;
    private Date lastCreateDate;
    private float firstWeight;
    private float lastWeight;
    /**
     * Returns a shallow clone, so the copy shares the original's Date objects and mutating a Date
     * through one shows in the other. Because the class implements Cloneable, Object.clone does
     * not throw here; if it did, the method would return null. A null argument throws
     * NullPointerException.
     */
    public static VipWeight copy(VipWeight vipWeight){
        VipWeight copy=null;
        try {
            copy=(VipWeight)vipWeight.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }
    public static VipWeight fromJSON(JSONObject json) {
        // optLong returns 0 for a missing key, so every absent timestamp becomes a Date at the
        // epoch rather than null.
        long createTime = json.optLong("createTime");
        long firstCreateDate=json.optLong("firstCreateDate");
        long lastCreateDate=json.optLong("lastCreateDate");
        // optDouble yields NaN for a missing key, and the float cast keeps it NaN, which getBmi
        // then passes through unchanged.
        float firstWeight=(float)json.optDouble("firstWeight");
        float lastWeight=(float)json.optDouble("lastWeight");

        long addTime = json.optLong("addTime");
        float weight = (float) json.optDouble("weight");
        // optString gives an empty string for a missing key, so these String fields are never null
        // after parsing.
        String customerId = json.optString("customerId");
        String id = json.optString("id");
        String bodysize = json.optString("bodysize");
        float bmi =(float)json.optDouble("bmi");
        // The server's "remark" key fills the comment field, and getPropertyInfo sends it back
        // under the same name.
        String remark = json.optString("remark");
        String dataType  = json.optString("dataType");
        String name  = json.optString("name");
        String rownum  = json.optString("rownum");
        String scores  = json.optString("scores");
        String statistics  = json.optString("statistics");
        String season  = json.optString("season");
        // Read from the key "imageHeader", not "headImg".
        String headImg = json.optString("imageHeader");
        VipWeight vipWeight = new VipWeight();
        vipWeight.setCreateTime(new Date(createTime));
        vipWeight.setAddTime(new Date(addTime));
        vipWeight.setFirstCreateDate(new Date(firstCreateDate));
        vipWeight.setLastCreateDate(new Date(lastCreateDate));
        vipWeight.setFirstWeight(firstWeight);
        vipWeight.setLastWeight(lastWeight);
        vipWeight.setCustomerId(customerId);
        vipWeight.setId(id);
        vipWeight.setBodysize(bodysize);
        vipWeight.setBmi(bmi);
        vipWeight.setWeight(weight);
        vipWeight.setComment(remark);
        vipWeight.setDataType(dataType);
        vipWeight.setName(name);
        vipWeight.setRownum(rownum);
        vipWeight.setScores(scores);
        vipWeight.setStatistics(statistics);
        vipWeight.setSeason(season);
        vipWeight.setHeadImg(headImg);
        return vipWeight;
    }

    public static List<VipWeight> fromJSONArray(JSONArray jsonArray) {
        // Builds a new list in array order, so an empty array yields an empty list. Every element
        // must be a JSON object, because optJSONObject returns null otherwise and fromJSON reads
        // from that null.
        List<VipWeight> list = new ArrayList<VipWeight>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            VipWeight b = fromJSON(jsonObject);
            list.add(b);
        }
        return list;
    }

    public Date getAddTime() {
        return addTime;
    }

    /**
     * Rounds half up to one decimal, for example 23.45 becomes 23.5. The field keeps full
     * precision. A NaN bmi (a record without one) is returned as it is.
     */
    public float getBmi() {
        if (Float.isNaN(bmi)) {
            return bmi;
        }
        // new BigDecimal(float) uses the float's exact binary value. 23.25f is exact, so HALF_UP
        // at scale 1 gives 23.3, and floatValue then returns the float nearest to that.
        BigDecimal bd = new BigDecimal(bmi);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public String getBodysize() {
        return bodysize;
    }

    public String getComment() {
        return comment;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Comes only from the JSON key "firstCreateDate"; an absent key gives the epoch, not null.
     */
    public Date getFirstCreateDate() {
        return firstCreateDate;
    }

    public float getFirstWeight() {
        return firstWeight;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public Date getLastCreateDate() {
        return lastCreateDate;
    }

    public float getLastWeight() {
        return lastWeight;
    }

    public String getName() {
        return name;
    }

    public Object getProperty(int index) {
        Object value = null;
        // Indices 0..8 must match getPropertyInfo one for one. weight and bmi are boxed to Float,
        // and bmi here is the raw stored value, not getBmi's rounded one. Any other index returns
        // null.
        switch (index) {
        case 0:
            value = this.addTime;
            break;
        case 1:
            value = this.createTime;
            break;
        case 2:
            value = this.customerId;
            break;
        case 3:
            value = this.id;
            break;
        case 4:
            value = this.weight;
            break;
        case 5:
            value = this.bodysize;
            break;
        case 6:
            value = this.bmi;
            break;
        case 7:
            value = this.comment;
            break;
        case 8:
            value = this.season;
            break;
        default:
            break;
        }
        return value;
    }

    public int getPropertyCount() {
        // Must equal the number of cases served by getProperty and getPropertyInfo; the serializer
        // asks only for indices below it.
        return 9;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Fills name and type on the caller's info in place; the Hashtable is not read. Index 7
        // carries the comment field but is named "remark", the same key fromJSON reads.
        switch (index) {
        case 0:
            info.type = Date.class;
            info.name = "addTime";
            break;
        case 1:
            info.type = Date.class;
            info.name = "createTime";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "customerId";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "id";
            break;
        case 4:
            // Float.class is given for both float properties, weight and bmi, to match the boxed
            // values getProperty returns.
            info.type = Float.class;
            info.name = "weight";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "bodysize";
            break;
        case 6:
            info.type = Float.class;
            info.name = "bmi";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "remark";
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "season";
            break;

        default:
            break;
        }
    }

    public String getRownum() {
        return rownum;
    }

    public String getScores() {
        return scores;
    }

    public String getSeason() {
        return season;
    }

    public String getStatistics() {
        return statistics;
    }

    public float getWeight() {
        return weight;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    /**
     * Stores the value unrounded; rounding happens only in getBmi.
     */
    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setBodysize(String bodysize) {
        this.bodysize = bodysize;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setFirstCreateDate(Date firstCreateDate) {
        this.firstCreateDate = firstCreateDate;
    }

    public void setFirstWeight(float firstWeight) {
        this.firstWeight = firstWeight;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastCreateDate(Date lastCreateDate) {
        this.lastCreateDate = lastCreateDate;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Does nothing with its arguments; fields are filled through the setters or fromJSON.
     */
    public void setProperty(int index, Object value) {
        
        
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

   
}
