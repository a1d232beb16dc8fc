// Stand-in for the GeneBook app's server, written for GeneBook: an answer given as a SOAP fault.
package server;

/**
 * Thrown by a handler to answer with a SOAP Fault whose faultstring is the message; the app's
 * ksoap2 transport throws it on as a SoapFault.
 */
public class Fault extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Fault(String faultstring) {
        super(faultstring);
    }

    /** The fault of a session check: no, or an unknown, _st header, or a ticket of another customer. */
    public static Fault validateFailed() {
        return new Fault("validate failed");
    }

    public static Fault unknownMethod(String service, String method) {
        return new Fault("unknown method " + service + "." + method);
    }
}
