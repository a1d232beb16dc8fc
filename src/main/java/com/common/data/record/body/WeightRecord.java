/*
 * Record that holds one weight as a double, which reads 0.0 until setWeight runs, with no unit or
 * range enforced. The constructor passes identity, token and device to the base class.
 */
package com.common.data.record.body;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class WeightRecord extends HealthRecord{
	public static final String TYPE_NAME = "Weight";


    private double weight;

	public WeightRecord(Identity identity, AccessToken token, Device device) {
        super(identity, token, device);

	}

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

}
