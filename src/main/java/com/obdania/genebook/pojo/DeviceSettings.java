/*
 * Holds a device's settings (walk and run step length, countdown, always-on screen, voice prompt,
 * update time) and converts them to and from a flat JSON object. fromJson reads each key through
 * the JsonUtils helpers and fills a new instance through the setters. toJson writes the same six
 * keys back from the fields, so a string produced by toJson can be read again by fromJson.
 */
package com.obdania.genebook.pojo;

import java.util.HashMap;
import java.util.Map;

import com.obdania.genebook.util.JsonUtils;

import net.sf.json.JSONObject;

public class DeviceSettings {
    
    // 步行步长
    private Integer walkSize;
    // 跑步步长
    private Integer runSize;
    // 计时
    private Integer countDown;
    // 一直亮屏
    private String screenAlwaysOn;
    // 语音播报
    private String voice;
    private long updateTime;

    
    /**
     * Returns null for a null string or one whose first character is not '{', so input with
     * leading whitespace or a JSON array is rejected without being parsed. The three sizes are
     * read as primitive ints and boxed by the setters, so an instance built here never holds null
     * in those fields.
     */
    public static DeviceSettings fromJson(String jsonString)
    {
        if(null == jsonString || !jsonString.startsWith("{"))
            return null;
        
        JSONObject jsonObject = JSONObject.fromString(jsonString);
        
        int walkSize = JsonUtils.getIntSafe(jsonObject, "walkSize");
        int runSize = JsonUtils.getIntSafe(jsonObject, "runSize");
        int countDown = JsonUtils.getIntSafe(jsonObject, "countDown");
        String screenAlwaysOn = JsonUtils.getStringOrEmpty(jsonObject, "screenAlwaysOn");
        String voice = JsonUtils.getStringOrEmpty(jsonObject, "voice");
        long updateTime = JsonUtils.getLongSafe(jsonObject, "updateTime");
        
        DeviceSettings settings = new DeviceSettings();
        settings.setWalkSize(walkSize);
        settings.setRunSize(runSize);
        settings.setCountDown(countDown);
        settings.setScreenAlwaysOn(screenAlwaysOn);
        settings.setVoice(voice);
        settings.setUpdateTime(updateTime);

        return settings;
    }

    
    public Integer getWalkSize() {
        return walkSize;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public void setWalkSize(Integer walkSize) {
        this.walkSize = walkSize;
    }
    public void setScreenAlwaysOn(String screenAlwaysOn) {
        this.screenAlwaysOn = screenAlwaysOn;
    }
    public void setRunSize(Integer runSize) {
        this.runSize = runSize;
    }



    public void setVoice(String voice) {
        this.voice = voice;
    }



    public Integer getRunSize() {
        return runSize;
    }


    public void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }


    public Integer getCountDown() {
        return countDown;
    }


    public String getScreenAlwaysOn() {
        return screenAlwaysOn;
    }


    public String getVoice() {
        return voice;
    }


    public long getUpdateTime() {
        return updateTime;
    }


    public String toJson()
    {
        // These keys match the ones fromJson reads; renaming one here without renaming it there
        // breaks the round trip.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("walkSize", walkSize);
        params.put("runSize", runSize);
        params.put("countDown", countDown);
        params.put("screenAlwaysOn", screenAlwaysOn);
        params.put("voice", voice);
        params.put("updateTime", updateTime);
        
        JSONObject jsonObject = JSONObject.fromMap(params);
        return jsonObject.toString();
    }
}
