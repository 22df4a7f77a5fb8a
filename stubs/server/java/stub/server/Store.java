// Stand-in for the app's backend server: its in-memory store, seeded from stubs/server/data.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * In-memory store of the stand-in backend: users (as the app's User JSON plus "_" keys the
 * stand-in keeps for itself), sessions, relations, messages, likes, visits, tweets, notices and
 * uploaded files. Seeded from data/users.json; nothing is written back.
 */
class Store {

    /** The fields of the app's UserBase, the short form of a user in lists */
    static final List<String> BASE_KEYS = Arrays.asList("id", "nickName", "age", "gender", "height", "weight",
            "work", "income", "diploma", "maritalStatus", "constellation", "area", "image", "isLock", "isRead",
            "isSayHello", "isMonthly", "isVipUser", "isBeanUser", "isAuthentication", "level", "matcherText");

    final Path dataDir;
    final JsonObject seed;
    final JsonObject config;

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    /** relation name ("follow", "black", "report", "hello") -> "from|to" */
    final Map<String, Set<String>> relations = new HashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** "me|other" -> id of the last message deleted by me in that conversation */
    final Map<String, Long> clearedUpTo = new HashMap<>();
    final List<JsonObject> likes = new ArrayList<>();
    final List<JsonObject> visits = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> qaAnswers = new ArrayList<>();
    final List<JsonObject> newInfoFiles = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final Map<String, JsonObject> tweets = new LinkedHashMap<>();
    final Map<String, Set<String>> tweetPraise = new HashMap<>();
    final Map<String, Set<String>> tweetRead = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    /** uploaded images not yet used by a tweet, by id */
    final Map<String, JsonObject> images = new HashMap<>();
    /** served bytes by path (/res/...) */
    final Map<String, byte[]> files = new HashMap<>();

    private long nextId = 20000;

    Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        seed = read("users.json");
        config = read("config.json");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("id").getAsString(), u);
        }
        if (seed.has("tweets")) {
            for (JsonElement e : seed.getAsJsonArray("tweets")) {
                JsonObject t = e.getAsJsonObject();
                tweets.put(t.get("id").getAsString(), t);
            }
        }
        for (JsonElement e : seed.has("checkIns") ? seed.getAsJsonArray("checkIns") : new JsonArray()) {
            JsonObject f = e.getAsJsonObject().deepCopy(); // a check-in upload made daysAgo days before the start
            f.addProperty("time", System.currentTimeMillis() - 86400000L * f.remove("daysAgo").getAsInt());
            newInfoFiles.add(f);
        }
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    // ---------------- relations ----------------

    boolean has(String relation, String from, String to) {
        return relations.computeIfAbsent(relation, k -> new HashSet<>()).contains(from + "|" + to);
    }

    /** Adds (on) or removes the relation; tells whether it changed. */
    boolean set(String relation, String from, String to, boolean on) {
        Set<String> set = relations.computeIfAbsent(relation, k -> new HashSet<>());
        return on ? set.add(from + "|" + to) : set.remove(from + "|" + to);
    }

    int countTo(String relation, String to) {
        int n = 0;
        for (String s : relations.computeIfAbsent(relation, k -> new HashSet<>())) {
            if (s.endsWith("|" + to)) {
                n++;
            }
        }
        return n;
    }

    /** Users me may see in lists: of the other gender, not me, not blacklisted or reported by me. */
    List<JsonObject> others(JsonObject me, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (me != null && (id(u).equals(id(me)) || i(u, "gender", 0) == i(me, "gender", 0)
                    || has("black", id(me), id(u)) || has("report", id(me), id(u)))) {
                continue;
            }
            if (filter == null || filter.test(u)) {
                list.add(u);
            }
        }
        return list;
    }

    // ---------------- users as the app reads them ----------------

    /** UserBase of u as viewer sees it */
    JsonObject userBase(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : BASE_KEYS) {
            if (u.has(k)) {
                o.add(k, u.get(k).deepCopy());
            }
        }
        o.addProperty("isSayHello", viewer != null && has("hello", id(viewer), id(u)));
        return o;
    }

    /** Full User of u as viewer sees it; account and password only for the user self */
    JsonObject user(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        String vid = viewer != null ? id(viewer) : "";
        if (!vid.equals(id(u))) {
            o.remove("account");
            o.remove("password");
            o.remove("mobile");
            o.remove("cardNo");
        }
        o.addProperty("isSayHello", has("hello", vid, id(u)));
        o.addProperty("isSayHi", has("hello", vid, id(u)) ? 1 : 0);
        o.addProperty("isFollow", has("follow", vid, id(u)) ? 1 : 0);
        o.addProperty("isBlackList", has("black", vid, id(u)) ? 1 : 0);
        o.addProperty("isPraise", likeOf(vid, id(u)) != null ? 1 : 0);
        o.addProperty("followNum", countTo("follow", id(u)));
        o.addProperty("matchLevel", matchLevel(viewer, u));
        int matchQa = 0;
        for (JsonObject a : qaAnswers) {
            if (s(a, "uid").equals(vid) && s(a, "toUserId").equals(id(u))) {
                matchQa++;
            }
        }
        o.addProperty("matchQaNum", matchQa);
        return o;
    }

    /**
     * Match level (0..100) of u for viewer: of the conditions viewer saved (age range, height range, lowest
     * diploma, lowest income, province) and the questions both answered, the share that u meets or answered
     * alike; 0 when there is nothing to compare.
     */
    int matchLevel(JsonObject viewer, JsonObject u) {
        JsonObject m = matcher(viewer);
        int[][] conditions = {{i(u, "age", 0), i(m, "minAge", 0), i(m, "maxAge", 0)},
                {i(u, "height", 0), i(m, "minHeight", 0), i(m, "maxHeight", 0)},
                {i(u, "diploma", 0), i(m, "minimumDiploma", 0), 0}, {i(u, "income", 0), i(m, "income", 0), 0},
                {provinceOf(u), provinceOf(m), provinceOf(m)}};
        int compared = 0;
        int agreed = 0;
        for (int[] c : conditions) {
            if (c[1] > 0 || c[2] > 0) {
                compared++;
                agreed += within(c[0], c[1], c[2]) ? 1 : 0;
            }
        }
        Map<Integer, Integer> hers = answers(u);
        for (Map.Entry<Integer, Integer> a : answers(viewer).entrySet()) {
            if (hers.containsKey(a.getKey())) {
                compared++;
                agreed += hers.get(a.getKey()).equals(a.getValue()) ? 1 : 0;
            }
        }
        return compared == 0 ? 0 : 100 * agreed / compared;
    }

    /** The conditions u saved (matcherInfo), empty when none */
    static JsonObject matcher(JsonObject u) {
        return u != null && u.has("matcherInfo") && u.get("matcherInfo").isJsonObject() ? u.getAsJsonObject("matcherInfo") : new JsonObject();
    }

    /** Whether v lies in min..max, a bound of 0 being unset */
    static boolean within(int v, int min, int max) {
        return (min == 0 || v >= min) && (max == 0 || v <= max);
    }

    /** The province id of u's (or a condition's) area, 0 when none */
    static int provinceOf(JsonObject u) {
        return u.has("area") && u.get("area").isJsonObject() ? i(u.getAsJsonObject("area"), "provinceId", 0) : 0;
    }

    /** The answers of u by question id: to u's own questions, and the latest to other users' questions */
    Map<Integer, Integer> answers(JsonObject u) {
        Map<Integer, Integer> map = new HashMap<>();
        for (JsonElement q : u != null && u.has("_qa") ? u.getAsJsonArray("_qa") : new JsonArray()) {
            map.put(i(q.getAsJsonObject(), "id", -1), i(q.getAsJsonObject(), "_answerId", -1));
        }
        for (JsonObject a : qaAnswers) {
            if (u != null && s(a, "uid").equals(id(u))) {
                map.put(i(a, "questionId", -1), i(a, "answerId", -1));
            }
        }
        return map;
    }

    JsonObject likeOf(String from, String to) {
        for (JsonObject l : likes) {
            if (s(l, "from").equals(from) && s(l, "to").equals(to)) {
                return l;
            }
        }
        return null;
    }

    // ---------------- messages ----------------

    /** Stores a message from -> to; kind: text, voice, qa, dynamic; returns it */
    JsonObject addMessage(String from, String to, String kind, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("kind", kind);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("read", false);
        messages.add(m);
        return m;
    }

    /** The messages between me and other that me has not deleted, oldest first */
    List<JsonObject> conversation(String me, String other) {
        long cleared = clearedUpTo.getOrDefault(me + "|" + other, 0L);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            boolean mine = s(m, "from").equals(me) && s(m, "to").equals(other);
            boolean theirs = s(m, "from").equals(other) && s(m, "to").equals(me);
            if ((mine || theirs) && Long.parseLong(s(m, "id")) > cleared) {
                list.add(m);
            }
        }
        return list;
    }

    /** The users me has a conversation with, the latest first */
    List<String> partners(String me) {
        List<String> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            String other = s(m, "from").equals(me) ? s(m, "to") : s(m, "to").equals(me) ? s(m, "from") : null;
            if (other != null && !list.contains(other) && users.containsKey(other) && !has("black", me, other)
                    && !conversation(me, other).isEmpty()) {
                list.add(other);
            }
        }
        return list;
    }

    void clear(String me, String other) {
        List<JsonObject> conv = conversation(me, other);
        if (!conv.isEmpty()) {
            clearedUpTo.put(me + "|" + other, Long.parseLong(s(conv.get(conv.size() - 1), "id")));
        }
    }

    /** Message m as viewer reads it (com.app.model.Message) */
    JsonObject message(JsonObject m, String viewer) {
        boolean sent = s(m, "from").equals(viewer);
        String kind = s(m, "kind");
        int type = "voice".equals(kind) ? (sent ? 4 : 2) : "qa".equals(kind) ? (sent ? 3 : 8)
                : "dynamic".equals(kind) ? (sent ? 37 : 7) : (sent ? 3 : 1);
        JsonObject o = new JsonObject();
        o.addProperty("id", s(m, "id"));
        o.addProperty("uid", s(m, sent ? "to" : "from")); // the app files a conversation under the partner's id
        o.addProperty("msgType", type);
        o.addProperty("sendType", 0); // sent (MessageChatAdapter: 1 sending, 3 failed)
        o.addProperty("content", s(m, "content"));
        o.addProperty("createDate", s(m, "time").substring(0, 16)); // to the minute, as the app dates its own
        o.addProperty("isSayHelloMsg", m.has("hello") ? 1 : 0);
        for (String k : new String[] {"audioUrl", "audioTime", "imageUrl", "qaQuestion", "haveAnswer", "dynamicMsg"}) {
            if (m.has(k)) {
                o.add(k, m.get(k).deepCopy());
            }
        }
        if (!sent && m.has("haveAnswer")) { // the receiver's own answer is the sender's "ta" one
            JsonObject have = m.getAsJsonObject("haveAnswer");
            o.add("haveAnswer", obj("myAnswer", have.get("taAnswer"), "taAnswer", have.get("myAnswer")));
        }
        if (m.has("audioUrl")) {
            o.addProperty("audioUnread", !sent && !m.get("read").getAsBoolean());
        }
        return o;
    }

    /** MsgBox of the conversation of me with other */
    JsonObject msgBox(JsonObject me, String other) {
        List<JsonObject> conv = conversation(id(me), other);
        JsonObject last = conv.get(conv.size() - 1);
        int unread = 0;
        for (JsonObject m : conv) {
            if (s(m, "to").equals(id(me)) && !m.get("read").getAsBoolean()) {
                unread++;
            }
        }
        JsonObject box = new JsonObject();
        // the app's mailbox types (YouYuanDb): 2 letter, 6 question, 9 hello
        box.addProperty("type", "qa".equals(s(last, "kind")) ? 6 : last.has("hello") ? 9 : 2);
        box.addProperty("itemType", 2); // a conversation row (私信消息类型) in the mailbox lists
        box.addProperty("subject", "voice".equals(s(last, "kind")) ? "[语音]" : s(last, "content"));
        box.addProperty("time", s(last, "time"));
        box.addProperty("isRead", unread == 0 ? 1 : 0);
        box.addProperty("dirMsgCount", unread);
        box.addProperty("isFollow", has("follow", id(me), other) ? 1 : 0);
        box.addProperty("isBlackList", has("black", id(me), other) ? 1 : 0);
        box.addProperty("isContact", 1);
        box.addProperty("sayHelloMsgCount", last.has("hello") ? 1 : 0);
        box.add("userBase", userBase(users.get(other), me));
        return box;
    }

    int unread(String me) {
        int n = 0;
        for (JsonObject m : messages) {
            if (s(m, "to").equals(me) && !m.get("read").getAsBoolean()
                    && Long.parseLong(s(m, "id")) > clearedUpTo.getOrDefault(me + "|" + s(m, "from"), 0L)) {
                n++;
            }
        }
        return n;
    }

    void notice(String to, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", Long.parseLong(newId()));
        n.addProperty("to", to);
        n.addProperty("content", content);
        n.addProperty("time", now());
        notices.add(n);
    }

    // ---------------- tweets ----------------

    /** Tweet t as viewer reads it (com.app.model.Tweet) */
    JsonObject tweet(JsonObject t, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : t.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        String vid = viewer != null ? id(viewer) : "";
        String tid = s(t, "id");
        Set<String> praise = tweetPraise.getOrDefault(tid, new HashSet<>());
        int commentNum = 0;
        for (JsonObject c : comments) {
            if (s(c, "tweetId").equals(tid)) {
                commentNum++;
            }
        }
        o.addProperty("isPraise", praise.contains(vid) ? 1 : 2); // the app reads 1 praised, 2 not yet
        o.addProperty("praiseNum", praise.size());
        o.addProperty("commentNum", commentNum);
        o.addProperty("isRead", tweetRead.getOrDefault(tid, new HashSet<>()).contains(vid) ? 1 : 0);
        JsonObject owner = users.get(s(t, "_uid"));
        if (owner != null) {
            o.add("userBase", userBase(owner, viewer));
            o.addProperty("isFollow", has("follow", vid, id(owner)) ? 1 : 0);
            o.addProperty("isSayHello", has("hello", vid, id(owner)) ? 1 : 0);
        }
        return o;
    }

    // ---------------- files ----------------

    /** Keeps bytes under a new /res path (the URL the stand-in serves) with the extension of name */
    String putFile(byte[] bytes, String name) {
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".bin";
        String path = "/res/up/" + newId() + ext;
        files.put(path, bytes);
        return path;
    }

    // ---------------- JSON helpers ----------------

    static String id(JsonObject u) {
        return s(u, "id");
    }

    /** String value of key, "" when absent or null */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key, int def) {
        try {
            String v = s(o, key);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else if (v != null) {
                o.addProperty(key, v.toString());
            }
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    /** The page pageNum (1-based) of size pageSize of list */
    static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
