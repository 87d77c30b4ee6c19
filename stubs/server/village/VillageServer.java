/*
 * Stand-in for the village server (its API and its portal login), which can't be had here. A small
 * working replacement on 127.0.0.1, built on the JDK's HttpServer: it answers the seven calls of the
 * app's ApiService from its data files (data/users.tsv, data/categories.tsv) and from what it is
 * sent, keeps every item it receives (in memory and in target/village-server/<kind>.jsonl) and
 * prints it. Not part of the app.
 *
 * Start: java stubs/server/village/VillageServer.java PORT [DATA_DIR]
 */
package village;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class VillageServer {

    /** The portal's own address, which its login answer names in Refresh. */
    public static final String PORTAL = "https://maps.village.example/";

    /** Fields the app always sends with each kind of item; one missing is refused. */
    private static final Map<String, String[]> REQUIRED = new LinkedHashMap<>();

    static {
        REQUIRED.put("poi", new String[]{"id_user", "latitude", "longitude", "gambar"});
        REQUIRED.put("pelaporan", new String[]{"laporan", "kategori", "latitude", "longitude"});
        REQUIRED.put("penawaran", new String[]{"barang", "harga", "no_hp", "latitude", "longitude",
                "nik_penjual", "id_penjual"});
    }

    /** A long JSON string (an image) is printed shortened. */
    private static final Pattern LONG_STRING = Pattern.compile("\"[^\"]{80,}\"");

    private final HttpServer server;
    private final List<String[]> users;
    private final List<String[]> categories;
    private final Map<String, List<String>> received = new HashMap<>();
    private final File receivedDir = new File("target/village-server");

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        VillageServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Village server stand-in at " + server.baseUrl());
    }

    public static VillageServer start(int port, File dataDir) throws IOException {
        return new VillageServer(port, dataDir);
    }

    private VillageServer(int port, File dataDir) throws IOException {
        users = readTsv(new File(dataDir, "users.tsv"));
        categories = readTsv(new File(dataDir, "categories.tsv"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/user", this::apiLogin);
        server.createContext("/api/category", this::categories);
        server.createContext("/auth/login", this::portalLogin);
        for (String kind : REQUIRED.keySet()) {
            server.createContext("/api/" + kind, exchange -> upload(exchange, kind));
        }
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The items of a kind (poi, pelaporan, penawaran) received so far, as sent. */
    public synchronized List<String> received(String kind) {
        return new ArrayList<>(received.getOrDefault(kind, Collections.<String>emptyList()));
    }

    public void stop() {
        server.stop(0);
    }

    private String[] findUser(String username, String password) {
        for (String[] user : users) {
            if (user[1].equals(username) && user[2].equals(password)) return user;
        }
        return null;
    }

    /** POST api/user, form username and password. */
    private void apiLogin(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String[] user = findUser(form.get("username"), form.get("password"));
        if (user == null) {
            send(exchange, 200, "{\"status\":false,\"message\":\"Username atau password salah\"}");
            return;
        }
        send(exchange, 200, "{\"status\":true,\"message\":\"Login berhasil\",\"data\":{"
                + "\"id_user\":" + quote(user[0]) + ",\"username\":" + quote(user[1])
                + ",\"nama\":" + quote(user[3]) + ",\"level\":" + quote(user[4])
                + ",\"nik\":" + quote(user[5]) + "}}");
    }

    /** GET api/category: every top category with its sub-categories. */
    private void categories(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"status\":true,\"message\":\"Kategori\",\"data\":[");
        boolean first = true;
        for (String[] category : categories) {
            if (category.length > 2) continue;
            List<String> subs = new ArrayList<>();
            for (String[] sub : categories) {
                if (sub.length > 2 && sub[2].equals(category[0])) {
                    subs.add("{\"id\":" + quote(sub[0]) + ",\"nama_kategori\":" + quote(sub[1]) + "}");
                }
            }
            json.append(first ? "" : ",").append("{\"id\":").append(category[0])
                    .append(",\"nama_kategori\":").append(quote(category[1]))
                    .append(",\"subkategori_count\":").append(subs.size())
                    .append(",\"subkategori\":[").append(String.join(",", subs)).append("]}");
            first = false;
        }
        send(exchange, 200, json.append("]}").toString());
    }

    /**
     * POST auth/login, form identity and password. A session cookie is always set; only a right
     * login also gets the Refresh to the dashboard, otherwise the login page comes back.
     */
    private void portalLogin(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        exchange.getResponseHeaders().add("Set-Cookie",
                "ci_session=" + UUID.randomUUID().toString().replace("-", "") + "; path=/; HttpOnly");
        if (findUser(form.get("identity"), form.get("password")) == null) {
            send(exchange, 200, "<html><body><form action=\"auth/login\">Login gagal</form></body></html>");
            return;
        }
        exchange.getResponseHeaders().add("Refresh", "0;url=" + PORTAL + "dashboard");
        send(exchange, 200, "<html><body>Login berhasil</body></html>");
    }

    /** POST api/poi, api/pelaporan, api/penawaran with a JSON body (api/pelaporan also as a form). */
    private void upload(HttpExchange exchange, String kind) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
        for (String field : REQUIRED.get(kind)) {
            if (form ? !("&" + body).contains("&" + field + "=") : !body.contains("\"" + field + "\":")) {
                send(exchange, 200, "{\"status\":false,\"message\":" + quote("Data " + field + " tidak ada") + "}");
                return;
            }
        }
        synchronized (this) {
            received.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
            receivedDir.mkdirs();
            Files.write(new File(receivedDir, kind + ".jsonl").toPath(),
                    (body + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        System.out.println("Received " + kind + ": " + LONG_STRING.matcher(body).replaceAll("\"(image)\""));
        send(exchange, 200, "{\"status\":true,\"message\":" + quote("Data " + kind + " tersimpan") + "}");
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static List<String[]> readTsv(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
        }
        return rows;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type",
                body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
