/*
 * Lists four product entries built from DeviceInfo.productNames and routes a chosen one to its
 * setup screen. openDevice sends products 0, 1 and 3 to the connect screen with request code 1.
 * Product 2 goes to the account bind screen with code 2, but only when its name is not in the
 * "deviceNames" list passed by the caller. onActivityResult handles an OK result: code 2 needs a
 * true "token", then reports the binding on a background thread. Both codes then return the data
 * to the caller and close this list.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.DeviceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeneBookMyBlueDeviceAddList extends GeneBookAbstrackActivity{
	private DeviceListAdapter adapter;
	private ListView deviceListView;
	List<DeviceInfo> devices ;
	List<String> deviceNames;
	/**
	 * Adds the four entries in display order 3, 0, 1, 2; the list must already exist, so onCreate
	 * creates it before calling this.
	 */
	private void addDefaultDevices(){
		DeviceInfo dInfo = new DeviceInfo();
		dInfo.setDeviceName(DeviceInfo.productNames[3]);
		dInfo.setIcon(R.drawable.device_gudong);
		devices.add(dInfo);
		
		DeviceInfo dInfo1 = new DeviceInfo();
		dInfo1.setDeviceName(DeviceInfo.productNames[0]);
		dInfo1.setIcon(R.drawable.device_xueya);
		devices.add(dInfo1);
		
		DeviceInfo dInfo2 = new DeviceInfo();
		dInfo2.setDeviceName(DeviceInfo.productNames[1]);
		dInfo2.setIcon(R.drawable.device_chen);
		devices.add(dInfo2);
		
		DeviceInfo dInfo3 = new DeviceInfo();
		dInfo3.setDeviceName(DeviceInfo.productNames[2]);
		dInfo3.setIcon(R.drawable.device_shouhuan);
		devices.add(dInfo3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(tag, "onActivityResult=-1");
		if (resultCode==RESULT_OK) {
			if (requestCode==2) {
				Intent resultIntent = data;
				// Only a true "token" from the bind screen counts; null or false returns without
				// setting a result, so this list stays open.
				Boolean isOk = (Boolean) resultIntent.getExtras().getSerializable("token");
				if (isOk!=null&&isOk) {
					// Reports status "1" on a background thread and attaches a new DeviceInfo
					// stamped with the current time to the returned intent.
					reportBinding("1");
					DeviceInfo dInfo3 = new DeviceInfo();
					dInfo3.setDeviceName(DeviceInfo.productNames[2]);
					dInfo3.setIcon(R.drawable.device_shouhuan);
					dInfo3.setLastTime(new Date());
					data.putExtra("deviceInfo", dInfo3);
				}else {
					return;
				}
			}
			// Results for request code 1 skip the token check and pass the connect screen's data
			// straight back.
			setResult(RESULT_OK,data);
			removeActivity();
		}
	}
	
	private void reportBinding(String status){
		new DeviceInfoSaveThread(this,status).start();
	}
	
	void openDevice(DeviceInfo deviceInfo){
		int requestCode=1;
		Intent intent = new Intent(this,GeneBookMyBlueDeviceConnect.class);
		if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[0])){
			intent.putExtra("deviceInfo", deviceInfo);
		}else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[1])) {
			intent.putExtra("deviceInfo", deviceInfo);
		}else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[3])) {
			intent.putExtra("deviceInfo", deviceInfo);
		}else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[2])) {
			// deviceNames comes from the launching intent; if product 2 is already in it, intent
			// becomes null and nothing launches.
			if (!deviceNames.contains(deviceInfo.getDeviceName())) {
				intent = new Intent(this,GeneBookAcountBindActivity.class);
				// The bind screen receives an empty list.
				intent.putExtra("bindList", new ArrayList());
				requestCode=2;
			}else {
				intent = null;
			}
		}
		if (intent!=null) { 
			startActivityForResult(intent, requestCode);
		}
	}
	private String tag="GeneBookMyBlueDeviceAddList";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceNames = getIntent().getStringArrayListExtra("deviceNames");
		setContentView(R.layout.genebook_device_addlist);
		adapter = new DeviceListAdapter(this);
		devices = new ArrayList<DeviceInfo>();
		
		addDefaultDevices();
		
		deviceListView = (ListView)findViewById(R.id.deviceList);
		deviceListView.setAdapter(adapter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
