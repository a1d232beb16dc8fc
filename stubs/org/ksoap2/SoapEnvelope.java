// Stand-in for ksoap2's org.ksoap2.SoapEnvelope, written for GeneBook: what HttpTransportSE needs from an envelope.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
    /** version: 100 or 110; both are written as a SOAP 1.1 envelope. */
    public SoapEnvelope(int version) {
        // This stub throws for 120, which ksoap2 accepts as VER12.
        if (version != 100 && version != 110) {
            throw new IllegalArgumentException("unsupported SOAP envelope version: " + version);
        }
    }

    /** The request envelope as UTF-8 bytes. */
    public abstract byte[] createRequestData() throws IOException;

    /** Reads a reply envelope; throws SoapFault when its Body holds a Fault. */
    public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
