package cn.com.dallanor.a;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The weather of one area as the server sends it: "l" the observation (l1 temperatures, l5
 * weather codes, both "|"-separated), "k" the air quality (k3 AQI values, "|"-separated), "f" the
 * forecast days (fc high and fd low temperature each) and "fine" the fine forecast. A section the
 * server left out comes back empty.
 */
public class au {

    private final JSONObject data;

    au(JSONObject data) {
        this.data = data;
    }

    /**
     * 实况
     */
    public JSONObject b() {
        return section("l");
    }

    /**
     * 空气质量
     */
    public JSONObject f() {
        return section("k");
    }

    /**
     * 预报：最多days天
     */
    public JSONArray b(int days) {
        JSONArray forecast = data.optJSONArray("f");
        JSONArray result = new JSONArray();
        if (forecast != null) {
            for (int i = 0; i < forecast.length() && i < days; i++) {
                result.put(forecast.opt(i));
            }
        }
        return result;
    }

    /**
     * 精细化预报
     */
    public JSONObject e() {
        return section("fine");
    }

    private JSONObject section(String key) {
        JSONObject section = data.optJSONObject(key);
        return section != null ? section : new JSONObject();
    }
}
