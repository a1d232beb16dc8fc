/*
 * Record that holds one sodium amount as a double, 0.0 until setSodium runs, with no unit or
 * bounds checked. The constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class SodiumRecord extends HealthRecord{
	public static final String TYPE_NAME = "Sodium";


    private double sodium;

	public SodiumRecord (Identity identity, AccessToken token, Device device) {
        super(identity,token,device);
	}

    public void setSodium(double sodium) {
        this.sodium = sodium;
    }

    public double getSodium() {
        return sodium;
    }
}
