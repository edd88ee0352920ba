// Part of the stand-in for the app's server (not available): the route table, path → handler.
package face2face.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Map;

import face2face.server.LocalServer.Fail;
import face2face.server.LocalServer.H;
import face2face.server.LocalServer.Msg;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Answers follow the bean the app's Retrofit interface declares for the path (Gson maps by field
 * name). Seed collections hold objects with "identification" as id and "clazzId" for their class;
 * fields the server keeps for itself (password, clazzIds, signedUserIds, readBy...) are ignored by
 * the app's beans.
 */
final class Routes {
    private final Store s;
    private final Map<String, H> t;

    private Routes(LocalServer srv) {
        s = srv.store;
        t = srv.routes;
    }

    static void register(LocalServer srv) {
        Routes r = new Routes(srv);
        r.login();
        r.home();
        r.user();
        r.content();
        r.more();
        r.live();
        r.liveTools();
        r.imGroups();
        r.resources();
        r.study();
    }

    /** Class resources: folders by parentId, links served here, views, play progress (the break point) and learning time per user. */
    void resources() {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count 3 >> endobj\n");
        for (int i = 1; i <= 3; i++) pdf.append(i + 1).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
        s.files.put("handout.pdf", pdf.append("%%EOF\n").toString().getBytes());
        s.files.put("lecture.mp4", new byte[1250000]); // 10 s at the player stand-in's 1 Mbit/s
        s.files.put("site.html", "<html><body>研修网站</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        on(r -> {
            String parent = r.s("parentId").isEmpty() ? "0" : r.s("parentId");
            JsonArray out = new JsonArray();
            for (JsonElement e : of("resources", r)) {
                JsonObject o = e.getAsJsonObject();
                if (!String.valueOf(Store.num(o, "parentId")).equals(parent)) continue;
                JsonObject pr = progress(r, Store.id(o));
                if (pr != null) o.add("progress", pr.get("progress"));
                long secs = 0; // the caller's learning time on it in seconds
                for (JsonElement t : where(s.col("reports"), "resourceId", String.valueOf(Store.id(o))))
                    if (Store.num(t, "userId") == uid(r)) secs += Store.num(t, "time");
                o.addProperty("learnTime", String.valueOf(secs));
                out.add(link(o));
            }
            return page(out);
        }, "resource/v2/list.json", "resource/list.json");
        on(r -> link(item("resources", r, "resourceId", "id", "identification").deepCopy()), "resource/getById.json", "resource/getUrl.json");
        on(r -> {
            JsonObject o = item("resources", r, "id", "resourceId");
            synchronized (s) {
                o.addProperty("viewCount", Store.num(o, "viewCount") + 1);
                add(o, "viewedBy", uid(r));
            }
            return null;
        }, "resource/view.json");
        on(r -> {
            me(r);
            synchronized (s) {
                JsonObject pr = progress(r, r.l("resourceId"));
                if (pr == null) s.col("playProgress").add(pr = obj("userId", uid(r), "resourceId", r.l("resourceId")));
                pr.addProperty("progress", r.l("progress"));
            }
            return null;
        }, "userPlayProgress/report.json");
        on(r -> {
            if (r.s("itemType").startsWith("ONLINECOURSE")) { // targets from the class's online courses (recommendLearnTime in minutes)
                JsonArray req = where(of("netCourses", r), "courseType", "REQUIRED"), opt = where(of("netCourses", r), "courseType", "OPTIONAL");
                long reqMin = 0;
                for (JsonElement e : req) reqMin += Store.num(e, "recommendLearnTime");
                return obj("itemType", r.s("itemType"), "taskStatus", "INPROGRESS", "status", "unfinished", "minRequiredCourseFinishCount", req.size(),
                        "minRequiredCourseLearnTime", (reqMin + 59) / 60, "minOptionalCourseLearnTime", opt.size() > 0 ? 1 : 0, "optionalCourseAvailable", opt.size() > 0 ? 1 : 0);
            }
            for (String[] t : ITEMS) if (t[0].equals(r.s("itemType"))) return learnItem(r, r.l("userId") == 0 ? uid(r) : r.l("userId"), t);
            if ("SIGN".equals(r.s("itemType"))) return signItem(r, r.l("userId") == 0 ? uid(r) : r.l("userId")); // attendance
            for (JsonElement e : liveItems(r, r.l("userId") == 0 ? uid(r) : r.l("userId"))) // LIVE_COURSE: the rooms watched
                if (Store.str(e, "itemType").equals(r.s("itemType").replace("LIVE_COURSE", "LIVE_FINISH_COUNT"))) return e;
            if (!"RESOURCE_VIEW".equals(r.s("itemType"))) return fixed("userLearnStatistics/v440/getLearnItem.json", null).on(r);
            long time = 0, views = 0;
            for (JsonElement e : where(s.col("reports"), "path", "userLearnStatistics/resource/reportLearnTime.json"))
                if (Store.num(e, "userId") == uid(r)) time += Store.num(e, "time");
            for (JsonElement e : of("resources", r)) if (has(e.getAsJsonObject(), "viewedBy", uid(r))) views++;
            return obj("itemType", "RESOURCE_VIEW", "totalResourceLeanTime", time, "totalResourceViewCount", views, "status", "unfinished");
        }, "userLearnStatistics/v440/getLearnItem.json");
    }

    JsonObject progress(Req r, long resourceId) {
        for (JsonElement e : s.col("playProgress"))
            if (Store.num(e, "userId") == uid(r) && Store.num(e, "resourceId") == resourceId) return e.getAsJsonObject();
        return null;
    }

    /** A stored file's link ("files/x") as a full address of this server. */
    JsonObject link(JsonObject o) {
        String l = Store.str(o, "linkUrl");
        if (l.startsWith("files/")) o.addProperty("linkUrl", s.base + l);
        return o;
    }

    /** Sets up the IM groups (the IM service's REST side): each class's group and each group of a class, with their members' IM ids. */
    void imGroups() {
        synchronized (s) {
            for (JsonElement c : s.col("clazzs")) {
                java.util.List<String> m = new java.util.ArrayList<>();
                for (JsonElement u : s.col("users")) if (has(u.getAsJsonObject(), "clazzIds", Store.id(c))) m.add(Store.str(u, "imId"));
                V2TIMManager.serverSetGroup(Store.str(c, "clazzGroupImid"), Store.str(c, "name"), m);
            }
            for (JsonElement g : s.col("groups")) {
                java.util.List<String> m = new java.util.ArrayList<>();
                for (JsonElement u : s.col("users")) if (has(g.getAsJsonObject(), "userIds", Store.id(u))) m.add(Store.str(u, "imId"));
                V2TIMManager.serverSetGroup(Store.str(g, "imId"), Store.str(g, "name"), m);
            }
            for (JsonElement a : s.col("activities")) { // an activity's discussion group: the members of its class
                if (Store.str(a, "imId").isEmpty()) continue;
                java.util.List<String> m = new java.util.ArrayList<>();
                for (JsonElement u : s.col("users")) if (has(u.getAsJsonObject(), "clazzIds", Store.num(a, "clazzId"))) m.add(Store.str(u, "imId"));
                V2TIMManager.serverSetGroup(Store.str(a, "imId"), Store.str(a, "title"), m);
            }
        }
    }

    /** A class's own IM group (clazzGroupImid) as the app reads it: an activity-type discussion of all its members. */
    JsonObject clazzGroup(JsonObject c) {
        JsonArray l = new JsonArray();
        for (JsonElement u : s.col("users")) if (has(u.getAsJsonObject(), "clazzIds", Store.id(c))) l.add(pub(u.getAsJsonObject()));
        return obj("identification", Store.id(c), "clazzId", Store.id(c), "imId", Store.str(c, "clazzGroupImid"), "title", Store.str(c, "name"),
                "name", Store.str(c, "name"), "content", Store.str(c, "description"), "level", "CLAZZ", "userList", l);
    }

    private void on(H h, String... paths) {
        for (String p : paths) t.put(p.replaceAll("^/+", "").trim(), h);
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key, value pairs (values: strings, numbers, booleans, JSON or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], LocalServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static Fail fail(String msg) {
        return new Fail(800, msg);
    }

    /** The caller, known from the checked token; 700 when there is none. */
    JsonObject me(Req r) {
        JsonObject u = s.user(r.user);
        if (u == null) throw new Fail(700, "请先登录");
        return u;
    }

    long uid(Req r) {
        return r.user;
    }

    /** The user as the app's UserBean sees it: without the server's own fields. */
    static JsonObject pub(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("clazzIds");
        o.remove("photoUrl");
        o.remove("passwordEncrypted");
        return o;
    }

    static boolean has(JsonObject o, String arr, long v) {
        JsonElement a = o.get(arr);
        if (a == null || !a.isJsonArray()) return false;
        for (JsonElement e : a.getAsJsonArray()) if (e.getAsLong() == v) return true;
        return false;
    }

    static void add(JsonObject o, String arr, long v) {
        if (!o.has(arr)) o.add(arr, new JsonArray());
        if (!has(o, arr, v)) o.getAsJsonArray(arr).add(v);
    }

    static void drop(JsonObject o, String arr, long v) {
        if (o.has(arr)) o.getAsJsonArray(arr).remove(new JsonPrimitive(v));
    }

    /** The items of a collection in the caller's class (items without clazzId belong to every class). */
    JsonArray of(String col, Req r) {
        long c = r.l("clazzId");
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.col(col)) {
                long ic = Store.num(e, "clazzId");
                if (c == 0 || ic == 0 || ic == c) out.add(e.deepCopy());
            }
        }
        return out;
    }

    static JsonArray where(JsonArray a, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (Store.str(e, key).equals(value)) out.add(e);
        return out;
    }

    /** The OpenListBean shape: content plus paging fields (one page holds everything). */
    static JsonObject page(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("content", a);
        o.addProperty("totalElements", a.size());
        o.addProperty("numberOfElements", a.size());
        o.addProperty("totalPages", 1);
        o.addProperty("number", 0);
        o.addProperty("size", a.size());
        o.addProperty("first", true);
        o.addProperty("last", true);
        return o;
    }

    /** The item named by the first of the keys the request carries. */
    JsonObject item(String col, Req r, String... keys) {
        JsonObject o = s.find(col, "identification", r.l(keys));
        if (o == null) throw fail("内容不存在或已删除");
        return o;
    }

    /** A new item from the request's fields (form or JSON body), owned by the caller, newest first. */
    JsonObject create(String col, Req r, String... pairs) {
        JsonObject me = me(r);
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet())
            if (!e.getKey().equals("token") && !e.getKey().isEmpty()) o.addProperty(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : r.body().entrySet()) o.add(e.getKey(), e.getValue());
        long id = s.nextId();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            s.files.put(id + "/" + f.getKey(), f.getValue());
            o.addProperty(f.getKey(), s.base + "files/" + id + "/" + f.getKey());
        }
        o.addProperty("identification", id);
        o.addProperty("id", String.valueOf(id));
        o.addProperty("orderList", id);
        o.addProperty("clazzId", r.l("clazzId"));
        o.addProperty("userId", Store.id(me));
        o.addProperty("createUserId", Store.id(me));
        o.addProperty("createDate", Store.now());
        o.add("user", pub(me));
        for (int i = 0; i + 1 < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        synchronized (s) {
            JsonArray a = s.col(col), b = new JsonArray();
            b.add(o);
            b.addAll(a);
            s.db.add(col, b);
        }
        return o;
    }

    /** Copies the request's fields onto an item the caller may change. */
    JsonObject edit(JsonObject o, Req r) {
        synchronized (s) {
            for (Map.Entry<String, String> e : r.p.entrySet())
                if (!e.getKey().matches("token|uid|id|identification|clazzId|")) o.addProperty(e.getKey(), e.getValue());
            for (Map.Entry<String, JsonElement> e : r.body().entrySet())
                if (!e.getKey().matches("id|identification")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Activities marked finished (isFinish 1) where the caller is among their doneUserIds. */
    JsonArray done(JsonArray a, Req r) {
        for (JsonElement e : a) e.getAsJsonObject().addProperty("isFinish", has(e.getAsJsonObject(), "doneUserIds", uid(r)) ? 1 : 0);
        return a;
    }

    H list(String col) {
        return r -> of(col, r);
    }

    H paged(String col) {
        return r -> page(of(col, r));
    }

    H get(String col, String... keys) {
        return r -> item(col, r, keys);
    }

    H save(String col, String... pairs) {
        return r -> create(col, r, pairs);
    }

    H update(String col, String... keys) {
        return r -> {
            me(r);
            return edit(item(col, r, keys), r);
        };
    }

    H delete(String col, String... keys) {
        return r -> {
            me(r);
            if (!s.remove(col, r.l(keys))) throw fail("内容不存在或已删除");
            return null;
        };
    }

    /** A fixed answer from the seed's "answers" object (per class when keyed by class id), else the default. */
    H fixed(String key, Object dflt) {
        return r -> {
            JsonObject a = s.db.has("answers") ? s.db.getAsJsonObject("answers") : new JsonObject();
            JsonElement v = a.get(key);
            if (v != null && v.isJsonObject() && v.getAsJsonObject().has(r.s("clazzId")))
                v = v.getAsJsonObject().get(r.s("clazzId"));
            return v != null ? v : dflt;
        };
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- login and session

    /** The class as the app's ClassEntity sees it, for one user. */
    JsonObject clazzEntity(JsonObject c, JsonObject u) {
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"schedule", "bootDiagram", "livingGuide"}) o.remove(k);
        long id = Store.id(c);
        o.addProperty("clazzId", id);
        o.addProperty("userid", Store.id(u));
        o.addProperty("studentCount", members(id).size());
        o.addProperty("clazzName", Store.str(c, "name"));
        JsonObject p = points(Store.id(u), id);
        o.addProperty("integral", p == null ? 0 : p.get("integral").getAsDouble());
        o.addProperty("rank", String.valueOf(rank(p, id)));
        return o;
    }

    /** The app's UserBean with its classes (UserBean.clazzs); token stays null until login/token.json. */
    JsonObject userBean(JsonObject u) {
        JsonObject o = pub(u);
        JsonArray clazzs = new JsonArray();
        JsonElement ids = u.get("clazzIds");
        if (ids != null) for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject c = s.clazz(id.getAsLong());
            if (c != null) clazzs.add(clazzEntity(c, u));
        }
        o.add("clazzs", clazzs);
        return o;
    }

    /** A login: the app's UserListBean for the user. */
    JsonObject loginAnswer(JsonObject u) {
        s.kick(Store.id(u)); // a new login ends the sessions elsewhere: their next call gets 700
        s.loggedIn.put(Store.id(u), true);
        return clazzList(u);
    }

    JsonObject clazzList(JsonObject u) {
        JsonObject o = new JsonObject();
        JsonObject ub = userBean(u);
        JsonArray list = new JsonArray();
        list.add(ub);
        o.addProperty("loginUserId", String.valueOf(Store.id(u)));
        o.addProperty("name", Store.str(u, "name"));
        o.addProperty("clazzCount", ub.getAsJsonArray("clazzs").size());
        o.addProperty("studentCount", 1);
        o.add("userClazzList", list);
        o.addProperty("imAppId", s.db.has("imAppId") ? s.db.get("imAppId").getAsInt() : 0);
        return o;
    }

    JsonArray members(long clazzId) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.col("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!has(u, "clazzIds", clazzId)) continue;
                JsonObject m = pub(u);
                m.addProperty("clazzid", clazzId);
                m.addProperty("memberid", Store.id(u));
                m.addProperty("orderList", Store.id(u));
                out.add(m);
            }
        }
        return out;
    }

    /** Marks a change of the members of the user's classes, so ClazzMemberBean answers anew. */
    void membersChanged(JsonObject u) {
        for (JsonElement id : u.getAsJsonArray("clazzIds")) {
            JsonObject c = s.clazz(id.getAsLong());
            if (c != null) c.addProperty("memberListVersion", Store.num(c, "memberListVersion") + 1);
        }
    }

    JsonObject points(long uid, long clazzId) {
        synchronized (s) {
            for (JsonElement e : s.col("integrals"))
                if (Store.num(e, "userId") == uid && Store.num(e, "clazzId") == clazzId) return e.getAsJsonObject();
        }
        return null;
    }

    /** 1 + the number of class members with more points (no points record: 0 points). */
    int rank(JsonObject p, long clazzId) {
        int rank = 1;
        double mine = p == null ? 0 : p.get("integral").getAsDouble();
        synchronized (s) {
            for (JsonElement e : where(s.col("integrals"), "clazzId", String.valueOf(clazzId)))
                if (e.getAsJsonObject().get("integral").getAsDouble() > mine) rank++;
        }
        return rank;
    }

    /** How many of the items are newer than the given id (the last one the app has seen). */
    static int after(JsonArray a, long seen) {
        int n = 0;
        for (JsonElement e : a) if (Store.id(e) > seen) n++;
        return n;
    }

    /** A log's list fields from its content (a JSON list of text and img parts); late when written after its day. */
    JsonObject logFields(JsonObject o, Req r) {
        StringBuilder text = new StringBuilder();
        String img = "";
        int pics = 0;
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(Store.str(o, "content")).getAsJsonArray()) {
                if (!Store.str(e, "url").isEmpty()) {
                    if (pics++ == 0) img = Store.str(e, "url");
                } else text.append(Store.str(e, "content"));
            }
        } catch (RuntimeException ignored) {
        }
        String day = Store.str(o, "logDate"), today = Store.now().substring(0, 10);
        o.addProperty("summary", text.toString());
        o.addProperty("firstImg", img);
        o.addProperty("pictureCount", pics);
        o.addProperty("title", (day.isEmpty() ? today : day) + " 学习日志");
        o.addProperty("commitTime", Store.now());
        o.addProperty("isExpire", day.isEmpty() || day.compareTo(today) >= 0 ? 1 : 0);
        o.addProperty("submitReward", "0");
        return o;
    }

    private void login() {
        on(r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            s.newCode(phone);
            return new Msg("验证码已发送", null);
        }, "sms/getCode.json");
        // Login by phone + SMS code, by user name + plain password, or by one-tap token (JiGuang
        // one-tap login is not available, so that token never passes).
        H loginNew = r -> {
            if (!r.s("loginToken").isEmpty()) throw fail("一键登录不可用，请使用验证码或密码登录");
            if (!r.s("username").isEmpty()) {
                JsonObject u = s.find("users", "username", r.s("username"));
                if (u == null || !Store.str(u, "password").equals(r.s("password"))) throw fail("用户名或密码错误");
                return loginAnswer(u);
            }
            JsonObject u = s.find("users", "phone", r.s("phone"));
            if (u == null) throw new Fail(210, "该手机号不存在");
            if (!s.checkCode(r.s("phone"), r.s("verification").trim())) throw fail("验证码错误或已失效");
            return loginAnswer(u);
        };
        on(loginNew, "V462/loginNew.json");
        // The password arrives RSA-encrypted with the app's public key; the matching private key
        // can't be had, so this replacement can't check it: a known user name (or phone) with any
        // non-empty encrypted password logs in.
        on(r -> {
            JsonObject u = s.find("users", "username", r.s("username"));
            if (u == null) u = s.find("users", "phone", r.s("username"));
            if (u == null || r.s("encryptedPassword").isEmpty()) throw fail("用户名或密码错误");
            return loginAnswer(u);
        }, "loginEncrypted.json");
        on(r -> {
            long id = r.l("userId");
            if (s.user(id) == null || !s.loggedIn.containsKey(id)) throw fail("请先登录");
            return s.token(id);
        }, "login/token.json");
        on(r -> clazzList(me(r)), "user/getUserClazzNew.json");
        on(r -> clazzList(me(r)).get("userClazzList"), "user/getUserClazz.json");
        on(r -> {
            JsonObject me = me(r);
            s.kick(Store.id(me));
            s.loggedIn.remove(Store.id(me));
            return null;
        }, "jpush/unbindUser.json");
        on(r -> null, "jpush/bindDevice.json", "jpush/bindUser.json");
        on(r -> {
            JsonObject v = s.db.getAsJsonObject("version").deepCopy();
            String url = Store.str(v, "downloadUrl");
            if (!url.isEmpty() && !url.contains("://")) v.addProperty("downloadUrl", s.base + url);
            return v;
        }, "appVersion/newest.json");
        on(r -> {
            JsonObject c = s.clazz(r.l("clazzId"));
            if (c == null) throw fail("班级不存在");
            long version = Store.num(c, "memberListVersion");
            return r.l("version") == version ? obj("latestVersion", version, "insert", new JsonArray(), "update", new JsonArray(), "delete", new JsonArray())
                    : obj("latestVersion", version, "all", members(Store.id(c)));
        }, "clazzUserChangeHistory");
        // The privacy policy: alter=1 asks the signed-in user to agree to a version not yet agreed to.
        on(r -> {
            JsonObject p = s.db.getAsJsonObject("policy").deepCopy();
            JsonObject u = s.user(r.user);
            p.addProperty("alter", u != null && !Store.str(u, "agreedPolicyVersion").equals(Store.str(p, "privacyPolicyVersion")) ? 1 : 0);
            return p;
        }, "privacy/policy/check.json", "privacy/policy/newCheck.json");
        on(r -> {
            me(r).addProperty("agreedPolicyVersion", r.s("privacyPolicyVersion"));
            return null;
        }, "privacy/policy/agree.json");
    }

    // ---------------------------------------------------------------- home and menu

    /** The home tasks (HomeHolderTask) of the caller's class, with the caller's sign and leave state. */
    JsonArray tasks(Req r) {
        long me = uid(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : of("tasks", r)) {
            JsonObject o = e.getAsJsonObject();
            if (has(o, "signedUserIds", me)) o.addProperty("signStatus", "finished");
            if (o.has("signTimes")) o.addProperty("userSignTime", Store.str(o.remove("signTimes"), me + ""));
            o.addProperty("askForLeaveFlag", 0);
            long day = millis(Store.str(o, "signDate"));
            for (JsonElement l : where(of("leaves", r), "userId", String.valueOf(me))) {
                if (day >= millis(Store.str(l, "beginDate")) && day <= millis(Store.str(l, "endDate")) + 86399999L) {
                    o.addProperty("askForLeaveFlag", 1);
                    o.addProperty("askForLeaveStatus", Store.str(l, "askForLeaveStatus"));
                }
            }
            o.remove("signedUserIds");
            out.add(o);
        }
        int wait = 0; // homework of class-mates waiting for the caller's peer review
        for (JsonElement a : waiting(r)) wait += Store.num(a, "toScoreCount") - Store.num(a, "scoredCount");
        if (wait > 0) out.add(obj("identification", "0", "itemType", "REVIEW_HOMEWORK", "name", "作业互评", "taskStatus", "inprogress", "signStatus", "", "signType", "",
                "signDate", "", "beginTime", "", "endTime", "", "askForLeaveFlag", 0, "askForLeaveStatus", "", "url", "", "isFinish", 0, "toSelectCourseCount", 0,
                "evaluationBeginTime", "", "evaluationEndTime", "", "waittingReviewHomeworkCount", wait));
        return out;
    }

    int unreadNotices(Req r) {
        int n = 0;
        for (JsonElement e : of("notices", r)) if (!has(e.getAsJsonObject(), "readBy", uid(r))) n++;
        return n;
    }

    private void home() {
        on(r -> {
            JsonArray courses = of("courses", r), items = tasks(r), first = new JsonArray();
            for (int i = 0; i < items.size() && i < 3; i++) first.add(items.get(i));
            JsonObject p = points(uid(r), r.l("clazzId"));
            return obj("courseCount", courses.size(), "itemNum", items.size(), "noticeUnreadNum", unreadNotices(r),
                    "totalGrade", p == null ? 0 : p.get("integral").getAsFloat(), "courseList", courses, "itemList", first);
        }, "v530studentIndex.json");
        on(this::tasks, "v530studentIndexAllItem.json");
        on(r -> {
            JsonObject me = me(r);
            long c = r.l("clazzId");
            JsonObject p = points(Store.id(me), c);
            return obj("identification", Store.id(me), "clazzId", c, "name", Store.str(me, "name"), "avatar", Store.str(me, "avatar"),
                    "miniAvatar", Store.str(me, "miniAvatar"), "integral", p == null ? 0 : p.get("integral").getAsFloat(),
                    "rank", String.valueOf(rank(p, c)), "studentCount", String.valueOf(members(c).size()));
        }, "userIntegral/getByUserId.json");
        on(r -> s.db.has("notification") ? Store.str(s.db, "notification") : "", "system/notification.json");
        on(r -> {
            long since = r.l("timestamp");
            int n = 0;
            for (JsonElement id : me(r).getAsJsonArray("clazzIds")) {
                JsonObject c = s.clazz(id.getAsLong());
                if (c != null && millis(Store.str(c, "createDate")) > since) n++;
            }
            return obj("isHaveNewClazz", since > 0 && n > 0 ? 1 : 0, "timestamp", System.currentTimeMillis());
        }, "clazz/checkedHaveNewClazz.json");
        // The newest evaluation of the class published after "time" that the caller has not answered yet (the home opens it as one).
        on(r -> {
            long since = r.l("time");
            for (JsonElement e : where(of("questionPapers", r), "type", "EVALUATION")) {
                if (millis(Store.str(e, "createDate")) > since && where(mine("paperAnswers", r), "questionPaperId", Store.str(e, "questionPaperId")).size() == 0)
                    return obj("identification", Store.str(e, "activityId"), "type", "EVALUATION", "title", Store.str(e, "title"),
                            "courseId", Store.str(e, "courseId"), "courseName", Store.str(e, "courseName"));
            }
            return null;
        }, "activity/latest/undone.json");
        // The state of a course's live room: WAITING, LIVING or END.
        on(r -> {
            JsonObject c = s.find("courses", "roomCode", r.s("roomCode"));
            if (c == null) throw fail("直播间不存在");
            return Store.str(c, "liveStatus");
        }, "liveroom/status.json");
        on(r -> {
            JsonObject c = s.clazz(r.l("clazzId"));
            return c == null ? null : c.get("schedule");
        }, "schedule/get.json");
        on(r -> {
            JsonObject c = s.clazz(r.l("clazzId"));
            return c == null ? null : c.get("bootDiagram");
        }, "bootDiagram/getByClazzId.json");
        on(r -> {
            String me = uid(r) + "";
            return obj("topicLikeMessageCount", after(where(of("messages", r), "userId", me), r.l("topicLikeMessageOrderList")),
                    "topicCommentMessageCount", after(where(of("topicComments", r), "toUserId", me), r.l("topicCommentMessageOrderList")),
                    "qaAnswerMessageCount", after(where(of("qaAnswers", r), "toUserId", me), r.l("qaAnswerMessageOrderList")));
        }, "message/countAfter.json");
        on(r -> {
            imGroups();
            JsonArray out = new JsonArray();
            for (JsonElement g : of("groups", r)) if (has(g.getAsJsonObject(), "userIds", uid(r))) out.add(g);
            return out;
        }, "group/userGroupList.json");
        on(r -> { // the class's discussions: its own group first, then the activities that have one
            JsonArray out = new JsonArray();
            JsonObject c = s.clazz(r.l("clazzId"));
            if (c != null) out.add(clazzGroup(c));
            for (JsonElement a : of("activities", r)) if (!Store.str(a, "imId").isEmpty()) out.add(a);
            return out;
        }, "activity/getDiscussList.json");
        on(this::groupRank, "group/list.json", "group/getGroupRank.json");
        on(r -> {
            for (JsonElement g : groupRank(r)) if (Store.str(g, "groupId").equals(r.s("groupId"))) return g;
            throw fail("小组不存在");
        }, "group/findById.json", "group/groupMembers.json");
        H members = r -> { // the group's leader (or a teacher) adds ungrouped students or removes members
            JsonObject g = item("groups", r, "groupId"), me = me(r);
            if ("STUDENT".equals(Store.str(me, "role")) && Store.num(g, "leaderId") != Store.id(me)) throw fail("无权限操作");
            synchronized (s) {
                for (String id : r.s("studentIds").split(",")) {
                    if (id.trim().isEmpty() || Long.parseLong(id.trim()) == Store.num(g, "leaderId")) continue;
                    if (r.path.endsWith("addUser.json")) add(g, "userIds", Long.parseLong(id.trim()));
                    else drop(g, "userIds", Long.parseLong(id.trim()));
                }
            }
            imGroups();
            return r.path.endsWith("addUser.json") ? new JsonArray() : null;
        };
        on(members, "group/addUser.json", "group/deleteUser.json");
        on(list("bans"), "discuss/findBanned.json"); // the bans in the class chats (ChatGroupForbibBean)
        on(r -> {
            JsonObject me = me(r);
            String photo = Store.str(me, "photoUrl");
            return new Msg(photo, photo);
        }, "user/userPhotoStatus.json");
    }

    // ---------------------------------------------------------------- the user's own data

    private void user() {
        on(r -> {
            long id = r.l("identification", "userId", "uid");
            JsonObject u = s.user(id);
            if (u == null) throw fail("用户不存在");
            JsonObject o = pub(u);
            o.add("clazzs", userBean(u).get("clazzs"));
            JsonObject p = points(id, r.l("clazzId")); // the points and rank in the caller's class
            o.addProperty("integral", p == null ? 0 : p.get("integral").getAsDouble());
            o.addProperty("rank", String.valueOf(rank(p, r.l("clazzId"))));
            for (JsonElement g : of("groups", r)) if (has(g.getAsJsonObject(), "userIds", id)) o.addProperty("groupName", Store.str(g, "name"));
            o.add("userStatistics", statistics(r, id));
            return o;
        }, "user/userDetail.json", "user/userInfo.json");
        on(r -> {
            JsonObject me = me(r);
            synchronized (s) {
                for (String k : new String[]{"name", "sex", "workPlace", "subject", "schoolStageCode", "learningStage", "subjectCode"})
                    if (r.p.containsKey(k)) me.addProperty(k, r.s(k));
            }
            membersChanged(me);
            return null;
        }, "user/updateInfo.json");
        on(r -> {
            JsonObject me = me(r);
            boolean first = Store.str(me, "avatar").isEmpty();
            synchronized (s) {
                if (!r.s("avatarUrl").isEmpty()) me.addProperty("avatar", r.s("avatarUrl"));
                if (!r.s("avatar").isEmpty()) me.addProperty("avatar", r.s("avatar"));
                String mini = r.s("miniAvatarUrl");
                me.addProperty("miniAvatar", mini.isEmpty() ? Store.str(me, "avatar") : mini);
            }
            membersChanged(me);
            JsonObject o = userBean(me);
            JsonElement task = ((JsonObject) recommend.on(r)).get("changeAvatorItem");
            if (first && task != null && r.l("clazzId") > 0) { // the first avatar earns the task's points in the class
                double n = task.getAsJsonObject().get("rewards").getAsDouble();
                synchronized (s) {
                    JsonObject p = points(Store.id(me), r.l("clazzId"));
                    if (p == null) s.col("integrals").add(p = obj("userId", Store.id(me), "clazzId", r.l("clazzId"), "integral", 0));
                    p.addProperty("integral", p.get("integral").getAsDouble() + n);
                }
                create("integralDetails", r, "type", "OTHERREASON", "reasonName", "其他", "reason", Store.str(task, "name"), "integral", n + "");
                o.addProperty("changeAvatorRewards", n);
            }
            return o;
        }, "user/updateAvatarNew.json");
        on(r -> {
            JsonObject me = me(r);
            String phone = r.s("bindPhone");
            if (s.find("users", "phone", phone) != null) throw fail("该手机号已被绑定");
            if (!s.checkCode(phone, r.s("code").trim())) throw fail("验证码错误或已失效");
            me.addProperty("phone", phone);
            membersChanged(me);
            return null;
        }, "user/bindPhone.json");
        // New passwords arrive RSA-encrypted (see loginEncrypted.json): kept as received, not checkable.
        on(r -> {
            JsonObject me = me(r);
            me.addProperty("resetPassword", 0);
            me.addProperty("passwordEncrypted", r.s("passwordEncrypted"));
            return null;
        }, "user/updatePasswordEncrypted.json", "user/updatePasswordOldEncrypted.json");
        on(r -> {
            String url = r.s("photoAddress");
            me(r).addProperty("photoUrl", url);
            return obj("photoAddress", url);
        }, "user/updateUserPhoto.json");
        on(r -> {
            me(r).remove("photoUrl");
            return null;
        }, "user/deleteUserPhoto.json");
        on(r -> {
            JsonObject me = me(r);
            s.kick(Store.id(me));
            s.remove("users", Store.id(me));
            membersChanged(me);
            return null;
        }, "user/deleteUser.json");
        on(r -> new Msg("个人信息已发送至您的邮箱", null), "user/downloadUserInfo.json");
        // Upload credentials for the COS/OSS stand-ins: they store files at this server's /upload/.
        on(r -> obj("accessKeyId", "local", "accessKeySecret", "local", "securityToken", Long.toHexString(s.random.nextLong()),
                "expiration", System.currentTimeMillis() / 1000 + 1800, "region", "local", "bucket", "face2face",
                "objectDir", "upload/" + r.s("pictureType") + r.s("videoType")), "objectStorage/userlog/image/token.json", "objectStorage/image/tokenByPictureType.json", "objectStorage/video/tokenByVideoType.json");
        on(r -> {
            JsonArray a = where(of("certficates", r), "userId", Store.id(me(r)) + "");
            for (JsonElement c : a) { // the certificate picture, served here (a plain framed placeholder)
                String f = Store.str(c, "certificateUrl");
                if (!f.startsWith("files/")) continue;
                if (!s.files.containsKey(f.substring(6))) s.files.put(f.substring(6), framePng(400, 300));
                c.getAsJsonObject().addProperty("certificateUrl", s.base + f);
            }
            return a;
        }, "certficate/list.json");
        on(r -> s.clazz(r.l("clazzId", "id")), "clazz/getById.json");
        on(r -> {
            JsonObject c = s.clazz(r.l("clazzId")).deepCopy();
            c.addProperty("clazzId", Store.id(c));
            c.addProperty("clazzName", Store.str(c, "name"));
            return c;
        }, "project/projectIntroduce.json");
        on(r -> s.find("projects", "identification", r.l("projectId", "id")), "project/getById.json");
        on(r -> s.find("organizations", "identification", r.l("organizationId", "orgId", "id")), "organization/getById.json", "organizationaccount/getOrganizationaccountInfoById.json");
        on(r -> {
            JsonObject c = s.clazz(r.l("clazzId"));
            return c == null ? null : c.get("livingGuide");
        }, "livingGuide/getByClazzId.json");
    }

    /** The user's counts in the caller's class (UserStatisticsBean): activities done by type, own records, signs. */
    JsonObject statistics(Req r, long id) {
        JsonObject o = new JsonObject();
        String[][] done = {{"HOMEWORK", "homeworkCount"}, {"REVIEWHOMEWORK", "reviewHomeworkFinishedCount"}, {"VOTE", "voteCount"}, {"QUESTIONNAIRE", "questionnaireCount"},
                {"EVALUATION", "evaluationCount"}, {"INTROSPECTION", "introspectionCount"}, {"DISCUSS", "discussCount"}, {"LEAVEMESSAGE", "leaveMessageCount"}};
        for (String[] k : done) {
            int n = 0;
            for (JsonElement a : where(of("activities", r), "type", k[0])) if (has(a.getAsJsonObject(), "doneUserIds", id)) n++;
            o.addProperty(k[1], n);
        }
        for (String[] k : new String[][]{{"topics", "topicCount"}, {"logs", "userLogCount"}, {"photowalls", "photowallCount"}})
            o.addProperty(k[1], where(of(k[0], r), "userId", id + "").size());
        int signs = 0;
        for (JsonElement t : where(of("tasks", r), "itemType", "SIGN")) if (has(t.getAsJsonObject(), "signedUserIds", id)) signs++;
        o.addProperty("signCount", signs);
        return o;
    }

    // ---------------------------------------------------------------- class content

    private void content() {
        // notices (NoticeBean): reading one marks it read for the caller
        on(r -> {
            JsonArray a = of("notices", r);
            for (JsonElement e : a) e.getAsJsonObject().addProperty("isRead", has(e.getAsJsonObject(), "readBy", uid(r)) ? 1 : 0);
            return page(a);
        }, "notice/page.json");
        on(r -> {
            JsonObject n = item("notices", r, "identification", "id", "noticeId");
            synchronized (s) {
                add(n, "readBy", uid(r));
            }
            JsonObject o = n.deepCopy();
            o.addProperty("isRead", 1);
            return o;
        }, "notice/getById.json");
        on(save("notices"), "notice/save.json");
        on(r -> {
            int n = unreadNotices(r);
            return obj("count", n, "hasNew", n > 0 ? 1 : 0);
        }, "notice/hasNewNotice.json");

        // topics (BroadSpeak), comments, likes and collects
        on(paged("topics"), "topic/page.json");
        on(r -> page(where(of("topics", r), "userId", uid(r) + "")), "topic/getMine.json");
        on(r -> after(of("topics", r), r.l("orderList")), "topic/getNewestCount.json");
        on(get("topics", "topicId", "identification", "id"), "topic/getById.json");
        on(save("topics", "likeCount", "0", "commentCount", "0", "collectCount", "0"), "business/topic/addTopic.json", "topic/save.json", "topic/saveNew.json");
        on(delete("topics", "topicId", "identification", "id"), "topic/delete.json");
        on(r -> null, "business/topic/report.json");
        on(r -> { // a reported chat message (RevokeModel) is kept for the class's managers
            JsonObject o = r.body().deepCopy();
            o.addProperty("reporterId", uid(r));
            o.addProperty("createDate", Store.now());
            synchronized (s) {
                s.col("reports").add(o);
            }
            return null;
        }, "chatroom/accusation.json");
        on(r -> { // first-level comments (Reply1), each with its replies as children
            JsonArray all = where(of("topicComments", r), "topicId", r.s("topicId")), top = new JsonArray();
            for (JsonElement e : all) {
                if (!Store.str(e, "parentId").isEmpty()) continue;
                e.getAsJsonObject().add("children", where(all, "parentId", Store.id(e) + ""));
                top.add(e);
            }
            return page(top);
        }, "topiccomment/page.json");
        on(r -> page(where(of("topicComments", r), "parentId", r.s("parentId").isEmpty() ? r.s("topicCommentId") : r.s("parentId"))), "topiccomment/getSecondComment.json");
        on(get("topicComments", "topicCommentId", "identification", "id"), "topiccomment/getById.json");
        on(r -> {
            JsonObject topic = item("topics", r, "topicId"), parent = s.find("topicComments", "identification", r.s("parentId"));
            String to = !r.s("toUserId").isEmpty() ? r.s("toUserId") : Store.str(parent != null ? parent : topic, "userId"); // a reply answers its comment
            JsonObject c = create("topicComments", r, "read", "0", "toUserId", to, "remindContent", Store.str(parent != null ? parent : topic, "content"));
            c.add("fromUser", c.get("user"));
            JsonObject tu = s.user(Store.num(c, "toUserId"));
            if (tu != null) c.add("toUser", pub(tu));
            if (parent != null) c.addProperty("fromCommentParentCommentId", Store.id(parent));
            topic.addProperty("commentCount", Store.num(topic, "commentCount") + 1);
            return c;
        }, "topiccomment/save.json");
        on(delete("topicComments", "topicCommentId", "identification", "id"), "topiccomment/deleteTopicComment.json");
        on(r -> page(where(of("topicComments", r), "toUserId", uid(r) + "")), "message/messageTopicComment/page.json");
        on(r -> page(where(of("topicComments", r), "userId", uid(r) + "")), "topiccomment/myComment.json"); // my own comments and replies
        mark("topiclike", "likeCount", "likedBy");
        mark("topiccollect", "collectCount", "collectedBy");

        // activities (ActivityBean) and homework (HomeworkBean)
        on(r -> { // the activity with the caller's own submitted homework (ActivityBean.mineHomework)
            JsonObject a = item("activities", r, "activityId", "identification", "id").deepCopy();
            for (JsonElement h : where(where(of("homeworks", r), "activityId", Store.str(a, "identification")), "status", "submitted"))
                if (Store.num(h, "userId") == uid(r) && !a.has("mineHomework")) a.add("mineHomework", review(h.getAsJsonObject(), r));
            a.addProperty("isFinish", has(a, "doneUserIds", uid(r)) ? 1 : 0);
            if (a.has("mineHomework")) // it may be changed until it is scored or the activity ends
                a.addProperty("mineHomeworkEditable", Store.str(a.get("mineHomework"), "score").isEmpty() && !"END".equals(Store.str(a, "status")) ? 1 : 0);
            return a;
        }, "activity/getById.json");
        on(r -> {
            JsonArray a = of("activities", r);
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject(), p = s.find("questionPapers", "activityId", Store.str(o, "identification"));
                o.addProperty("studentActivityStatus", has(o, "doneUserIds", uid(r)) ? "FINISH" : "ATTEND");
                if (p != null && "EXAM".equals(Store.str(p, "type"))) // an exam the server scored: its score and whether it passed
                    for (JsonElement ans : where(mine("paperAnswers", r), "questionPaperId", Store.str(p, "questionPaperId"))) {
                        o.addProperty("reviewState", 1);
                        o.add("overallScore", ans.getAsJsonObject().get("overallScore"));
                        o.addProperty("pass", Store.num(ans, "overallScore") >= Store.num(p, "passScore") ? 1 : 0);
                    }
            }
            return r.s("type").isEmpty() ? a : where(a, "type", r.s("type"));
        }, "userLearnStatistics/getActivityList.json", "userLearnStatistics/v440/getActivityList.json", "liveCourse/activityList.json");
        on(save("activities"), "activity/save.json", "activity/saveNew.json");
        on(update("activities", "activityId", "id", "identification"), "activity/edit.json", "activity/editNew.json");
        on(delete("activities", "activityId", "id", "identification"), "activity/delete.json");
        on(r -> {
            JsonArray a = where(of("homeworks", r), "activityId", r.s("activityId"));
            for (JsonElement h : a) review(h.getAsJsonObject(), r);
            return obj("content", a);
        }, "homework/list.json", "homework/V336/group/list.json");
        on(r -> {
            for (JsonElement h : where(of("homeworks", r), "activityId", r.s("activityId")))
                if (Store.num(h, "userId") == uid(r)) return h;
            return null;
        }, "homework/getByUserAndActivity.json");
        on(r -> { // a homework by id, else the user's for the activity (the caller's unsent draft as id 0), with the caller's review state
            JsonObject h = r.l("homeworkId", "id") != 0 ? item("homeworks", r, "homeworkId", "id").deepCopy() : null;
            for (JsonElement e : where(of("homeworks", r), "activityId", r.s("activityId")))
                if (h == null && Store.str(e, "userId").equals(r.s("userId"))) h = e.getAsJsonObject();
            if (h == null && r.s("userId").equals(uid(r) + "")) {
                h = draft(r);
                if (h != null) h.addProperty("identification", 0);
                return h;
            }
            return h == null ? null : review(h, r);
        }, "homework/V330/detail.json");
        H submit = r -> { // a first submission, or the caller's own one (id) changed; keeps the draft's pictures and drops the draft
            JsonObject act = item("activities", r, "activityId"), old = s.find("homeworks", "identification", r.l("id"));
            if (old != null && Store.num(old, "userId") != uid(r)) throw fail("只能修改自己的作业");
            JsonObject dr = draft(r);
            JsonArray pics = pictures(old != null ? old : dr, r);
            synchronized (s) {
                add(act, "doneUserIds", uid(r));
                if (dr != null) s.remove("homeworkDrafts", Store.id(dr));
            }
            JsonObject h = old != null ? edit(old, r) : create("homeworks", r, "status", "submitted");
            h.add("pictureList", pics);
            return h;
        };
        on(submit, "homework/save.json", "homework/saveNew.json", "homework/commitHomeworkToAudit.json");
        on(r -> { // one draft per user and activity, replaced by each save
            JsonObject old = draft(r);
            JsonArray pics = pictures(old, r);
            if (old != null) s.remove("homeworkDrafts", Store.id(old));
            JsonObject d = create("homeworkDrafts", r);
            d.add("pictureList", pics);
            return d;
        }, "homework/draft/saveNew.json", "homework/V330/draft/save.json");
        on(update("homeworks", "homeworkId", "id", "identification"), "homework/editHomework.json", "homework/markScore.json");
        on(r -> obj("content", where(of("homeworkComments", r), "homeworkId", r.s("homeworkId"))), "homworkcomment/list.json");
        on(save("homeworkComments"), "homworkcomment/saveHomeworkComment.json");
        on(this::waiting, "homework/waitting/review/list.json");

        // leave requests (LeaveBean): CHECKING until a teacher answers; the student may withdraw
        on(save("leaves", "askForLeaveStatus", "CHECKING"), "userAskForLeave/save.json");
        on(r -> { // a request edited after withdrawing is sent again: it waits for the teacher anew
            JsonObject l = (JsonObject) update("leaves", "id", "identification").on(r);
            l.addProperty("askForLeaveStatus", "CHECKING");
            return l;
        }, "userAskForLeave/edit.json");
        on(get("leaves", "id", "identification", "askForLeaveId"), "userAskForLeave/findById.json");
        on(status("BACKOUT"), "userAskForLeave/backout.json");
        on(status("SUCCESS"), "userAskForLeave/agree.json");
        on(status("FAILURE"), "userAskForLeave/reject.json");
        on(r -> where(of("leaves", r), "userId", uid(r) + ""), "userAskForLeave/findByCtreatUserId.json");
        on(r -> {
            JsonObject o = new JsonObject();
            for (String st : new String[]{"CHECKING:checking", "FAILURE:failure", "SUCCESS:success"}) {
                JsonArray a = where(of("leaves", r), "askForLeaveStatus", st.split(":")[0]);
                o.add(st.split(":")[1] + "List", a);
                o.addProperty(st.split(":")[1] + "Count", a.size());
            }
            return o;
        }, "userAskForLeave/findByClazzId.json");

        // learning logs (LogDetailResult)
        on(r -> 1, "userlog/user/log/findUserLogStatus.json");
        on(r -> logFields(create("logs", r), r), "userlog/log/submit.json");
        on(r -> {
            me(r);
            return logFields(edit(item("logs", r, "userLogId", "id", "identification"), r), r);
        }, "userlog/log/update.json");
        on(get("logs", "userLogId", "id", "identification"), "userlog/log/detail.json", "userlog/log/topic/share.json");
        on(r -> page(where(of("logs", r), "userId", uid(r) + "")), "userlog/user/log/page.json");
        on(r -> where(of("logs", r), "userId", r.l("studentUserId", "userId", "uid") + ""), "userlog/v442/userLogList.json");
        on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : where(of("logs", r), "userId", uid(r) + "")) a.add(Store.str(e, "logDate"));
            return a;
        }, "userlog/user/log/findUserLogDateList.json");
        on(r -> { // the class's log rule, with the caller's count of logs
            Object rule = fixed("logRule", null).on(r);
            if (!(rule instanceof JsonObject)) return rule;
            JsonObject o = ((JsonObject) rule).deepCopy();
            o.addProperty("finishedLogCount", where(of("logs", r), "userId", uid(r) + "").size());
            return o;
        }, "userlog/task/rule/get.json");

        // sign-in: the tasks of the home page, signed per user
        H sign = r -> {
            JsonObject task = item("tasks", r, "signId", "identification", "id");
            long far = 0;
            synchronized (s) {
                if (!"inprogress".equals(Store.str(task, "taskStatus"))) throw fail("签到未开始或已结束");
                if (task.has("latitude") && !r.s("latitude").isEmpty()) { // metres from the place (haversine)
                    double la1 = Math.toRadians(task.get("latitude").getAsDouble()), la2 = Math.toRadians(Double.parseDouble(r.s("latitude")));
                    double dLo = Math.toRadians(Double.parseDouble(r.s("longitude")) - task.get("longitude").getAsDouble());
                    double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
                    far = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
                    if (far > Store.num(task, "distance")) throw fail("您不在签到范围内，距签到地点" + far + "米");
                }
                add(task, "signedUserIds", uid(r));
                if (!task.has("signTimes")) task.add("signTimes", new JsonObject());
                task.getAsJsonObject("signTimes").addProperty(uid(r) + "", Store.now());
            }
            return obj("identification", Store.id(task), "id", Store.id(task) + "", "signDate", Store.now(), "signStatus", "finished",
                    "position", Store.str(task, "position"), "signPosition", r.s("signPosition"), "distance", far);
        };
        on(sign, "sign/app/finish.json", "sign/agent/finish.json");
        on(r -> page(where(tasks(r), "itemType", "SIGN")), "sign/record/list.json", "liveCourse/live/sign/detail.json");
        on(get("tasks", "signId", "identification", "id"), "sign/task/detail.json", "sign/v441findSignByIdAndUserId.json");

        // the rest of the class's lists
        on(r -> { // one activity's photos, newest or most liked first, a page at a time
            JsonArray a = walls(r, r.s("activityId")), out = new JsonArray();
            java.util.List<JsonElement> l = new java.util.ArrayList<>();
            a.forEach(l::add);
            if ("like".equals(r.s("sort"))) l.sort((x, y) -> Long.compare(Store.num(y, "likeCount"), Store.num(x, "likeCount")));
            int size = r.l("size") > 0 ? (int) r.l("size") : l.size(), from = (int) r.l("page") * size;
            for (int i = from; i < l.size() && i < from + size; i++) out.add(l.get(i));
            JsonObject o = page(out);
            o.addProperty("totalElements", l.size());
            return o;
        }, "photowall/page.json");
        on(save("photowalls", "likeCount", "0"), "photowall/save.json", "photowall/saveNew.json");
        on(r -> {
            JsonObject p = item("photowalls", r, "photoId", "id", "identification");
            if (Store.num(p, "userId") != uid(r)) throw fail("只能删除自己上传的照片");
            s.remove("photowalls", Store.id(p));
            return null;
        }, "photowall/delete.json");
        on(r -> {
            JsonObject p = item("photowalls", r, "photoId", "id", "identification");
            synchronized (s) {
                add(p, "likedBy", uid(r));
                p.addProperty("likeCount", p.getAsJsonArray("likedBy").size());
            }
            return null;
        }, "photowall/like.json");
        on(list("courses"), "course/getCourseList.json", "course/v36getCourseList.json");
        on(r -> page(of("courses", r)), "index.json", "course/list.json");
        on(get("courses", "courseId", "id", "identification"), "course/getIntroduction.json");
        on(r -> { // the course with its activities and resources (CoursesBean.activities, resourceActivities)
            JsonObject c = item("courses", r, "courseId", "id", "identification").deepCopy();
            c.add("activities", done(where(of("activities", r), "courseId", Store.str(c, "identification")), r));
            c.add("resourceActivities", where(of("resources", r), "courseId", Store.str(c, "identification")));
            if (c.has("liveTime")) { // a live course's card: the minutes the caller watched, from the seconds reported
                long seconds = 0;
                for (JsonElement t : where(s.col("reports"), "roomCode", Store.str(c, "roomCode")))
                    if (Store.str(t, "path").equals("liveCourse/setLookLiveTime.json") && Store.num(t, "userId") == uid(r)) seconds += Store.num(t, "time");
                c.addProperty("lookLiveTime", seconds / 60 + "分钟");
            }
            return c;
        }, "course/courseDetail.json");
        on(list("resources"), "library/resource/list.json", "resource/clazz/folder/list.json");
        on(save("resources"), "resource/save.json");
        on(r -> { // a resource's downloads, counted per request
            JsonObject o = item("resources", r, "id");
            synchronized (s) {
                o.addProperty("downloadCount", Store.num(o, "downloadCount") + 1);
            }
            return null;
        }, "resource/addDownloadCount.json");
        on(r -> null, "usertask/readResourceTask.json", "usertask/chatTask.json", "usertask/strarUpTask.json");
        on(r -> {
            JsonArray a = where(of("questions", r), "activityId", r.s("activityId"));
            for (JsonElement q : a) q.getAsJsonObject().addProperty("answerCount", where(of("qaAnswers", r), "qaQuestionId", Store.str(q, "identification")).size());
            return page(a);
        }, "qaquestion/list.json");
        on(r -> {
            JsonObject q = item("questions", r, "qaQuestionId", "id", "identification").deepCopy();
            q.addProperty("answerCount", where(of("qaAnswers", r), "qaQuestionId", Store.str(q, "identification")).size());
            return q;
        }, "qaquestion/getById.json");
        on(save("questions"), "qaquestion/save.json");
        on(r -> page(where(of("qaAnswers", r), "qaQuestionId", r.s("qaQuestionId"))), "qaanswer/page.json");
        on(save("qaAnswers"), "qaanswer/save.json");
        on(r -> page(where(of("courseMessages", r), "activityId", r.s("activityId"))), "messageBoard/getMessageBoard.json");
        on(save("courseMessages"), "messageBoard/save.json");
        on(r -> page(where(of("messages", r), "userId", uid(r) + "")), "message/messageTopicLike/page.json", "topiclike/list.json");
    }

    /** A leave request's status change. */
    H status(String st) {
        return r -> {
            me(r);
            JsonObject l = item("leaves", r, "id", "identification", "askForLeaveId");
            l.addProperty("askForLeaveStatus", st);
            if (!r.s("reasonForRejection").isEmpty()) l.addProperty("reasonForRejection", r.s("reasonForRejection"));
            return l;
        };
    }

    /** Likes or collects of topics: save, cancel, the caller's ids (TopicIds.topics) and a list. */
    private void mark(String prefix, String counter, String by) {
        on(r -> {
            JsonObject topic = item("topics", r, "topicId");
            synchronized (s) {
                add(topic, by, uid(r));
                topic.addProperty(counter, topic.getAsJsonArray(by).size());
                if (prefix.equals("topiclike") && Store.num(topic, "userId") != uid(r)) {
                    long mid = s.nextId();
                    s.col("messages").add(obj("identification", mid, "orderList", mid, "userId", Store.num(topic, "userId"), "clazzId",
                            Store.num(topic, "clazzId"), "topicId", Store.id(topic), "user", pub(me(r)), "fromUser", pub(me(r)), "createDate", Store.now()));
                }
            }
            return null;
        }, prefix + "/save.json");
        on(r -> {
            JsonObject topic = item("topics", r, "topicId");
            synchronized (s) {
                drop(topic, by, uid(r));
                topic.addProperty(counter, topic.has(by) ? topic.getAsJsonArray(by).size() : 0);
            }
            return null;
        }, prefix + "/cancel.json");
        on(r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : of("topics", r)) if (has(e.getAsJsonObject(), by, uid(r))) ids.add(Store.id(e));
            return obj("topics", ids);
        }, prefix + "/getAll.json");
        if (prefix.equals("topiccollect")) on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : of("topics", r)) if (has(e.getAsJsonObject(), by, uid(r))) a.add(e);
            return page(a);
        }, "topiccollect/list.json");
    }
    // ---------------------------------------------------------------- learning records, points, exams, groups

    /** Points of the class members, best first (RankingBean). */
    JsonArray ranking(long clazzId) {
        JsonArray out = new JsonArray();
        for (JsonElement m : members(clazzId)) {
            JsonObject p = points(Store.id(m), clazzId);
            if ("STUDENT".equals(Store.str(m, "role"))) out.add(obj("identification", Store.id(m), "name", Store.str(m, "name"), "avatar", Store.str(m, "avatar"),
                    "miniAvatar", Store.str(m, "miniAvatar"), "clazzId", clazzId, "integral", p == null ? 0 : p.get("integral").getAsDouble(),
                    "rank", String.valueOf(rank(p, clazzId))));
        }
        java.util.List<JsonElement> l = new java.util.ArrayList<>();
        out.forEach(l::add);
        l.sort((a, b) -> Double.compare(b.getAsJsonObject().get("integral").getAsDouble(), a.getAsJsonObject().get("integral").getAsDouble()));
        JsonArray sorted = new JsonArray();
        l.forEach(sorted::add);
        return sorted;
    }

    /**
     * Scores an exam answer against the paper's key: a choice question earns its score only when the
     * chosen option indexes are exactly its correctAnswers; subjective ones wait for a mark.
     */
    static void score(JsonObject paper, JsonObject a) {
        JsonArray given = LocalServer.GSON.fromJson(Store.str(a, "answer"), JsonObject.class).getAsJsonArray("answers");
        JsonArray qs = paper.getAsJsonArray("questions").deepCopy();
        double objective = 0;
        for (int i = 0; i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            JsonElement ans = i < given.size() ? given.get(i).getAsJsonObject().get("answer") : null;
            q.add("answer", ans);
            if ("SUBJECTIVE".equals(Store.str(q, "type"))) continue;
            java.util.Set<String> chosen = new java.util.TreeSet<>(), key = new java.util.TreeSet<>();
            if (ans != null && ans.isJsonArray()) for (JsonElement e : ans.getAsJsonArray()) chosen.add(e.getAsString());
            for (JsonElement e : q.getAsJsonArray("correctAnswers")) key.add(e.getAsString());
            boolean right = chosen.equals(key);
            q.addProperty("judge", right ? 1 : 0);
            q.addProperty("mark", right ? q.get("score").getAsDouble() : 0);
            if (right) objective += q.get("score").getAsDouble();
        }
        a.add("questions", qs);
        a.addProperty("objectiveScore", objective);
        a.addProperty("overallScore", objective);
        a.addProperty("at", System.currentTimeMillis());
    }

    /** The paper id of a request: a form field, else inside the "answer" JSON (QAAnswerBean). */
    static String paperId(Req r) {
        if (!r.s("questionPaperId").isEmpty() || !r.s("answer").startsWith("{")) return r.s("questionPaperId");
        return Store.str(LocalServer.GSON.fromJson(r.s("answer"), JsonObject.class), "questionPaperId");
    }

    /** A questionnaire's options with how often each was chosen (optionStatistics), and the caller's picks. */
    static JsonObject tally(JsonObject o, JsonObject mine, JsonArray all) {
        JsonArray qs = o.getAsJsonArray("questions");
        for (int i = 0; qs != null && i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            JsonArray sel = q.getAsJsonArray("selections"), stats = new JsonArray();
            if (sel == null || sel.size() == 0 || q.has("optionStatistics")) continue;
            int checked = 0;
            for (int j = 0; j < sel.size(); j++) {
                int n = 0;
                for (JsonElement a : all) if (picked(a.getAsJsonObject(), i, j)) n++;
                checked += n;
                stats.add(obj("optionContent", sel.get(j).getAsString(), "index", j, "order", String.valueOf((char) ('A' + j)),
                        "selectedCounts", n, "selected", mine != null && picked(mine, i, j) ? 1 : 0));
            }
            q.add("optionStatistics", stats);
            q.addProperty("checkedCounts", checked);
        }
        JsonArray as = mine == null ? null : LocalServer.GSON.fromJson(Store.str(mine, "answer"), JsonObject.class).getAsJsonArray("answers");
        for (int i = 0; as != null && qs != null && i < qs.size() && i < as.size(); i++) qs.get(i).getAsJsonObject().add("answers", as.get(i).getAsJsonObject().get("answer"));
        o.addProperty("submitNum", all.size());
        return o;
    }

    static boolean picked(JsonObject answer, int q, int option) {
        JsonArray as = LocalServer.GSON.fromJson(Store.str(answer, "answer"), JsonObject.class).getAsJsonArray("answers");
        if (as == null || q >= as.size() || !as.get(q).getAsJsonObject().has("answer")) return false;
        for (JsonElement e : as.get(q).getAsJsonObject().getAsJsonArray("answer")) if (e.getAsString().equals(String.valueOf(option))) return true;
        return false;
    }

    /** Each peer-reviewed activity in review with the class-mates' homework the caller is to score. */
    JsonArray waiting(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement a : where(where(of("activities", r), "type", "REVIEWHOMEWORK"), "status", "REVIEWING")) {
            JsonArray users = new JsonArray();
            int scored = 0;
            for (JsonElement h : where(of("homeworks", r), "activityId", Store.id(a) + "")) {
                if (Store.num(h, "userId") == uid(r)) continue;
                boolean done = reviewed(r, Store.id(h));
                scored += done ? 1 : 0;
                JsonElement u = h.getAsJsonObject().get("user");
                users.add(obj("userId", Store.num(h, "userId"), "name", Store.str(u, "name"), "avatar", Store.str(u, "avatar"),
                        "miniAvatar", Store.str(u, "miniAvatar"), "role", Store.str(u, "role"), "scoreStatus", done ? 1 : 0));
            }
            out.add(obj("activityId", Store.id(a) + "", "activityTitle", Store.str(a, "title"), "reviewHomeWorkEndTime", Store.str(a, "reviewHomeWorkEndTime"),
                    "scoredCount", scored, "toScoreCount", users.size(), "reviewhomeworkList", users));
        }
        return out;
    }

    /** The caller's draft of the request's activity, if any. */
    JsonObject draft(Req r) {
        JsonObject d = null;
        for (JsonElement e : where(where(of("homeworkDrafts", r), "userId", uid(r) + ""), "activityId", r.s("activityId"))) d = e.getAsJsonObject();
        return d;
    }

    /** The pictures of a saved homework or draft the request keeps (not in deletePictureIdList) and the new ones it brings, each with an id. */
    JsonArray pictures(JsonObject old, Req r) {
        JsonArray out = new JsonArray(), add = r.body().has("pictureList") && r.body().get("pictureList").isJsonArray() ? r.body().getAsJsonArray("pictureList") : new JsonArray();
        String drop = r.body().has("deletePictureIdList") ? r.body().get("deletePictureIdList").toString() : "";
        if (old != null && old.has("pictureList")) for (JsonElement p : old.getAsJsonArray("pictureList")) if (!drop.contains("\"" + Store.id(p) + "\"")) out.add(p);
        for (JsonElement p : add) {
            p.getAsJsonObject().addProperty("identification", s.nextId());
            out.add(p);
        }
        return out;
    }

    boolean reviewed(Req r, long homeworkId) {
        return where(where(of("homeworkReviews", r), "homeworkId", homeworkId + ""), "userId", uid(r) + "").size() > 0;
    }

    /** A homework as the caller sees it: its comments counted; for a peer-reviewed activity its state, the caller's review (WAITING or FINISHED) and the mean score. */
    JsonObject review(JsonObject h, Req r) {
        JsonObject act = s.find("activities", "identification", Store.num(h, "activityId"));
        JsonArray done = where(of("homeworkReviews", r), "homeworkId", Store.id(h) + "");
        h.addProperty("commentCount", where(of("homeworkComments", r), "homeworkId", Store.id(h) + "").size());
        if (act == null || !"REVIEWHOMEWORK".equals(Store.str(act, "type"))) return h;
        h.addProperty("activityStatus", Store.str(act, "status"));
        h.addProperty("reviewHomeWorkEndTime", Store.str(act, "reviewHomeWorkEndTime"));
        h.addProperty("reviewStatus", Store.num(h, "userId") == uid(r) ? "" : reviewed(r, Store.id(h)) ? "FINISHED" : "WAITING");
        double sum = 0;
        for (JsonElement e : done) sum += Double.parseDouble(Store.str(e, "score"));
        if (done.size() > 0) h.addProperty("score", sum / done.size());
        return h;
    }

    JsonArray mine(String col, Req r) {
        return where(of(col, r), "userId", r.l("studentUserId", "userId", "uid") + "");
    }

    private void more() {
        // learning-time and behaviour reports are kept as records
        on(r -> {
            JsonObject o = create("reports", r, "path", r.path);
            o.addProperty("continueFlag", 1);
            o.addProperty("code", 0);
            return o;
        }, "userLearnStatistics/resource/reportLearnTime.json", "onlinecourse/course/resource/learntime/report.json",
                "liveCourse/setLookLiveTime.json", "liveCourse/recording/learn.json", "liveCourse/recording/view.json",
                "liveBehaviorStudentStatistics/liveBehaviorStudentRecord/save.json",
                "liveBehaviorStudentStatistics/liveBehaviorStudentStateRecord/save.json");
        on(r -> ranking(r.l("clazzId")), "userIntegral/getRankByClazzId.json");
        on(r -> {
            JsonObject me = me(r);
            long c = r.l("clazzId");
            for (JsonElement e : ranking(c)) {
                if (Store.id(e) != Store.id(me)) continue;
                JsonObject o = e.getAsJsonObject(), sums = new JsonObject(), names = new JsonObject();
                for (JsonElement d : mine("integralDetails", r)) {
                    sums.addProperty(Store.str(d, "type"), (sums.has(Store.str(d, "type")) ? sums.get(Store.str(d, "type")).getAsDouble() : 0) + d.getAsJsonObject().get("integral").getAsDouble());
                    names.addProperty(Store.str(d, "type"), Store.str(d, "reasonName"));
                }
                JsonArray reasons = new JsonArray();
                for (Map.Entry<String, JsonElement> t : sums.entrySet())
                    reasons.add(obj("integralReasonType", t.getKey(), "integralReasonName", Store.str(names, t.getKey()), "integral", Math.round(t.getValue().getAsDouble())));
                o.add("integralReasonVoList", reasons);
                o.addProperty("integral", Math.round(o.get("integral").getAsDouble())); // IntegralGroupInfo.integral is a long
                o.addProperty("studentCount", String.valueOf(ranking(c).size()));
                return o;
            }
            return null;
        }, "userIntegral/getByUserIdAndClazzId.json");
        on(r -> {
            JsonArray a = mine("integralDetails", r);
            return page(r.s("type").isEmpty() ? a : where(a, "type", r.s("type")));
        }, "userIntegral/getIntegralListByType.json", "userIntegral/getDetailsByUserIdAndClazzIdAndType.json");

        // question papers (exams, questionnaires): answering marks the paper done for the caller
        H paper = r -> {
            String pid = r.s("questionPaperId").isEmpty() ? paperId(r) : r.s("questionPaperId");
            JsonObject p = pid.isEmpty() ? s.find("questionPapers", "activityId", r.s("activityId")) : s.find("questionPapers", "questionPaperId", pid);
            if (p == null) throw fail("试卷不存在");
            JsonObject o = p.deepCopy();
            String id = Store.str(p, "questionPaperId");
            JsonObject a = null;
            for (JsonElement e : where(mine("paperAnswers", r), "questionPaperId", id)) a = e.getAsJsonObject();
            o.addProperty("done", a == null ? 0 : 1);
            o.remove("doneUserIds");
            if (a != null) o.add("answer", a.get("answer"));
            if (!"EXAM".equals(Store.str(p, "type"))) return tally(o, a, where(of("paperAnswers", r), "questionPaperId", id));
            // an exam: timed from the caller's first entry, its key shown only once answered
            synchronized (s) {
                if (r.s("action").equals("enter") && !p.has("start" + uid(r))) p.addProperty("start" + uid(r), System.currentTimeMillis());
            }
            long start = p.has("start" + uid(r)) ? p.get("start" + uid(r)).getAsLong() : System.currentTimeMillis();
            long left = Math.min(Store.num(p, "duration") - (System.currentTimeMillis() - start) / 1000, (millis(Store.str(p, "endAt")) - System.currentTimeMillis()) / 1000);
            o.addProperty("remainDuration", a != null ? 0 : Math.max(0, left));
            o.addProperty("consumeDuration", a == null ? 0 : (Store.num(a, "at") - start) / 1000);
            for (JsonElement q : o.getAsJsonArray("questions")) if (a == null) q.getAsJsonObject().remove("correctAnswers");
            if (a != null) for (String k : new String[]{"questions", "overallScore", "objectiveScore", "subjectiveScore"}) o.add(k, a.get(k));
            return o;
        };
        on(paper, "questionpaper/detail.json", "questionpaper/getById.json");
        on(r -> {
            JsonObject p = s.find("questionPapers", "questionPaperId", paperId(r)), a = create("paperAnswers", r, "questionPaperId", paperId(r));
            if (p != null && "EXAM".equals(Store.str(p, "type"))) score(p, a);
            JsonObject act = p == null ? null : s.find("activities", "identification", Store.str(p, "activityId"));
            if (act != null) synchronized (s) {
                add(act, "doneUserIds", uid(r));
            }
            return paper.on(r);
        }, "questionanswer/save.json");

        // online courses (NetCourseBean): required ones for the class, optional ones the caller picks
        on(r -> where(of("netCourses", r), "courseType", "REQUIRED"), "onlinecourse/clazz/required/course/list.json", "onlinecourse/v440/clazz/required/course/list.json");
        on(r -> where(of("netCourses", r), "courseType", "OPTIONAL"), "onlinecourse/clazz/optional/course/list.json");
        on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : where(of("netCourses", r), "courseType", "OPTIONAL"))
                if (has(e.getAsJsonObject(), "selectedBy", uid(r))) a.add(e);
            return a;
        }, "onlinecourse/user/optional/course/list.json", "onlinecourse/v440/user/optional/course/list.json");
        on(r -> { // the class's optional courses of a stage and subject, if given, marked when the caller picked them
            JsonArray a = new JsonArray();
            for (JsonElement e : where(of("netCourses", r), "courseType", "OPTIONAL")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (!r.s("subjectCode").isEmpty() && !(r.s("schoolStageCode").equals(Store.str(c, "schoolStageCode")) && r.s("subjectCode").equals(Store.str(c, "subjectCode")))) continue;
                c.addProperty("selectedInOptional", has(c, "selectedBy", uid(r)) ? 1 : 0);
                a.add(c);
            }
            return page(a);
        }, "onlinecourse/search/optional/course/page.json");
        on(r -> { // the stages and subjects of the class's optional courses
            JsonArray a = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : where(of("netCourses", r), "courseType", "OPTIONAL"))
                if (!Store.str(e, "subjectCode").isEmpty() && seen.add(Store.str(e, "schoolStageCode") + "/" + Store.str(e, "subjectCode")))
                    a.add(obj("schoolStageCode", Store.str(e, "schoolStageCode"), "schoolStageName", Store.str(e, "schoolStageName"),
                            "subjectCode", Store.str(e, "subjectCode"), "subjectName", Store.str(e, "subjectName")));
            return a;
        }, "onlinecourse/optional/course/subject/range.json");
        on(r -> { // how many optional courses the class asks for and how many the caller picked
            long done = 0;
            for (JsonElement e : where(of("netCourses", r), "courseType", "OPTIONAL")) if (has(e.getAsJsonObject(), "selectedBy", uid(r))) done++;
            JsonObject c = s.clazz(r.l("clazzId"));
            return obj("minOptionalCourseSelectCount", c == null ? 0 : Store.num(c, "minOptionalCourseSelectCount"), "doneOptionalCourseSelectCount", done);
        }, "onlinecourse/learn/status.json");
        on(r -> {
            me(r);
            JsonObject c = s.find("netCourses", "id", r.l("onlineCourseId", "courseId", "id"));
            if (c == null) throw fail("课程不存在");
            synchronized (s) {
                add(c, "selectedBy", uid(r));
            }
            return c;
        }, "onlinecourse/student/optional/course/select.json");
        on(r -> {
            JsonObject c = s.find("netCourses", "id", r.l("onlineCourseId", "courseId", "id"));
            if (c == null) throw fail("课程不存在");
            c = c.deepCopy();
            c.addProperty("selectedInOptional", has(c, "selectedBy", uid(r)) ? 1 : 0);
            c.addProperty("reportLearnTime", "REQUIRED".equals(Store.str(c, "courseType")) || has(c, "selectedBy", uid(r)) ? 1 : 0); // its learning counts for the caller: the app reports it
            if (c.has("resourceItemList")) for (JsonElement e : c.getAsJsonArray("resourceItemList")) {
                JsonObject i = e.getAsJsonObject();
                if (Store.str(i, "resourceUrl").startsWith("files/")) i.addProperty("resourceUrl", s.base + Store.str(i, "resourceUrl"));
                for (JsonElement t : where(s.col("reports"), "onlineResourceId", Store.str(i, "resourceId"))) // the caller's reports on it, the last one counts
                    if (Store.num(t, "userId") == uid(r) && Store.str(t, "onlineCourseId").equals(Store.str(c, "id"))) {
                        i.addProperty("breakPoint", Store.num(t, "breakPoint")); // where the player stood, in seconds
                        if ("true".equals(Store.str(t, "finished"))) i.addProperty("finished", 1);
                    }
                if (!i.has("parentItemId")) i.addProperty("parentItemId", "00000000-0000-0000-0000-000000000000"); // a top-level chapter: the root's
            }
            return c;
        }, "onlinecourse/course/detail.json");
        on(r -> Store.num(s.db, "catTime"), "onlinecourse/getCATTime.json"); // minutes between are-you-watching checks (0: none; dev/cat)
        on(r -> r.s("linkUrl").toLowerCase().endsWith(".swf") ? "1" : "0", "onlinecourse/checkedLinkUrlIsSwf.json"); // "1": a Flash page the app cannot show
        on(r -> "0", "course/isExistSelectCourse.json");

        // groups of the class
        on(r -> { // the group with its members (userList) for the chat and its settings
            JsonObject g = s.find("groups", "imId", r.s("imId"));
            if (g == null) return null;
            g = g.deepCopy();
            JsonArray l = new JsonArray();
            for (JsonElement u : s.col("users")) if (has(g, "userIds", Store.id(u))) l.add(pub(u.getAsJsonObject()));
            g.add("userList", l);
            return g;
        }, "group/getByImId.json");
        on(r -> {
            JsonObject a = s.find("activities", "imId", r.s("imId")), c = s.find("clazzs", "clazzGroupImid", r.s("imId"));
            return a != null || c == null ? a : clazzGroup(c);
        }, "activity/getByImId.json");
        on(update("groups", "groupId", "id", "identification"), "group/update.json", "group/updateNew.json");
        on(delete("groups", "groupId", "id", "identification"), "group/delete.json");
        on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement m : members(r.l("clazzId"))) {
                boolean in = false;
                for (JsonElement g : of("groups", r)) in |= has(g.getAsJsonObject(), "userIds", Store.id(m));
                if (!in && "STUDENT".equals(Store.str(m, "role"))) a.add(m);
            }
            return a;
        }, "group/user/ungrouped.json");

        // the caller's messages, QR-code web login, the discussion type
        on(r -> page(where(of("qaAnswers", r), "toUserId", uid(r) + "")), "message/messageQaAnswer/page.json");
        on(r -> {
            me(r);
            create("qrLogins", r);
            return new Msg("扫码登录成功", null);
        }, "student/qrcode/login.json");
        on(r -> new JsonObject(), "activity/getActiveStatus.json");
        on(rule, "usertask/{}", "usertask/info/general.json");
        on(recommend, "usertask/recommend.json");
        on(r -> { // QR pictures of the student and the manager app's download link
            JsonObject o = new JsonObject();
            for (String app : new String[]{"Student", "Manager"}) {
                String f = "qrcode-" + app.toLowerCase() + ".png";
                if (!s.files.containsKey(f)) s.files.put(f, qrPng(s.base + Store.str(s.db.getAsJsonObject("version"), "downloadUrl") + "?app=" + app));
                o.addProperty("tt" + app + "QrcodeUrl", s.base + "files/" + f);
            }
            return o;
        }, "app/qrcode/picture/view.json");

        // a course's activities grouped by type (CoursesTaskBean)
        on(r -> {
            JsonArray a = r.s("courseId").isEmpty() ? of("activities", r) : where(of("activities", r), "courseId", r.s("courseId"));
            JsonObject o = new JsonObject();
            o.add("taskList", a);
            for (JsonElement e : a) {
                String type = Store.str(e, "type");
                if (!o.has(type)) o.add(type, new JsonArray());
                o.getAsJsonArray(type).add(e);
            }
            return o;
        }, "activity/courseActivityList.json", "activity/defaultCourseActivityList.json");
        on(r -> {
            JsonObject h = null;
            for (JsonElement e : where(where(mine("homeworks", r), "activityId", r.s("activityId")), "status", "submitted")) h = e.getAsJsonObject();
            // HomeWorkStatus as WriteWorkActivity reads it: NONE, SUBMITTED or GRADED (scored)
            return obj("status", h == null ? "NONE" : Store.str(h, "score").isEmpty() ? "SUBMITTED" : "GRADED");
        }, "homework/V330/status.json");
        on(r -> { // the caller scores a class-mate's homework once (1 to 10, with a comment); the answer names the next one waiting
            JsonObject h = item("homeworks", r, "homeworkId");
            double score = r.s("score").isEmpty() ? 0 : Double.parseDouble(r.s("score"));
            if (Store.num(h, "userId") == uid(r) || reviewed(r, Store.id(h))) throw fail("该作业不在您的互评列表中");
            if (score < 1 || score > 10 || r.s("comment").trim().isEmpty()) throw fail("请打分并填写评语");
            create("homeworkReviews", r);
            create("homeworkComments", r, "content", r.s("comment"));
            JsonObject next = null;
            int undo = 0;
            for (JsonElement e : where(of("homeworks", r), "activityId", Store.str(h, "activityId")))
                if (Store.num(e, "userId") != uid(r) && !reviewed(r, Store.id(e))) {
                    undo++;
                    if (next == null) next = e.getAsJsonObject();
                }
            return obj("activityId", Store.num(h, "activityId"), "homeworkId", next == null ? 0 : Store.id(next), "userId", next == null ? 0 : Store.num(next, "userId"),
                    "rewards", 1, "undoReviewHomeworkCount", undo);
        }, "homework/reviewScore.json");
        // the caller's group and its standing (IntegralBaseData)
        on(r -> { // the group asked for, else the caller's
            for (JsonElement g : groupRank(r))
                if (r.s("groupId").isEmpty() ? has(s.find("groups", "identification", Store.str(g, "groupId")), "userIds", uid(r)) : Store.str(g, "groupId").equals(r.s("groupId")))
                    return g;
            return null;
        }, "grouptask/group/basic.json");
        on(r -> {
            JsonObject o = new JsonObject(), base = (JsonObject) t.get("grouptask/group/basic.json").on(r);
            o.addProperty("groupId", base == null ? "" : Store.str(base, "groupId"));
            o.addProperty("isLeader", base == null ? 0 : Store.num(base, "isLeader"));
            for (String k : new String[]{"evaluationTaskList", "homeworkTaskList", "introspectionTaskList", "questionnaireTaskList", "voteTaskList", "reviewhomeworkTaskList"})
                o.add(k, new JsonArray());
            return o;
        }, "grouptask/task/general.json");
        on(r -> where(mine("grades", r), "clazzId", r.s("clazzId")), "manuallyoperategrade/findByUserId.json");
        // the kind of a chat by its IM id: a group of the class, else an activity's discussion (ChatPresenter)
        on(r -> obj("type", s.find("groups", "imId", r.s("imId")) != null ? "group" : "activity"), "group/getDiscussType.json");
        on(r -> obj("result", Store.str(room(r), "roomCode")), "live/getRoomToken.json");
        // elective course bags (SelectingCourseRootBean): a student picks one course of a bag, within its limit
        on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement b : of("courseBags", r)) a.add(bag(b.getAsJsonObject(), uid(r)));
            return a;
        }, "course/v36getSelectCourseList.json");
        on(r -> {
            for (JsonElement b : of("courseBags", r))
                if (Store.str(b.getAsJsonObject().get("courseElective"), "id").equals(r.s("electiveId"))) return bag(b.getAsJsonObject(), uid(r));
            throw fail("选课不存在");
        }, "course/v36getSelectCourseDetail.json");
        on(r -> {
            long me = Store.id(me(r));
            synchronized (s) {
                JsonObject to = null, from = null;
                for (JsonElement b : s.col("courseBags"))
                    for (JsonElement c : b.getAsJsonObject().getAsJsonArray("courseElectiveDetailList")) {
                        if (Store.str(c, "id").equals(r.s("selectedCourseId"))) to = c.getAsJsonObject();
                        if (Store.str(c, "id").equals(r.s("movedCourseId"))) from = c.getAsJsonObject();
                    }
                if (to == null) throw fail("课程不存在");
                if (!has(to, "selectedUserIds", me) && to.has("selectedUserIds") && to.getAsJsonArray("selectedUserIds").size() >= Store.num(to, "upperLimit"))
                    throw fail("该课程名额已满");
                if (from != null) drop(from, "selectedUserIds", me);
                add(to, "selectedUserIds", me);
            }
            return new JsonObject();
        }, "course/v36saveOrUpdateSelectCourse.json");

        // a teacher's tools: a student's token is refused
        on(r -> {
            if ("STUDENT".equals(Store.str(me(r), "role"))) throw fail("无权限操作");
            return null;
        }, "clazzLearnStatisticsRule/rule/updateGradeConfig.json", "course/delete.json", "course/deleteCourseResource.json", "course/save.json",
                "group/assignLeader.json", "group/moveUser.json", "grouptask/task/remind.json", "manuallyoperategrade/save.json",
                "user/deleteStudent.json", "user/professor/remove.json", "sign/task/delete.json", "liveroom/start.json", "liveroom/end.json",
                "liveroom/to/student/kickout.json", "liveroom/to/student/nonmessage.json", "livesign/start.json", "livesign/end.json",
                "liveCourse/opensign.json", "liveCourse/closeSign.json", "liveCourse/closeAnswerQuestion.json", "discuss/banned.json",
                "liveroom/recording/video/delete.json", "live/close.json", "live/room/delete.json", "live/deleteClazzLiveRecord.json");

        // the discovery tab: the caller's group and points, the newest posts, whether a course is live
        on(r -> {
            JsonArray topics = of("topics", r), top = new JsonArray();
            for (int i = 0; i < topics.size() && i < 3; i++) top.add(topics.get(i));
            JsonObject o = obj("topicList", top);
            for (JsonElement g : of("groups", r)) if (has(g.getAsJsonObject(), "userIds", uid(r))) o.add("group", groupView(g.getAsJsonObject(), r));
            for (JsonElement e : ranking(r.l("clazzId"))) if (Store.id(e) == uid(r)) o.add("userIntegral", e);
            return o;
        }, "discovery.json");
        on(r -> obj("result", where(of("courses", r), "liveStatus", "LIVING").size() > 0 ? "1" : "0"), "live/getClazzIsLiving.json");
        on(r -> { // one folder per photo-wall activity of the class, with its first photos
            JsonArray out = new JsonArray();
            for (JsonElement e : where(of("activities", r), "type", "PHOTOWALL")) {
                JsonArray ps = walls(r, Store.str(e, "identification")), few = new JsonArray();
                for (int i = 0; i < ps.size() && i < 10; i++) few.add(ps.get(i));
                out.add(obj("activityId", Store.id(e), "title", Store.str(e, "title"), "courseName", Store.str(e, "courseName"),
                        "totalElements", ps.size(), "photos", few));
            }
            return out;
        }, "photowall/clazz/activity/list/general.json");
        on(r -> { // the teacher's picks, else all the class's photos
            JsonArray all = walls(r, ""), best = where(all, "best", "1");
            return obj("content", best.size() > 0 ? best : all);
        }, "photowall/clazz/best.json");
    }
    /** The class's photos (of one activity unless empty) as the caller sees them: picture size and links, uploader, liked, may delete. */
    JsonArray walls(Req r, String activityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : of("photowalls", r)) {
            JsonObject p = e.getAsJsonObject(), u = s.user(Store.num(p, "userId"));
            if (!activityId.isEmpty() && !Store.str(p, "activityId").equals(activityId)) continue;
            JsonArray pics = p.has("pictures") ? p.getAsJsonArray("pictures") : new JsonArray();
            if (pics.size() > 0) for (Map.Entry<String, JsonElement> f : pics.get(0).getAsJsonObject().entrySet())
                if (f.getKey().matches("url|width|height|transUrl|transWidth|transHeight")) p.add(f.getKey(), f.getValue());
            p.remove("pictures");
            for (String k : new String[]{"url", "transUrl"}) if (Store.str(p, k).startsWith("files/")) p.addProperty(k, s.base + Store.str(p, k));
            p.addProperty("name", u == null ? "" : Store.str(u, "name"));
            p.addProperty("miniAvatar", u == null ? "" : Store.str(u, "miniAvatar"));
            p.addProperty("likeFlag", has(p, "likedBy", uid(r)) ? 1 : 0);
            p.addProperty("canDelete", Store.num(p, "userId") == uid(r) ? 1 : 2);
            out.add(p);
        }
        return out;
    }

    /** A group as IntegralBaseData and GroupItemBean read it: members with their points, leader, mean points. */
    JsonObject groupView(JsonObject g, Req r) {
        long c = Store.num(g, "clazzId"), lead = Store.num(g, "leaderId");
        JsonObject o = obj("groupId", Store.str(g, "identification"), "leaderId", lead, "isLeader", lead == uid(r) ? 1 : 0, "miniLogo", Store.str(g, "logo"));
        for (String k : new String[]{"name", "logo", "imId", "slogan"}) o.addProperty(k, Store.str(g, k));
        JsonArray st = new JsonArray();
        double sum = 0;
        for (JsonElement u : g.getAsJsonArray("userIds")) {
            JsonObject p = points(u.getAsLong(), c), m = s.user(u.getAsLong());
            double n = p == null ? 0 : p.get("integral").getAsDouble();
            sum += n;
            st.add(obj("userId", u.getAsLong(), "isLeader", u.getAsLong() == lead ? 1 : 0, "integral", n));
            if (u.getAsLong() == lead && m != null) o.addProperty("leaderName", Store.str(m, "name"));
        }
        o.add("students", st);
        o.addProperty("memberCount", st.size());
        o.addProperty("avgIntegral", sum / Math.max(1, st.size()));
        return o;
    }

    /** The class's groups by mean points, highest first, each with its rank. */
    JsonArray groupRank(Req r) {
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonElement g : of("groups", r)) l.add(groupView(g.getAsJsonObject(), r));
        l.sort((a, b) -> Double.compare(b.get("avgIntegral").getAsDouble(), a.get("avgIntegral").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject o : l) {
            o.addProperty("rank", out.size() + 1);
            out.add(o);
        }
        return out;
    }

    /** A plain picture: a white sheet with a blue frame. */
    static byte[] framePng(int w, int h) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, Math.min(Math.min(x, w - 1 - x), Math.min(y, h - 1 - y)) < 12 ? 0x2E8BEF : 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A PNG picture of the QR code of text. */
    static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The point tasks; the avatar task is done once the caller has an avatar. */
    final H rule = r -> {
        JsonObject o = ((JsonElement) fixed("integralRule", new JsonObject()).on(r)).getAsJsonObject().deepCopy();
        for (String k : new String[]{"systemTasks", "clazzTasks"})
            for (JsonElement t : o.has(k) ? o.getAsJsonArray(k) : new JsonArray())
                if ("CHANGE_AVATOR".equals(Store.str(t, "bizType"))) t.getAsJsonObject().addProperty("finish", Store.str(me(r), "avatar").isEmpty() ? 0 : 1);
        return o;
    };

    /** The ranking header's tasks, one per kind (IntegralTaskBean). */
    final H recommend = r -> {
        JsonObject rules = (JsonObject) rule.on(r), o = new JsonObject();
        for (String k : new String[]{"systemTasks", "clazzTasks"})
            for (JsonElement t : rules.has(k) ? rules.getAsJsonArray(k) : new JsonArray())
                o.add("CHANGE_AVATOR".equals(Store.str(t, "bizType")) ? "changeAvatorItem" : Store.str(t, "bizType").toLowerCase() + "Item", t);
        return o;
    };

    // ---------------------------------------------------------------- live rooms (one per course, by roomCode)

    JsonObject room(Req r) {
        JsonObject c = s.find("courses", "roomCode", r.s("roomCode"));
        if (c == null) throw fail("直播间不存在");
        return c;
    }

    /** Class members as the live room lists them (LivingUserInfo). */
    JsonArray liveUsers(Req r, JsonObject room) {
        JsonArray out = new JsonArray();
        for (long cz : r.l("cId") > 0 ? new long[]{r.l("cId")} : clazzIds(room)) for (JsonElement m : members(cz)) {
            String id = Store.str(m, "identification");
            out.add(obj("userId", id, "rtmId", Store.str(m, "imId"), "rtcId", id, "name", Store.str(m, "name"), "avatar", Store.str(m, "avatar"),
                    "clazzId", String.valueOf(cz), "role", Store.str(m, "role"),
                    "liveRole", Store.id(m) == Store.num(room, "mainTeacherId") ? "Broadcaster" : has(room, "assistantIds", Store.id(m)) ? "Assistant" : "Attendee",
                    "currentStatus", has(room, "onlineUserIds", Store.id(m)) ? 1 : 0));
        }
        return out;
    }

    /** The classes a live room serves: all of a merged room's, else its own. */
    static long[] clazzIds(JsonObject room) {
        if (!room.has("mergeClazzIds")) return new long[]{Store.num(room, "clazzId")};
        JsonArray a = room.getAsJsonArray("mergeClazzIds");
        long[] ids = new long[a.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = a.get(i).getAsLong();
        return ids;
    }

    /** Merged classes and their statistics, assistants, tour-class (patrol) reports and problem reports of live rooms. */
    private void liveTools() {
        on(r -> {
            JsonArray a = new JsonArray();
            for (long cz : clazzIds(room(r))) a.add(obj("id", String.valueOf(cz), "name", Store.str(s.clazz(cz), "name")));
            return a;
        }, "liveroom/ref/clazz/list.json");
        on(r -> { // MergeClassBean: each class's students online and messages sent in the room
            JsonObject room = room(r);
            JsonArray a = new JsonArray();
            for (long cz : clazzIds(room)) {
                int total = 0, online = 0, msgs = 0;
                for (JsonElement m : members(cz)) {
                    if (!"STUDENT".equals(Store.str(m, "role"))) continue;
                    total++;
                    online += has(room, "onlineUserIds", Store.id(m)) ? 1 : 0;
                }
                if (room.has("chats")) msgs = where(room.getAsJsonArray("chats"), "clazzId", String.valueOf(cz)).size();
                a.add(obj("clazzId", String.valueOf(cz), "clazzName", Store.str(s.clazz(cz), "name"), "totalStudentCount", total,
                        "onlineStudentCount", online, "onlineRate", total == 0 ? 0f : (float) online / total, "discussMsgCount", msgs));
            }
            return a;
        }, "liveroom/clazz/statistics/data.json");
        on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement u : liveUsers(r, room(r))) if ("Assistant".equals(Store.str(u, "liveRole"))) a.add(u);
            return a;
        }, "liveroom/assistant/list.json");
        // a running patrol ("livePatrol" of the room): each student reports once, with a photo or why there is none
        on(r -> {
            JsonObject p = room(r).getAsJsonObject("livePatrol");
            if (p == null) return null;
            return obj("status", Store.num(p, "status"), "submitState", has(p, "submittedUserIds", uid(r)) ? 1 : 0,
                    "livePatrolId", Store.str(p, "id"), "livePatrolUserId", Store.str(p, "id") + "-" + uid(r));
        }, "livePatrolUser/findLivePatrolUser.json");
        on(r -> {
            JsonObject p = room(r).getAsJsonObject("livePatrol");
            if (p == null || Store.num(p, "status") != 1 || !Store.str(p, "id").equals(r.s("livePatrolId"))) throw fail("巡课已结束");
            JsonObject o = obj("abnormalStatus", r.s("abnormalStatus"), "avatar", r.s("avatar"), "livePatrolId", r.s("livePatrolId"),
                    "livePatrolUserId", r.s("id"), "userId", String.valueOf(uid(r)), "patrolTime", System.currentTimeMillis());
            synchronized (s) {
                add(p, "submittedUserIds", uid(r));
                if (!p.has("reports")) p.add("reports", new JsonArray());
                p.getAsJsonArray("reports").add(o);
            }
            return o;
        }, "livePatrolUser/save.json");
        on(r -> { // a viewer's report of a problem in the room, kept for the managers
            room(r);
            create("reports", r, "path", r.path);
            return null;
        }, "report/submit.json");
        on(r -> { // my messages in each live course of the class (LivingSendMessageBean)
            JsonArray a = new JsonArray();
            for (JsonElement c : liveCourses(r)) {
                JsonObject o = c.getAsJsonObject();
                int n = o.has("chats") ? where(o.getAsJsonArray("chats"), "userId", String.valueOf(uid(r))).size() : 0;
                a.add(obj("name", Store.str(c, "name"), "courseDate", Store.str(c, "courseDate"), "beginTime", Store.str(c, "beginTime"),
                        "endTime", Store.str(c, "endTime"), "discussMessageCount", n, "finished", n > 0 ? 1 : 0));
            }
            return page(a);
        }, "liveCourse/live/sendmessage/detail.json");
    }

    private void live() {
        on(r -> {
            JsonObject me = me(r), c = room(r);
            boolean kicked = has(c, "kickedUserIds", Store.id(me)), ended = "END".equals(Store.str(c, "liveStatus"));
            if (!kicked && !ended) synchronized (s) { // the student entered the room (live statistics)
                add(c, "enteredUserIds", Store.id(me));
            }
            // LiveAuthInfo: accessAuth, liveCourseInfo and the BUSINESS channel (an IM group named by the room code)
            JsonObject info = obj("clazzId", Store.num(c, "clazzId"), "courseId", Store.str(c, "identification"), "courseName", Store.str(c, "name"),
                    "courseDescription", Store.str(c, "description"), "mainTeacherId", Store.num(c, "mainTeacherId"),
                    "courseSubjectTypeName", Store.str(c, "subjectTypeName"));
            for (String k : new String[]{"courseDate", "beginTime", "endTime", "mainTeacherName", "type"}) info.addProperty(k, Store.str(c, k));
            JsonArray ch = new JsonArray();
            ch.add(obj("channelId", Store.str(c, "roomCode"), "channelName", Store.str(c, "roomCode"), "channelType", "BUSINESS"));
            return obj("accessAuth", obj("available", kicked || ended ? 0 : 1, "reason", kicked ? "您已被移出直播间" : ended ? "直播已结束" : ""),
                    "liveCourseInfo", info, "channelList", ch, "clazzId", Store.num(c, "clazzId"), "roomCode", Store.str(c, "roomCode"),
                    "role", Store.num(c, "mainTeacherId") == Store.id(me) ? "Broadcaster" : has(c, "assistantIds", Store.id(me)) ? "Assistant" : "Attendee", "account", Store.str(me, "imId"),
                    "name", Store.str(me, "name"), "hostRtmAccount", Store.str(s.user(Store.num(c, "mainTeacherId")), "imId"), "robotAccount", "robot",
                    "appId", "local", "imAppId", Store.str(s.db, "imAppId"),
                    "mediaToken", Long.toHexString(s.random.nextLong()), "rtmToken", Long.toHexString(s.random.nextLong()));
        }, "liveroom/auth.json");
        on(r -> {
            JsonObject c = room(r);
            return obj("liveStatus", Store.str(c, "liveStatus"), "rtmpPlayUrl", s.base + "files/live/" + Store.str(c, "roomCode"), "pushUrl", "");
        }, "liveroom/push/play/url.json");
        on(r -> liveUsers(r, room(r)), "liveroom/user/member/list.json", "liveroom/clazz/member/list.json");
        on(r -> {
            JsonObject c = room(r);
            synchronized (s) {
                add(c, "onlineUserIds", Store.id(me(r)));
            }
            return null;
        }, "liveroom/student/success/connect.json");
        on(r -> ids(room(r), "onlineUserIds"), "liveroom/user/OnlineUserIds.json");
        on(r -> ids(room(r), "kickedUserIds"), "liveroom/user/ckickOutUserIds.json");
        on(r -> obj("content", room(r).has("chats") ? room(r).get("chats") : new JsonArray()), "liveroom/chat/record/latest.json");
        H data = r -> {
            JsonObject c = room(r);
            return obj("courseId", Store.id(c), "roomCode", Store.str(c, "roomCode"), "name", Store.str(c, "name"),
                    "enterLiveCount", has(c, "enteredUserIds", uid(r)) ? 1 : 0, "finished", "END".equals(Store.str(c, "liveStatus")) ? 1 : 0,
                    "kickOut", has(c, "kickedUserIds", uid(r)) ? 1 : 0);
        };
        on(data, "liveroom/student/live/data.json");
        on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : liveCourses(r)) {
                r.p.put("roomCode", Store.str(c, "roomCode"));
                a.add((JsonElement) data.on(r));
            }
            return page(a);
        }, "liveCourse/live/online/detail.json");
        // no roll call or patrol runs unless the seed names one: null answers "none in progress"
        on(r -> room(r).get("question"), "liveCourse/inprogressAnswerQuestion.json");
        on(r -> null, "liveCourse/isShowRedPoint.json", "livePatrol/findByRoomCode.json", "livePatrol/end.json", "liveCourse/userSign.json");
        // question cards (dev/question puts them up as the teacher): a student's answer replaces their earlier one until the card closes
        on(r -> {
            JsonObject q = s.find("liveQuestions", "id", r.s("id"));
            if (q == null || q.get("isFinishFlag").getAsBoolean()) throw fail("答题已结束");
            synchronized (s) {
                JsonArray a = q.getAsJsonArray("usersAnswer");
                for (int i = a.size() - 1; i >= 0; i--) if (Store.num(a.get(i), "userId") == uid(r)) a.remove(i);
                a.add(obj("userId", uid(r), "answers", r.body().get("answers")));
            }
            return null;
        }, "liveCourse/answerQuestion.json", "liveCourse/v444/answerQuestion.json");
        on(r -> {
            JsonObject q = s.find("liveQuestions", "id", r.s("id"));
            if (q == null) return null;
            JsonArray st = new JsonArray();
            synchronized (s) {
                for (JsonElement op : q.getAsJsonArray("options")) {
                    int n = 0;
                    for (JsonElement a : q.getAsJsonArray("usersAnswer")) n += a.getAsJsonObject().getAsJsonArray("answers").contains(op) ? 1 : 0;
                    st.add(obj("question", op.getAsString(), "selectedCount", n));
                }
                q = q.deepCopy();
            }
            q.add("usersAnswerStatistics", st);
            return q;
        }, "liveCourse/findAnswerQuestionStatisticsById.json");

        // a live room's sign-in (SignDetailBean "liveSign" of the course): students sign while it runs
        on(r -> sign(room(r), uid(r)), "livesign/getProcessingSign.json", "livesign/getLiveSignDetail.json", "liveCourse/inprogressSign.json", "liveCourse/unFinishedInprogressSign.json");
        on(r -> {
            JsonObject c = room(r), sg = c.getAsJsonObject("liveSign");
            if (sg == null || Store.num(sg, "signStatus") != 1) throw fail("签到未开始或已结束");
            synchronized (s) {
                add(sg, "signedUserIds", Store.id(me(r)));
            }
            return obj("id", String.valueOf(s.nextId()), "liveSignId", Store.str(sg, "id"), "roomCode", Store.str(c, "roomCode"),
                    "clazzId", Store.str(c, "clazzId"), "userId", String.valueOf(uid(r)), "signTime", System.currentTimeMillis());
        }, "liveSignUser/sign.json");
        on(r -> signUsers(room(r), false), "livesign/getSignUserList.json");
        on(r -> signUsers(room(r), true), "livesign/findSignedUser.json");
        on(r -> String.valueOf(signUsers(room(r), true).size()), "livesign/getSignedMemberCount.json");
        on(r -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : of("courses", r)) {
                JsonObject sg = c.getAsJsonObject().getAsJsonObject("liveSign");
                if (sg != null) a.add(obj("id", Store.str(sg, "id"), "roomCode", Store.str(c, "roomCode"), "startTime", Store.str(c, "beginTime"),
                        "endTime", Store.str(c, "endTime"), "signStatus", Store.num(sg, "signStatus"),
                        "signedFlag", has(sg, "signedUserIds", uid(r)) ? 1 : 0, "userId", String.valueOf(uid(r))));
            }
            return a;
        }, "liveSignUser/liveSignUserList.json");
    }

    /** A course bag as the caller sees it: counts, own picks and whether the bag is done. */
    static JsonObject bag(JsonObject b, long me) {
        JsonObject o = b.deepCopy();
        int mine = 0;
        for (JsonElement c : o.getAsJsonArray("courseElectiveDetailList")) {
            JsonObject x = c.getAsJsonObject();
            boolean picked = has(x, "selectedUserIds", me);
            mine += picked ? 1 : 0;
            x.addProperty("checkUserSelected", picked ? 1 : 0);
            x.addProperty("selectedCount", x.has("selectedUserIds") ? x.getAsJsonArray("selectedUserIds").size() : 0);
            x.remove("selectedUserIds");
        }
        o.getAsJsonObject("courseElective").addProperty("selected", mine > 0 ? 1 : 0);
        return o;
    }

    static JsonArray ids(JsonObject o, String arr) {
        JsonArray a = new JsonArray();
        if (o.has(arr)) for (JsonElement e : o.getAsJsonArray(arr)) a.add(e.getAsString());
        return a;
    }

    JsonObject sign(JsonObject room, long uid) {
        JsonObject sg = room.getAsJsonObject("liveSign");
        if (sg == null || Store.num(sg, "signStatus") != 1) return null;
        JsonObject o = sg.deepCopy();
        o.addProperty("signStatus", has(sg, "signedUserIds", uid) ? 1 : 0); // to the student: 1 = I signed
        o.remove("signedUserIds");
        o.addProperty("signedMemberCount", sg.has("signedUserIds") ? sg.getAsJsonArray("signedUserIds").size() : 0);
        return o;
    }

    /** The room's class members with whether they signed (SignUserBean); only the signed ones if asked. */
    JsonArray signUsers(JsonObject room, boolean signedOnly) {
        JsonObject sg = room.getAsJsonObject("liveSign");
        JsonArray a = new JsonArray();
        if (sg == null) return a;
        for (JsonElement m : members(Store.num(room, "clazzId"))) {
            boolean signed = has(sg, "signedUserIds", Store.id(m));
            if (signedOnly && !signed) continue;
            a.add(obj("userId", Store.str(m, "identification"), "name", Store.str(m, "name"), "miniAvatar", Store.str(m, "miniAvatar"),
                    "liveSignId", Store.str(sg, "id"), "signedFlag", signed));
        }
        return a;
    }

    // ---------------------------------------------------------------- learning statistics (study situation, ranking)

    /** Activity types graded by the class's rules: type, name, the rule's grade field. */
    static final String[][] ITEMS = {{"HOMEWORK", "作业", "homeworkGrade"}, {"REVIEWHOMEWORK", "学员互评作业", "reviewHomeworkGrade"},
            {"EVALUATION", "评价", "evaluationGrade"}, {"INTROSPECTION", "反思", "introspectionGrade"}, {"VOTE", "投票", "voteGrade"},
            {"QUESTIONNAIRE", "问卷", "questionnaireGrade"}, {"EXAM", "考试", "examGrade"}};

    /** The class's grading rules (RuleResultBean), from the seed. */
    JsonObject rules(Req r) throws Exception {
        return (JsonObject) fixed("clazzLearnStatisticsRule/grade/config/get.json", new JsonObject()).on(r);
    }

    /** A user's activities of one type (ActivityItemType): done of all, graded as the rule's share of the done ones. */
    JsonObject learnItem(Req r, long user, String[] t) throws Exception {
        JsonObject rule = rules(r);
        int total = 0, done = 0;
        for (JsonElement a : where(of("activities", r), "type", t[0])) {
            total++;
            if (has(a.getAsJsonObject(), "doneUserIds", user)) done++;
        }
        JsonObject o = graded(t, done, total, rule);
        if ("EXAM".equals(t[0])) { // the exams the user passed
            int pass = 0;
            for (JsonElement p : where(of("questionPapers", r), "type", "EXAM"))
                for (JsonElement ans : where(where(of("paperAnswers", r), "questionPaperId", Store.str(p, "questionPaperId")), "userId", user + ""))
                    if (Store.num(ans, "overallScore") >= Store.num(p, "passScore")) pass++;
            o.addProperty("examPassCount", pass);
        }
        return o;
    }

    static JsonObject graded(String[] t, int done, int total, JsonObject rule) {
        double set = rule.has(t[2]) ? rule.get(t[2]).getAsDouble() : 0, grade = total == 0 ? 0 : Math.round(set * done * 100 / total) / 100.0;
        return obj("itemType", t[0], "itemName", t[1], "finishCount", done, "totalCount", total, "assessFlag", set > 0 ? 1 : 0,
                "itemGrade", grade, "itemSetGrade", set, "status", done == total ? "finished" : "unfinished");
    }

    /** Live statistics: type, name, the rule's grade field. */
    static final String[][] LIVE = {{"LIVE_FINISH_COUNT", "直播观看", "liveFinishCountGrade"}, {"LIVE_SIGN", "直播考勤", "liveSignGrade"},
            {"LIVE_ANSWER_QUESTION", "直播答题卡", "liveAnswerQuestionGrade"}, {"LIVE_SEND_MESSAGE", "直播发言", "liveSendMessageGrade"}};

    /** The live courses (with a room) of the asked class, merged rooms included. */
    JsonArray liveCourses(Req r) {
        JsonArray a = new JsonArray();
        synchronized (s) {
            for (JsonElement c : s.col("courses"))
                if (!Store.str(c, "roomCode").isEmpty() && (r.l("clazzId") == 0 || java.util.Arrays.stream(clazzIds(c.getAsJsonObject())).anyMatch(x -> x == r.l("clazzId"))))
                    a.add(c.deepCopy());
        }
        return a;
    }

    /** A user's live items: rooms entered, sign-ins signed, question cards answered, rooms with at least the rule's messages sent. */
    JsonArray liveItems(Req r, long user) throws Exception {
        JsonObject rule = rules(r);
        int[] done = new int[4], total = new int[4];
        long least = Math.max(1, Store.num(rule, "minLiveSendMessageCount"));
        for (JsonElement e : liveCourses(r)) {
            JsonObject c = e.getAsJsonObject(), sg = c.getAsJsonObject("liveSign");
            total[0]++;
            done[0] += has(c, "enteredUserIds", user) ? 1 : 0;
            if (sg != null) {
                total[1]++;
                done[1] += has(sg, "signedUserIds", user) ? 1 : 0;
            }
            for (JsonElement q : where(s.col("liveQuestions"), "roomCode", Store.str(c, "roomCode"))) {
                total[2]++;
                done[2] += where(q.getAsJsonObject().getAsJsonArray("usersAnswer"), "userId", String.valueOf(user)).size() > 0 ? 1 : 0;
            }
            total[3]++;
            done[3] += c.has("chats") && where(c.getAsJsonArray("chats"), "userId", String.valueOf(user)).size() >= least ? 1 : 0;
        }
        JsonArray a = new JsonArray();
        for (int i = 0; i < 4; i++) a.add(graded(LIVE[i], done[i], total[i], rule));
        return a;
    }

    /** The class's sign tasks (attendance): signed of all, graded by the rule's signGrade. */
    JsonObject signItem(Req r, long user) throws Exception {
        JsonArray signs = where(of("tasks", r), "itemType", "SIGN");
        int done = 0;
        for (JsonElement e : signs) if (has(e.getAsJsonObject(), "signedUserIds", user)) done++;
        return graded(new String[]{"SIGN", "考勤", "signGrade"}, done, signs.size(), rules(r));
    }

    /** A student's statistics (StudentStudySituation) and rank within the class's students. */
    JsonObject situation(Req r, long user) throws Exception {
        JsonArray items = new JsonArray();
        double sum = 0, done = 0, total = 0;
        for (String[] t : ITEMS) {
            JsonObject i = learnItem(r, user, t);
            items.add(i);
            sum += i.get("itemGrade").getAsDouble();
            done += i.get("finishCount").getAsInt();
            total += i.get("totalCount").getAsInt();
        }
        JsonObject u = s.user(user);
        JsonArray live = liveItems(r, user);
        live.add(signItem(r, user));
        double sync = 0;
        for (JsonElement i : live) sync += i.getAsJsonObject().get("itemGrade").getAsDouble();
        // the teacher's grade adjustments (manuallyoperategrade): added and taken-off points, each with its count
        JsonArray manual = new JsonArray(), mine = where(of("grades", r), "userId", user + "");
        double[] g = new double[2];
        for (JsonElement e : mine) g[Store.num(e, "operateType") == 1 ? 0 : 1] += Double.parseDouble(Store.str(e, "grade"));
        if (mine.size() > 0) {
            int adds = where(mine, "operateType", "1").size();
            manual.add(obj("itemType", "MANUALLY_OPERATE_GRADE_ADD", "itemName", "加分", "totalCount", adds, "itemGrade", g[0]));
            manual.add(obj("itemType", "MANUALLY_OPERATE_GRADE_REDUCE", "itemName", "减分", "totalCount", mine.size() - adds, "itemGrade", -g[1]));
        }
        return obj("userId", user, "name", u == null ? "" : Store.str(u, "name"), "avatar", u == null ? "" : Store.str(u, "avatar"), "totalGrade", sum + sync,
                "asyncTrainingGrade", sum, "syncTrainingGrade", sync, "activityGrade", sum, "finishRate", total == 0 ? 0 : done / total, "asyncItems", items,
                "syncItems", live, "manuallyItems", manual, "manuallyOperateGrade", g[0] - g[1], "gradeConfig", rules(r));
    }

    /** The class's students by total grade, best first; equal grades share a rank. */
    java.util.List<JsonObject> standings(Req r) throws Exception {
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonElement m : members(r.l("clazzId"))) if ("STUDENT".equals(Store.str(m, "role"))) l.add(situation(r, Store.id(m)));
        l.sort((a, b) -> Double.compare(b.get("totalGrade").getAsDouble(), a.get("totalGrade").getAsDouble()));
        for (JsonObject o : l) {
            int rank = 1;
            for (JsonObject b : l) if (b.get("totalGrade").getAsDouble() > o.get("totalGrade").getAsDouble()) rank++;
            o.addProperty("rank", rank);
        }
        return l;
    }

    void study() {
        on(r -> {
            long user = r.l("userId") == 0 ? uid(r) : r.l("userId");
            for (JsonObject o : standings(r)) if (Store.num(o, "userId") == user) return o;
            return situation(r, user);
        }, "userLearnStatistics/single/info.json");
        on(r -> {
            JsonArray list = new JsonArray();
            double sum = 0;
            for (JsonObject o : standings(r)) {
                list.add(obj("userId", o.get("userId"), "name", o.get("name"), "avatar", o.get("avatar"), "totalGrade", o.get("totalGrade"),
                        "finishRate", o.get("finishRate"), "rank", o.get("rank")));
                sum += o.get("totalGrade").getAsDouble();
            }
            return obj("userList", list, "avgGrade", list.size() == 0 ? 0 : sum / list.size());
        }, "clazzLearnStatistics/clazz/grade/rank.json");
    }
}
