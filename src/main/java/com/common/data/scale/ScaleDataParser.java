package com.common.data.scale;

import com.common.data.AccessToken;
import com.common.data.UserData;
import com.common.data.bodycomp.FatRatio;
import com.common.data.bodycomp.HeatLevel;
import com.common.data.bodycomp.WaterRatio;
import com.common.data.bonemuscle.BoneMass;
import com.common.data.bonemuscle.MuscleMass;
import com.common.data.device.FrameHandler;
import com.common.data.record.body.WeightRecord;
import com.common.data.unit.PercentageUnits;
import com.common.util.ChecksumUtil;

/**
 * @title 解析电子称数据
 * 
 *        体脂称回传的测量帧（多字节数值高位在前）：
 * 
 *        <pre>
 * 0      0xCF
 * 1      用户组与性别
 * 2      年龄
 * 3      身高 cm
 * 4-5    体重，0.1 kg
 * 6-7    体脂率，0.1 %
 * 8      骨量，0.1 kg
 * 9-10   肌肉率，0.1 %
 * 11     内脏脂肪等级
 * 12-13  水分率，0.1 %
 * 14-15  基础代谢，kcal
 * </pre>
 * 
 *        体重以原始值（0.1 kg 为单位）存入 "Weight"；体脂、水分、骨量、肌肉、基础代谢换算后
 *        存入 "Fat"、"Water"、"Bone"、"Muscle"、"Heat"。
 *        只有体重的短帧（少于 16 字节）只存体重。没测到阻抗时体脂等为 0。
 */
public class ScaleDataParser implements FrameHandler {
	/**
	 * 测量帧头
	 */
	public static final int HEAD = 0xCF;
	/**
	 * 含身体成分的完整帧长度
	 */
	public static final int FULL_LENGTH = 16;

	/**
	 * 解析一帧，记录放入 user 的记录表
	 */
	@Override
	public void handle(UserData user, byte[] bytes) {
		if (user == null || bytes == null || bytes.length < 6 || (bytes[0] & 0xFF) != HEAD) {
			return;
		}
		WeightRecord weight = new WeightRecord(user.getIdentity(), new AccessToken("KG"), user.getDevice());
		weight.setWeight(ChecksumUtil.combine(bytes[4] & 0xFF, bytes[5] & 0xFF));
		user.addRecord(WeightRecord.TYPE_NAME, weight);
		if (bytes.length < FULL_LENGTH) {
			return;
		}

		FatRatio fat = new FatRatio(user.getIdentity(), new AccessToken(PercentageUnits.PER.getText()),
				user.getDevice());
		fat.setValue(ChecksumUtil.combine(bytes[6] & 0xFF, bytes[7] & 0xFF) / 10.0);
		user.addRecord(FatRatio.label, fat);

		BoneMass bone = new BoneMass(user.getIdentity(), new AccessToken("KG"), user.getDevice());
		bone.setValue((bytes[8] & 0xFF) / 10.0);
		user.addRecord(BoneMass.label, bone);

		MuscleMass muscle = new MuscleMass(user.getIdentity(), new AccessToken(PercentageUnits.PER.getText()),
				user.getDevice());
		muscle.setValue(ChecksumUtil.combine(bytes[9] & 0xFF, bytes[10] & 0xFF) / 10.0);
		user.addRecord(MuscleMass.label, muscle);

		WaterRatio water = new WaterRatio(user.getIdentity(), new AccessToken(PercentageUnits.PER.getText()),
				user.getDevice());
		water.setValue(ChecksumUtil.combine(bytes[12] & 0xFF, bytes[13] & 0xFF) / 10.0);
		user.addRecord(WaterRatio.label, water);

		HeatLevel heat = new HeatLevel(user.getIdentity(), new AccessToken("kcal"), user.getDevice());
		heat.setValue(ChecksumUtil.combine(bytes[14] & 0xFF, bytes[15] & 0xFF));
		user.addRecord(HeatLevel.label, heat);
	}
}
