/*
 * Drives one Bluetooth measuring session and shows its weight, body-composition or blood-pressure
 * reading in a dial dialog. The constructor registers BlueReceiver, and binding hands a
 * BluetoothLeService to BluetoothServiceConnection, which starts scanning. DeviceFoundRunnable
 * then stops the scan, records the device and connects. BlueReceiver reports connection and data
 * events back here; onDataReceived parses single weight packets or assembles blood-pressure
 * frames, updates the texts, posts the angle task and starts SaveDataThread. The package's
 * runnables and MeasureHandler all read and write this object's package-private fields, and
 * destroy must be called to unregister the receiver and unbind.
 */
package com.obdania.genebook.blue;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookDataViewActvity;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.util.DateUtil;
import com.common.data.scale.CommandPacket;
import com.common.data.record.HealthRecord;
import com.common.data.bodycomp.FatRatio;
import com.common.data.bodycomp.WaterRatio;
import com.common.data.record.blood.PulseRecord;
import com.common.data.record.body.WeightRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BluetoothMeasureManager {

	BluetoothLeService service;// 服务
	boolean scanning;// 正在扫描中

	Dialog dataDialog;// 数据展示对话框
	ImageView firstPointer;// 第一个指针
	ImageView secondPointer;// 第二个指针
	ImageView thirdPointer;// 第三个指针
	private TextView weightText;// 数据值1，体重
	private TextView fatWaterText;// 体脂、水分
	private TextView systolicText;// 数据值2，收缩压
	private TextView diastolicText;// 数据值3，舒张压
	/**
	 * MeasureHandler; it receives pointer rotation codes 2 to 4 and the save-finished code 5, and
	 * runs the delayed tasks this class posts.
	 */
	Handler handler;
	boolean paused;// 是否页面不可用
	boolean dataReceived;// 是否数据已传送，有返回数据指针就转动到相应角度，没有数据就指针自己转着
	/**
	 * Set true by every BlueReceiver connection or data event and cleared by startMeasure;
	 * DisconnectRunnable and ReconnectRunnable act only while it is true.
	 */
	boolean connected;
	/**
	 * Kept so setScanning can cancel the pending restart before posting a new one.
	 */
	private Runnable scanTimeoutTask;// 时间超时的runnable
	/**
	 * True from a chunk whose hex starts with "fd" until a chunk ending in "0a" closes the frame
	 * or an overflow discards it.
	 */
	private boolean inFrame;// 标识是正在接受数据
	/**
	 * Fixed at 1024 bytes and replaced by a new array whenever a frame completes or overflows.
	 */
	private byte[] frameBuffer = new byte[1024];// 血压数据
	/**
	 * Count of valid bytes in frameBuffer; appendToFrame keeps it at or below 1024.
	 */
	private int frameLength = 0;
	String tag = "BlueManager";
	/**
	 * Milliseconds after which ScanRestartRunnable stops and restarts a scan that is still
	 * running.
	 */
	protected static final long SCAN_TIMEOUT = 10000;
	/**
	 * A found device is accepted only if its name is in this list and in
	 * BluetoothLeService.deviceNames.
	 */
	List<String> allowedNames;

	/**
	 * One DeviceInfo reused for the whole session; its data field holds the last accepted hex
	 * reading, which incoming packets are compared with to drop duplicates.
	 */
	DeviceInfo deviceInfo;
	/**
	 * Zero of every dial scale: the angle methods add their 0° to 135°+ offsets to it, and
	 * showDialog sweeps from 275 to 440.
	 */
	int baseAngle = 275;// 基础角度
	GeneBookDataViewActvity activity;
	BleScanCallback callback;
	/**
	 * The same instance is registered in the constructor and unregistered in destroy.
	 */
	private final BroadcastReceiver receiver = new BlueReceiver(this);
	private final ServiceConnection serviceConnection = new BluetoothServiceConnection(this);// 服务连接

	/**
	 * Registers the receiver at once, so every manager must later be released with destroy. The
	 * varargs names are copied into allowedNames in order; with no names, DeviceFoundRunnable
	 * never accepts a device.
	 */
	public BluetoothMeasureManager(GeneBookDataViewActvity attachedActivity,
			String... allowDevices) {
		callback = new DeviceFoundCallback(this);
		handler = new MeasureHandler(this);
		activity = attachedActivity;
		deviceInfo = new DeviceInfo();
		allowedNames = new ArrayList<String>();
		for (int i = 0; i < allowDevices.length; i++) {
			allowedNames.add(allowDevices[i]);
		}
		// Source of user_high, user_gender and user_birthday for bmiToAngle and
		// buildUserInfoPacket.
		prefs = ((AppContext) activity.getApplication()).getUserPreferences();
		activity.registerReceiver(receiver, createIntentFilter());
	}

	private SharedPreferences prefs;

	/**
	 * 根据用户身高与体重计算体质指数角度值
	 * 
	 * @param bwi
	 *            体重
	 * @return 角度
	 */
	int bmiToAngle(float bwi) {
		int result = 0;
		// BMI is weight divided by the square of the height from "user_high" in cm (default 170).
		// Height is rounded to two decimals in metres and BMI to one decimal, then mapped
		// piecewise onto the dial. Example: 65 at 170 cm gives 65 / 2.89 = 22.49, rounded to 22.5,
		// which falls in the 18.5 to 24 band: 275 + 30 + 4 / 5.5 × 75 = 359.5, truncated to 359.
		// parseFloat throws on a non-numeric preference.
		float hightCm = Float.parseFloat(prefs.getString("user_high", "170"));

		float hightM = new BigDecimal(hightCm).divide(new BigDecimal(100), 2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		bwi = new BigDecimal(bwi).divide(new BigDecimal(hightM).pow(2), 1,
				BigDecimal.ROUND_HALF_UP).floatValue();
		if (bwi < 18.5) {// 偏瘦，0 - 30度
			result = (int) (bwi / 18.5f * 30 + baseAngle);
		} else if (bwi >= 18.5 && bwi <= 24) {// 标准，30 - 105度
			result = (int) (float) (baseAngle + (30 + (bwi - 18.5) / (5.5) * 75));
		} else if (bwi > 24 && bwi < 30) {// 偏胖,105 - 135
			result = (int) ((bwi - 24) / (6) * 30 + 105 + baseAngle);
		} else {// 肥胖, 135+
			// Above 30 the slope is 1° per BMI unit with no upper limit; for example 36 gives 275
			// + 6 + 135 = 416.
			result = (int) ((bwi - 30) / 30 * 30 + 135 + baseAngle);
		}
		return result;
	}

	/**
	 * 运动指针，弧线运动
	 * 
	 * @param what
	 *            消息类型
	 * @param from
	 *            开始角度
	 * @param toAngle
	 *            结束角度
	 * @param during
	 *            运动时间
	 */
	final void animatePointers(int what, int from, int toAngle, int during) {
		// Clears dataReceived before starting the SweepThread, so showDialog on an open dialog
		// starts no new sweep until a reading sets the flag back to true.
		dataReceived = false;
		new SweepThread(this, what, from, toAngle, during).start();
	}

	/**
	 * 开始计时任务：请求数据并自动断开连接
	 * 
	 * @param deviceInfo
	 *            设备信息
	 */
	void scheduleTimeouts(DeviceInfo deviceInfo) {
		// 1秒后请求数据
		handler.postDelayed(new ReadDataRunnable(this, deviceInfo), 1000);
		// 15秒自动断开
		handler.postDelayed(new AutoDisconnectTask(this), 15000l);
	}

	/**
	 * 保存数据到服务器和本地
	 * 
	 * @param deviceInfo
	 *            设备信息
	 * @param data
	 *            测量数据
	 */
	private void saveMeasurement(DeviceInfo deviceInfo, Map<String, HealthRecord> data) {
		// Saving runs on its own thread; SaveDataThread reports success to handler with code 5.
		new SaveDataThread(this, deviceInfo, data).start();
	}

	/**
	 * 设置扫描状态，若触发开启扫描，则10秒后重新扫描
	 * 
	 * @param enable
	 *            是否开启扫描
	 */
	void setScanning(boolean enable) {
		// Starting needs a bound service and no running scan, and a repeated start is ignored, so
		// at most one scan and one restart task are active.
		if (enable) {
			if (!scanning && service != null) {
				if (scanTimeoutTask != null) {
					handler.removeCallbacks(scanTimeoutTask);
				}
				/**
				 * 启动扫描任务，每一次重新扫描时更新
				 */
				scanTimeoutTask = new ScanRestartRunnable(this);
				handler.postDelayed(scanTimeoutTask, SCAN_TIMEOUT);

				scanning = true;
				// The last argument is false when allowedNames contains
				// BluetoothLeService.deviceNames.get(0), and true otherwise.
				service.scanLeDevice(true, callback, !allowedNames.contains(BluetoothLeService.deviceNames.get(0)));
			}
		} else {
			if (scanning) {
				scanning = false;
				// Stops with the two-argument overload and no callback; the posted restart task
				// stays queued but does nothing because scanning is now false.
				service.scanLeDevice(false, null);
			}
		}
	}

	/**
	 * 数据返回时调用的方法
	 * 
	 * @param b
	 *            设备返回的数据
	 */
	void onDataReceived(byte[] b) {
		// Ignores data until DeviceFoundRunnable has set a device name. Devices named
		// productNames[1] or productNames[3] send each reading in one packet; every other device
		// sends chunks that are first assembled into a frame.
		if (deviceInfo != null && deviceInfo.getDeviceName() != null) {

			String str = BleDataUtil.toHexString(b);
			if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[1]) || deviceInfo.getDeviceName().equals(DeviceInfo.productNames[3])) {
				Log.e(tag, "receiverData.........." + str);
				// The packet is rejected, the dialog closed and the service refreshed only when
				// its hex neither starts with "cf" nor is 6 characters long.
				if (!str.startsWith("cf") && str.length() != 6) {
					Toast.makeText(activity, "数据获取失败", Toast.LENGTH_SHORT)
							.show();
					if (dataDialog != null && dataDialog.isShowing()) {
						dataDialog.dismiss();
					}
					service.refresh();
					return;
				}
				// Hex equal to the last accepted reading is dropped, so repeated notifications
				// show and save one reading once.
				if (deviceInfo.getData() != null
						&& deviceInfo.getData().equals(str)) {
					return;
				}
				if (dataDialog != null && !dataDialog.isShowing()) {
					dataDialog.show();
				}
				deviceInfo.setData(str);
				deviceInfo.setLastTime(new Date());
				deviceInfo.setStatus("1");

				DeviceInfo tempDeviceInfo = deviceInfo;

				Map<String, HealthRecord> data = DeviceInfo.parseData(b, deviceInfo.getDeviceName());
				WeightRecord weightRecord = (WeightRecord) data.get("Weight");
				// Raw weight is in tenths: 655 becomes 65.5 after scaling and half-up rounding to
				// one decimal.
				double value = weightRecord.getWeight() * 0.1;
				String weightString = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
				weightText.setText(weightString);
				FatRatio fat = (FatRatio) data.get("Fat");
				WaterRatio wrater = (WaterRatio) data.get("Water");
				
				weightText.setText(weightString);
				// The fat and water text changes only when both records exist; if either rounds to
				// 0, empty percent placeholders are shown.
				if(fat!=null && wrater!=null){
					float fatf = new BigDecimal(fat.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
					float wraterf = new BigDecimal(wrater.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
					if(fatf!=0f && wraterf!=0f){
						fatWaterText.setText("体脂："+fatf+"%"+"\t水分："+wraterf+"%");
					}else{
						fatWaterText.setText("体脂：%"+"\t水分：%");
					}
				}
				dataReceived = true;
				
				
				// AngleUpdateTask receives the scaled weight before rounding.
				handler.postDelayed(new AngleUpdateTask(this, value), 11);
				saveMeasurement(tempDeviceInfo, data);
			} else {
				 // Lower-casing makes the "fd" and "0a" checks independent of the hex helper's
				 // letter case.
				 String data = BleDataUtil.toHexString(b).toLowerCase();
				 System.out.println("data-----"+data);
				// A chunk starting with "fd" opens a frame; chunks that arrive while no frame is
				// open are ignored.
				if (data.startsWith("fd")) {
					inFrame = true;
				}

				if (inFrame) {
					// A chunk ending in "0a" closes the frame. It is appended, the valid bytes are
					// copied out, and the buffer is reset before validation, so a rejected frame
					// is discarded too.
					if (data.endsWith("0a")) {
						// If the closing chunk would overflow, appendToFrame has already dropped
						// the whole frame.
						if (!appendToFrame(b)) {
							return;
						}
						byte[] frame = new byte[frameLength];
						for (int i = 0; i < frame.length; i++) {
							frame[i] = frameBuffer[i];
						}
						frameLength = 0;
						frameBuffer = new byte[1024];
						inFrame = false;

						// Re-encodes the complete frame as hex, because each earlier string
						// covered only one chunk.
						StringBuilder sb = new StringBuilder(frame.length);
						for (byte byteChar : frame) {
							sb.append(String.format("%02X", byteChar));
						}
						String resultData = sb.toString().toLowerCase();
						Log.e(tag, "xueya data before==" + resultData);
						// Only frames that start with "fdfd" and end with "0d0a" are parsed; any
						// other frame is dropped silently.
						if (resultData.startsWith("fdfd")
								&& resultData.endsWith("0d0a")) {

							Log.e(tag, "xueya data==" + resultData);
							if (deviceInfo.getData() != null
									&& deviceInfo.getData().equals(resultData)) {// 重复数据
								return;
							}
							if (dataDialog != null && !dataDialog.isShowing()) {
								dataDialog.show();
							}
							deviceInfo.setData(resultData);
							deviceInfo.setLastTime(new Date());
							deviceInfo.setStatus("1");
							DeviceInfo tempDeviceInfo = deviceInfo;

							Map<String, HealthRecord> data2 = DeviceInfo.parseData(frame, deviceInfo
									.getDeviceName());
							PulseRecord rateRecord = (PulseRecord) data2
									.get("Pulse");
							// Set before the Pulse check, so it is true even when the frame yields
							// no pulse record.
							dataReceived = true;
							// With no Pulse record the user is told, the dialog is closed and the
							// service refreshed.
							if (rateRecord == null) {
								Toast.makeText(activity, "测量失败",
										Toast.LENGTH_SHORT).show();
								if (dataDialog != null && dataDialog.isShowing()) {
									dataDialog.dismiss();
								}
								service.refresh();
								return;
							}
							systolicText.setText(new StringBuilder(String
									.valueOf(rateRecord.getMin())).toString());
							diastolicText
									.setText(new StringBuilder(String
											.valueOf(rateRecord.getMax()))
											.toString());

							// AngleReadingTask gets the whole record and runs 11 ms later.
							handler.postDelayed(
									new AngleReadingTask(this, rateRecord), 11);
							saveMeasurement(tempDeviceInfo, data2);
						}
					} else {
						// Middle chunk; its result is not checked because an overflow already
						// resets the frame state.
						appendToFrame(b);
					}
				}
			}
		}
	}

	/**
	 * 将收到的数据追加到血压数据帧中，超出缓冲区时丢弃当前帧
	 * 
	 * @param b
	 *            设备返回的数据
	 * @return 是否追加成功
	 */
	private boolean appendToFrame(byte[] b) {
		// Appends only if the chunk fits the free space; otherwise the partial frame is dropped,
		// and a new "fd" chunk is needed to start again. Example: with 1000 bytes held, a 30-byte
		// chunk fails because 30 > 24.
		if (b.length > frameBuffer.length - frameLength) {
			frameLength = 0;
			frameBuffer = new byte[1024];
			inFrame = false;
			return false;
		}
		System.arraycopy(b, 0, frameBuffer, frameLength, b.length);
		frameLength += b.length;
		return true;
	}



	/**
	 * Returns false only when the platform lacks Bluetooth LE and the type equals productNames[3];
	 * every other type counts as supported even without LE.
	 */
	public static boolean isSupported(String deviceType, Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)
				|| !deviceType.equals(DeviceInfo.productNames[3]);
	}

	/**
	 * 收缩压计算： <90	↑ 0°-30°	<br/>＞＝90,＜130	↑ 30°-105°	<br/>＞＝130 <160	↑ 105°-135°
	 * <br/>其余	↑ 135°或更高
	 * 
	 * @param systolic
	 *            收缩压数值
	 * @return 角度
	 */
	final int systolicToAngle(float systolic) {
		float result;
		// Example: 120 gives 275 + 30 / 39 × 75 + 30 = 362.7, truncated to 362; above 159 the
		// slope is 1° per unit.
		if (systolic < 90) {
			result = baseAngle + systolic / 90f * 30;
		} else if (systolic >= 90 && systolic <= 129) {
			result = baseAngle + ((systolic - 90) / 39f * 75 + 30);
		} else if (systolic >= 130 && systolic <= 159) {
			result = baseAngle + (105 + (systolic - 130) / 29f * 30);
		} else {
			result = baseAngle + (135 + (systolic - 159) / 30f * 30);
		}
		return (int) result;

	}

	/**
	 * 舒张压计算：<60	↑ 0°-30° <br/>＞＝60 <85	↑ 30°-105° <br/>＞＝85 <=99	↑ 105°-135°
	 * <br/>其余	↑ 135°或更高
	 * 
	 * @param diastolic
	 *            舒张压数值
	 * @return 角度
	 */
	final int diastolicToAngle(float diastolic) {
		float result;
		// Example: 80 gives 275 + 20 / 24 × 75 + 30 = 367.5, truncated to 367; above 99 the slope
		// is 1° per unit.
		if (diastolic < 60) {
			result = baseAngle + diastolic / 60f * 30;
		} else if (diastolic >= 60 && diastolic <= 84) {
			result = baseAngle + ((diastolic - 60) / 24f * 75 + 30);
		} else if (diastolic >= 85 && diastolic <= 99) {
			result = baseAngle + (105 + (diastolic - 85) / 14f * 30);
		} else {
			result = baseAngle + (135 + (diastolic - 99) / 30f * 30);
		}
		return (int) result;
	}

	/**
	 * 蓝牙广播过滤器
	 * 
	 * @return 广播过滤
	 */
	private static IntentFilter createIntentFilter() {
		// Registers exactly the five actions that BlueReceiver handles.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_SOCKET_CONNECTED");
		return intentFilter;
	}

	/**
	 * 生成发送给体脂设备的用户信息数据，例如性别，年龄，身高等
	 */
	final byte[] buildUserInfoPacket() {
		String gender = prefs.getString("user_gender", "");
		String birthday = prefs.getString("user_birthday", "");
		String height = prefs.getString("user_high", "170");
		int sex = 1;// 性别
		// Sex is 1 only when user_gender is "1"; any other value, including the empty default,
		// gives 0.
		if ("1".equals(gender)) {
			sex = 1;
		} else {
			sex = 0;
		}
		
		Date date = DateUtil.parseDate(birthday, "yyyy-MM-dd");
		int years =1;
		try {
			// The result is a day count; if the call throws, years stays 1, which yields age 0.
			years = DateUtil.dayDifferenceApprox(date, new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Days are divided by 365 to four decimals and then truncated: 10000 days gives 27.3973,
		// so age 27.
		BigDecimal bd = new BigDecimal(years).divide(new BigDecimal(365), 4, BigDecimal.ROUND_HALF_UP);
		
		int age = bd.intValue();// 年龄
		byte userId = 1;// 用户编号
		int level = 0;// 活动级别
		
		// The packet uses user number 1, activity level 0 and a final byte of 1. The casts keep
		// the low eight bits, so a height of 170 is sent as the byte -86 with the same bit
		// pattern; parseInt throws on a height such as "170.5".
		CommandPacket packet = new CommandPacket(userId,
				(byte) sex, (byte) level, (byte) Integer.parseInt(height),
				(byte) age, (byte) 1);
		return packet.toBytes();
	}

	/**
	 * 开始测量
	 */
	final void startMeasure() {
		// Resets the session flags and restarts scanning; dataReceived is set true so the next
		// showDialog on an open dialog sweeps again. DismissDialogTask is posted 4 s later.
		paused = false;
		connected = false;
		dataReceived = true;
		setScanning(true);
		handler.postDelayed(new DismissDialogTask(this), 4000);
	}

	/**
	 * 显示测量的数据对话框及指针
	 */
	final void showDialog() {// 如果对话框已显示，连接完成指针转向相应角度即可
		// Builds a fresh dialog whenever none is showing and rebinds every text and pointer field.
		// onDataReceived and MeasureHandler write to these fields, so they rely on this having run
		// first.
		if (dataDialog == null || !dataDialog.isShowing()) {
			((AppContext)activity.getApplication()).getUserPreferences().getString("user_weight", "60");
			dataDialog = new Dialog(activity, R.style.ExamPopStyle);
			dataDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(activity).inflate(
					R.layout.genebook_device_datashow, null);

			ViewGroup zeroRelativeLayout = (ViewGroup) view
					.findViewById(R.id.zeroRl);
			fatWaterText = (TextView) view.findViewById(R.id.firstTxt);
			weightText = (TextView) view
					.findViewById(R.id.value);
			firstPointer = (ImageView) view.findViewById(R.id.valuePoint);

			ViewGroup firstRelativeLayout = (ViewGroup) view
					.findViewById(R.id.firstRl);
			systolicText = (TextView) view.findViewById(R.id.value1);
			secondPointer = (ImageView) view.findViewById(R.id.valuePoint1);

			ViewGroup secondRelativeLayout = (ViewGroup) view
					.findViewById(R.id.secondRl);
			diastolicText = (TextView) view.findViewById(R.id.value2);
			thirdPointer = (ImageView) view.findViewById(R.id.valuePoint2);
			weightText.setText("");
			systolicText.setText("");
			diastolicText.setText("");
			// deviceNames.get(0) hides the first group and shows the other two; deviceNames.get(2)
			// hides only the fat and water text.
			if(deviceInfo.getName().equals(BluetoothLeService.deviceNames.get(0))){
				zeroRelativeLayout.setVisibility(View.GONE);
				firstRelativeLayout.setVisibility(View.VISIBLE);
				secondRelativeLayout.setVisibility(View.VISIBLE);
			}else if(deviceInfo.getName().equals(BluetoothLeService.deviceNames.get(2))){
				fatWaterText.setVisibility(View.INVISIBLE);
			}
			view.setOnClickListener(new DismissClickListener(this));
			dataDialog.setContentView(view);
			dataDialog.setCanceledOnTouchOutside(false);
			dataDialog.show();
			// Sweeps from baseAngle 275 to 440 over 1000 ms using code 4, which MeasureHandler
			// applies to all three pointers.
			animatePointers(4, 275, 440, 1000);
		} else {
			if (dataReceived) {
				animatePointers(4, 275, 440, 1000);
			}
		}
	}

	/**
	 * BIND_AUTO_CREATE creates the service if needed; scanning then starts from
	 * BluetoothServiceConnection once it is bound.
	 */
	public void bindBluetoothService() {
		Intent gattServiceIntent = new Intent(activity, BluetoothLeService.class);
		activity.bindService(gattServiceIntent, serviceConnection,
				android.content.Context.BIND_AUTO_CREATE);
	}

	/**
	 * Skipped when there is no service reference, which is why destroy calls it before clearing
	 * service.
	 */
	private void unbindBluetoothService() {
		if (service != null) {
			activity.unbindService(serviceConnection);
		}
	}

	/**
	 * 界面唤醒时开始接受设备数据
	 */
	public void startScan() {
		// Does nothing while paused is true.
		if (!paused) {
			setScanning(true);
		}
	}

	/**
	 * 停止扫描
	 */
	public void stopScan() {
		setScanning(false);
	}

	/**
	 * 注销广播接收器，刷新并解绑蓝牙服务
	 */
	public void destroy() {
		// refresh and unbind both need the service reference, so the reference is cleared last.
		activity.unregisterReceiver(receiver);
		if (service != null) {
			service.refresh();
		}
		unbindBluetoothService();
		service = null;
		dataReceived = true;
	}
}
