/*
 * Record that holds one integer percent under the type name SPO2. The percent defaults to 0 and is
 * stored without a range check, and the record can be built empty or with identity, token and
 * device.
 */
package com.common.data.record.blood;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

public class Spo2Record extends HealthRecord {
	public static final String TYPE_NAME  = "SPO2";
	

	private int percent;

	public Spo2Record() { super();}
	
	public Spo2Record (Identity identity, AccessToken token, Device device) {
        super(identity,token, device);
		
	}

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
