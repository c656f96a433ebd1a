// Backend stand-in: the app's server rebuilt small (JDK HttpServer + Gson) on 127.0.0.1, started by tests and the start command.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Start with {@code Backend b = Backend.start();} and point the app at {@code b.url()} through the system property
 * smartwater.api. Member endpoints take the login token from a "token" header or a "token" query/form field.
 */
public class Backend {

    /** A refusal: answered as {"success": false, "message": ..., "errorCode": ...}. */
    static class Fail extends RuntimeException {
        final String errorCode;

        Fail(String message) {
            this(message, "400");
        }

        Fail(String message, String errorCode) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    /** A result with its own success message. */
    static class Out {
        final Object result;
        final String message;

        Out(Object result, String message) {
            this.result = result;
            this.message = message;
        }
    }

    /** A reply sent as it is, without the envelope (WeChat's own JSON, files). */
    static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Api api;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Set<String> broken = Collections.synchronizedSet(new HashSet<String>());

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        api = new Api(this);
        api.register(routes);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts a new stand-in with empty state on a free port of 127.0.0.1. */
    public static Backend start() {
        try {
            Backend b = new Backend();
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the system property smartwater.api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- for tests: what a phone, WeChat or the payment provider would do ----

    /** The last SMS code sent to this phone (any kind), as the phone would show it; null if none. */
    public String lastCode(String phone) {
        synchronized (api) {
            return api.lastCodes.get(phone);
        }
    }

    /** Plays WeChat: hands out an authorization code for the WeChat user with this openid. */
    public String wechatCode(String openid) {
        synchronized (api) {
            return api.wechatCode(openid);
        }
    }

    /** Plays the payment provider's notify: marks the order paid and applies its effect. Returns the order number. */
    public String settle(String orderNumber) {
        synchronized (api) {
            return api.settle(api.order(orderNumber));
        }
    }

    /** Settles the most recently created order. */
    public String settle() {
        synchronized (api) {
            if (api.orders.isEmpty()) {
                throw new IllegalStateException("no order");
            }
            return api.settle(api.orders.get(api.orders.size() - 1));
        }
    }

    /** Plays a server fault: requests to this path (e.g. "/drink-water-api/app/authorize/onLogin") answer HTTP 500 until mended. */
    public void breakPath(String path) {
        broken.add(path);
    }

    public void mendPath(String path) {
        broken.remove(path);
    }

    /** A member registered directly (as an earlier registration would have left it). */
    public Model.Member addMember(String phone, String loginPwd) {
        synchronized (api) {
            return api.createMember(phone, loginPwd, "PERSONAL", null, null, null, null, null);
        }
    }

    /** The active member with this phone, or null; its fields are the stand-in's live state. */
    public Model.Member member(String phone) {
        synchronized (api) {
            return api.phones.get(phone);
        }
    }

    public List<Model.Order> orders() {
        synchronized (api) {
            return api.orders;
        }
    }

    public List<Model.Post> posts() {
        synchronized (api) {
            return api.posts;
        }
    }

    /** The catalogue, live: a test that changes a part of it puts it back. */
    public JsonObject catalog() {
        synchronized (api) {
            return api.catalog;
        }
    }

    /** The catalogue's community activities, live: a test may add or remove some (and put them back). */
    public com.google.gson.JsonArray activities() {
        synchronized (api) {
            return api.catalog.getAsJsonArray("activities");
        }
    }

    public List<Model.Feedback> feedback() {
        synchronized (api) {
            return api.feedback;
        }
    }

    /** The bytes of a stored upload by the uri the upload answered, or null. */
    public byte[] file(String uri) {
        synchronized (api) {
            Req.Upload u = api.files.get(uri);
            return u == null ? null : u.bytes;
        }
    }

    /** The file names of all stored uploads, as the app sent them. */
    public List<String> uploadNames() {
        synchronized (api) {
            List<String> names = new java.util.ArrayList<>();
            for (Req.Upload u : api.files.values()) {
                names.add(u.fileName);
            }
            return names;
        }
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        try {
            Req r = new Req(ex);
            if (broken.contains(r.path)) {
                throw new IllegalStateException("broken by a test");
            }
            Route route = routes.get(r.path);
            if (route == null && !r.path.startsWith(Api.API)) {
                route = routes.get(Api.FILES);
            }
            JsonObject env = new JsonObject();
            if (route == null) {
                status = 404;
                env.addProperty("success", false);
                env.addProperty("message", "接口不存在");
                env.addProperty("errorCode", "404");
                body = env.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                try {
                    synchronized (api) {
                        result = route.handle(r);
                    }
                    if (result instanceof Raw) {
                        Raw raw = (Raw) result;
                        status = raw.status;
                        type = raw.contentType;
                        body = raw.body;
                    } else {
                        String message = "成功";
                        if (result instanceof Out) {
                            message = ((Out) result).message;
                            result = ((Out) result).result;
                        }
                        env.addProperty("success", true);
                        env.addProperty("message", message);
                        env.addProperty("errorCode", "200");
                        JsonElement json = GSON.toJsonTree(result);
                        if (!json.isJsonNull()) {
                            env.add("result", json);
                        }
                        body = env.toString().getBytes(StandardCharsets.UTF_8);
                    }
                } catch (Fail f) {
                    env.addProperty("success", false);
                    env.addProperty("message", f.getMessage());
                    env.addProperty("errorCode", f.errorCode);
                    body = env.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            JsonObject env = new JsonObject();
            env.addProperty("success", false);
            env.addProperty("message", "服务器错误: " + e);
            env.addProperty("errorCode", "500");
            body = env.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }
}
