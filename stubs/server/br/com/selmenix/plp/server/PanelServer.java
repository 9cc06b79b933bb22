// Stand-in for the panel API server, which can't be had here: written from the app's own calls
// (rest/*Service.java, the models, Rest). It keeps what it is sent in memory, takes its accounts
// from accounts.json beside it, and prints one line for each request it answers.
package br.com.selmenix.plp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PanelServer {

    private static final String API = "/api/1/";

    private final Gson gson = new GsonBuilder().create();
    private final HttpServer http;
    private final JsonArray persons;
    private final JsonArray plps;

    public final List<JsonObject> calls = new CopyOnWriteArrayList<>();
    public final List<JsonObject> positions = new CopyOnWriteArrayList<>();
    public final List<JsonObject> historics = new CopyOnWriteArrayList<>();
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();

    private PanelServer(int port) throws IOException {
        try (Reader data = new InputStreamReader(PanelServer.class.getResourceAsStream("/accounts.json"), "UTF-8")) {
            JsonObject accounts = gson.fromJson(data, JsonObject.class);
            persons = accounts.getAsJsonArray("persons");
            plps = accounts.getAsJsonArray("plps");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            int status;
            String body = null;
            try {
                Object answer = answer(exchange);
                status = answer instanceof Integer ? (Integer) answer : 200;
                body = answer instanceof Integer ? null : gson.toJson(answer);
            } catch (RuntimeException e) {
                status = 400;
            }
            System.out.println("panel: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
            if (body == null) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        http.start();
    }

    /** Starts it on 127.0.0.1 at the port, 0 for a free one. */
    public static PanelServer start(int port) throws IOException {
        return new PanelServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The JSON to send back with 200, or a status alone. */
    private Object answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        // the app's token, which its every request carries
        if (!"RELEASE".equals(exchange.getRequestHeaders().getFirst("API-TOKEN"))) {
            return 401;
        }

        if (method.equals("POST") && path.equals("/users/auth/plp/")) {
            Map<String, String> login = form(read(exchange));
            for (JsonElement plp : plps) {
                JsonObject account = plp.getAsJsonObject();
                if (account.get("username").getAsString().equals(login.get("username"))
                        && account.get("password").getAsString().equals(login.get("password"))) {
                    JsonObject answer = new JsonObject();
                    JsonObject response = new JsonObject();
                    response.addProperty("username", login.get("username"));
                    answer.add("objects", response);
                    return answer;
                }
            }
            return 401;
        }
        if (method.equals("GET") && path.startsWith("/users/validate/")) {
            JsonObject person = person(path.substring("/users/validate/".length()));
            if (person == null) {
                return 404;
            }
            person.addProperty("android_push_token", query.get("android_push_token"));
            return person;
        }
        if (method.equals("POST") && path.equals(API + "called/")) {
            JsonObject call = json(exchange);
            call.addProperty("id", calls.size() + 1);
            calls.add(call);
            return call;
        }
        if (method.equals("POST") && path.equals(API + "called-position/")) {
            JsonObject position = json(exchange);
            int id = position.get("called_id").getAsInt();
            if (id < 1 || id > calls.size()) {
                return 404;
            }
            positions.add(position);
            return 201;
        }
        if (method.equals("POST") && path.equals(API + "history/")) {
            JsonObject historic = json(exchange);
            if (isBlank(historic, "title") || isBlank(historic, "description")) {
                return 400;
            }
            historic.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            historics.add(historic);
            return 201;
        }
        if (method.equals("GET") && path.equals(API + "history/")) {
            JsonArray entries = new JsonArray();
            for (JsonObject historic : historics) {
                if (historic.getAsJsonObject("person").get("code").getAsString().equalsIgnoreCase(query.get("person__code__iexact"))) {
                    entries.add(historic);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("objects", entries);
            return answer;
        }
        if (method.equals("POST") && path.equals(API + "logging/")) {
            logs.add(json(exchange));
            return 201;
        }
        return 404;
    }

    private JsonObject person(String code) {
        for (JsonElement person : persons) {
            if (person.getAsJsonObject().get("code").getAsString().equals(code)) {
                return person.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isBlank(JsonObject object, String key) {
        return !object.has(key) || object.get(key).isJsonNull() || object.get(key).getAsString().trim().isEmpty();
    }

    private JsonObject json(HttpExchange exchange) throws IOException {
        return gson.fromJson(read(exchange), JsonObject.class);
    }

    private static String read(HttpExchange exchange) throws IOException {
        StringBuilder text = new StringBuilder();
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), "UTF-8")) {
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString();
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return values;
    }
}
