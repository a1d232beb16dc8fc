// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive, written for GeneBook: a text-only reply element.
package org.ksoap2.serialization;

public class SoapPrimitive {
    final String namespace;
    final String name;
    final String value;

    SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    /** The element text. */
    public String toString() {
        return value;
    }
}
