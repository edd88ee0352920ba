// Part of the stand-in for the app's server (not available): one parsed request.
package face2face.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Fields from the query, a url-encoded or multipart form, or a JSON body; the first value of a name wins. */
final class Req {
    final String path;
    final Map<String, String> p = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    JsonElement json;
    /** The user whose token the request carries and the server checked; 0 when none. */
    long user;

    /** The body's form is told from its first bytes: "--boundary" multipart, '{' or '[' JSON, else url-encoded. */
    Req(String path, String query, byte[] body) {
        this.path = path;
        form(query);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("--")) multipart(body, text.substring(2, text.indexOf('\r') > 0 ? text.indexOf('\r') : text.length()));
        else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                        if (e.getValue().isJsonPrimitive()) p.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else form(text);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                if (!k.isEmpty()) p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private void multipart(byte[] b, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2, next = indexOf(b, sep, start);
            if (next < 0 || start >= b.length) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            ByteArrayOutputStream v = new ByteArrayOutputStream();
            v.write(b, headEnd + 4, Math.max(0, next - 2 - headEnd - 4));
            if (head.toLowerCase().contains("filename=")) files.put(name, v.toByteArray());
            else if (!name.isEmpty()) p.putIfAbsent(name, new String(v.toByteArray(), StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    /** The first of the names that holds a number, else 0. */
    long l(String... keys) {
        for (String k : keys) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException ignored) {
                // try the next name
            }
        }
        return 0;
    }

    JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }
}
