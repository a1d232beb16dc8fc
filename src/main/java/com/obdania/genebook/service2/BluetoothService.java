/*
 * Reads and uploads Bluetooth logs for the logged-in customer through bluetoothService.
 */
package com.obdania.genebook.service2;

public class BluetoothService extends BaseService {
	public static String wsdlUrl = serverBaseUrl
			+ "/services/bluetoothService?wsdl";

	/**
	 * @return 查询bluetooth 日志
	 */
	public static String getBluetoothLog() {

		Object object = request(vipNamespace, "getBluetoothLog", wsdlUrl,
				customerIdParam);

		if (object == null) {

			return null;

		} else {

			return object.toString();

		}

	}

	/**
	 * 上传bluetooth日志
	 * 
	 * @param jsonStr
	 */
	public static boolean addBluetoothLog(String jsonStr) {
		SoapParam param = new SoapParam("jsonStr", jsonStr);
		Object r = request(vipNamespace, "addBluetoothLog", wsdlUrl,
				customerIdParam, param);

		if (r != null) {

			// Returns true only for reply text "true" in any case.
			return Boolean.parseBoolean(r.toString());
		}
		return false;
	}

}
