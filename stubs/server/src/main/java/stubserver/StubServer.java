/*
 * Stand-in for the app's backend: one small HTTP server (JDK com.sun.net.httpserver + Gson) that
 * answers what the app asks of its hosts, from an in-memory store seeded by stubserver/seed.json:
 *   POST /services/<f>    the app's functions (form posts, {code, msg, data} replies) — Services
 *   POST /                the upload host: multipart post of a file, replies its id
 *   GET  /files/<id>      an uploaded file, for download
 *   POST /sc/vpic         the captcha host — Captcha
 *   GET  /v3/geocode/geo  the geocoding host — Geocoder
 * Point the app at it with the system property app.server=http://127.0.0.1:<port>.
 * Run: main [port] (default 8099), or start(port)/stop() from a test (port 0 = any free port).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int DEFAULT_PORT = 8099;
    /** Path of the functions under the base address; Login hands out base + SERVICES as server. */
    public static final String SERVICES = "/services";

    private HttpServer server;
    private ExecutorService executor;
    private Services services;
    private final Captcha captcha = new Captcha();
    private final Geocoder geocoder = new Geocoder();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stub = new StubServer();
        stub.start(port);
        System.out.println("[stubserver] listening on " + stub.getBaseUrl()
                + " (run the app with -Dapp.server=" + stub.getBaseUrl() + ")");
        new CountDownLatch(1).await();
    }

    /** Starts on 127.0.0.1 and the given port (0 = any free port), with a freshly seeded store. */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        services = new Services(Store.seeded());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new Handler());
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:<port>, the value for the app's app.server property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last verification code SendVerCode "sent" to the mobile, or null. */
    public String getVerCode(String mobile) {
        return services.verCode(mobile);
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                route(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String host = "http://" + (exchange.getRequestHeaders().getFirst("Host") != null
                ? exchange.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + getPort());
        if (path.startsWith(SERVICES + "/")) {
            String f = path.substring(SERVICES.length() + 1);
            Map<String, String> params = form(exchange);
            System.out.println("[stubserver] " + f + " " + params.keySet());
            sendJson(exchange, services.call(f, params, host + SERVICES));
        } else if (path.startsWith("/files/") && "GET".equals(method)) {
            Object[] file = services.file(Json.toInt(path.substring("/files/".length()), -1));
            if (file == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String name = Json.text((JsonObject) file[0], "name", "file");
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, type == null ? "application/octet-stream" : type, (byte[]) file[1]);
        } else if (path.equals("/sc/vpic")) {
            send(exchange, 200, "text/plain; charset=UTF-8", captcha.next().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/v3/geocode/geo")) {
            sendJson(exchange, geocoder.geocode(form(exchange)));
        } else if ((path.isEmpty() || path.equals("/")) && "POST".equals(method)) {
            upload(exchange, host);
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The query string and, for a form post, the body's fields. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String encoded, Map<String, String> params) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /** The multipart post of the upload host: text parts are fields, the part with a filename the file. */
    private void upload(HttpExchange exchange, String host) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            sendJson(exchange, Json.fail(1, "需要 multipart/form-data"));
            return;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] body = read(exchange.getRequestBody());
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null;
        byte[] content = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (file != null) {
                fileName = file;
                content = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, content, 0, content.length);
            } else if (name != null) {
                fields.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            start = next;
        }
        System.out.println("[stubserver] upload " + fileName + " " + fields.keySet());
        sendJson(exchange, services.upload(fields, fileName, content, host));
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
