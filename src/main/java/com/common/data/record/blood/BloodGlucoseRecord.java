/*
 * Record that carries a single blood glucose value as a double, which is 0.0 until setValue runs.
 * Its only constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.blood;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class BloodGlucoseRecord extends HealthRecord{
	public static final String TYPE_NAME = "BloodGlucose";

    private double value;

	public BloodGlucoseRecord(Identity identity, AccessToken token, Device device) {
        super(identity,token,device);
	}

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
