// Stand-in for the app's server (not available): a small local HTTP server on the loopback address that answers
// the endpoints of ServerAPI, CommonServerAPI and HomeApi from data loaded from seed.json.
package face2face.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every app call answers HTTP 200 with OpenResponse JSON {status, message, data, time}: 200 ok,
 * 700 no valid token (outside the login steps in OPEN, every call must carry the token that
 * login/token.json issued), 99999 maintenance, 210 unknown phone at login, 800 other refusals,
 * 404 no such endpoint. Paths are taken without a leading '/', so "a.json" and "/a.json" are one
 * route; a path the route table lacks is answered from the seed's "answers" object if it names it.
 * Dev endpoints for the runner and tests: GET /dev/sms?phone= (the last code sent to the phone),
 * /dev/maintenance?on=true|false, /dev/kick?uid= (forced logout), /dev/version?version=&type=
 * (the offered app version), /dev/rate?kbps= (file speed), /dev/cat?minutes= (players' check interval),
 * /dev/live?roomCode=&liveStatus= (a teacher starts or ends a live class; GET /files/live/ROOM answers while it is LIVING),
 * /dev/question?roomCode=&id=&type=&options=&right=[&finish=1] (a teacher's question card), /dev/reset (the seed's data again); files: PUT or POST /upload/KEY
 * stores the body (or its first multipart file), DELETE /upload/KEY removes it, GET /files/KEY serves it; GET /res/text?id=
 * is a text resource's page.
 */
public final class LocalServer {
    /** A date of the seed ("2026-12-17…") as the server gives it today. */
    public static String day(String seedDate) {
        return Store.day(seedDate);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** A handler returns the data of a status-200 answer, or throws {@link Fail}. */
    interface H {
        Object on(Req r) throws Exception;
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A status-200 answer that also carries a message. */
    static final class Msg {
        final String message;
        final Object data;

        Msg(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** The login steps: a stale token they carry is not checked. */
    static final java.util.Set<String> OPEN = new java.util.HashSet<>(java.util.Arrays.asList("sms/getCode.json",
            "V462/loginNew.json", "loginEncrypted.json", "login/token.json", "appVersion/newest.json", "privacy/policy/newCheck.json"));
    final Store store;
    final Map<String, H> routes = new HashMap<>();
    HttpServer http;

    LocalServer(Store store) {
        this.store = store;
        Routes.register(this);
    }

    /** Starts on the loopback address (port 0 = a free one) with the bundled seed; returns its base URL, "http://127.0.0.1:PORT/". */
    public static String start(int port) throws Exception {
        return start(port, System.getProperty("face2face.seed"));
    }

    public static String start(int port, String seedPath) throws Exception {
        LocalServer s = new LocalServer(new Store(seedPath));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "face2face-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s.store.base = "http://" + s.http.getAddress().getAddress().getHostAddress() + ":" + s.http.getAddress().getPort() + "/";
    }

    /** Arguments: [port [seed.json]]. Prints the base URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : System.getProperty("face2face.seed"));
        System.out.println(url);
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").trim();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("upload/") && !method.equals("GET")) {
                if (refuseUploads) {
                    send(ex, 503, "text/plain", new byte[0]);
                    return;
                }
                Req r = new Req(path, null, body);
                if (method.equals("DELETE")) store.files.remove(path.substring(7));
                else store.files.put(path.substring(7), r.files.isEmpty() ? body : r.files.values().iterator().next());
                json(ex, 200, envelope(200, "", store.base + "files/" + path.substring(7)));
                return;
            }
            if (path.startsWith("files/")) {
                byte[] f = store.files.get(path.substring(6));
                JsonObject live = path.startsWith("files/live/") ? store.find("courses", "roomCode", path.substring(11)) : null;
                if (live != null && "LIVING".equals(Store.str(live, "liveStatus"))) f = new byte[]{0}; // a room's stream runs while it is live
                String range = ex.getRequestHeaders().getFirst("Range"); // "bytes=a-[b]": a part, as downloaders ask
                if (f != null && range != null && range.matches("bytes=\\d+-\\d*") && Long.parseLong(range.substring(6, range.indexOf('-'))) < f.length) {
                    String[] ab = range.substring(6).split("-", -1);
                    int a = Integer.parseInt(ab[0]), b = ab[1].isEmpty() ? f.length - 1 : Math.min(Integer.parseInt(ab[1]), f.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + f.length);
                    sendFile(ex, 206, java.util.Arrays.copyOfRange(f, a, b + 1));
                    return;
                }
                sendFile(ex, f == null ? 404 : 200, f == null ? new byte[0] : f);
                return;
            }
            Req r = new Req(path, ex.getRequestURI().getRawQuery(), body);
            if (path.equals("res/text")) { // a text resource's page, res/text?id= (the app's WebView opens it)
                JsonObject res = store.find("resources", "identification", r.s("id"));
                String page = res == null ? "" : "<html><body><h3>" + Store.str(res, "name") + "</h3><p>" + Store.str(res, "content") + "</p></body></html>";
                send(ex, res == null ? 404 : 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("dev/")) {
                dev(ex, r);
                return;
            }
            json(ex, 200, answer(r));
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 200, envelope(800, "服务器错误: " + e, null));
        }
    }

    JsonObject answer(Req r) {
        if (store.maintenance) return envelope(99999, "系统维护中，请稍后再试", null);
        String token = r.s("token");
        if (!token.isEmpty() && !token.equals("null") && !OPEN.contains(r.path)) {
            Long owner = store.tokens.get(token);
            long uid = r.l("uid");
            if (owner == null || (uid != 0 && owner != uid)) return envelope(700, "您的账号在别处登录，请重新登录", null);
            r.p.put("uid", String.valueOf(owner));
            r.user = owner;
            JsonObject u = store.user(owner);
            long clazz = r.l("clazzId");
            if (u != null && clazz != 0 && store.clazz(clazz) != null && !Routes.has(u, "clazzIds", clazz))
                return envelope(800, "您已不在该班级", null);
        }
        if (r.user == 0 && !OPEN.contains(r.path)) return envelope(700, "请先登录", null);
        H h = routes.get(r.path);
        if (h == null) h = routes.get(r.path.replaceAll("[^/]+$", "{}"));
        JsonElement fixed = store.db.has("answers") ? store.db.getAsJsonObject("answers").get(r.path) : null;
        if (h == null && fixed != null) h = q -> fixed.isJsonObject() && fixed.getAsJsonObject().has(q.s("clazzId")) ? fixed.getAsJsonObject().get(q.s("clazzId")) : fixed;
        if (h == null) return envelope(404, "接口不存在: " + r.path, null);
        try {
            Object data = h.on(r);
            return data instanceof Msg ? envelope(200, ((Msg) data).message, ((Msg) data).data) : envelope(200, "成功", data);
        } catch (Fail f) {
            return envelope(f.status, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(800, "服务器错误", null);
        }
    }

    private void dev(HttpExchange ex, Req r) throws IOException {
        switch (r.path) {
            case "dev/sms":
                String code = store.sms.get(r.s("phone"));
                send(ex, code == null ? 404 : 200, "text/plain", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
                return;
            case "dev/maintenance":
                store.maintenance = Boolean.parseBoolean(r.s("on"));
                break;
            case "dev/version": // the version appVersion/newest.json offers, e.g. ?version=5.3.0&type=force
                synchronized (store) {
                    for (String k : new String[]{"version", "type", "description", "downloadUrl"})
                        if (r.p.containsKey(k)) store.db.getAsJsonObject("version").addProperty(k, r.s(k));
                }
                break;
            case "dev/ban": // a teacher (userId) mutes (banned=1) or frees (0) a class chat, e.g. ?imId=group_101&clazzId=101&banned=1&minutes=60&userId=1003
                JsonObject b = new JsonObject();
                b.addProperty("imId", r.s("imId"));
                b.addProperty("clazzId", r.l("clazzId"));
                b.addProperty("banned", r.l("banned"));
                b.addProperty("expireTime", System.currentTimeMillis() + r.l("minutes") * 60000);
                synchronized (store) {
                    JsonArray bans = store.col("bans");
                    for (int i = bans.size() - 1; i >= 0; i--) if (Store.str(bans.get(i), "imId").equals(r.s("imId"))) bans.remove(i);
                    bans.add(b);
                }
                JsonObject ext = new JsonObject(), notice = new JsonObject(); // the mute notice to the group's members (ext type 9)
                ext.addProperty("messageExtType", 9);
                ext.addProperty("banned", r.l("banned") == 1);
                ext.addProperty("expireTime", Store.num(b, "expireTime"));
                ext.addProperty("userId", r.l("userId"));
                notice.add("bodies", new JsonArray());
                notice.addProperty("ext", ext.toString());
                com.tencent.imsdk.v2.V2TIMManager.serverSendGroupData(r.s("imId"), notice.toString().getBytes(StandardCharsets.UTF_8));
                break;
            case "dev/live": // the teacher starts (LIVING) or ends (END) a room's class, e.g. ?roomCode=room3001&liveStatus=LIVING
                synchronized (store) {
                    JsonObject c = store.find("courses", "roomCode", r.s("roomCode"));
                    c.addProperty("liveStatus", r.s("liveStatus"));
                    c.addProperty("courseStatus", r.s("liveStatus"));
                }
                break;
            case "dev/question": // the teacher puts up a question card or closes it (finish=1), e.g. ?roomCode=room3003&id=q1&type=SELECT&options=A,B,C,D&right=B
                synchronized (store) {
                    JsonObject q = store.find("liveQuestions", "id", r.s("id"));
                    if (q == null) {
                        store.col("liveQuestions").add(q = new JsonObject());
                        JsonArray right = new JsonArray(), options = new JsonArray();
                        for (String o : r.s("options").split(",")) options.add(o);
                        for (String o : r.s("right").split(",")) right.add(o);
                        q.addProperty("id", r.s("id"));
                        q.addProperty("roomCode", r.s("roomCode"));
                        q.addProperty("answerQuestionType", r.s("type"));
                        q.addProperty("anser", r.s("right"));
                        q.add("muiltSelectAnser", right);
                        q.add("options", options);
                        q.add("usersAnswer", new JsonArray());
                    }
                    q.addProperty("isFinishFlag", "1".equals(r.s("finish")));
                }
                break;
            case "dev/rate": // files go out at kbps KB/s, as over a slow network (0: at once), e.g. ?kbps=100
                fileRate = (int) r.l("kbps");
                break;
            case "dev/storage": // the storage refuses uploads (refuse=true) or takes them again, as a failing network or service does
                refuseUploads = Boolean.parseBoolean(r.s("refuse"));
                break;
            case "dev/cat": // minutes between the players' are-you-watching checks (0: none), e.g. ?minutes=1
                synchronized (store) {
                    store.db.addProperty("catTime", r.l("minutes"));
                }
                break;
            case "dev/reset": // the data back to the seed's, as a fresh start has it (the host does it before each test)
                synchronized (store) {
                    try {
                        store.reset();
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                    fileRate = 0;
                    refuseUploads = false;
                    Routes.register(this);
                }
                break;
            case "dev/kick":
                store.kick(r.l("uid"));
                store.loggedIn.remove(r.l("uid"));
                break;
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject envelope(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("time", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    private static void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** Files are sent at fileRate KB/s (dev/rate), or at once when it is 0. */
    static volatile int fileRate;
    /** Uploads are answered 503 while set (dev/storage). */
    static volatile boolean refuseUploads;

    private static void sendFile(HttpExchange ex, int code, byte[] b) throws IOException {
        int step = fileRate * 100; // bytes a tenth of a second
        if (step <= 0 || b.length == 0) {
            send(ex, code, "application/octet-stream", b);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            for (int i = 0; i < b.length; i += step) {
                o.write(b, i, Math.min(step, b.length - i));
                o.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
