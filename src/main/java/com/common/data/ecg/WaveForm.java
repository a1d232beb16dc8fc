package com.common.data.ecg;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 心跳波形
 */
public class WaveForm extends HealthRecord {
	/**
	 * 心跳波形标签
	 */
	public static final String label = "Wave";
	/**
	 * 心跳的波形数据
	 */
	private int[] samples;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public WaveForm(Identity identity, AccessToken unit, Device device) {
		// Samples start null until setSamples is called; callers must handle a record with no
		// waveform.
		super(identity, unit, device);
	}

	/**
	 * 设置波形数据
	 * 
	 * @param samples 波形数据
	 */
	public void setSamples(int[] samples) {
		// The array reference is kept, not copied, so later changes by the caller show through
		// getSamples.
		this.samples = samples;
	}

	/**
	 * 获取波形数据
	 *
	 * @return 波形数据
	 */
	public int[] getSamples() {
		return samples;
	}
}
