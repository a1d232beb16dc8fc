/*
 * Holds only the examination endpoint URL and declares no methods.
 */
package com.obdania.genebook.service2;

public class ExaminationService extends BaseService {
	
	private static String examinationServiceUrl = serverBaseUrl + "/services/examinationservice?wsdl";
}
