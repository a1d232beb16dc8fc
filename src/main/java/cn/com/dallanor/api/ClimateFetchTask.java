package cn.com.dallanor.api;

import cn.com.dallanor.constants.Constants.Language;
import cn.com.dallanor.constants.ErrorConstants;
import cn.com.dallanor.util.NetworkClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the weather of one area (observation, air quality and forecast) in the given language.
 */
class ClimateFetchTask implements Runnable {
    final LocalizedRequester requester;
    private final Language language;
    private final String area;

    ClimateFetchTask(LocalizedRequester requester, Language language, String area) {
        this.requester = requester;
        this.language = language;
        this.area = area;
    }

    @Override
    public void run() {
        try {
            JSONObject params = new JSONObject();
            params.put("areaId", area);
            params.put("language", language == Language.EN ? "en" : "zh_cn");
            requester.result = new NetworkClient().postText(
                                   "http://app.provider.example/area/climate", params.toString(),
                                   false, true, true, false);
        } catch (JSONException e) {
            requester.result = ErrorConstants.ERROR;
        }
        requester.handler.post(requester.postResult);
    }
}
