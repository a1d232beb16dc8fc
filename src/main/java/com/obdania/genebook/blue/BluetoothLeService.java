package com.obdania.genebook.blue;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 蓝牙设备服务：扫描、连接健康设备并收发数据。
 * <p>
 * Bound through BlueServiceBinder; clients call initialize() first. Two links are kept: BleService
 * (Bluetooth LE, GATT) and BluetoothChatService (classic SPP). Scans and connections use one of
 * them, chosen by the classic flag the client passes. Connection state and data reach the clients
 * as the "com.example.bluetooth.le.*" broadcasts (ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED,
 * ACTION_GATT_SERVICES_DISCOVERED, ACTION_SOCKET_CONNECTED, ACTION_DATA_AVAILABLE with EXTRA_DATA).
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {

	private static final String TAG = "BluetoothLeService";

	/**
	 * Names the supported devices advertise, one per model: 0 the blood pressure monitor
	 * (DeviceInfo.productNames[0]), 1 the fat scale (productNames[1], the scale of
	 * com.common.data.device), 2 the health scale (productNames[3]). A device whose name is not
	 * listed is ignored by the scans.
	 */
	public static final List<String> deviceNames = Collections.unmodifiableList(Arrays.asList(
			"BP Monitor", com.common.data.device.ScaleConstants.NAME, "Health Scale"));

	private final IBinder binder = new BlueServiceBinder(this);

	private BluetoothAdapter bluetoothAdapter;
	/** BLE link; null where the device has no Bluetooth LE. */
	private BleService bleService;
	/** Classic link; null until initialize finds an adapter. */
	private BluetoothChatService chatService;
	/** Link of the last scan or connect: true for classic, false for BLE. */
	private boolean classicMode;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy so scan receivers and sockets are released while the service
		// context is still valid.
		refresh();
		super.onDestroy();
	}

	/**
	 * 初始化蓝牙适配器
	 * 
	 * @return false when the device has no Bluetooth adapter
	 */
	public boolean initialize() {
		// Repeated calls reuse the adapter and links already made; only missing ones are created.
		if (bluetoothAdapter == null) {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		// On a phone without BLE only the classic link exists, and scans and connects fall back to
		// it.
		if (bleService == null && isLeSupported()) {
			bleService = new BleService(this, bluetoothAdapter);
		}
		if (chatService == null) {
			chatService = new BluetoothChatService(this, bluetoothAdapter);
		}
		return true;
	}

	private boolean isLeSupported() {
		// API level 18 is the first Android level with the Bluetooth LE API.
		return Build.VERSION.SDK_INT >= 18
				&& getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * 是否支持传统蓝牙
	 */
	public boolean isClassicSupported() {
		return chatService != null;
	}

	/**
	 * Whether this phone can talk to the model (a DeviceInfo.DEVICE_NAMES entry).
	 */
	public boolean isDeviceSupported(String deviceName) {
		return BluetoothMeasureManager.isSupported(deviceName, this);
	}

	/**
	 * 开始或停止扫描
	 * 
	 * @param enable
	 *            true starts a scan on the link chosen by classic, false stops the scans of both
	 *            links
	 * @param callback
	 *            gets each device found
	 * @param classic
	 *            asks for the classic link; the BLE link is used otherwise, and the classic one
	 *            also when the phone has no BLE
	 * @return the link used: true for classic
	 */
	public boolean scanLeDevice(boolean enable, BleScanCallback callback, boolean classic) {
		if (enable) {
			// Classic is chosen when asked for or when there is no BLE link, but only if the
			// classic link exists. For example, classic false with no BLE gives true. With neither
			// link, currentLink returns null.
			classicMode = (classic || bleService == null) && chatService != null;
			BluetoothBase link = currentLink();
			if (link != null) {
				link.scan(true, callback);
			}
		} else {
			// Both links are stopped because classicMode may have changed since the scan began.
			if (bleService != null) {
				bleService.scan(false, null);
			}
			if (chatService != null) {
				chatService.scan(false, null);
			}
		}
		// On a stop, this returns the mode of the last start unchanged.
		return classicMode;
	}

	/**
	 * Starts a scan on the link last used, or stops the scans of both links.
	 */
	public void scanLeDevice(boolean enable, BleScanCallback callback) {
		// The stored mode is passed back, so the no-BLE fallback rule still applies.
		scanLeDevice(enable, callback, classicMode);
	}

	/**
	 * Connects over the link last used.
	 * 
	 * @return whether the connection was started
	 */
	public boolean connect(String address) {
		BluetoothBase link = currentLink();
		// With no link, because initialize was not called or found no adapter, this returns false
		// instead of throwing.
		return link != null && link.connect(address);
	}

	/**
	 * 连接设备
	 * 
	 * @param deviceName
	 *            model name (DeviceInfo.DEVICE_NAMES entry)
	 * @param address
	 *            device address
	 * @param classic
	 *            true to connect over the classic link
	 */
	public boolean connect(String deviceName, String address, boolean classic) {
		// This choice also holds for later calls: disconnect, writeData and the two-argument scan
		// follow it.
		classicMode = (classic || bleService == null) && chatService != null;
		Log.e(TAG, "connect " + deviceName + " " + address + (classicMode ? " classic" : " ble"));
		return connect(address);
	}

	public void disconnect() {
		BluetoothBase link = currentLink();
		if (link != null) {
			link.disconnect();
		}
	}

	/**
	 * 刷新：停止扫描并释放两条连接，下次连接重新建立
	 */
	public void refresh() {
		if (bleService != null) {
			bleService.close();
		}
		if (chatService != null) {
			chatService.close();
		}
	}

	/**
	 * Turns on (or off) notification of the device's data characteristic on the BLE link.
	 */
	public void setNotificationEnabled(boolean enable) {
		if (bleService != null) {
			// Only the BLE link has notifications; on the classic link, data arrives through the
			// connection's reading thread.
			bleService.setHeartRateNotify(enable);
		}
	}

	/**
	 * 向设备发送数据
	 */
	public void writeData(byte[] data) {
		BluetoothBase link = currentLink();
		if (link != null) {
			link.write(data);
		}
	}

	private BluetoothBase currentLink() {
		return classicMode ? chatService : bleService;
	}
}
