/*
 * Record that holds one fiber amount as a double, 0.0 until setFiber runs, with no unit fixed. The
 * constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class FiberRecord extends HealthRecord{
	public static final String TYPE_NAME = "Fiber";
    private double fiber;

	public FiberRecord (Identity identity, AccessToken token, Device device) {
        super(identity,token,device);
	}

    public void setFiber(double fiber) {
        this.fiber = fiber;
    }

    public double getFiber() {
        return fiber;
    }
}
