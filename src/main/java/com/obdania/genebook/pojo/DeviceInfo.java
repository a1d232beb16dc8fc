/*
 * Describes a paired health device and converts between device records and JSON. convertToList and
 * convertToString use the same name, address, createTime and status keys. getName maps a product
 * name from productNames to an entry of BluetoothLeService.deviceNames. parseData turns a raw byte
 * array from a device into health records keyed by type, with a different parser for each
 * supported product.
 */
package com.obdania.genebook.pojo;

import android.util.Log;

import com.obdania.genebook.blue.BluetoothLeService;
import com.obdania.genebook.util.JsonUtils;
import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.Profile;
import com.common.data.UserData;
import com.common.data.protocol.FrameParser;
import com.common.data.scale.ScaleDataParser;
import com.common.data.record.HealthRecord;
import com.common.data.record.blood.PulseRecord;
import com.common.data.record.body.WeightRecord;
import com.common.data.ecg.HeartRate;
import com.common.util.ChecksumUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * <p>
 * 设备实体类
 * </p>
 * 
 */

public class DeviceInfo implements Serializable {
	private static final long serialVersionUID = -5368122215800575214L;
	/**
	 * Positions matter: getName and parseData compare against entries 0, 1 and 3 by index, so
	 * reordering changes which name and parser each product gets.
	 */
	public static String[] productNames = { "爱立康血压计", "乐福电子体重秤",
			"咕咚智能手环", "咕咚智能健康秤" };
	private String deviceName;
	private String address;
	private String data;
	private String status;
	private Date lastTime;
	private int icon;
	private int state;

	/**
	 * 将JOSON格式的字符串装换成设备列表对象
	 * 
	 * @param data
	 *            JSON数据
	 * @return 设备列表对象
	 */
	public static List<DeviceInfo> convertToList(String data) {
		List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
		try {
			// A null string, or one that does not start with a bracket, yields an empty list.
			if (data != null && data.startsWith("[")) {
				JSONArray jsonArr = JSONArray.fromString(data);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					DeviceInfo mDevice = new DeviceInfo();

					String deviceName = JsonUtils.getStringOrEmpty(jsonObj,
							"name");
					String address = JsonUtils.getStringOrEmpty(jsonObj,
							"address");
					long lastTime = JsonUtils
							.getLongSafe(jsonObj, "createTime");
					String status = JsonUtils.getStringOrEmpty(jsonObj,
							"status");
					mDevice.setDeviceName(deviceName);
					mDevice.setAddress(address);
					// createTime is read as epoch milliseconds.
					mDevice.setLastTime(new Date(lastTime));
					mDevice.setStatus(status);

					// Devices whose status is "2" are left out of the list.
					if (!"2".equals(status)) {
						devices.add(mDevice);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devices;
	}

	/**
	 * 根据设备名称获取设备厂商名称
	 * 
	 * @param modelName
	 *            设备名称
	 * @return 设备厂商名称
	 */
	public static String getName(String modelName) {
		String name = null;
		// modelName must be non-null. Entries 0, 1 and 3 map to deviceNames 0, 1 and 2; entry 2
		// and any other name give null, unlike the instance getName, which gives an empty string.
		if (modelName.equals(productNames[0])) {
			name = BluetoothLeService.deviceNames.get(0);
		} else if (modelName.equals(productNames[1])) {
			name = BluetoothLeService.deviceNames.get(1);
		} else if (modelName.equals(productNames[3])) {
			name = BluetoothLeService.deviceNames.get(2);
		}
		return name;
	}

	/**
	 * 解析健康设备数据
	 * 
	 * @param value
	 *            数据内容
	 * @param modelname
	 *            设备名称
	 * @return 返回解析后的数据
	 */
	public static Map<String, HealthRecord> parseData(byte[] value,
			String modelname) {
		Map<String, HealthRecord> map = null;
		// Arrays of 0 or 1 byte, and model names that match no branch, return null.
		if (value.length > 1) {
			// Masking turns the signed byte into 0 to 255, so it can be compared with 0xCF.
			int head = 0xff & value[0];
			if (modelname.equals(productNames[1]) && head == 0xCF) {
				UserData data = new UserData();
				Identity i = new Identity();
				Profile profile = new Profile();
				Device d = new Device();
				map = new HashMap<String, HealthRecord>();
				data.setIdentity(i);
				data.setProfile(profile);
				data.setDevice(d);
				// The map is attached to data before parsing and read back from data afterwards,
				// so whatever map the parser leaves there is returned.
				data.setRecords(map);
				new ScaleDataParser().handle(data, value);
				map = data.getRecords();
			} else if (modelname.equals(productNames[3])
					&& value.length == 3) {
				map = new HashMap<String, HealthRecord>();
				WeightRecord record = new WeightRecord(null, new AccessToken(
						"KG"), null);
				// Only the first two of the three bytes are read; ChecksumUtil.combine merges them
				// into the weight, which is stored under the key Weight.
				int value1 = 0xff & value[0];
				int value2 = 0xff & value[1];
				double weight = ChecksumUtil.combine(value1, value2);
				record.setWeight(weight);
				map.put("Weight", record);

			} else if (modelname.equals(productNames[0])) {
				UserData data = new UserData();
				Identity i = new Identity();
				Profile profile = new Profile();
				Device d = new Device();
				map = new HashMap<String, HealthRecord>();
				data.setIdentity(i);
				data.setProfile(profile);
				data.setDevice(d);
				data.setRecords(map);
				new FrameParser().handle(data, value);
				map = data.getRecords();

				// The frame parser may store records under Pulse and Heart; here they are read
				// only for logging.
				PulseRecord pulseR = (PulseRecord) map.get("Pulse");
				HeartRate hr = (HeartRate) map.get("Heart");
				if (pulseR != null)
					Log.e("DeviceInfo",
							"the value of hp==" + pulseR.getMin()
									+ ", low lp==" + pulseR.getMax() + ", rate=="
									+ hr.getValue());
			}
		}
		return map;
	}

	/**
	 * 将设备列表对象转换成字符串
	 * 
	 * @return 字符串
	 */
	public String convertToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", this.deviceName);
		map.put("address", this.address);
		// lastTime must be set first, since its epoch milliseconds are written as createTime.
		// remark carries data, a key that convertToList does not read back.
		map.put("createTime", this.lastTime.getTime());
		map.put("remark", this.data);
		map.put("status", this.status);
		JSONObject jsonObj = JSONObject.fromMap(map);
		return jsonObj.toString();
	}

	public String getAddress() {
		return address;
	}

	public String getData() {
		return data;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getIcon() {
		return icon;
	}

	public Date getLastTime() {
		return lastTime;
	}

	/**
	 * Uses the same product mapping as the static getName but returns an empty string for
	 * unmatched names; deviceName must be non-null.
	 */
	public String getName() {
		String name = "";
		if (deviceName.equals(productNames[0])) {
			name = BluetoothLeService.deviceNames.get(0);
		} else if (deviceName.equals(productNames[1])) {
			name = BluetoothLeService.deviceNames.get(1);
		} else if (deviceName.equals(productNames[3])) {
			name = BluetoothLeService.deviceNames.get(2);
		}
		return name;
	}

	public int getState() {
		return state;
	}

	public String getStatus() {
		return status;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
