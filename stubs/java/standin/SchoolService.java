/*
 * Stand-in for the school's SOAP (.asmx) service, which can't be had here: a plain server on
 * loopback for the start and the tests. It answers each operation from a data file
 * (stubs/data/school-service.json) as a SOAP 1.1 service does, answers an operation it has no data
 * for with a SOAP fault, and records and prints each call with its parameters.
 *
 * Data file: one JSON object. A key is an operation's name, or "Op?param=value&param2=value2" for
 * an answer picked by the values of the call's parameters (the key with most matching parameters
 * wins). A string value is sent as it is; an object or array is sent as its JSON text.
 * The app's URLs stay as written: the JVM's http.proxyHost/http.proxyPort point them here.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SchoolService {
    private static final String DATA = "stubs/data/school-service.json";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** One call the app made: the operation and its parameters in the order sent. */
    public static class Call {
        public final String op;
        public final Map<String, String> params;

        Call(String op, Map<String, String> params) {
            this.op = op;
            this.params = params;
        }
    }

    private static SchoolService running;

    private final HttpServer server;
    private final Map<String, String> shipped = new LinkedHashMap<>();
    private final Map<String, String> given = new LinkedHashMap<>();
    private final List<Call> calls = new ArrayList<>();

    /** Starts the stand-in on the port of http.proxyPort with the shipped data, once per JVM. */
    public static synchronized SchoolService start() throws IOException {
        if (running == null) {
            running = new SchoolService(Integer.parseInt(System.getProperty("http.proxyPort")));
        }
        running.reset();
        return running;
    }

    private SchoolService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Back to the shipped data, with no calls recorded. */
    public synchronized void reset() throws IOException {
        given.clear();
        calls.clear();
        shipped.clear();
        shipped.putAll(read(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)));
    }

    /** A test's own answer, in the data file's key format; it comes before the shipped data. */
    public synchronized void answer(String key, String text) {
        given.put(key, text);
    }

    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The last call of an operation, or null. */
    public synchronized Call last(String op) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).op.equals(op)) {
                return calls.get(i);
            }
        }
        return null;
    }

    private static Map<String, String> read(String json) {
        Map<String, String> answers = new LinkedHashMap<>();
        try {
            JSONObject data = new JSONObject(json);
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = data.get(key);
                answers.put(key, value instanceof String ? (String) value : value.toString());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad stand-in data: " + e.getMessage(), e);
        }
        return answers;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        String op;
        Map<String, String> params = new LinkedHashMap<>();
        String namespace;
        try {
            byte[] request = exchange.getRequestBody().readAllBytes();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
            Element operation = firstElement(document.getElementsByTagNameNS(ENV, "Body").item(0));
            op = operation.getLocalName();
            namespace = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element p = (Element) n;
                    boolean nil = "true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
                    params.put(p.getLocalName(), nil ? null : p.getTextContent());
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/xml; charset=utf-8", fault("soap:Client", "unreadable request"));
            return;
        }
        String answer;
        synchronized (this) {
            calls.add(new Call(op, params));
            answer = pick(given, op, params);
            if (answer == null) {
                answer = pick(shipped, op, params);
            }
        }
        System.out.println("[stand-in] " + op + " " + params);
        if (answer == null) {
            send(exchange, 500, "text/xml; charset=utf-8", fault("soap:Server", "no answer for " + op));
            return;
        }
        send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + "<" + op + "Response xmlns=\"" + escape(namespace) + "\"><" + op + "Result>" + escape(answer)
                + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>");
    }

    private static String pick(Map<String, String> answers, String op, Map<String, String> params) {
        String best = null;
        int bestCount = -1;
        for (Map.Entry<String, String> entry : answers.entrySet()) {
            String key = entry.getKey();
            int q = key.indexOf('?');
            if (!(q < 0 ? key : key.substring(0, q)).equals(op)) {
                continue;
            }
            int count = 0;
            boolean match = true;
            if (q >= 0) {
                for (String condition : key.substring(q + 1).split("&")) {
                    int eq = condition.indexOf('=');
                    String name = condition.substring(0, eq);
                    match &= params.containsKey(name) && condition.substring(eq + 1).equals(params.get(name));
                    count++;
                }
            }
            if (match && count > bestCount) {
                best = entry.getValue();
                bestCount = count;
            }
        }
        return best;
    }

    private static String fault(String code, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
