/*
 * Record that holds one calorie amount as a double, which stays 0.0 until setCalories runs; no
 * unit or range is enforced. The constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class CalorieRecord extends HealthRecord{
	public static final String TYPE_NAME = "Calorie";

    private double calories;

	public CalorieRecord(Identity identity, AccessToken token, Device device) {
		super(identity, token, device);

	}

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getCalories() {
        return calories;
    }
}
