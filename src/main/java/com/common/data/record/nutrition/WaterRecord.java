/*
 * Record that holds one volume as a double, 0.0 until setVolume is called; the code fixes no unit.
 * The constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class WaterRecord extends HealthRecord{
	public static final String TYPE_NAME = "Water";

    private double volume;

    public WaterRecord(Identity identity, AccessToken token, Device device) {
        super(identity, token, device);
	}

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
