/*
 * Sends the pending favorite changes to the food web service in one updateFavoriteFood request
 * carrying the customer id, the ids to add and the ids to delete. It then empties both pending
 * sets so the same changes are not sent again.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

class FavoriteSyncRunnable implements Runnable {
    FavoriteSyncRunnable(GeneBookDietSelectFoodActivity activity) {
        super();

        this.activity = activity;
    }

    final GeneBookDietSelectFoodActivity activity;

    public void run() {
        // 同步收藏夹
        String url = BaseService.serverBaseUrl + "/services/foodservice?wsdl";
        // Each pending set is sent as its toString text.
        SoapParam param2 = new SoapParam("addFoodIds", GeneBookDietSelectFoodActivity.dirtyFoodIds.toString());
        SoapParam param3 = new SoapParam("deleteFoodIds", GeneBookDietSelectFoodActivity.dirtyFavIds.toString());
        BaseService.request(BaseService.vipNamespace,
                "updateFavoriteFood", url, BaseService.customerIdParam,
                param2, param3);
        GeneBookDietSelectFoodActivity.dirtyFavIds.clear();
        GeneBookDietSelectFoodActivity.dirtyFoodIds.clear();
    }
}
