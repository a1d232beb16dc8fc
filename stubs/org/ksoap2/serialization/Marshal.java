// Stand-in for ksoap2's org.ksoap2.serialization.Marshal, written for GeneBook: a value writer registered on an envelope.
package org.ksoap2.serialization;

public interface Marshal {
    void register(SoapSerializationEnvelope cm);
}
