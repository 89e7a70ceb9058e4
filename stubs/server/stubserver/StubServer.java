// Stand-in for the app's own server (service.example and auth.service.example), which can't be
// had here. It does the server's work for the app's calls: the version check and the update
// download, the parse of a typed or spoken sentence into an amount and a category, the sign-in
// that turns a WeChat code into a token, the two-way sync of each user's bills and categories,
// and the export, which it writes to an outbox folder since it can't send mail.
// The tests and LaunchApp start it once per JVM (see start()); the hosts file and the trust store
// that point the app at it are made by the build (pom.xml).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {

    static final File HOME = new File("stubs/server");
    static final File OUTBOX = new File("target/outbox");
    static final File CATEGORIES = new File("src/main/assets/category.txt");

    private static boolean started;
    private static long clock;

    /** user id -> table ("bill", "category") -> row key -> stored row */
    static final Map<String, Map<String, Map<String, Row>>> store = new LinkedHashMap<>();

    /** user id/table -> the rows of the latest upload */
    static final Map<String, String> lastUpload = new LinkedHashMap<>();

    static class Row {
        long stamp;
        JSONObject data;
    }

    /**
     * Starts the server once per JVM. Callers in a Robolectric sandbox reach this class through
     * the system class loader, so all sandboxes share one server.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", new Handler());
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        started = true;
    }

    static class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
                if (path.equals("/api/checkVersion")) {
                    json(exchange, checkVersion(exchange));
                } else if (path.equals("/api/semantic")) {
                    json(exchange, semantic(query.get("ctx")));
                } else if (path.equals("/getAuthSec") && host.startsWith("auth.")) {
                    json(exchange, signIn(query.get("code")));
                } else if (path.equals("/api/syncDataSec")) {
                    json(exchange, sync(form(body(exchange)), user(exchange)));
                } else if (path.equals("/api/sendData")) {
                    json(exchange, export(query.get("ctx"), user(exchange)));
                } else if (path.startsWith("/files/")) {
                    file(exchange, new File(HOME, path.substring("/files/".length())));
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        }
    }

    /** The version and download in version.properties (or the file stubserver.version names). */
    static JSONObject checkVersion(HttpExchange exchange) throws Exception {
        Properties p = new Properties();
        File file = new File(System.getProperty("stubserver.version",
                new File(HOME, "version.properties").getPath()));
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        JSONObject result = new JSONObject()
                .put("Version", p.getProperty("Version"))
                .put("Dlurl", base(exchange) + "/files/" + p.getProperty("File"))
                .put("Status", Integer.parseInt(p.getProperty("Status", "1")));
        return new JSONObject().put("code", 0).put("result", result);
    }

    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * The amount is the first number in the sentence, the category the first word of
     * keywords.txt found in it (names and parents from the app's category.txt), the remark the
     * sentence without the amount. No number, or no category word, gives code 1.
     */
    static JSONObject semantic(String sentence) throws Exception {
        String text = sentence == null ? "" : sentence.trim();
        Matcher m = AMOUNT.matcher(text);
        if (!m.find()) {
            return new JSONObject().put("code", 1).put("msg", "no amount");
        }
        String child = null;
        String word = "";
        for (String line : Files.readAllLines(new File(HOME, "keywords.txt").toPath())) {
            String[] kv = line.split("\\|");
            if (kv.length == 2 && text.contains(kv[0])) {
                word = kv[0];
                child = kv[1];
                break;
            }
        }
        Map<String, String[]> categories = new LinkedHashMap<>();
        for (String line : Files.readAllLines(CATEGORIES.toPath())) {
            String[] f = line.split("\\|");
            categories.put(f[0], f);
        }
        String[] c = child == null ? null : categories.get(child);
        String[] parent = c == null ? null : categories.get(c[3]);
        if (parent == null) {
            return new JSONObject().put("code", 1).put("msg", "no category");
        }
        String remark = (text.substring(0, m.start()) + text.substring(m.end()))
                .replace("元", "").replace("块", "").trim();
        JSONObject data = new JSONObject()
                .put("parent_category_name", parent[2])
                .put("child_category_name", c[2])
                .put("parent_category_id", Long.parseLong(parent[0]))
                .put("child_category_id", Long.parseLong(c[0]))
                .put("strInOut", parent[0].equals("98") ? "收入" : "支出")
                .put("cost", m.group())
                .put("strItem", word)
                .put("sems", remark.isEmpty() ? word : remark);
        return new JSONObject().put("code", 0).put("data", data);
    }

    /**
     * A WeChat code "account.nonce" (as the WeChat stand-in writes it) signs in that account:
     * the token is Base64 of {"uid": ...}, the same uid for every sign-in of the account.
     */
    static JSONObject signIn(String code) throws Exception {
        if (code == null || code.isEmpty()) {
            return new JSONObject().put("code", 1).put("msg", "no code");
        }
        String account = code.contains(".") ? code.substring(0, code.lastIndexOf('.')) : code;
        String uid = "u" + Integer.toHexString(account.hashCode());
        String token = Base64.getEncoder().encodeToString(
                new JSONObject().put("uid", uid).toString().getBytes(StandardCharsets.UTF_8));
        JSONObject data = new JSONObject().put("token", token).put("nickname", account)
                .put("avatar", "https://service.example/files/avatar.png");
        return new JSONObject().put("code", 0).put("data", data);
    }

    /** The user of the Auth-Token header, "" without one. */
    static String user(HttpExchange exchange) throws Exception {
        String token = exchange.getRequestHeaders().getFirst("Auth-Token");
        if (token == null || token.isEmpty()) {
            return "";
        }
        return new JSONObject(new String(Base64.getDecoder().decode(token.trim()),
                StandardCharsets.UTF_8)).optString("uid");
    }

    /**
     * Stores the uploaded rows of the table (bills by Guid, categories by CategoryId) and answers
     * every row of the user changed after the client's timeline, in the sync reply format.
     */
    static synchronized JSONObject sync(Map<String, String> form, String uid) throws Exception {
        if (uid.isEmpty()) {
            return new JSONObject().put("Status", "0").put("TimeStamp", "0").put("Data", new JSONArray());
        }
        String table = form.get("table");
        boolean bill = "bill".equals(table);
        Map<String, Row> rows = table(uid, table);
        String data = form.get("data");
        JSONArray up = data == null || data.isEmpty() ? new JSONArray() : new JSONArray(data);
        long now = ++clock;
        lastUpload.put(uid + "/" + table, up.toString());
        for (int i = 0; i < up.length(); i++) {
            JSONObject in = up.getJSONObject(i);
            Row row = new Row();
            row.stamp = now;
            row.data = bill ? billRow(in) : in;
            rows.put(bill ? in.getString("Guid") : String.valueOf(in.getLong("CategoryId")), row);
        }
        String since = form.get("timeline");
        long after = since == null || since.isEmpty() ? 0 : Long.parseLong(since);
        JSONArray down = new JSONArray();
        for (Row row : rows.values()) {
            if (row.stamp > after) {
                down.put(row.data);
            }
        }
        return new JSONObject().put("Status", "1").put("TimeStamp", String.valueOf(now)).put("Data", down);
    }

    /** An uploaded bill in the reply's row format. */
    static JSONObject billRow(JSONObject in) throws Exception {
        return new JSONObject()
                .put("detail_id", in.optInt("DetailId"))
                .put("money", in.getDouble("Money"))
                .put("category_id", in.getLong("CategoryId"))
                .put("category_parent_id", in.getLong("CategoryParentId"))
                .put("record_time", in.getString("RecordTime"))
                .put("lastUpdateTime", in.getString("LastUpdateTime"))
                .put("remarks", in.optString("Remarks"))
                .put("status", in.optInt("Status"))
                .put("guid", in.getString("Guid"))
                .put("Deleted", in.optInt("Status") == 1);
    }

    static Map<String, Row> table(String uid, String table) throws Exception {
        return store.computeIfAbsent(uid, k -> new LinkedHashMap<>())
                .computeIfAbsent(String.valueOf(table), k -> new LinkedHashMap<>());
    }

    /** Writes the user's synced bills, addressed to the given e-mail, to the outbox. */
    static synchronized JSONObject export(String address, String uid) throws Exception {
        if (address == null || address.isEmpty()) {
            return new JSONObject().put("code", 1).put("msg", "no address");
        }
        JSONArray bills = new JSONArray();
        for (Row row : table(uid, "bill").values()) {
            bills.put(row.data);
        }
        OUTBOX.mkdirs();
        File mail = new File(OUTBOX, System.currentTimeMillis() + "-" + address + ".json");
        // Written beside the outbox, then moved in whole, so a reader never finds a part of it.
        File part = new File(OUTBOX.getParentFile(), mail.getName() + ".part");
        Files.write(part.toPath(), new JSONObject().put("to", address).put("user", uid)
                .put("bills", bills).toString(2).getBytes(StandardCharsets.UTF_8));
        Files.move(part.toPath(), mail.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        return new JSONObject().put("code", 0).put("data", new JSONObject().put("file", mail.getName()));
    }

    /** The stored rows of a user's table as a JSON array, for the tests. */
    public static synchronized String rows(String uid, String table) throws Exception {
        JSONArray out = new JSONArray();
        for (Row row : table(uid, table).values()) {
            out.put(row.data);
        }
        return out.toString();
    }

    /** The rows a user's latest sync of the table uploaded, as a JSON array. */
    public static synchronized String lastUpload(String uid, String table) throws Exception {
        return lastUpload.getOrDefault(uid + "/" + table, "[]");
    }

    static void file(HttpExchange exchange, File file) throws Exception {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        send(exchange, Files.readAllBytes(file.toPath()));
    }

    static void json(HttpExchange exchange, JSONObject reply) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, byte[] bytes) throws Exception {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String base(HttpExchange exchange) throws Exception {
        return (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host");
    }

    static String body(HttpExchange exchange) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String raw) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
