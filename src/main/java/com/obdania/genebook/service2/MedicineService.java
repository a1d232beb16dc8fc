/*
 * Holds only the medicine endpoint's WSDL address.
 */
package com.obdania.genebook.service2;

/**
 * 药物服务接口
 */
public class MedicineService extends BaseService{

	public static String wsdlUrl = serverBaseUrl
	+ "/services/medicineservice?wsdl";
	
}
