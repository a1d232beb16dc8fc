package com.obdania.genebook.blue;

/**
 * GATT UUID strings used by BleService.
 */
public class GattAttributes {

	/**
	 * Heart Rate Measurement characteristic of the heart rate service. BleService compares each
	 * characteristic's UUID with this one to parse its value as a heart rate.
	 */
	public static final String SERVICE_HEART_RATE = "00002a37-0000-1000-8000-00805f9b34fb";

	/**
	 * Client Characteristic Configuration descriptor; writing it tells the remote device to send
	 * (or stop sending) notifications.
	 */
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
