// Stand-in for the registration server, which can't be had here: a small working replacement on
// the JDK's own HTTP server. Start it with `java stubs/RegistrationServer.java [port]`; the port is
// by default the one in the app's server_url setting. It takes each POST of form fields, checks
// the values the form requires, keeps the registration in memory, prints it as one line and
// answers {"message": "..."}.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegistrationServer {
    /** The port of server_url in src/main/res/values/strings.xml. */
    static final int DEFAULT_PORT = 8765;
    static final String[] REQUIRED = {"name", "phone", "address", "age", "gender", "member_added_by"};

    /** Every registration taken, in the order it came. */
    public static final List<Map<String, String>> registrations = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/register", exchange -> {
            Map<String, String> values = new LinkedHashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    values.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                }
            }
            String message = null;
            for (String key : REQUIRED) {
                if (values.getOrDefault(key, "").isBlank()) {
                    message = "Error: " + key + " is missing.";
                    break;
                }
            }
            if (message == null) {
                synchronized (registrations) {
                    registrations.add(values);
                }
                System.out.println("registered " + values);
                message = "Registered " + values.get("name") + ".";
            }
            byte[] reply = ("{\"message\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }
}
