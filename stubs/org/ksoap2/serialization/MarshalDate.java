// Stand-in for ksoap2's org.ksoap2.serialization.MarshalDate, written for GeneBook: lets an envelope write java.util.Date as ISO 8601.
package org.ksoap2.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MarshalDate {
    public MarshalDate() {
    }

    public void register(SoapSerializationEnvelope cm) {
        cm.writesDates = true;
    }

    /** For example 2020-01-05T00:30:00.000Z (always UTC). */
    static String format(Date date) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(date);
    }
}
