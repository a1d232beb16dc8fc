// Stand-in for ksoap2's org.ksoap2.SoapFault, written for GeneBook: a SOAP Fault answer as an exception.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    /**
     * Unlike ksoap2's SoapFault, this keeps no faultcode, faultstring or detail field.
     */
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
