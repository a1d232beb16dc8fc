/*
 * Decodes one device frame into a UserData. Byte 0 sets the type code, and byte 2 together with
 * the exact array length selects a pulse packet (0x5a, 13 bytes), an ID packet (0xa5), a status
 * packet (0x5b) or a time packet (0x5c), each of the last three being 10 bytes. Any other frame
 * sets only the type code. Each branch sets the user's sequence only when the low byte of a
 * checksum matches a check byte.
 */
package com.common.data.protocol;

import com.common.data.AccessToken;
import com.common.data.Profile;
import com.common.data.UserData;
import com.common.data.record.blood.PulseRecord;
import com.common.data.device.FrameHandler;
import com.common.data.ecg.HeartRate;
import com.common.util.ChecksumUtil;
import com.common.data.unit.PressureUnits;
import com.common.data.unit.RateUnits;
import com.common.util.TimeFormat;

/**
 * 解析设备数据
 */
public class FrameParser implements FrameHandler {
	/**
	 * 处理设备数据 设备
	 */
	@Override
	public void handle(UserData user, byte[] bytes) {
		// Bytes 0 to 2 are read before any length check, so an array shorter than three elements
		// throws ArrayIndexOutOfBoundsException.
		user.setTypeCode((short) (bytes[0] & 0xff));
		int lowLength = bytes[1] & 0xff;
		int type = bytes[2] & 0xff;

		// 血压心率数据包
		boolean valid1 = (type == (byte) 0x5a) & (bytes.length == 13);
		if (valid1) {
			int minLow = bytes[3] & 0xff;
			int minHigh = bytes[4] & 0xff;
			// The minimum is combined from byte 4 as high and byte 3 as low; the maximum (bytes
			// 5-6) and the heart rate (bytes 7-8) use the same low-then-high order.
			int min = ChecksumUtil.combine(minHigh, minLow);

			// Records are added before the checksum comparison, so they are kept whether or not
			// the check byte matches; only setSequence depends on it.
			PulseRecord pulse = new PulseRecord(user.getIdentity(), new AccessToken(PressureUnits.mmHg.getText()),
					user.getDevice());
			pulse.setMin(min);
			int maxLow = bytes[5] & 0xff;
			int maxHigh = bytes[6] & 0xff;

			pulse.setMax(ChecksumUtil.combine(maxHigh, maxLow));
			user.addRecord("Pulse", pulse);

			int heartLow = bytes[7] & 0xff;
			int heartHigh = bytes[8] & 0xff;
			int heart = ChecksumUtil.combine(heartHigh, heartLow);

			HeartRate rate = new HeartRate(user.getIdentity(), new AccessToken(RateUnits.BPM.getText()),
					user.getDevice());
			rate.setValue(heart);
			user.addRecord(HeartRate.label, rate);

			int oxyHigh = bytes[9] & 0xff;
			int oxyLow = bytes[10] & 0xff;

			// %02X pads to at least two digits and the delete keeps only the last two, which is
			// the sum's low byte. A sum of 0x1A3 gives "1A3", becomes "A3" and parses to 163,
			// which must equal byte 10.
			StringBuffer oxyHex = new StringBuffer(String.format("%02X", ChecksumUtil.checksum(bytes, 0, 9)));
			int len = oxyHex.length();
			oxyHex = oxyHex.delete(0, len - 2);
			int oxy = Integer.parseInt(oxyHex.toString(), 16);
			if (oxy == oxyLow) {
				user.setSequence(oxy);
			}

		} else if ((type == 0xa5) & (bytes.length == 10)) {
			// ID数据包 a5 ID1 ID2 ID3 校验和
			int length = bytes[3] & 0xff;
			int deviceIdOne = bytes[4] & 0xff;
			int deviceIdTwo = bytes[5] & 0xff;
			int deviceIdThree = bytes[6] & 0xff;

			StringBuffer deviceHex = new StringBuffer();
			// Bytes 4 to 6 become six uppercase hex digits, so 0x01, 0xAB and 0x0F give "01AB0F",
			// which is stored as the identity's email.
			deviceHex.append(String.format("%02X", deviceIdOne)).append(String.format("%02X", deviceIdTwo))
					.append(String.format("%02X", deviceIdThree));
			user.getIdentity().setEmail(deviceHex.toString());

			int checkSum = bytes[7] & 0xff;
			// The sum covers bytes 0 to 5 (end index 6 excluded) and is compared with byte 7 after the
			// same low-byte cut.
			StringBuffer deviceSum = new StringBuffer(String.format("%02X", ChecksumUtil.checksum(bytes, 0, 6)));
			int sumLen = deviceSum.length();
			deviceSum = deviceSum.delete(0, sumLen - 2);
			int deviceSumHex = Integer.parseInt(deviceSum.toString(), 16);

			if (deviceSumHex == checkSum) {
				user.setSequence(deviceSumHex);
			}

		} else if ((type == (byte) 0x5b) & (bytes.length == 10)) {
			int deviceLow = bytes[3] & 0xff;
			int deviceHigh = bytes[4] & 0xff;
			int shrink = bytes[5] & 0xff;
			// 状态 0X55：正常 0Xaa：不正常
			int status = bytes[6] & 0xff;

			PulseRecord pulse = new PulseRecord(user.getIdentity(), new AccessToken(PressureUnits.mmHg.getText()),
					user.getDevice());
			pulse.setMin(deviceLow);
			pulse.setMax(deviceHigh);

			user.addRecord("Pulse", pulse);

			HeartRate rate = new HeartRate(user.getIdentity(), new AccessToken(RateUnits.BPM.getText()),
					user.getDevice());
			rate.setValue(shrink);
			String splice = "";
			// Any status other than 0x55 or 0xAA leaves splice empty, which gives a profile with
			// empty text and length 0.
			if (status == 0X55) {
				splice = "Normal";
			} else if (status == 0XAA) {
				splice = "Unnormal";
			}

			Profile profile = new Profile();
			profile.setText(splice);
			profile.setLength(splice.length());

			rate.setProfile(profile);
			user.addRecord(HeartRate.label, rate);

			int deviceSum = bytes[7] & 0xff;
			StringBuffer sumBuffer = new StringBuffer(String.format("%02X", ChecksumUtil.checksum(bytes, 0, 6)));

			int bufferLen = sumBuffer.length();
			sumBuffer = sumBuffer.delete(0, bufferLen - 2);
			int sumHex = Integer.parseInt(sumBuffer.toString(), 16);
			if (sumHex == deviceSum) {
				user.setSequence(deviceSum);
			}
		} else if ((type == (byte) 0x5c) & (bytes.length == 10)) {
			// 时间数据包
			int year = bytes[3] & 0xff;
			int month = bytes[4] & 0xff;
			int daughter = bytes[5] & 0xff;
			int hourLow = bytes[6] & 0xff;

			// 时间转换
			String yearHex = ChecksumUtil.highPart(year);
			String monthHex = ChecksumUtil.lowPart(year);

			// yearHex is parsed as decimal and offset by 2013, while monthHex is parsed as hex
			// through the 0x0 prefix. Parts "1" and "A" give year 2014 and month 10, and a
			// non-digit year part throws NumberFormatException.
			int sYear = Integer.parseInt(yearHex) + 2013;
			int sMonth = Integer.decode("0x0" + monthHex);
			TimeFormat format = TimeFormat.YYYY_MM_DD_HH_MM;
			format.setYear(sYear + "");
			format.setMonth(sMonth + "");
			// Byte 4 fills the day, byte 5 the hour and byte 6 the minute, each as an unpadded
			// decimal string.
			format.setDay(month + "");
			format.setHour(daughter + "");
			format.setMinute(hourLow + "");
			user.setTimeFormat(format);

			int sumLow = bytes[7] & 0xff;
			StringBuffer sumBuffer = new StringBuffer(String.format("%02X", ChecksumUtil.checksum(bytes, 0, 6)));
			int len = sumBuffer.length();
			sumBuffer = sumBuffer.delete(0, len - 2);
			int sumHex = Integer.parseInt(sumBuffer.toString(), 16);
			if (sumHex == sumLow) {
				user.setSequence(sumHex);
			}
		}
	}
}
