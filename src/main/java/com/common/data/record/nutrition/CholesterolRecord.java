/*
 * Record that holds one cholesterol amount as a double, which reads 0.0 until setCholesterol runs,
 * with no unit or bounds enforced. The only constructor passes identity, token and device to
 * HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class CholesterolRecord extends HealthRecord{
	public static final String TYPE_NAME = "Cholesterol";
    private double cholesterol;

	public CholesterolRecord (Identity identity, AccessToken token, Device device) {
        super(identity,token, device);

	}

    public void setCholesterol(double cholesterol) {
        this.cholesterol = cholesterol;
    }

    public double getCholesterol() {
        return cholesterol;
    }

}
