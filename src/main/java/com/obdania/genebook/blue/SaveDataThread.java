/*
 * Stores one parsed reading on a background thread. It logs the device info, then saves a
 * blood-pressure record for productNames[0], or for productNames[1] and productNames[3] a weight
 * record plus a fat record when one is present. On success it sends code 5 to the manager's
 * handler, which moves the follow-up UI work to the handler's thread. Readings under any other
 * product name are only logged.
 */
package com.obdania.genebook.blue;

import android.os.Message;
import android.util.Log;

import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.BluetoothService;
import com.obdania.genebook.service2.VipBloodpressureService;
import com.obdania.genebook.service2.VipFatService;
import com.obdania.genebook.service2.VipWeightService;
import com.common.data.bodycomp.FatRatio;
import com.common.data.bodycomp.WaterRatio;
import com.common.data.ecg.HeartRate;
import com.common.data.record.blood.PulseRecord;
import com.common.data.record.body.WeightRecord;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

class SaveDataThread extends Thread {
	final BluetoothMeasureManager outer;
	private final DeviceInfo info;
	/**
	 * Map built by DeviceInfo.parseData, keyed by record names such as "Pulse", "Heart", "Weight",
	 * "Fat" and "Water".
	 */
	private final Map data;

	SaveDataThread(BluetoothMeasureManager outerInstance, DeviceInfo i, Map d) {
		outer = outerInstance;
		info = i;
		data = d;
	}

	@Override
	public void run() {
		BluetoothService.addBluetoothLog(info.convertToString());
		Message message = new Message();
		message.what = 5;
		if (info.getDeviceName().equals(DeviceInfo.productNames[0])) {
			PulseRecord rateRecord = (PulseRecord) data.get("Pulse");
			HeartRate rate = (HeartRate) data.get("Heart");
			VipBloodpressure p = new VipBloodpressure();
			p.setCreateTime(new Date());
			// Systolic comes from getMin and diastolic from getMax, the same fields onDataReceived
			// displays.
			p.setSystolic(rateRecord.getMin());
			p.setDiastolic(rateRecord.getMax());
			// The int cast truncates the heart rate, so 72.9 is stored as 72.
			p.setPulse((int) rate.getValue());
			p.setCustomerId((String) BaseService.customerIdParam.getValue());
			String id = VipBloodpressureService.addOrUpdateBloodpressure(p);
			// A non-empty result has the form id_flag: "abc_1" sets id "abc" and unusual flag 1.
			// An empty result means no success message is sent.
			if (id.length() != 0) {
				String[] ids = id.split("_");
				p.setId(ids[0]);
				p.setIsUnusual(Integer.valueOf(ids[1]));
				this.outer.handler.sendMessage(message);
			}
		} else if (info.getDeviceName().equals(
				DeviceInfo.productNames[1]) || info.getDeviceName().equals(
						DeviceInfo.productNames[3])) {
			WeightRecord weightRecord = (WeightRecord) data.get("Weight");
			VipWeight weight = new VipWeight();
			weight.setCreateTime(new Date());
			// Same tenths scaling as the dialog: 655 is stored as 65.5.
			float newweight = new BigDecimal(weightRecord.getWeight() * 0.1).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			weight.setWeight(newweight);
			weight.setSeason("0");
			weight.setAddTime(new Date());
			weight.setCustomerId((String) BaseService.customerIdParam.getValue());
			String id = VipWeightService.addOrUpdateWeight(weight);
			FatRatio fat = (FatRatio) data.get("Fat");
			WaterRatio wrater = (WaterRatio) data.get("Water");
			if (fat != null && wrater != null) {
				VipFat fatw = new VipFat();
				fatw.setCreateTime(new Date());
				fatw.setFat(new BigDecimal(fat.getValue()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
				fatw.setBw(new BigDecimal(wrater.getValue()).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue());
				fatw.setAddTime(new Date());
				fatw.setCustomerId((String) BaseService.customerIdParam.getValue());
				// The fat record is saved only when neither raw ratio is 0.0; its outcome does not
				// affect the success message.
				if(fat.getValue()!=0.0 && wrater.getValue()!=0.0){
					VipFatService.add(fatw);
					Log.e(outer.tag, "weight==" + weightRecord.getWeight() +",  " +
							"fat == "+fat.getValue()+",  wather=="+wrater.getValue());
				}
			}
			
			// Success depends only on the weight save.
			if (id.length() != 0) {
				this.outer.handler.sendMessage(message);
			}
		}
	}
}
