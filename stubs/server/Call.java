// Stand-in for the GeneBook app's server, written for GeneBook: one SOAP request as the server reads it.
package server;

import java.util.Map;

/**
 * A SOAP call: the service (from the URL path), the method (the Body's element), its namespace,
 * the parameters (one child element each) and the _st header. A parameter's value is a String
 * (its text), a Map (it had child elements, as a serialized bean) or null (xsi:nil).
 */
public final class Call {
    public final String service;
    public final String method;
    public final String namespace;
    public final String st;
    final Map<String, Object> params;
    /** The customer of the _st session, set before a session method runs. */
    Accounts.Account customer;

    Call(String service, String method, String namespace, String st, Map<String, Object> params) {
        this.service = service;
        this.method = method;
        this.namespace = namespace;
        this.st = st;
        this.params = params;
    }

    /** The parameter's text, or null when it is missing, nil or has child elements. */
    public String param(String name) {
        Object value = params.get(name);
        return value instanceof String ? (String) value : null;
    }

    /** The parameter's text trimmed, or "" when it is missing. */
    public String text(String name) {
        String value = param(name);
        return value == null ? "" : value.trim();
    }

    /** A parameter that the app sent as a bean (child elements), or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> bean(String name) {
        Object value = params.get(name);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The logged-in customer; only for methods that need a session. */
    public Accounts.Account customer() {
        if (customer == null) {
            throw Fault.validateFailed();
        }
        return customer;
    }

    public String toString() {
        return service + "." + method;
    }
}
