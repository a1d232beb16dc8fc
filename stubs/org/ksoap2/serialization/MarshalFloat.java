// Stand-in for ksoap2's org.ksoap2.serialization.MarshalFloat, written for GeneBook: lets an envelope write Float and Double.
package org.ksoap2.serialization;

public class MarshalFloat {
    public MarshalFloat() {
    }

    public void register(SoapSerializationEnvelope cm) {
        cm.writesFloats = true;
    }

    /** xsd:float / xsd:double text. */
    static String format(Number number) {
        double d = number.doubleValue();
        if (Double.isInfinite(d)) {
            return d > 0 ? "INF" : "-INF";
        }
        return number.toString();
    }
}
