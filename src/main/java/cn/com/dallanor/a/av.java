package cn.com.dallanor.a;

import android.content.Context;

import cn.com.dallanor.api.LocalizedRequester;
import cn.com.dallanor.constants.Constants.Language;

import org.json.JSONObject;

/**
 * Weather of one area, under the SDK's short names: a(areaId, language) asks the server
 * (LocalizedRequester.request) and a(au) receives the result on the main thread.
 */
public abstract class av extends LocalizedRequester {

    public av(Context context) {
        super();
    }

    /**
     * The weather of the area, or null when the server could not be reached or answered no JSON.
     */
    protected abstract void a(au data);

    @Override
    protected void onResult(String result) {
        au data = null;
        try {
            data = new au(new JSONObject(result));
        } catch (Exception e) {
            // "error" or no JSON: no data
        }
        a(data);
    }

    /**
     * 查询区域天气
     *
     * @param areaId
     *            area id, as the area lookup (t) answers it
     */
    public void a(String areaId, Language language) {
        request(areaId, language);
    }
}
