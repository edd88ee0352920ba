// Part of the stand-in for the app's server (not available): the data, kept in memory.
package face2face.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the server knows: the seed document (users, classes and the named collections), plus
 * the issued SMS codes, tokens and uploaded files. Calls change it in place; nothing is written back
 * to the seed file.
 */
final class Store {
    final JsonObject db;
    final SecureRandom random = new SecureRandom();
    /** phone → last SMS code issued (the "inbox" the runner reads). */
    final Map<String, String> sms = new ConcurrentHashMap<>();
    /** token → user id. */
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** Users who passed a login (code or password) and may ask login/token.json for a token. */
    final Map<Long, Boolean> loggedIn = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    volatile boolean maintenance;
    /** This server's base URL, "http://127.0.0.1:PORT/". */
    volatile String base = "";
    private long nextId = 100000;

    private final String seedPath;

    Store(String seedPath) throws Exception {
        this.seedPath = seedPath;
        InputStream in = seedPath != null ? Files.newInputStream(Paths.get(seedPath))
                : Store.class.getResourceAsStream("seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/face2face/server/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        toToday(db);
    }

    /** The seed's dates are written as seen on 2026-12-17; they move as many days as today lies after it, so that the seed's day is today. */
    static String day(String seedDate) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2026, 12, 17), java.time.LocalDate.now());
        return java.time.LocalDate.parse(seedDate.substring(0, 10)).plusDays(days) + seedDate.substring(10);
    }

    private static JsonElement toToday(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*")) return new com.google.gson.JsonPrimitive(day(e.getAsString()));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, toToday(e.getAsJsonArray().get(i)));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(toToday(x.getValue()));
        return e;
    }

    /** Back to the seed's data, as a freshly started server has it (codes, tokens and files stay). */
    synchronized void reset() throws Exception {
        JsonObject seed = new Store(seedPath).db;
        db.entrySet().clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) db.add(e.getKey(), e.getValue());
        maintenance = false;
    }

    synchronized long nextId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A named collection of the seed; created empty on first use. */
    synchronized JsonArray col(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static long id(JsonElement o) {
        return num(o, "identification");
    }

    static long num(JsonElement o, String key) {
        try {
            JsonElement v = o.getAsJsonObject().get(key);
            return v == null || v.isJsonNull() ? 0 : v.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    synchronized JsonObject find(String col, String key, Object value) {
        for (JsonElement e : col(col)) if (str(e, key).equals(String.valueOf(value))) return e.getAsJsonObject();
        return null;
    }

    synchronized boolean remove(String col, long id) {
        for (Iterator<JsonElement> it = col(col).iterator(); it.hasNext(); ) {
            if (id(it.next()) == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    JsonObject user(long id) {
        return find("users", "identification", id);
    }

    JsonObject clazz(long id) {
        return find("clazzs", "identification", id);
    }

    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        String file = System.getProperty("face2face.smsFile");
        if (file != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : sms.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            try {
                Files.write(Paths.get(file), sb.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.err.println("sms file: " + e);
            }
        }
        return code;
    }

    /** Checks and uses up the code; a code works once. */
    boolean checkCode(String phone, String code) {
        return !code.isEmpty() && sms.remove(phone, code);
    }

    /** The user's token; one per user, kept until the next login, logout or kick. */
    String token(long uid) {
        for (Map.Entry<String, Long> e : tokens.entrySet()) if (e.getValue() == uid) return e.getKey();
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, uid);
        return t;
    }

    void kick(long uid) {
        tokens.values().removeIf(v -> v == uid);
    }
}
