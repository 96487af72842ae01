// Stand-in for the three servers the app calls and that can't be had: the account API (https api.example and
// api.service.example, ijianji/api/v1/Oauth/...), the stories API (https www.stories.example and
// media-server.example, youtubeVideo/...) and the app-config API (https www.gallery-config.example:18889,
// api/app/func/list). The host names reach 127.0.0.1 through stubs/server/hosts (-Djdk.net.hosts.file) and the
// clients trust the key store target/stub-tls.p12 that the build makes. State (codes sent, accounts) is in memory;
// the catalogue and the app config are read from stories.json and app-config.json in stubs/server.
package com.example.dong.babygallery.stub;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** Set once the servers run: each Robolectric sandbox loads its own copy of this class. */
    public static final String STARTED = "stub.server.started";

    private static final Map<String, String> CODES = new HashMap<>();    // phone -> last code sent
    private static final Map<String, String> ACCOUNTS = new HashMap<>(); // phone -> password
    private static final SecureRandom RANDOM = new SecureRandom();

    private interface Api {
        /** The answer to the endpoint {@code name} (last path segment), or null for an unknown endpoint. */
        JSONObject answer(String name, Map<String, String> params) throws Exception;
    }

    private StubServer() {
    }

    /** Starts both servers once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            HttpsConfigurator tls = new HttpsConfigurator(sslContext());
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(tls);
            https.createContext("/ijianji/api/v1/Oauth/", handler(StubServer::account));
            https.createContext("/youtubeVideo/", handler(StubServer::stories));
            https.setExecutor(pool);
            https.start();
            HttpsServer config = HttpsServer.create(new InetSocketAddress("127.0.0.1", 18889), 0);
            config.setHttpsConfigurator(tls);
            config.createContext("/api/app/func/",
                    handler((name, p) -> "list".equals(name) ? appConfig(p.get("app_id")) : null));
            config.setExecutor(pool);
            config.start();
            System.setProperty(STARTED, "true");
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Runs the servers until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on https://127.0.0.1:443 and https://127.0.0.1:18889");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        // Robolectric makes Conscrypt the first provider; a server on the JDK's own TLS then never shakes hands
        SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static HttpHandler handler(Api api) {
        return exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> params = new HashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                JSONObject answer = api.answer(path.substring(path.lastIndexOf('/') + 1), params);
                byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        };
    }

    /** Adds the pairs of a query string or form-encoded body. */
    private static void parse(String encoded, Map<String, String> params) throws Exception {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String readData(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.dir", "stubs/server"), file)),
                StandardCharsets.UTF_8);
    }

    private static synchronized JSONObject account(String name, Map<String, String> p) throws Exception {
        String phone = p.get("phone");
        if ("send_register_code".equals(name)) {
            if (phone == null || phone.isEmpty()) {
                return status(0, "请输入手机号");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(phone, code);
            sms("SMS to " + phone + ": " + code);
            return status(1, null);
        }
        if ("register".equals(name)) {
            String code = p.get("regCode");
            if (ACCOUNTS.containsKey(phone)) {
                return status(0, "该手机号已注册");
            }
            if (code == null || !code.equals(CODES.get(phone))) {
                return status(0, "验证码错误");
            }
            CODES.remove(phone);
            ACCOUNTS.put(phone, p.get("password"));
            return status(1, null);
        }
        if ("authorize".equals(name)) {
            if (!ACCOUNTS.containsKey(phone)) {
                return status(0, "该手机号未注册");
            }
            if (!ACCOUNTS.get(phone).equals(p.get("password"))) {
                return status(0, "密码错误");
            }
            return status(1, null);
        }
        return null;
    }

    /** Appends a line to the SMS outbox file and prints it. */
    private static void sms(String line) {
        System.out.println(line);
        try {
            java.nio.file.Path outbox = Paths.get(System.getProperty("stub.outbox", "target/sms-outbox.txt"));
            if (outbox.getParent() != null) {
                Files.createDirectories(outbox.getParent());
            }
            Files.write(outbox, (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject status(int status, String msg) throws Exception {
        JSONObject json = new JSONObject().put("status", status);
        return msg == null ? json : json.put("msg", msg);
    }

    private static JSONObject stories(String name, Map<String, String> p) throws Exception {
        JSONObject catalogue = new JSONObject(readData("stories.json"));
        if ("searchDetailByTag".equals(name)) {
            JSONObject story = catalogue.optJSONObject(String.valueOf(p.get("tag")));
            // A search: a tag with no story finds nothing
            return code(1, "", story == null ? new JSONArray()
                    : new JSONArray().put(new JSONObject().put("pid", story.getString("pid"))));
        }
        JSONArray tags = catalogue.names();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject story = catalogue.getJSONObject(tags.getString(i));
            if ("getVideo".equals(name) && story.getString("pid").equals(p.get("pid"))) {
                return code(1, "", new JSONObject().put("videos", story.getJSONArray("videos")));
            }
            JSONArray videos = story.getJSONArray("videos");
            for (int j = 0; "getPlayUrl".equals(name) && j < videos.length(); j++) {
                String vpurl = videos.getJSONObject(j).getString("vpurl");
                if (vpurl.equals(p.get("vpurl"))) {
                    return code(1, "", "https://media-server.example/youtubeVideo/play/" + vpurl + ".mp4");
                }
            }
        }
        switch (name) {
            case "getVideo": return code(0, "没有找到该专辑", null);
            case "getPlayUrl": return code(0, "没有找到该视频", null);
            default: return null;
        }
    }

    private static JSONObject code(int code, String msg, Object data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        return data == null ? json : json.put("data", data);
    }

    /** The rows of app-config.json whose "package" is appId, without that field; object values as strings. */
    private static JSONObject appConfig(String appId) throws Exception {
        JSONArray rows = new JSONArray(readData("app-config.json"));
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("package").equals(appId)) {
                data.put(new JSONObject().put("id", row.getInt("id")).put("app_id", row.getInt("app_id"))
                        .put("app_func_key", row.getString("app_func_key"))
                        .put("app_func_val", row.get("app_func_val").toString()));
            }
        }
        return new JSONObject().put("data", data);
    }
}
