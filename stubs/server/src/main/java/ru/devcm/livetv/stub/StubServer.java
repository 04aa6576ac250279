// Stand-in for the app's backend (stubs/server): the HTTP side. Start with `java -jar stub-server.jar PORT [data file]`.
package ru.devcm.livetv.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** Serves discovery, the main and payment APIs, the bank, analytics, IP lookup, images and HLS on 127.0.0.1. */
public final class StubServer {

    /** One request as the backend sees it: method, path without "/api/v2/", query, JSON body, session. */
    static final class Req {
        String method, path, sessionId, clientIp;
        Map<String, List<String>> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String[] groups = new String[0];

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String name, int def) {
            String v = q(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        int id(int group) {
            return Integer.parseInt(groups[group]);
        }

        String s(String field) {
            JsonElement e = body.get(field);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        Integer i(String field) {
            JsonElement e = body.get(field);
            return e == null || e.isJsonNull() ? null : e.getAsInt();
        }
    }

    /** A non-JSON or non-200 answer. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8080");
        JsonObject data;
        try (InputStream in = args.length > 1 ? new java.io.FileInputStream(args[1]) : StubServer.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Backend backend = new Backend("http://127.0.0.1:" + port + "/", data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(backend, exchange));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(Backend backend, HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "").replaceFirst("^api/v2/", "");
            r.sessionId = ex.getRequestHeaders().getFirst("session_id");
            r.clientIp = ex.getRemoteAddress().getAddress().getHostAddress();
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (body[0] == '{' || body[0] == '[' || body[0] == ' ')) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    r.body = parsed.getAsJsonObject();
                }
            }
            reply = backend.answer(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Backend.error(400, 2, "Неверный запрос", String.valueOf(e.getMessage()));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static void parseQuery(String raw, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
