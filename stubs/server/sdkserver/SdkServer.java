// Stand-in for the SDK's own server (login verification and log reports), on 127.0.0.1 only.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {
    /** The log reports received, in order. */
    public final List<Map<String, String>> logs = new ArrayList<>();
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/login", exchange -> {
            Map<String, String> form = readForm(exchange);
            for (String key : new String[]{"appid", "channelid", "uid", "token"}) {
                if (form.get(key) == null || form.get(key).isEmpty() || form.get(key).equals("null")) {
                    answer(exchange, "{\"code\":1,\"msg\":\"missing " + key + "\"}");
                    return;
                }
            }
            String uid = form.get("appid") + "_" + form.get("channelid") + "_" + form.get("uid");
            answer(exchange, "{\"code\":0,\"uid\":\"" + uid + "\",\"token\":\""
                    + Integer.toHexString((uid + form.get("token")).hashCode()) + "\"}");
        });
        server.createContext("/api/log", exchange -> {
            Map<String, String> form = readForm(exchange);
            System.out.println("SdkServer got log " + form);
            synchronized (logs) {
                logs.add(form);
            }
            answer(exchange, "{\"code\":0}");
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
