/*
 * Record that holds one carbohydrate amount as a double, 0.0 until setCarbs is called, with no
 * unit fixed. Its constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class CarbsRecord extends HealthRecord{

	public static final String TYPE_NAME = "Carbs";

    private double carbs;

	public CarbsRecord(Identity identity, AccessToken token, Device device) {
        super(identity,token,device);

	}

    public void setCarbs(double carbs) {
        this.carbs = carbs;
    }

    public double getCarbs() {
        return carbs;
    }
}
