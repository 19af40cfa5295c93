/*
 * Starts the replacements of the app's three servers (Backend, Provider, Gateway in this folder)
 * on one loopback HTTP server with a free port, and points the app's settings (the system
 * properties that APIConfig reads) at them. Once per JVM: APIConfig reads its settings once.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * start binds one HttpServer to a loopback port chosen by the system and mounts the three handlers
 * under /backend, /provider and /gateway. It records the base URL in system properties, so a later
 * call returns that URL instead of starting a second server. The other methods read request
 * bodies, decode form fields and write UTF-8 replies for the handlers.
 */
public final class Servers {

    private static final String AWKWARD_FIELD = "&randomFieldFilledWithAwkwardCharacters=";
    private static final String AWKWARD_VALUE = "%7B%7B%25stuffToBe+Escaped%2F";

    private Servers() {
    }

    public static synchronized String start() throws IOException {
        String running = System.getProperty("conference.stubs");
        if (running != null) {
            return running;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/backend", new Backend());
        server.createContext("/provider", new Provider());
        server.createContext("/gateway", new Gateway());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("conference.backend", base + "/backend");
        System.setProperty("conference.provider", base + "/provider");
        System.setProperty("conference.gateway", base + "/gateway");
        System.setProperty("conference.stubs", base);
        return base;
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The provider's JSON bodies arrive with the app's awkward form field (or its value alone) behind them. */
    static String withoutAwkwardSuffix(String body) {
        int at = body.lastIndexOf(AWKWARD_FIELD);
        if (at >= 0) {
            return body.substring(0, at);
        }
        return body.endsWith(AWKWARD_VALUE) ? body.substring(0, body.length() - AWKWARD_VALUE.length()) : body;
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (IllegalArgumentException | IOException raw) {
                    // a value that was sent unencoded stays as it came
                }
                fields.put(pair.substring(0, eq), value);
            }
        }
        return fields;
    }

    static String authorization(HttpExchange exchange, String scheme) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith(scheme + " ") ? header.substring(scheme.length() + 1) : null;
    }

    static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
