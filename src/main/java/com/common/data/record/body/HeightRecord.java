/*
 * Record that holds one height as a double, 0.0 until setHeight is called; the code fixes no unit.
 * The constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.body;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class HeightRecord extends HealthRecord{
	public static final String TYPE_NAME = "Height";


    private double height;

	public HeightRecord(Identity identity, AccessToken token, Device device) {
		super(identity, token, device);

	}

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeight() {
        return height;
    }
}
