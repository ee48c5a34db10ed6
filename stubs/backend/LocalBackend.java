/*
 * Stand-in for the app's backend server, which can't be had here. It listens on a free loopback
 * port inside the app's own JVM, answers the signed form posts of HttpApiService that the jobs make,
 * from in-memory state that the calls themselves build up (accounts, sessions, rooms, follows,
 * posts ...), and sends the room messages a real server would send through the NIM stand-in.
 * start() points the app at it through the system property "api.base.url".
 */
package backend;

import com.base.commcon.util.SignUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalBackend {

    /** Answers one endpoint: returns the "data" of the answer, or throws ApiError. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** A refused call: the app receives it as {"code": code, "msg": msg}. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The form fields of one call, and the account its uid/utoken pair belongs to, if any. */
    public static class Request {
        public final String path;
        public final Map<String, String> form;
        public final Store.User user;

        Request(String path, Map<String, String> form, Store.User user) {
            this.path = path;
            this.form = form;
            this.user = user;
        }

        public String str(String key) {
            String v = form.get(key.toLowerCase());
            return v == null || v.equals("null") ? "" : v;
        }

        public long num(String key) {
            String v = str(key);
            try {
                return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The signed-in account, or the "please log in" error. */
        public Store.User login() throws ApiError {
            if (user == null) {
                throw new ApiError(2, "请重新登录");
            }
            return user;
        }
    }

    private static LocalBackend instance;

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().create();
    private HttpServer server;
    private String baseUrl;

    /** Starts the backend once per JVM and returns it; the app's HttpManager then talks to it. */
    public static synchronized LocalBackend start() {
        if (instance == null) {
            instance = new LocalBackend();
            instance.listen();
            UserApi.register(instance);
            CommonApi.register(instance);
            OssApi.register(instance);
            HomeApi.register(instance);
            LiveApi.register(instance);
            GiftApi.register(instance);
            PkApi.register(instance);
            DynamicApi.register(instance);
            ProfileApi.register(instance);
            WebApi.register(instance);
        }
        System.setProperty("api.base.url", instance.baseUrl);
        return instance;
    }

    public static LocalBackend get() {
        return start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A plain HTML page served under baseUrl() + "page/" + name. */
    public String page(String name, String html) {
        pages.put(name, html);
        return baseUrl + "page/" + name;
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("page/") && pages.containsKey(path.substring(5))) {
            reply(exchange, 200, "text/html; charset=utf-8", pages.get(path.substring(5)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("PUT".equals(exchange.getRequestMethod())) {
            boolean kept = OssApi.put(store, path, exchange.getRequestHeaders().getFirst("Authorization"), body);
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            reply(exchange, kept ? 200 : 403, "application/xml", new byte[0]);
            return;
        }
        if (path.startsWith("file/")) {
            byte[] file = store.files.get(OssApi.key(path.substring(5)));
            reply(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            checkSign(form);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                System.out.println("[backend] no endpoint " + path);
                throw new ApiError(404, "暂不支持");
            }
            Object data;
            synchronized (store) {
                data = endpoint.handle(new Request(path, form, store.session(form.get("uid"), form.get("utoken"))));
            }
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("msg", String.valueOf(e));
        }
        reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The app signs the values of all other fields, sorted by name, with the key numbered "r". */
    private static void checkSign(Map<String, String> form) throws ApiError {
        List<String> keys = new ArrayList<>(form.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            joined.append(form.get(key));
        }
        int r;
        try {
            r = Integer.parseInt(form.get("r"));
            if (SignUtil.sign(joined.toString(), r).equals(form.get("sign"))) {
                return;
            }
        } catch (RuntimeException ignored) {
            // a missing or bad r is a bad signature
        }
        throw new ApiError(3, "签名错误");
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
