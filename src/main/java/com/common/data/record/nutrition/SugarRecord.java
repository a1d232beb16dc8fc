/*
 * Record that holds one sugar amount as a double, which stays 0.0 until setSugar is called, with
 * no unit enforced. Its constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class SugarRecord extends HealthRecord{
	public static final String TYPE_NAME = "Sugar";

    private double sugar;


	public SugarRecord(Identity identity, AccessToken token, Device device) {
        super(identity, token, device);
	}

    public void setSugar(double sugar) {
        this.sugar = sugar;
    }

    public double getSugar() {
        return sugar;
    }
}
