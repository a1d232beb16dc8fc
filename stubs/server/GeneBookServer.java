// Stand-in for the GeneBook app's server, written for GeneBook: the SOAP web service and the file
// host that the app calls, run on 127.0.0.1 with the JDK's HTTP server.
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves {@code <anything>/services/<name>} (SOAP 1.1, see {@link Soap}) and
 * {@code <anything>/file/newimages/<path>} (see {@link FileHost}). The app is pointed at it with
 * {@code -Dgenebook.server=http://127.0.0.1:<port>} (BaseService.onServer).
 * <p>
 * The data folder holds what the operator publishes: server.json (settings), menu.json (the
 * feature menu), version.json (latest app version), accounts.json (accounts that exist at start),
 * reports/ (see {@link Reports}), foods.json (the food library, see {@link FoodService}) and files/
 * (published files served under /file/newimages/).
 * Everything the app saves is kept in memory while the server runs.
 * <p>
 * Start: {@code java -cp target/classes server.GeneBookServer 8090 stubs/server/data}; from a
 * test: {@code GeneBookServer s = GeneBookServer.start(0, dataFolder); ... s.stop();}.
 */
public final class GeneBookServer {
    /** The group of accounts registered through the app. */
    static final String NORMAL_GROUP = "1";

    final Accounts accounts = new Accounts();
    final Records records = new Records();
    /** getRemind key -> its code; record services replace theirs (CustomerService.registerMeasured). */
    final Map<String, CustomerService.Remind> reminds = new LinkedHashMap<String, CustomerService.Remind>();
    final Reports reports;
    final FileHost files;
    final WeatherProvider weatherProvider;
    final PartnerSite partnerSite;
    /** server.json */
    final Map<String, Object> settings;
    /** group -> menu nodes; "" is the menu of every group without its own menu-&lt;group&gt;.json */
    final Map<String, List<Object>> menus = new HashMap<String, List<Object>>();
    /** version.json, or null */
    final Map<String, Object> version;

    private final Map<String, String> lastCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, Service> services = new HashMap<String, Service>();
    private HttpServer http;
    private ExecutorService executor;

    GeneBookServer(File data) throws IOException {
        settings = readObject(new File(data, "server.json"));
        version = new File(data, "version.json").isFile() ? readObject(new File(data, "version.json")) : null;
        File[] menuFiles = data.listFiles();
        if (menuFiles != null) {
            for (File f : menuFiles) {
                String n = f.getName();
                if (n.equals("menu.json")) {
                    menus.put("", readList(f));
                } else if (n.startsWith("menu-") && n.endsWith(".json")) {
                    menus.put(n.substring(5, n.length() - 5), readList(f));
                }
            }
        }
        reports = new Reports(new File(data, "reports"));
        files = new FileHost(this, new File(data, "files"));
        weatherProvider = new WeatherProvider(new File(data, "weather.json"));
        partnerSite = new PartnerSite(new File(data, "partner.json"));

        mount(new AuthService(this), "authService");
        mount(new CustomerService(this), "customerservice");
        mount(new PersonalSetService(this), "personalSetService");
        mount(new VersionService(this), "version", "versionService");
        mount(new ReportServices.Hormone(this), "hormoneService");
        mount(new ReportServices.Amino(this), "aminoService");
        mount(new ReportServices.Vitamin(this), "vitaminService");
        mount(new MetaService(this), "metaService");
        mount(new GeneService(this), "geneService");
        mount(new HuadaCheckService(this), "huadaCheckService");
        mount(new ExaminationServices.IKang(this), "iKangExaminationService");
        mount(new ExaminationServices.HealthClub(this), "healthClubMedicalService");
        mount(new VipDiagnoseService(this), "vipDiagnoseService");
        mount(new WeightService(this), "vipWeightService");
        mount(new SportService(this, data), "vipsportservice");
        mount(new WeatherService(this), "weatherService");
        mount(new MallService(this, new File(data, "mall")), "mallService");
        mount(new FoodService(this, new File(data, "foods.json")), "foodservice");
        mount(new MealWaterService(this), "mealWaterService");
        mount(new BloodPressureService(this), "vipbloodpressureservice");
        mount(new BloodSugarService(this), "vipbloodsugarservice");
        mount(new FatService(this), "vipfatservice");
        mount(new OxygenService(this), "vipOxygenService");
        mount(new LipidsService(this), "lipidsservice");
        mount(new SymptomService(this), "symptomservice");
        mount(new DataViewerService(this), "dataViewerService");
        mount(new BluetoothService(this), "bluetoothService");
        mount(new BindService(this), "bindService");
        mount(new PartnerTokenService(this), "partnerTokenService");
        mount(new SleepService(this), "sleepService");

        if (new File(data, "accounts.json").isFile()) {
            for (Object item : readList(new File(data, "accounts.json"))) {
                AuthService.preload(this, (Map<?, ?>) item);
            }
        }
        mount(new EcgService(this, new File(data, "ecg")), "ecgService");
    }

    /** Mounts a service under /services/&lt;name&gt; for each name (case ignored). */
    void mount(Service service, String... names) {
        for (String name : names) {
            services.put(name.toLowerCase(), service);
        }
    }

    /** The service mounted under this name (case ignored), or null. */
    Service service(String name) {
        return services.get(name.toLowerCase());
    }

    /** Starts a server on 127.0.0.1:port (0: any free port) with this data folder. */
    public static GeneBookServer start(int port, File data) throws IOException {
        GeneBookServer server = new GeneBookServer(data);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "genebook-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for -Dgenebook.server, e.g. http://127.0.0.1:8090 */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last SMS code sent to this mobile (also printed to stdout), or null. */
    public String lastCodeFor(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Sends an SMS code: this stand-in prints it to its log and keeps it for lastCodeFor. */
    void sendCode(String mobile, String code) {
        lastCodes.put(mobile, code);
        System.out.println("activation code for " + mobile + ": " + code);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/classes server.GeneBookServer <port> <data folder>");
            System.exit(2);
        }
        GeneBookServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("GeneBook stand-in server on " + server.getUrl() + " (data " + args[1] + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int services = path.indexOf("/services/");
            int fileRoot = path.indexOf(FileHost.ROOT);
            if (services >= 0) {
                soap(exchange, path.substring(services + "/services/".length()));
            } else if (fileRoot >= 0) {
                files.handle(exchange, path.substring(fileRoot + FileHost.ROOT.length()));
            } else if (WeatherProvider.serves(path)) {
                weatherProvider.handle(exchange, path);
            } else if (PartnerSite.serves(path)) {
                partnerSite.handle(exchange, path);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void soap(HttpExchange exchange, String serviceName) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain; charset=utf-8",
                    "SOAP 1.1 by POST only; this stand-in has no WSDL".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String st = exchange.getRequestHeaders().getFirst("_st");
        Call call = null;
        byte[] answer;
        int status = 200;
        try {
            call = Soap.read(exchange.getRequestBody(), serviceName, st);
            Service service = services.get(serviceName.toLowerCase());
            if (service == null) {
                throw Fault.unknownMethod(serviceName, call.method);
            }
            Object result = service.call(call);
            System.out.println("call " + call + (call.customer == null ? "" : " customer " + call.customer.id));
            answer = Soap.answer(call, result);
        } catch (Fault fault) {
            System.out.println("call " + (call == null ? serviceName : call.toString()) + " fault: " + fault.getMessage());
            answer = Soap.fault(fault.getMessage());
            status = 500;
        } catch (Exception e) {
            e.printStackTrace();
            answer = Soap.fault("server error: " + e);
            status = 500;
        }
        send(exchange, status, "text/xml; charset=utf-8", answer);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The menu for a group: menu-&lt;group&gt;.json, else menu.json, else none. */
    List<Object> menuFor(String group) {
        List<Object> menu = menus.get(group);
        if (menu == null) {
            menu = menus.get("");
        }
        return menu == null ? new ArrayList<Object>() : menu;
    }

    /** A text setting of server.json, or "" */
    String setting(String name) {
        Object value = settings.get(name);
        return value == null ? "" : value.toString();
    }

    private static Object read(File file) throws IOException {
        try {
            return Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readObject(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("missing " + file);
        }
        Object value = read(file);
        if (!(value instanceof Map)) {
            throw new IOException(file + ": a JSON object expected");
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> readList(File file) throws IOException {
        Object value = read(file);
        if (!(value instanceof List)) {
            throw new IOException(file + ": a JSON array expected");
        }
        return (List<Object>) value;
    }
}
