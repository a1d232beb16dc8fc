/*
 * Record that holds a single protein amount as a double, which reads 0.0 until setProtein is
 * called. Its constructor passes identity, token and device to HealthRecord.
 */
package com.common.data.record.nutrition;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class ProteinRecord extends HealthRecord{
	public static final String TYPE_NAME = "Protein";
    private double protein;

	public ProteinRecord (Identity identity, AccessToken token, Device device) {
        super(identity,token,device);
	}

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getProtein() {
        return protein;
    }
}
