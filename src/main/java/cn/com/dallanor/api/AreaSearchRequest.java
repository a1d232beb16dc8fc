/*
 * Performs one area search on a worker thread. run builds a JSON body from three parts: a
 * condition object holding the six search fields, a pagination object holding start and limit, and
 * the app key. It posts that body as text to the area search endpoint. The response text, or the
 * error marker if anything throws, goes into the owning searcher's result field. The searcher's
 * notifier is then posted to its main-looper handler, so onResult reads that field on the main
 * thread.
 */
package cn.com.dallanor.api;

import cn.com.dallanor.constants.ErrorConstants;
import cn.com.dallanor.util.AuthorizeHelper;
import cn.com.dallanor.util.NetworkClient;

import org.json.JSONObject;

class AreaSearchRequest implements Runnable {
    /**
     * Shared with the searcher: this task writes the searcher's result and then posts the
     * searcher's postResult through the searcher's handler.
     */
    final AreaSearcher searcher;
    private final String nameZh;
    private final String nameEn;
    private final String areaId;
    private final String postCode;
    private final String telCode;
    private final String keyWord;
    private final int start;
    private final int limit;

    AreaSearchRequest(AreaSearcher searcher, String nameZh, String nameEn,
            String areaId, String postCode, String telCode, String keyWord,
            int start, int limit) {
        this.searcher = searcher;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.areaId = areaId;
        this.postCode = postCode;
        this.telCode = telCode;
        this.keyWord = keyWord;
        this.start = start;
        this.limit = limit;
    }

    /**
     * Every Exception is caught, not only JSON errors. So a failure while reading the app key or
     * sending the request still ends with the error marker and one main-thread post.
     */
    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            JSONObject condition = new JSONObject();
            // With org.json, putting a null value removes the key, so any search field passed as
            // null is left out of the condition object instead of being sent as null.
            condition.put("nameZh", nameZh);
            condition.put("nameEn", nameEn);
            condition.put("areaId", areaId);
            condition.put("postCode", postCode);
            condition.put("telCode", telCode);
            condition.put("keyWord", keyWord);
            JSONObject pagination = new JSONObject();
            pagination.put("start", start);
            pagination.put("limit", limit);
            json.put("condition", condition);
            json.put("pagination", pagination);
            json.put("appKey",
                     AuthorizeHelper.getAppKey(searcher.context));
            searcher.result = new NetworkClient().postText(
                                  "http://app.provider.example/area/search", json.toString(),
                                  false, true, true, false);
        } catch (Exception e) {
            searcher.result = ErrorConstants.ERROR;
        }
        // This post sits after the try/catch so every run produces one callback. The result must
        // be assigned before it, because the notifier reads the field later on the main thread.
        searcher.handler.post(searcher.postResult);
    }
}
