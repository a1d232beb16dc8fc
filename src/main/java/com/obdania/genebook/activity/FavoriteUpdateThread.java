/*
 * Runs the updateFavoriteFood call of the food web service on its own thread, sending the customer
 * id, the favourite parameter and the unique parameter in that order. The service's reply is
 * discarded.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

class FavoriteUpdateThread extends Thread
{
	final GeneBookDietFoodStorageActivity activity;

	private final SoapParam favParam;

	private final SoapParam uniqueParam;

	FavoriteUpdateThread(GeneBookDietFoodStorageActivity activity, SoapParam favParam, SoapParam uniqueParam)
	{
		this.activity = activity;
		this.favParam = favParam;
		this.uniqueParam = uniqueParam;
	}

	@Override
	public void run()
	{
		// The endpoint is the server base URL plus the food service WSDL path.
		StringBuilder loadFavoritesUrl = new StringBuilder();
		loadFavoritesUrl.append(BaseService.serverBaseUrl);
		loadFavoritesUrl.append("/services/foodservice?wsdl");
		BaseService.request(BaseService.vipNamespace, "updateFavoriteFood", loadFavoritesUrl.toString(), BaseService.customerIdParam, favParam, uniqueParam);
	}

}
