/*
 * Guides the user through finding one Bluetooth device passed in as a DeviceInfo extra. It shows a
 * product-specific image and instructions. If the phone supports the device and its status is not
 * "1", it binds BluetoothLeService and prepares a spinning icon. Scans start in onResume and stop
 * in onPause through scanDevice, which does nothing until service is set and uses the scanning
 * flag so a scan is not started twice. Each started scan also posts a DeviceNotFoundRunnable after
 * the timeout. Found devices go to BlueDeviceFoundCallback, and reScan restarts the search from
 * the UI.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.blue.BleScanCallback;
import com.obdania.genebook.blue.BluetoothLeService;
import com.obdania.genebook.blue.BluetoothMeasureManager;
import com.obdania.genebook.pojo.DeviceInfo;

public class GeneBookMyBlueDeviceConnect extends GeneBookAbstrackActivity {
	/**
	 * 10,000 ms, so DeviceNotFoundRunnable runs 10 seconds after a scan starts.
	 */
	protected static final long SCAN_TIMEOUT_MS = 10000;
	TextView deviceNameView1, deviceNameView2;
	ImageView connectingIcon;
	private RotateAnimation spinAnimation;
	DeviceInfo deviceInfo;
	BluetoothLeService service;
	boolean deviceFound;
	/**
	 * True between a started and a stopped scan; repeated resumes neither start a second scan nor
	 * post another timeout.
	 */
	boolean scanning;
	/** Set once the bound service has initialized. */
	boolean bound;
	Button reScanButton;

	private void bindBluetoothService() {
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		deviceInfo = (DeviceInfo) intent.getSerializableExtra("deviceInfo");
		setContentView(R.layout.genebook_device_connect);
		deviceNameView1 = (TextView) findViewById(R.id.deviceName1);
		deviceNameView2 = (TextView) findViewById(R.id.deviceName2);
		TextView deviceNameView3 = (TextView) findViewById(R.id.deviceName3);
		connectingIcon = (ImageView) findViewById(R.id.connecting);
		reScanButton = (Button) findViewById(R.id.reScan);
		ImageView imageView = (ImageView) findViewById(R.id.deviceImage);
		deviceNameView1.setText("正在搜索"+deviceInfo.getDeviceName());
		// Only products 0, 1 and 3 get an image and instructions; any other name keeps the layout
		// defaults.
		if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[0])) {
			imageView.setImageResource(R.drawable.deviceimage_xueya);
			deviceNameView2.setText("请先带上血压计的臂带，按下圆形的开关按钮，屏幕亮起开始测量时，手机将搜索并连接");
		} else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[1])) {
			imageView.setImageResource(R.drawable.deviceimage_lefu);
			deviceNameView2.setText("请直接赤足站秤上，使秤屏幕亮起");
		} else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[3])) {
			imageView.setImageResource(R.drawable.deviceimage_gudong);
			deviceNameView2.setText("请直接站秤上，使秤屏幕亮起");
		}
		// Unsupported phones and devices already added with status "1" never bind the service or
		// create the animation, so spinAnimation stays null and scanDevice has no service to use.
		if (!BluetoothMeasureManager.isSupported(deviceInfo.getDeviceName(),this)) {
			deviceNameView1.setText("该手机不支持"+deviceInfo.getDeviceName());
			deviceNameView2.setText("");
			deviceNameView3.setText("");
			connectingIcon.setVisibility(View.GONE);
		}else {
			if ("1".equals(deviceInfo.getStatus())) {
				deviceNameView1.setText("设备已添加，请在我的设备页直接使用");
				deviceNameView2.setText("");
				deviceNameView3.setText("");
				connectingIcon.setVisibility(View.GONE);
			}else {
				bindBluetoothService();
				// One full turn about the icon's center every 800 ms, repeated forever at constant
				// speed because of the linear interpolator.
				spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				spinAnimation.setDuration(800);
				spinAnimation.setRepeatCount(Animation.INFINITE);
				spinAnimation.setFillAfter(true);
				spinAnimation.setInterpolator(new LinearInterpolator());
			}
		}
		
	}
	private final ServiceConnection serviceConnection = new BlueServiceConnection(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only when a service was received, then clears the reference so later scan calls
		// do nothing.
		if (service != null) {
			unbindBluetoothService();
			service = null;
		}
	}

	private void unbindBluetoothService() {

		if (service != null) {
			Log.e(tag, "unBind................");
			unbindService(serviceConnection);// 解除绑定
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the spinner and the scan while hidden; onResume restarts both.
		connectingIcon.setAnimation(null);
		scanDevice(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (spinAnimation != null) {
			connectingIcon.startAnimation(spinAnimation);
		}
		// Does nothing until service is set, so a resume before the connection arrives starts no
		// scan here.
		scanDevice(true);
	}

	BleScanCallback scanCallback = new BlueDeviceFoundCallback(this);
	String tag = "GeneBookMyBlueDeviceConnect";

	void scanDevice(boolean scan) {
		Log.e(tag, "scanDevice........." + scan);
		boolean shouldAuthenticate = false;
		if (scan) {
			if (!scanning && service != null) {
				// Each started scan posts its own timeout on a Handler bound to the calling
				// thread's looper.
				new Handler().postDelayed(new DeviceNotFoundRunnable(this), SCAN_TIMEOUT_MS);
				scanning = true;
				// Authentication is requested for every device except one whose name equals the
				// first entry of BluetoothLeService.deviceNames.
				if (!deviceInfo.getName().equals(BluetoothLeService.deviceNames.get(0))) {
					shouldAuthenticate = true;
				}
				service.scanLeDevice(true, scanCallback, shouldAuthenticate);
			}
		} else {
			if (scanning && service != null) {
				scanning = false;
				// Stopping uses the two-argument overload and passes no callback.
				service.scanLeDevice(false, null);
			}
		}
	}

	/**
	 * Restores the searching text, hides the rescan button and restarts the spinner before
	 * scanning again; scanDevice ignores the call while a scan is still running.
	 */
	public void reScan(View view) {
		deviceNameView1.setText("正在搜索"+deviceInfo.getDeviceName());
		if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[0])) {
			deviceNameView2.setText("请先带上血压计的臂带，按下圆形的开关按钮，屏幕亮起开始测量时，手机将搜索并连接");
		} else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[1])) {
			deviceNameView2.setText("请直接赤足站秤上，使秤屏幕亮起");
		} else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[3])) {
			deviceNameView2.setText("请直接站秤上，使秤屏幕亮起");
		}
		reScanButton.setVisibility(View.GONE);
		connectingIcon.setVisibility(View.VISIBLE);
		connectingIcon.startAnimation(spinAnimation);
		scanDevice(true);
	}

	/**
	 * Opens a fixed web address in whichever app handles ACTION_VIEW for it.
	 */
	public void skip(View view) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://mall.example");
		intent.setData(content_url);
		startActivity(intent);
	}

}
