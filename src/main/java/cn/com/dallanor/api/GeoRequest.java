/*
 * Performs one geo lookup on a worker thread. It puts the coordinates, stored user id, booked city
 * array, app key and pushAdd into one JSON object. It posts the object as text to the geo endpoint
 * and leaves the response, or the error marker on a JSON failure, in the locator's result. It then
 * posts the locator's notifier to the main-looper handler.
 */
package cn.com.dallanor.api;

import cn.com.dallanor.constants.ErrorConstants;
import cn.com.dallanor.util.AuthorizeHelper;
import cn.com.dallanor.util.NetworkClient;
import cn.com.dallanor.util.UserIdStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GeoRequest implements Runnable {
    final GeoLocator locator;
    private final String longitude;
    private final String latitude;
    private final JSONArray bookedCity;
    private final String pushAdd;

    GeoRequest(GeoLocator locator, String longitude, String latitude, JSONArray bookedCity,
               String pushAdd) {
        this.locator = locator;
        this.longitude = longitude;
        this.latitude = latitude;
        this.bookedCity = bookedCity;
        this.pushAdd = pushAdd;
    }

    @Override
    public void run() {
        try {
            JSONObject params = new JSONObject();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            // Read here at run time rather than passed in, so an id saved after requestGeo was
            // called can still be sent.
            params.put("userId", UserIdStore.getUserId(locator.context));
            // The booked cities array is sent under the key bookedCityId. A null array, like any
            // null value here, is omitted from the body by org.json.
            params.put("bookedCityId", bookedCity);
            params.put("appKey", AuthorizeHelper.getAppKey(locator.context));
            params.put("pushAdd", pushAdd);
            locator.result = new NetworkClient().postText(
                                 "http://app.provider.example/area/geo", params.toString(),
                                 false, true, true, false);
        } catch (JSONException e) {
            // Only JSONException is handled here; the notifier below is posted in both the success
            // and error paths.
            locator.result = ErrorConstants.ERROR;
        }
        locator.handler.post(locator.postResult);
    }
}
