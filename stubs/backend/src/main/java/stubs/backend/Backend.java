// Stand-in for the app's cloud backend (not the real service): see the class comment below.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's cloud backend (the host ApiManager.API_URL names), which can't be had here.
 * A small HTTP server on 127.0.0.1 that does the backend's work for the endpoints registered by the
 * services beside it (AccountService: user-center, verification codes, family members;
 * ConfigService: the app configuration), keeping everything in memory. It checks the headers that
 * app.api.HeaderInterceptor sends (x-amazing-token, the x-findlinked signatures) and answers in the
 * app's BaseResponse shape: code 0 and data on success, another code and msg on failure, -200 when
 * an endpoint needs a login and the token is missing or unknown.
 *
 * Start it with {@code java stubs.backend.Backend [port]} (0 or nothing: a free port) or, from a
 * test, {@code Backend.start(0)}; point the app at {@link #getBaseUrl()} by setting
 * app.api.ApiManager.baseUrl before the first request. Endpoints under /stub/ are for the operator
 * and tests: read a verification code the server made, change the app configuration.
 */
public class Backend {

    /** The salt the app's HeaderInterceptor signs with. */
    public static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    public static final int CODE_OK = 0;
    public static final int CODE_BAD_TOKEN = -200;
    public static final int CODE_BAD_PARAM = 400;
    public static final int CODE_BAD_SIGN = 401;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An answer other than success: the code and message that go into the response. */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as a handler sees it. */
    public static class Call {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] rawBody = new byte[0];
        public JsonObject body = new JsonObject();
        /** Set for endpoints that need a login: the id of the user the token belongs to. */
        public String userId;
        public String token;

        public boolean chinese() {
            String lang = headers.get("x-amazing-accept-language");
            if (lang == null) {
                lang = headers.get("accept-language");
            }
            return lang == null || lang.startsWith("zh");
        }

        /** The message in the request's language (Chinese or English). */
        public String msg(String zh, String en) {
            return chinese() ? zh : en;
        }

        /** A body field as text; null when absent or JSON null. */
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** A body field that must be present and not empty. */
        public String required(String key) throws ApiException {
            String value = str(key);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiException(CODE_BAD_PARAM, msg("参数错误: " + key, "Missing parameter: " + key));
            }
            return value.trim();
        }
    }

    /** An answer sent as it is, outside the BaseResponse envelope (the gateway cloud's shapes). */
    public static class Raw {
        public final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    public interface Handler {
        Object handle(Call call) throws ApiException;
    }

    static class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    static class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private int fileSeq = 0;

    public final AccountService accounts;
    public final ConfigService config;
    public final RulerService ruler;
    public final ThermometerService thermometers;
    public final RopeService rope;
    public final ToolsService tools;
    public final ArticleService articles;
    public final SchoolService school;
    public final ScaleService scales;
    public final EvveVoNycService evveVoNyc;
    public final BoundDevices devices = new BoundDevices();
    public final LiveService live;
    public final CloudService cloud;

    public Backend() {
        accounts = new AccountService(this);
        config = new ConfigService(this);
        ruler = new RulerService(this);
        thermometers = new ThermometerService(this);
        rope = new RopeService(this);
        tools = new ToolsService(this);
        articles = new ArticleService(this);
        school = new SchoolService(this);
        scales = new ScaleService(this);
        evveVoNyc = new EvveVoNycService(this);
        live = new LiveService(this);
        cloud = new CloudService(this);
        route("POST", "/datacenter/api/v1/ossFile/uploadToOss", true, this::upload);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend backend = start(port);
        System.out.println("Backend listening on " + backend.getBaseUrl());
    }

    /** Starts a backend on 127.0.0.1; port 0 takes a free one. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.listen(port);
        return backend;
    }

    public synchronized void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What the app's ApiManager.baseUrl is set to. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Registers an endpoint; later services add theirs the same way. */
    public void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.put(method + " " + path, new Route(needsLogin, handler));
    }

    /** Registers an endpoint unless a service already serves it (a later route() still replaces it). */
    public void routeIfAbsent(String method, String path, boolean needsLogin, Handler handler) {
        routes.putIfAbsent(method + " " + path, new Route(needsLogin, handler));
    }

    /** Keeps a file and returns the URL it is served at. */
    public synchronized String putFile(String name, String contentType, byte[] bytes) {
        fileSeq++;
        String id = fileSeq + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, new StoredFile(contentType, bytes));
        return getBaseUrl() + "/files/" + id;
    }

    // ---- request handling ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery(), call.query);
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            call.rawBody = readAll(exchange.getRequestBody());
            String contentType = call.headers.getOrDefault("content-type", "");
            if (call.rawBody.length > 0 && !contentType.startsWith("multipart/")) {
                JsonElement json = GSON.fromJson(new String(call.rawBody, StandardCharsets.UTF_8), JsonElement.class);
                if (json != null && json.isJsonObject()) {
                    call.body = json.getAsJsonObject();
                }
            }
            if (call.path.startsWith("/files/") && call.method.equals("GET")) {
                StoredFile file = files.get(call.path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
                return;
            }
            if (call.path.startsWith("/stub/") || call.path.startsWith("/pages/")) {
                String text = config.admin(call);
                if (text == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = call.path.startsWith("/pages/") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8";
                    send(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Route route = routes.get(call.method + " " + call.path);
            if (route == null && call.path.lastIndexOf('/') > 0) {
                // a path that ends in an id: the route registered with {id} in its place
                route = routes.get(call.method + " " + call.path.substring(0, call.path.lastIndexOf('/')) + "/{id}");
            }
            if (route == null) {
                sendJson(exchange, 404, envelope(404, call.msg("接口不存在", "No such endpoint"), null));
                return;
            }
            Object data;
            try {
                checkSignature(call);
                call.token = call.headers.get("x-amazing-token");
                call.userId = accounts.userIdForToken(call.token);
                if (route.needsLogin && call.userId == null) {
                    throw new ApiException(CODE_BAD_TOKEN, call.msg("登录已失效，请重新登录", "Your login has expired, please log in again"));
                }
                data = route.handler.handle(call);
            } catch (ApiException e) {
                sendJson(exchange, 200, envelope(e.code, e.getMessage(), null));
                return;
            }
            if (data instanceof Raw) {
                sendJson(exchange, 200, ((Raw) data).body);
                return;
            }
            sendJson(exchange, 200, envelope(CODE_OK, call.msg("成功！", "successful!"), data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    /**
     * The two signatures HeaderInterceptor adds: MD5 (hex) of salt + random + timestamp + token,
     * and of salt + the three values joined as key=value&... in key order. Checked when sent.
     */
    private void checkSignature(Call call) throws ApiException {
        String signature = call.headers.get("x-findlinked-signature");
        if (signature == null) {
            return;
        }
        String random = call.headers.getOrDefault("x-findlinked-random", "");
        String timestamp = call.headers.getOrDefault("x-findlinked-timestamp", "");
        String token = call.headers.getOrDefault("x-amazing-token", "");
        Map<String, String> params = new TreeMap<>();
        params.put("x-findlinked-random", random);
        params.put("x-findlinked-timestamp", timestamp);
        params.put("x-amazing-token", token);
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(e.getKey()).append('=').append(e.getValue());
        }
        String paramSignature = call.headers.getOrDefault("x-findlinked-param-signature", "");
        if (!signature.equals(md5(SIGN_SALT + random + timestamp + token))
                || !paramSignature.equals(md5(SIGN_SALT + joined))) {
            throw new ApiException(CODE_BAD_SIGN, call.msg("签名错误", "Bad signature"));
        }
    }

    /** POST (multipart, part "file"): keeps the file and answers FileBean {url}. */
    private Object upload(Call call) throws ApiException {
        String contentType = call.headers.getOrDefault("content-type", "");
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new ApiException(CODE_BAD_PARAM, call.msg("缺少文件", "No file sent"));
        }
        String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so offsets in the text are offsets in the bytes.
        String text = new String(call.rawBody, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int headerStart = pos + boundary.length() + 2;
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            int next = text.indexOf("\r\n" + boundary, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = text.substring(headerStart, headerEnd);
            if (partHeaders.contains("name=\"file\"")) {
                String fileName = "file";
                int f = partHeaders.indexOf("filename=\"");
                if (f >= 0) {
                    fileName = partHeaders.substring(f + 10, partHeaders.indexOf('"', f + 10));
                }
                String partType = "application/octet-stream";
                for (String line : partHeaders.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim();
                    }
                }
                byte[] bytes = java.util.Arrays.copyOfRange(call.rawBody, headerEnd + 4, next);
                Map<String, Object> fileBean = new LinkedHashMap<>();
                fileBean.put("url", putFile(fileName, partType, bytes));
                return fileBean;
            }
            pos = next + 2;
        }
        throw new ApiException(CODE_BAD_PARAM, call.msg("缺少文件", "No file sent"));
    }

    // ---- helpers ----

    /** A body field's text, or null when it is missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A number sent as text (a fraction is cut off); otherwise when it is missing or no number. */
    static int intOf(String text, int otherwise) {
        if (text == null || text.isEmpty()) {
            return otherwise;
        }
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The time now, as the backend writes times. */
    static String now() {
        return time(new Date());
    }

    /** A time the backend makes, written as the real backend writes it: in GMT+8, which the app converts to the phone's zone. */
    static String time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("time", now());
        response.put("code", code);
        response.put("msg", msg);
        response.put("data", data);
        response.put("taskMsg", "");
        return response;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte d : digest) {
                sb.append(String.format("%02x", d & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseQuery(String rawQuery, Map<String, String> into) {
        if (rawQuery == null || rawQuery.isEmpty()) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
