// Stand-in for the GeneBook app's server, written for GeneBook: one web service as a table of method handlers.
package server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A service answers the methods registered with {@link #on} (they need a logged-in session) and
 * {@link #open} (they don't). Its constructor registers them; {@link GeneBookServer} mounts it
 * under one or more names of /services/&lt;name&gt;. A later service is one more subclass.
 * <p>
 * Session check: the _st header must name a session that a login opened; if the call also
 * carries a "customerId" or "ticket" parameter, it must be that session's customer. Otherwise
 * the answer is the fault "validate failed", as the app's BaseService expects.
 */
public abstract class Service {

    /** One method: reads the call and returns the answer (see {@link Soap} for the shapes). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    protected final GeneBookServer server;
    protected final Accounts accounts;
    protected final Records records;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Set<String> openMethods = new HashSet<String>();

    protected Service(GeneBookServer server) {
        this.server = server;
        this.accounts = server.accounts;
        this.records = server.records;
    }

    protected final void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    protected final void open(String method, Handler handler) {
        handlers.put(method, handler);
        openMethods.add(method);
    }

    final Object call(Call call) throws Exception {
        Handler handler = handlers.get(call.method);
        if (handler == null) {
            throw Fault.unknownMethod(call.service, call.method);
        }
        if (!openMethods.contains(call.method)) {
            Accounts.Account customer = accounts.bySession(call.st);
            if (customer == null) {
                throw Fault.validateFailed();
            }
            for (String idParam : new String[] {"customerId", "ticket"}) {
                String id = call.param(idParam);
                if (id != null && id.trim().length() > 0 && !id.trim().equals(customer.id)) {
                    throw Fault.validateFailed();
                }
            }
            call.customer = customer;
        }
        return handler.handle(call);
    }
}
