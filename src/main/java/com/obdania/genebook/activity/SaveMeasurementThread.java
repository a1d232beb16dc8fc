/*
 * Uploads a device record on a background thread and, when measurements are given, turns them into
 * blood-pressure, weight or fat records for the server services. Each path signals
 * activity.handler with its own code: 7 when there are no measurements, 5 after a blood-pressure
 * save and 6 after a weight save. A device name matching no branch sends no message.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.util.Log;

import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipWeight;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

class SaveMeasurementThread extends Thread {
	final GeneBookMyBlueDeviceList activity;
	private final DeviceInfo deviceInfo;
	private final Map measurements;

	SaveMeasurementThread(GeneBookMyBlueDeviceList activity,
			DeviceInfo deviceInfo, Map measurements) {
		super();
		this.activity = activity;
		this.deviceInfo = deviceInfo;
		this.measurements = measurements;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// The upload result is logged but does not stop the save.
		boolean result = com.obdania.genebook.service2.BluetoothService
				.addBluetoothLog(deviceInfo.convertToString());
		Log.e(activity.tag, (new StringBuilder("save result==")).append(result)
				.toString());
		// A null map means only the device record is uploaded; message 7 is sent and no
		// measurement is read.
		if (measurements == null) {
			msg.what = 7;
			activity.handler.sendMessage(msg);
			return;
		}
		if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[0])) {
			com.common.data.record.blood.PulseRecord pulse = (com.common.data.record.blood.PulseRecord) measurements
					.get("Pulse");
			com.common.data.ecg.HeartRate heart = (com.common.data.ecg.HeartRate) measurements
					.get("Heart");
			VipBloodpressure vipBloodpressure = new VipBloodpressure();
			vipBloodpressure.setCreateTime(new Date());
			// Systolic is taken from getMin and diastolic from getMax of the pulse record; the
			// pulse is the heart-rate value truncated to int.
			vipBloodpressure.setSystolic(pulse.getMin());
			vipBloodpressure.setDiastolic(pulse.getMax());
			vipBloodpressure.setPulse((int) heart.getValue());
			vipBloodpressure
					.setCustomerId((String) com.obdania.genebook.service2.BaseService.customerIdParam
							.getValue());
			String s1 = com.obdania.genebook.service2.VipBloodpressureService
					.addOrUpdateBloodpressure(vipBloodpressure);
			// A non-empty reply is split on "_": a reply "42_1" sets id "42" and isUnusual 1; an
			// empty reply sends no message.
			if (s1.length() != 0) {
				String s = s1;
				String as[] = s.split("_");
				vipBloodpressure.setId(as[0]);
				vipBloodpressure.setIsUnusual(Integer.valueOf(as[1]));
				msg.what = 5;
				activity.handler.sendMessage(msg);
			}
		} else if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[1])
				|| deviceInfo.getDeviceName().equals(DeviceInfo.productNames[3])) {

			com.common.data.record.body.WeightRecord weightRecord = (com.common.data.record.body.WeightRecord) measurements
					.get("Weight");
			VipWeight vipWeight = new VipWeight();
			vipWeight.setCreateTime(new Date());
			// The raw weight is scaled by 0.1 and rounded half-up to one decimal, so 728 becomes
			// 72.8.
			vipWeight.setWeight(new BigDecimal(0.10000000000000001D
					* (double) weightRecord.getWeight()).setScale(1, 4)
					.floatValue());
			vipWeight.setSeason("0");
			vipWeight.setAddTime(new Date());
			vipWeight
					.setCustomerId((String) com.obdania.genebook.service2.BaseService.customerIdParam
							.getValue());
			String s2 = com.obdania.genebook.service2.VipWeightService
					.addOrUpdateWeight(vipWeight);
			com.common.data.bodycomp.FatRatio fatRatio = (com.common.data.bodycomp.FatRatio) measurements
					.get("Fat");
			com.common.data.bodycomp.WaterRatio waterRatio = (com.common.data.bodycomp.WaterRatio) measurements
					.get("Water");
			// Fat data is optional: both ratios must be present, and the record is sent only if
			// neither value is zero.
			if (fatRatio != null && waterRatio != null) {
				VipFat vipFat = new VipFat();
				vipFat.setCreateTime(new Date());
				vipFat.setFat((new BigDecimal(fatRatio.getValue())).setScale(1,
						4).floatValue());
				vipFat.setBw((new BigDecimal(waterRatio.getValue())).setScale(
						1, 4).floatValue());
				vipFat.setAddTime(new Date());
				vipFat.setCustomerId((String) com.obdania.genebook.service2.BaseService.customerIdParam
						.getValue());
				if (fatRatio.getValue() != 0.0D && waterRatio.getValue() != 0.0D) {
					com.obdania.genebook.service2.VipFatService.add(vipFat);
					Log.e(activity.tag,
							(new StringBuilder("weight==")).append(
									weightRecord.getWeight())
									.append(",  fat == ")
									.append(fatRatio.getValue())
									.append(",  wather==")
									.append(waterRatio.getValue()).toString());
				}
			}
			// Message 6 depends only on the weight reply; the fat upload result is not checked.
			if (s2.length() != 0) {
				msg.what = 6;
				activity.handler.sendMessage(msg);
			}
		}
	}
}
