/*
 * Sends one updateFavoriteFood SOAP request to the food service, addressed from the server base
 * URL plus the service path. The same food id string goes into either the add parameter or the
 * delete parameter, and the other one is sent empty.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

class FavoriteFoodUpdateThread extends Thread
{  
    FavoriteFoodUpdateThread(GeneBookFoodBaseActivity genebookfoodbaseactivity, boolean flag, String s)
    {
        super();
		activity = genebookfoodbaseactivity;
        addMode = flag;
        foodIds = s;
    }

    public void run()
    {
        SoapParam addParam = null;
        SoapParam deleteParam = null;
        String soapAddress = (new StringBuilder(String.valueOf(BaseService.serverBaseUrl))).append("/services/foodservice?wsdl").toString();
        // addMode false means removal, so foodIds is placed in deleteFoodIds.
        if(!addMode)
        {
            addParam = new SoapParam("addFoodIds", "");
            deleteParam = new SoapParam("deleteFoodIds", foodIds);
        } else
        {
            addParam = new SoapParam("addFoodIds", foodIds);
            deleteParam = new SoapParam("deleteFoodIds", "");
        }
        // The request's return value is not read, so the caller gets no result back.
        BaseService.request(BaseService.vipNamespace, "updateFavoriteFood", soapAddress, BaseService.customerIdParam, addParam, deleteParam);
    }

    final GeneBookFoodBaseActivity activity;
    
    private final boolean addMode;
    private final String foodIds;
}
