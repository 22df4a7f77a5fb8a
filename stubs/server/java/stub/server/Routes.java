// Stand-in for the app's backend server: the answer of each path, computed from the call and the store.
package stub.server;

import static stub.server.Store.arr;
import static stub.server.Store.id;
import static stub.server.Store.now;
import static stub.server.Store.obj;
import static stub.server.Store.page;
import static stub.server.Store.provinceOf;
import static stub.server.Store.s;
import static stub.server.Store.within;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stub.server.StubServer.Api;
import stub.server.StubServer.Call;
import stub.server.StubServer.Refusal;

/** The handler table of the stand-in: path (without ".gy") -> answer computed from call and store. */
final class Routes {

    private final Store st;
    private final Map<String, Api> t = new LinkedHashMap<>();
    private final Random random = new Random();

    private Routes(Store store) {
        this.st = store;
    }

    static Map<String, Api> table(Store store) {
        Routes r = new Routes(store);
        r.user();
        r.lists();
        r.messages();
        r.space();
        r.settings();
        r.ugc();
        r.pay();
        r.visitsPhoneMatch();
        return r.t;
    }

    private static JsonObject ok(String msg) {
        return obj("isSucceed", 1, "msg", msg);
    }

    private static JsonObject no(String msg) {
        return obj("isSucceed", 0, "msg", msg);
    }

    private static Refusal refuse(int code, String msg) {
        return new Refusal(400, code, msg);
    }

    /** The user the call names under key, else a refusal */
    private JsonObject target(Call c, String key) {
        JsonObject u = st.users.get(c.s(key));
        if (u == null) {
            throw refuse(-4, "该用户不存在");
        }
        return u;
    }

    private JsonArray bases(List<JsonObject> users, JsonObject viewer, String wrap) {
        JsonArray a = new JsonArray();
        for (JsonObject u : users) {
            a.add(wrap == null ? st.userBase(u, viewer) : obj(wrap, st.userBase(u, viewer)));
        }
        return a;
    }

    /** Same-province users first, then the rest, each in stored order */
    private List<JsonObject> byArea(List<JsonObject> list, JsonElement area) {
        int province = area != null && area.isJsonObject() ? Store.i(area.getAsJsonObject(), "provinceId", 0) : 0;
        List<JsonObject> sorted = new ArrayList<>(list);
        if (province > 0) {
            sorted.sort((a, b) -> Boolean.compare(provinceOf(b) == province, provinceOf(a) == province));
        }
        return sorted;
    }

    /** Whether u is within the age and height ranges of the matcher conditions (征友条件) me saved; 0 is no limit */
    private static boolean meets(JsonObject me, JsonObject u) {
        JsonObject m = Store.matcher(me);
        return within(Store.i(u, "age", 0), Store.i(m, "minAge", 0), Store.i(m, "maxAge", 0))
                && within(Store.i(u, "height", 0), Store.i(m, "minHeight", 0), Store.i(m, "maxHeight", 0));
    }

    private JsonObject image(String path) {
        String id = st.newId();
        return obj("id", id, "thumbnailUrl", path, "imageUrl", path, "state", 0, "isMain", 0);
    }

    /** Adds a photo to the user's photos; it becomes the portrait when asked, or when the user has none */
    private JsonObject addPhoto(JsonObject me, String path, boolean main) {
        JsonObject img = image(path);
        if (!me.has("listImage")) {
            me.add("listImage", new JsonArray());
        }
        me.getAsJsonArray("listImage").add(img);
        if (main || !me.has("image")) {
            img.addProperty("isMain", 1);
            me.add("image", img);
        }
        return img;
    }

    private JsonObject upload(Call c, String part) {
        byte[] bytes = c.files.get(part);
        if (bytes == null || bytes.length == 0) {
            throw refuse(-5, "上传失败，文件为空");
        }
        return obj("path", st.putFile(bytes, c.fileNames.get(part)));
    }

    // ---------------- /user ----------------

    private JsonObject session(JsonObject u) {
        u.addProperty("loginTime", now());
        return obj("token", st.newToken(id(u)), "user", st.user(u, u));
    }

    private void user() {
        t.put("/user/login", c -> {
            JsonObject found = null;
            for (JsonObject u : st.users.values()) {
                if (c.s("account").equals(s(u, "account")) || !c.s("account").isEmpty() && c.s("account").equals(s(u, "mobile"))) {
                    found = u;
                }
            }
            if (found == null) {
                throw refuse(-3, "账号不存在，请检查后重新输入");
            }
            if (!c.s("password").equals(s(found, "password"))) {
                throw refuse(-7, "密码错误，请重新输入");
            }
            return session(found);
        });
        t.put("/user/bgLogin", c -> session(c.me()));
        // 找回密码 needs no session (the login screen leads to it): the text to send and the number to send it to,
        // from the config; a call with a session names its account in the text
        t.put("/user/getPwd", c -> {
            JsonObject cfg = st.config.getAsJsonObject("findPwd");
            String content = s(cfg, "content") + (c.me != null ? " " + s(c.me, "account") : "");
            return obj("content", content, "number", s(cfg, "number"), "description",
                    "编辑短信“" + content + "”发送到" + s(cfg, "number") + "，账号和密码将以短信回复到发送的手机");
        });
        t.put("/user/mobileReg", c -> {
            String phone = c.s("phone");
            int level = 1;
            if (!phone.isEmpty()) {
                if (!c.s("code").equals(st.verifyCodes.get(phone))) {
                    throw refuse(-2, "验证码错误");
                }
                for (JsonObject u : st.users.values()) {
                    if (phone.equals(s(u, "mobile"))) {
                        if (c.i("cmd", 0) != 1) {
                            throw refuse(-17, "该手机号已被其他账号验证");
                        }
                        u.remove("mobile"); // 解除旧账号的绑定
                        u.addProperty("isVerifyMobile", 0);
                    }
                }
                st.verifyCodes.remove(phone);
                level = 2;
            }
            long last = 10000;
            for (String uid : st.users.keySet()) {
                last = Math.max(last, Long.parseLong(uid));
            }
            String id = String.valueOf(last + 1);
            int gender = c.i("gender", 0);
            JsonObject u = obj("id", id, "account", id, "password", String.format("%06d", random.nextInt(1000000)),
                    "nickName", (gender == 1 ? "女" : "男") + "用户" + id.substring(id.length() - 4), "age", c.i("age", 25),
                    "gender", gender, "height", c.opt("height"), "weight", c.opt("weight"), "birthday", c.opt("birthday"),
                    "work", c.opt("work"), "infoLevel", 10, "daysRemaining", -1,
                    "_mobileLevel", level, "_regTime", now());
            if (level == 2) {
                u.addProperty("mobile", phone);
                u.addProperty("isVerifyMobile", 1);
            }
            JsonElement area = c.req.get("area");
            if (area != null && area.isJsonObject()) {
                u.add("area", area);
            } else if (c.req.has("locationInfo") && c.req.get("locationInfo").isJsonObject()) {
                JsonObject loc = c.req.getAsJsonObject("locationInfo");
                u.add("area", obj("provinceName", s(loc, "province"), "cityName", s(loc, "city")));
            }
            u.add("listImage", new JsonArray());
            st.users.put(id, u);
            JsonObject answer = session(u);
            answer.addProperty("regTime", s(u, "_regTime"));
            answer.addProperty("mobileLevel", level);
            answer.addProperty("isShowSendDialog", false);
            answer.add("listUser", bases(page(st.others(u, null), 1, 6), u, null));
            return answer;
        });
    }

    // ---------------- /search, /recommend: lists of users ----------------

    private void lists() {
        Api recommend = c -> {
            JsonObject me = c.me;
            List<JsonObject> users = page(byArea(st.others(me, u -> meets(me, u)), c.req.get("area")), c.i("pageNum", 1), c.i("pageSize", 20));
            JsonArray groups = new JsonArray();
            // each row holds a pair; the second entry of an odd last row has no userBase (its cell stays blank)
            for (int k = 0; k < users.size(); k += 2) {
                JsonObject map = new JsonObject();
                for (int j = 0; j < 2; j++) {
                    JsonObject u = k + j < users.size() ? users.get(k + j) : null;
                    map.add("memberMode" + (j + 1), u == null ? obj("isRecUser", 0) : obj("userBase", st.userBase(u, me), "isRecUser", 0,
                            "matchLevel", st.matchLevel(me, u), "info", s(u, "infoText")));
                }
                groups.add(obj("adapterModeType", 0, "itemMap", map));
            }
            JsonArray dynamics = new JsonArray();
            for (JsonObject u : users) {
                dynamics.add(obj("type", 1, "text", s(u, "infoText"), "time", s(u, "loginTime"),
                        "isSayHello", me != null && st.has("hello", id(me), id(u)) ? 1 : 0,
                        "listImage", u.has("listImage") ? u.get("listImage").deepCopy() : new JsonArray(),
                        "listLabel", u.has("listLable") ? u.get("listLable").deepCopy() : new JsonArray(),
                        "userBase", st.userBase(u, me)));
            }
            return obj("listGroup", groups, "listDynamic", dynamics, "isLocalData", false);
        };
        t.put("/search/getRecommend", recommend);
        t.put("/search/getDynamic", recommend);
        t.put("/search/searchYF", c -> {
            JsonObject me = c.me();
            JsonElement area = c.req.get("area");
            List<JsonObject> found = byArea(st.others(me, u -> meets(me, u)), area);
            JsonArray names = new JsonArray();
            for (JsonObject u : found) {
                names.add(s(u, "nickName"));
            }
            return obj("addCount", found.size(), "listName", names, "activityTime", 0,
                    "listQuestionText", st.seed.get("summonQuestions"), "listQuestionTime", new JsonArray());
        });
        t.put("/space/nextUsers", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : page(st.others(c.me(), u -> meets(c.me, u)), c.i("pageNum", 1), c.i("pageSize", 20))) {
                list.add(st.user(u, c.me));
            }
            return obj("listUser", list);
        });
        t.put("/recommend/getMsgRecUser", c -> obj("listUser",
                bases(page(st.others(c.me(), u -> meets(c.me, u) && st.partners(id(c.me)).indexOf(id(u)) < 0), 1, 10), c.me, "userBase")));
        t.put("/recommend/sayHiPopupData", c -> obj("listUser",
                bases(page(st.others(c.me(), u -> !st.has("hello", id(c.me), id(u))), 1, 9), c.me, null)));
        t.put("/recommend/videoUsers", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : st.others(c.me(), u -> u.has("recordVideoUser"))) {
                JsonObject v = u.getAsJsonObject("recordVideoUser");
                list.add(obj("userBase", st.userBase(u, c.me), "url", s(v, "url"), "pic", s(v, "pic"), "time", 15,
                        "isAccomplish", true));
            }
            return obj("listUser", list);
        });
        t.put("/msg/getRegLoginQa", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : st.others(c.me(), u -> u.has("_qa"))) {
                JsonArray msgs = new JsonArray();
                for (JsonElement q : u.getAsJsonArray("_qa")) {
                    msgs.add(s(q.getAsJsonObject(), "text"));
                }
                list.add(obj("userBase", st.userBase(u, c.me), "listMsg", msgs));
            }
            return obj("listQa", list);
        });
        t.put("/search/getCircle", c -> {
            Map<String, JsonObject> circles = new LinkedHashMap<>();
            for (JsonObject u : st.users.values()) {
                int p = provinceOf(u);
                if (p == 0) {
                    continue;
                }
                JsonObject circle = circles.computeIfAbsent(String.valueOf(p), k -> obj("id", k,
                        "title", s(u.getAsJsonObject("area"), "provinceName") + "交友圈", "total", 0, "girlNum", 0,
                        "color", 0xff6699, "icon", s(u.getAsJsonObject("image"), "thumbnailUrl")));
                circle.addProperty("total", circle.get("total").getAsInt() + 1);
                circle.addProperty("girlNum", circle.get("girlNum").getAsInt() + (Store.i(u, "gender", 0) == 1 ? 1 : 0));
            }
            List<JsonObject> all = new ArrayList<>(circles.values());
            List<JsonObject> hot = new ArrayList<>(all);
            hot.sort((a, b) -> b.get("total").getAsInt() - a.get("total").getAsInt());
            return obj("listAll", arr(all), "listHot", arr(page(hot, 1, 3)), "listRecommend", arr(page(all, 1, 3)),
                    "listImg", new JsonArray());
        });
        t.put("/search/getAdvert", c -> obj("interval", 0, "listAdv", st.seed.has("adverts") ? st.seed.get("adverts") : new JsonArray()));
        t.put("/search/getActivityEntrance", c -> obj("listActivity", st.seed.getAsJsonArray("activityEntrances")));
        t.put("/msg/getPromotions", c -> obj("listPromotion", st.seed.getAsJsonArray("promotions")));
        t.put("/msg/advertDetails", c -> ok(c.s("url")));
        t.put("/search/loopVisitor", c -> {
            JsonObject me = c.me();
            String since = c.s("lastTime");
            JsonArray list = new JsonArray();
            String last = since;
            for (JsonObject v : st.visits) {
                if (s(v, "to").equals(id(me)) && s(v, "time").compareTo(since) > 0 && st.users.containsKey(s(v, "from"))) {
                    list.add(obj("time", s(v, "time"), "userBase", st.userBase(st.users.get(s(v, "from")), me)));
                    last = s(v, "time");
                }
            }
            return obj("lastTime", last, "listSeeMe", list);
        });
        Api superMenu = c -> {
            JsonObject me = c.me();
            JsonArray imgs = new JsonArray();
            int seen = 0;
            for (JsonObject v : st.visits) {
                if (s(v, "to").equals(id(me))) {
                    seen++;
                    JsonObject u = st.users.get(s(v, "from"));
                    if (u != null && u.has("image") && imgs.size() < 4) {
                        imgs.add(u.get("image").deepCopy());
                    }
                }
            }
            int liked = 0;
            for (JsonObject l : st.likes) {
                liked += s(l, "to").equals(id(me)) ? 1 : 0;
            }
            return obj("type", c.i("type", 1), "seeMeNum", seen, "interestedNum", liked, "totalNume", seen + liked, "listImg", imgs);
        };
        t.put("/setting/getSuperRecommend", superMenu);
        t.put("/setting/getSuperRecommendNew", superMenu);
    }

    // ---------------- /msg: messages, likes, contacts ----------------

    private JsonObject send(Call c, String kind, String content) {
        JsonObject me = c.me();
        JsonObject to = target(c, c.req.has("uid") ? "uid" : "toUserId");
        if (st.has("black", id(to), id(me))) {
            throw refuse(-6, "对方已将你拉黑，无法发送");
        }
        st.set("hello", id(me), id(to), true);
        return st.addMessage(id(me), id(to), kind, content);
    }

    private void messages() {
        t.put("/msg/sayHello", c -> {
            JsonObject to = target(c, "uid");
            if (st.has("hello", id(c.me()), id(to))) {
                return obj("isSucceed", 0, "msg", "你已经和TA打过招呼了", "errType", 1);
            }
            String text = s(c.me, "_sayHello");
            send(c, "text", text.isEmpty() ? "你好，很高兴认识你！" : text).addProperty("hello", true);
            return obj("isSucceed", 1, "msg", "打招呼成功", "sayHelloStyle", 0);
        });
        t.put("/msg/sendSayHiMsg", c -> {
            send(c, "text", c.s("text")).addProperty("hello", true);
            return ok("打招呼成功");
        });
        t.put("/msg/sendMsg", c -> {
            if (c.s("content").trim().isEmpty()) {
                throw refuse(-8, "消息内容不能为空");
            }
            send(c, "text", c.s("content"));
            return ok("发送成功");
        });
        t.put("/ugcMsg/sendUnlockMsg", c -> {
            send(c, "text", c.s("content"));
            return ok("发送成功");
        });
        t.put("/msg/sendVoiceMsg", c -> {
            String path = s(upload(c, "file"), "path");
            JsonObject m = send(c, "voice", "[语音]");
            m.addProperty("audioUrl", path);
            m.addProperty("audioTime", c.i("time", 0));
            return obj("isSucceed", 1, "msg", "发送成功", "url", path);
        });
        t.put("/msg/sendMsgAnswer", c -> {
            send(c, "text", c.s("answer"));
            return obj("isSucceed", 1, "content", c.s("answer"));
        });
        t.put("/msg/furtherQuestions", c -> {
            send(c, "text", c.s("question"));
            return ok("提问已发送");
        });
        t.put("/msg/replyCall", c -> {
            String text = "你好，很高兴收到你的消息！";
            send(c, "text", text);
            return obj("isSucceed", 1, "msg", "回复成功", "content", text, "msgCode", 0);
        });
        t.put("/msg/commentDynamic", c -> {
            JsonObject m = send(c, "dynamic", c.s("comment"));
            m.add("dynamicMsg", obj("type", c.i("type", 0), "content", c.s("text"), "imgUrl", c.s("imgUrl"),
                    "listTag", c.req.has("listTag") ? c.req.get("listTag") : new JsonArray()));
            return ok("评论成功");
        });
        t.put("/ugcQa/sendQaAnswer", c -> {
            JsonObject to = target(c, "toUserId");
            JsonObject question = null;
            if (to.has("_qa")) {
                for (JsonElement q : to.getAsJsonArray("_qa")) {
                    if (Store.i(q.getAsJsonObject(), "id", -1) == c.i("questionId", -2)) {
                        question = q.getAsJsonObject();
                    }
                }
            }
            if (question == null) {
                throw refuse(-9, "问题不存在");
            }
            JsonObject mine = null;
            for (JsonElement a : question.getAsJsonArray("listQaAnswer")) {
                if (Store.i(a.getAsJsonObject(), "id", -1) == c.i("answerId", -2)) {
                    mine = a.getAsJsonObject();
                }
            }
            if (mine == null) {
                throw refuse(-9, "答案不存在");
            }
            JsonObject have = obj("myAnswer", mine);
            for (JsonElement a : question.getAsJsonArray("listQaAnswer")) {
                if (Store.i(a.getAsJsonObject(), "id", -1) == Store.i(question, "_answerId", -1)) {
                    have.add("taAnswer", a);
                }
            }
            JsonObject m = send(c, "qa", s(mine, "text"));
            JsonObject q = question.deepCopy();
            q.remove("_answerId");
            m.add("qaQuestion", q);
            m.add("haveAnswer", have);
            st.qaAnswers.add(obj("uid", id(c.me), "toUserId", id(to), "questionId", c.i("questionId", 0),
                    "answerId", c.i("answerId", 0), "time", now()));
            return obj("isSucceed", 1, "msg", "回答成功", "haveAnswer", have);
        });
        t.put("/ugcQa/getMyQAList", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : st.qaAnswers) {
                if (s(a, "uid").equals(id(c.me()))) {
                    mine.add(a);
                }
            }
            List<JsonObject> records = new ArrayList<>(); // QaRecord: the question and my answer to it
            for (JsonObject a : page(mine, c.i("pageNum", 1), c.i("pageSize", 20))) {
                JsonObject to = st.users.get(s(a, "toUserId"));
                for (JsonElement q : to != null && to.has("_qa") ? to.getAsJsonArray("_qa") : new JsonArray()) {
                    if (Store.i(q.getAsJsonObject(), "id", -1) == Store.i(a, "questionId", -2)) {
                        JsonObject question = q.getAsJsonObject().deepCopy();
                        question.remove("_answerId");
                        records.add(obj("question", question, "answer", answer(question, Store.i(a, "answerId", -2))));
                    }
                }
            }
            return obj("pageNum", c.i("pageNum", 1), "totalCount", mine.size(), "qaRecordList", arr(records));
        });
        Api boxes = c -> {
            JsonObject me = c.me();
            List<String> partners = st.partners(id(me));
            JsonArray list = new JsonArray();
            for (String p : page(partners, c.i("pageNum", 1), c.i("pageSize", 20))) {
                list.add(st.msgBox(me, p));
            }
            String lastTime = partners.isEmpty() ? "" : s(st.msgBox(me, partners.get(0)), "time");
            return obj("listMsgBox", list, "friendMsgUnreadNum", st.unread(id(me)),
                    "lastMsgBoxId", partners.isEmpty() ? "" : partners.get(partners.size() - 1), "lastTime", lastTime);
        };
        t.put("/msg/getMsgBoxList", boxes);
        t.put("/msg/getLoopMsg", c -> {
            JsonObject me = c.me();
            String since = c.s("lastTime");
            JsonArray list = new JsonArray();
            JsonArray female = new JsonArray();
            String last = since;
            for (String p : st.partners(id(me))) {
                JsonObject box = st.msgBox(me, p);
                if (s(box, "time").compareTo(since) > 0) {
                    list.add(box);
                    last = s(box, "time").compareTo(last) > 0 ? s(box, "time") : last;
                }
            }
            if (Store.i(me, "gender", 0) == 1) {
                for (JsonObject m : st.messages) {
                    JsonObject from = st.users.get(s(m, "from"));
                    if (s(m, "to").equals(id(me)) && !m.get("read").getAsBoolean() && from != null && s(m, "time").compareTo(since) > 0) {
                        female.add(obj("id", s(m, "id"), "uid", id(from), "msg", s(m, "content"), "audioUrl",
                                m.has("audioUrl") ? s(m, "audioUrl") : null, "userBase", st.userBase(from, me)));
                    }
                }
            }
            int tweetMsgs = 0;
            for (JsonObject cm : st.comments) {
                JsonObject tw = st.tweets.get(s(cm, "tweetId"));
                if (tw != null && s(tw, "_uid").equals(id(me)) && !s(cm, "uid").equals(id(me)) && s(cm, "time").compareTo(since) > 0) {
                    tweetMsgs++;
                }
            }
            // the notice for the panel: who wrote since the last poll (type 1, new letters)
            int fresh = 0;
            String who = null;
            for (JsonElement b : list) {
                if (Store.i(b.getAsJsonObject(), "dirMsgCount", 0) > 0) {
                    fresh++;
                    who = who == null ? s(b.getAsJsonObject().getAsJsonObject("userBase"), "nickName") : who;
                }
            }
            return obj("type", fresh > 0 ? 1 : 0, "title", fresh > 0 ? "新消息" : null,
                    "text", fresh == 0 ? null : fresh == 1 ? who + "给你发来了新消息" : "你有" + fresh + "位朋友发来了新消息",
                    "listMsgBox", list, "listMaleMsg", female, "lastTime", last,
                    "lastMsgBoxId", c.s("lastMsgBoxId"), "friendMsgUnreadNum", st.unread(id(me)), "tweetMsgUnreadNum", tweetMsgs,
                    "currUserBase", st.userBase(me, me));
        });
        t.put("/msg/getMsgList", c -> {
            JsonObject me = c.me();
            String other = id(target(c, "uid"));
            long after = c.s("lastMsgId").matches("\\d+") ? Long.parseLong(c.s("lastMsgId")) : 0;
            JsonArray list = new JsonArray();
            String last = c.s("lastMsgId");
            for (JsonObject m : st.conversation(id(me), other)) {
                if (Long.parseLong(s(m, "id")) > after) {
                    list.add(st.message(m, id(me)));
                    last = s(m, "id");
                    if (s(m, "to").equals(id(me))) {
                        m.addProperty("read", true);
                    }
                }
            }
            return obj("lastMsgId", last, "listMsg", list,
                    "warningMsg", st.has("black", other, id(me)) ? "对方已将你拉黑" : null);
        });
        t.put("/msg/setMsgBoxRead", c -> {
            int n = 0;
            for (JsonObject m : st.conversation(id(c.me()), c.s("uid"))) {
                if (s(m, "to").equals(id(c.me)) && !m.get("read").getAsBoolean()) {
                    m.addProperty("read", true);
                    n++;
                }
            }
            return ok("已读" + n + "条");
        });
        t.put("/msg/filterUnread", c -> {
            for (JsonObject m : st.messages) {
                if (s(m, "to").equals(id(c.me()))) {
                    m.addProperty("read", true);
                }
            }
            return ok("已全部设为已读");
        });
        t.put("/msg/updateQaMsgBox", c -> {
            JsonArray list = new JsonArray();
            if (c.req.has("listMsgBoxId")) {
                for (JsonElement e : c.req.getAsJsonArray("listMsgBoxId")) {
                    String uid = s(e.getAsJsonObject(), "id");
                    if (st.users.containsKey(uid) && !st.conversation(id(c.me()), uid).isEmpty()) {
                        list.add(st.msgBox(c.me, uid));
                    }
                }
            }
            return obj("listMsgBox", list);
        });
        Api clear = c -> {
            st.clear(id(c.me()), c.s("uid"));
            return ok("删除成功");
        };
        t.put("/msg/deleteMsg", clear);
        t.put("/msg/delContacts", clear);
        t.put("/msg/delMaleUser", clear);
        Api contacts = c -> {
            JsonObject me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (String p : st.partners(id(me))) {
                boolean both = false;
                boolean any = false;
                for (JsonObject m : st.conversation(id(me), p)) {
                    any |= s(m, "from").equals(p);
                    both |= s(m, "from").equals(id(me));
                }
                if (!c.path.endsWith("getFriendMsg") || both && any) {
                    list.add(st.users.get(p));
                }
            }
            return obj("totalCount", list.size(), "friendMsgUnreadNum", st.unread(id(me)),
                    "listContact", bases(page(list, c.i("pageNum", 1), c.i("pageSize", 20)), me, "userBase"));
        };
        t.put("/msg/getRecentContact", contacts);
        t.put("/msg/getFriendMsg", contacts);
        t.put("/msg/userRelationship", c -> {
            JsonObject me = c.me();
            String other = id(target(c, "uid"));
            // the input box shows (1) unless the other side has blacklisted me (0: nothing to send with)
            return obj("replyType", st.has("black", other, id(me)) ? 0 : 1, "isShowSMSDialog", 0, "smsBalance", 0, "isShowMatch", 0,
                    "listMsg", st.seed.get("sayHiTemplates"));
        });
        t.put("/msg/perfectObject", c -> {
            target(c, "uid");
            return ok("已提交");
        });
        t.put("/msg/exitPerfect", c -> ok(null));
        t.put("/msg/sendLike", c -> {
            JsonObject me = c.me();
            JsonObject to = target(c, "uid");
            if (st.likeOf(id(me), id(to)) != null) {
                return obj("isSucceed", 0, "msg", "你已经喜欢过TA了", "code", 1);
            }
            st.likes.add(obj("from", id(me), "to", id(to), "type", c.i("type", 0), "time", now()));
            st.notice(id(to), s(me, "nickName") + " 喜欢了你");
            if (!c.s("msg").isEmpty()) {
                send(c, "text", c.s("msg"));
            }
            return obj("isSucceed", 1, "msg", "已发送喜欢", "code", 0);
        });
        t.put("/msg/setPraise", c -> {
            JsonObject me = c.me();
            JsonObject to = target(c, "uid");
            if (st.likeOf(id(me), id(to)) == null) {
                st.likes.add(obj("from", id(me), "to", id(to), "type", c.i("matchType", 0), "time", now()));
            }
            boolean mutual = st.likeOf(id(to), id(me)) != null;
            return obj("isSucceed", 1, "msg", mutual ? "你们互相喜欢了" : "已赞");
        });
        t.put("/msg/getPraiseList", c -> {
            JsonObject me = c.me();
            JsonArray list = new JsonArray();
            for (JsonObject l : st.likes) {
                JsonObject from = st.users.get(s(l, "from"));
                if (s(l, "to").equals(id(me)) && from != null && s(l, "time").startsWith(c.s("time"))) {
                    list.add(obj("time", s(l, "time"), "matchLevel", st.likeOf(id(me), id(from)) != null ? 2 : 1,
                            "constellation", s(from, "constellation"), "userBase", st.user(from, me)));
                }
            }
            return obj("listUser", list);
        });
        t.put("/msg/praiseDateList", c -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject l : st.likes) {
                JsonObject from = st.users.get(s(l, "from"));
                if (s(l, "to").equals(id(c.me())) && from != null) {
                    JsonObject d = days.computeIfAbsent(s(l, "time").substring(0, 10),
                            k -> obj("time", k, "total", 0, "listIcon", new JsonArray()));
                    d.addProperty("total", d.get("total").getAsInt() + 1);
                    d.getAsJsonArray("listIcon").add(from.has("image") ? s(from.getAsJsonObject("image"), "thumbnailUrl") : "");
                }
            }
            return obj("listData", arr(new ArrayList<>(days.values())));
        });
        t.put("/msg/getMsgNotice", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : st.notices) {
                if (s(n, "to").equals(id(c.me()))) {
                    mine.add(0, obj("id", n.get("id"), "content", s(n, "content"), "time", s(n, "time")));
                }
            }
            return obj("totalCount", mine.size(), "listNotice", arr(page(mine, c.i("pageNum", 1), c.i("pageSize", 20))));
        });
        t.put("/msg/delNotice", c -> {
            boolean removed = st.notices.removeIf(n -> s(n, "to").equals(id(c.me())) && s(n, "id").equals(c.s("noticeId")));
            return removed ? ok("删除成功") : no("通知不存在");
        });
        t.put("/msg/getReplyMsg", c -> obj("listMsg", st.seed.get("sayHiTemplates"), "listCheckInMsg", st.seed.get("newInfoQ")));
        t.put("/msg/sendQuestion", c -> {
            JsonObject me = c.me();
            if (c.files.containsKey("file")) {
                me.addProperty("audioUrl", s(upload(c, "file"), "path"));
            }
            me.addProperty("_question", c.s("text"));
            return ok("提交成功");
        });
        t.put("/recommend/checkNewMsg", c -> obj("isSucceed", 1, "unread", st.unread(id(c.me()))));
    }

    // ---------------- /space, /photo: one user ----------------

    private void space() {
        t.put("/space/userInfo", c -> {
            JsonObject u = target(c, "uid");
            if (c.me != null && !id(c.me).equals(id(u))) {
                st.visits.add(obj("from", id(c.me), "to", id(u), "time", now()));
            }
            return obj("user", st.user(u, c.me), "isShowSMSDialog", 0, "smsBalance", 0,
                    "listMsg", st.seed.get("sayHiTemplates"));
        });
        t.put("/space/myInfo", c -> {
            JsonObject me = c.me();
            int seen = 0;
            for (JsonObject v : st.visits) {
                seen += s(v, "to").equals(id(me)) ? 1 : 0;
            }
            return obj("user", st.user(me, me), "seeMeNum", seen);
        });
        t.put("/space/follow", c -> {
            JsonObject u = target(c, "uid");
            if (!st.set("follow", id(c.me()), id(u), true)) {
                return no("你已经关注过TA了");
            }
            st.notice(id(u), s(c.me, "nickName") + " 关注了你");
            return ok("关注成功");
        });
        t.put("/space/canFollow", c -> st.set("follow", id(c.me()), id(target(c, "uid")), false) ? ok("已取消关注") : no("你还没有关注TA"));
        t.put("/space/dragBlackList", c -> {
            JsonObject u = target(c, "uid");
            st.set("follow", id(c.me()), id(u), false);
            return st.set("black", id(c.me), id(u), true) ? ok("已拉黑") : no("TA已在黑名单中");
        });
        t.put("/space/cancelBlackList", c -> st.set("black", id(c.me()), id(target(c, "uid")), false) ? ok("已取消拉黑") : no("TA不在黑名单中"));
        t.put("/space/report", c -> {
            JsonObject u = target(c, "uid");
            st.set("report", id(c.me()), id(u), true);
            st.reports.add(obj("from", id(c.me), "to", id(u), "reportId", c.i("reportId", 0), "content", c.s("content"), "time", now()));
            return ok("举报成功，我们会尽快处理");
        });
        t.put("/recommend/checkReport", c -> {
            int n = 0;
            for (JsonObject r : st.reports) {
                n += s(r, "from").equals(id(c.me())) ? 1 : 0;
            }
            return obj("isSucceed", 1, "reportNum", n, "type", c.i("type", 0));
        });
        t.put("/photo/uploadImg", c -> {
            JsonObject img = addPhoto(c.me(), s(upload(c, "file"), "path"), c.i("type", 2) == 1);
            return obj("image", img, "isSucceed", 1);
        });
        t.put("/photo/deleteImg", c -> {
            JsonObject me = c.me();
            JsonArray list = me.has("listImage") ? me.getAsJsonArray("listImage") : new JsonArray();
            for (int k = 0; k < list.size(); k++) {
                if (s(list.get(k).getAsJsonObject(), "id").equals(c.s("imgId"))) {
                    list.remove(k);
                    if (c.s("imgId").equals(s(me.getAsJsonObject("image"), "id"))) {
                        me.remove("image");
                    }
                    return ok("删除成功");
                }
            }
            return no("图片不存在");
        });
        t.put("/photo/setHeadImg", c -> {
            JsonObject me = c.me();
            JsonArray list = me.has("listImage") ? me.getAsJsonArray("listImage") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject img = e.getAsJsonObject();
                img.addProperty("isMain", s(img, "id").equals(c.s("imgId")) ? 1 : 0);
                if (s(img, "id").equals(c.s("imgId"))) {
                    me.add("image", img);
                }
            }
            return c.s("imgId").equals(s(me.getAsJsonObject("image"), "id")) ? ok("设置头像成功") : no("图片不存在");
        });
    }

    // ---------------- /setting, /sys ----------------

    /** What an answered question (丰富自我's 奖励+10积分) or a share (分享好友，可获得10积分) earns */
    private static final int TASK_SCORE = 10;
    private static final String[][] INFO_KEYS = {{"nickName", "nickName"}, {"birthday", "birthday"},
            {"area", "area"}, {"nativePlace", "nativePlace"}, {"height", "height"}, {"weight", "weight"},
            {"bloodType", "bloodType"}, {"diploma", "diploma"}, {"work", "work"}, {"income", "income"},
            {"charm", "charm"}, {"maritalStatus", "maritalStatus"}, {"houseStatus", "houseStatus"},
            {"yiDiLian", "yiDiLian"}, {"iLikeType", "iLikeType"}, {"premaritalSex", "premaritalSex"},
            {"parentsLiveWith", "parentsLiveWith"}, {"childStatus", "childStatus"},
            {"constellationId", "constellation"}, {"careAbout", "careAbout"}, {"matcherInfo", "matcherInfo"},
            {"monologue", "infoText"}};

    private void settings() {
        t.put("/setting/uploadMyInfo", c -> {
            JsonObject me = c.me();
            for (String[] k : INFO_KEYS) {
                JsonElement v = c.req.get(k[0]);
                if (v != null && !v.isJsonNull()) {
                    me.add(k[1], v.isJsonPrimitive() && !"bloodType".equals(k[1]) ? new com.google.gson.JsonPrimitive(v.getAsString()) : v);
                }
            }
            if (c.req.has("birthday") && c.s("birthday").matches("\\d{4}-.*")) {
                me.addProperty("age", java.time.Year.now().getValue() - Integer.parseInt(c.s("birthday").substring(0, 4)));
                me.addProperty("constellation", constellation(c.s("birthday")));
            }
            for (String list : new String[] {"listHobby", "listDisposition"}) {
                if (c.req.has(list) && c.req.get(list).isJsonArray()) {
                    JsonArray ids = new JsonArray();
                    for (JsonElement e : c.req.getAsJsonArray(list)) {
                        ids.add(e.getAsString());
                    }
                    me.add(list, ids);
                }
            }
            int filled = 0;
            for (String[] k : INFO_KEYS) {
                filled += me.has(k[1]) && !s(me, k[1]).isEmpty() ? 1 : 0;
            }
            me.addProperty("infoLevel", 100 * filled / INFO_KEYS.length);
            return obj("isSucceed", 1, "msg", "保存成功", "user", st.user(me, me));
        });
        t.put("/setting/uploadVoice", c -> {
            JsonObject me = c.me();
            String path = s(upload(c, "file"), "path");
            me.addProperty("audioUrl", path);
            me.addProperty("audioTime", c.i("time", 0));
            return obj("isSucceed", 1, "msg", "上传成功", "voiceUrl", path, "isDazzleColour", Store.i(me, "isDazzleColour", 0));
        });
        // type 1, the invitation screen's photo, goes to the user's photos (the first one is the portrait)
        t.put("/setting/uploadFile", c -> {
            JsonObject me = c.me();
            String path = s(upload(c, "file"), "path");
            if (c.i("type", 0) == 1) {
                addPhoto(me, path, false);
            }
            return obj("isSucceed", 1, "msg", "上传成功", "url", path, "number", photos(me));
        });
        t.put("/setting/uploadRecordvideo", c -> {
            JsonObject me = c.me();
            String path = s(upload(c, "file"), "path");
            String pic = c.files.containsKey("imageFile") ? s(upload(c, "imageFile"), "path") : null;
            me.add("recordVideoUser", obj("url", path, "pic", pic, "isSucceed", 1));
            me.addProperty("isVerifyVideo", 1);
            return obj("isSucceed", 1, "voiceUrl", path);
        });
        t.put("/setting/uploadNewInfoFile", c -> {
            JsonObject me = c.me();
            String path = s(upload(c, "file"), "path");
            int type = c.i("type", 1);
            st.newInfoFiles.add(obj("uid", id(me), "type", type, "state", 0, "showNum", 0, "time", System.currentTimeMillis(),
                    type == 1 ? "imgUrl" : type == 2 ? "voiceUrl" : "videoUrl", path,
                    "checkInMsg", obj("id", c.i("msgId", 0), "msg", findNewInfoQ(c.i("msgId", 0)))));
            return obj("isSucceed", 1, "msg", "上传成功", "score", TASK_SCORE);
        });
        // the questions the user has not answered yet (an upload answers one); showNum: the users who viewed the user
        t.put("/setting/getNewInfoQ", c -> {
            JsonObject me = c.me();
            JsonArray all = st.seed.getAsJsonArray("newInfoQ");
            JsonArray open = openNewInfoQ(me);
            HashSet<String> viewers = new HashSet<>();
            for (JsonObject v : st.visits) {
                if (s(v, "to").equals(id(me))) {
                    viewers.add(s(v, "from"));
                }
            }
            return obj("listMsg", open, "showNum", viewers.size(), "totalNum", all.size());
        });
        t.put("/setting/getCompletedNewInfo", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : st.newInfoFiles) {
                if (s(f, "uid").equals(id(c.me()))) {
                    JsonObject o = f.deepCopy();
                    o.remove("uid");
                    list.add(o);
                }
            }
            return obj("listMsg", list);
        });
        t.put("/setting/checkInRecord", c -> {
            HashSet<java.time.LocalDate> days = new HashSet<>();
            int score = 0;
            for (JsonObject f : st.newInfoFiles) {
                if (s(f, "uid").equals(id(c.me()))) {
                    days.add(day(f));
                    score += TASK_SCORE;
                }
            }
            // dayNum: the run of consecutive days up to today (up to yesterday while today has none yet);
            // monthlyNum: the days of this month; score: what the user earned by answers and shares
            java.time.LocalDate today = java.time.LocalDate.now();
            int shareState = 0;
            for (JsonObject f : st.shares) {
                if (s(f, "uid").equals(id(c.me()))) {
                    shareState = day(f).equals(today) ? 1 : shareState;
                    score += TASK_SCORE;
                }
            }
            java.time.LocalDate day = days.contains(today) ? today : today.minusDays(1);
            int run = 0;
            for (; days.contains(day); day = day.minusDays(1)) {
                run++;
            }
            int month = 0;
            for (java.time.LocalDate d : days) {
                month += d.getYear() == today.getYear() && d.getMonth() == today.getMonth() ? 1 : 0;
            }
            // the share task offers the first promotion
            JsonObject promo = st.seed.getAsJsonArray("promotions").get(0).getAsJsonObject();
            return obj("dayNum", run, "monthlyNum", month, "score", score, "listMsg", openNewInfoQ(c.me()),
                    "shareState", shareState, "uploadState", days.contains(today) ? 1 : 0, "shareUrl", s(promo, "url"),
                    "shareTitle", s(promo, "title"), "shareDesc", s(promo, "describe"), "shareIconUrl", s(promo, "thumbnailUrl"));
        });
        t.put("/setting/verifyIdentity", c -> {
            if (!c.s("idNumber").matches("\\d{17}[\\dXx]|\\d{15}") || c.s("name").trim().isEmpty()) {
                throw refuse(-10, "姓名或身份证号码格式不正确");
            }
            JsonObject me = c.me();
            me.addProperty("name", c.s("name"));
            me.addProperty("cardNo", c.s("idNumber"));
            me.addProperty("isVerifyIdentity", 1);
            me.addProperty("isAuthentication", 1);
            return ok("身份验证成功");
        });
        t.put("/setting/modifyPwd", c -> {
            JsonObject me = c.me();
            if (!c.s("oldPassword").equals(s(me, "password"))) {
                throw refuse(-7, "原密码错误");
            }
            if (c.s("newPassword").length() < 6) {
                throw refuse(-11, "新密码至少6位");
            }
            me.addProperty("password", c.s("newPassword"));
            return ok("密码修改成功");
        });
        t.put("/setting/setDisturbState", c -> {
            JsonObject me = c.me();
            if (!me.has("_disturb")) {
                me.add("_disturb", new JsonObject());
            }
            me.getAsJsonObject("_disturb").addProperty(String.valueOf(c.i("type", 0)), c.i("isOpen", 0));
            return obj("isSucceed", 1, "msg", c.i("isOpen", 0) == 1 ? "已开启" : "已关闭", "request", c.req);
        });
        t.put("/setting/cancelQQ", c -> {
            c.me().addProperty("isVerifyQQ", 0);
            return ok("已解除QQ绑定");
        });
        t.put("/setting/unsubscribeService", c -> {
            boolean was = Store.i(c.me(), "isVerifyServiceman", 0) == 1;
            c.me.addProperty("isVerifyServiceman", 0);
            return was ? ok("已退订") : no("你没有订阅该服务");
        });
        t.put("/setting/setHelperQuestion", c -> {
            c.me().addProperty("_helperQ1", c.s("question"));
            c.me.addProperty("_helperQ2", c.s("question2"));
            return ok("设置成功");
        });
        t.put("/setting/getHelperQuestion", c -> {
            JsonObject q = st.seed.getAsJsonObject("helperQuestions").deepCopy();
            for (String k : new String[] {"1", "2"}) {
                String mine = s(c.me(), "_helperQ" + k);
                if (!mine.isEmpty()) {
                    JsonArray list = new JsonArray();
                    list.add(mine);
                    list.addAll(q.getAsJsonArray("listQ" + k));
                    q.add("listQ" + k, list);
                }
            }
            return q;
        });
        t.put("/setting/obtainMsgHelper", c -> s(c.me(), "_helperQ1").isEmpty() ? no("请先设置消息助手问题") : ok("消息助手已开启"));
        t.put("/setting/setQuestion", c -> {
            c.me().addProperty("_question", c.s("question"));
            return ok("设置成功");
        });
        t.put("/setting/setSayHello", c -> {
            c.me().addProperty("_sayHello", c.s("text"));
            c.me.addProperty("_closeRecommend", c.i("isCloseRecommend", 0));
            return obj("isSucceed", 1, "msg", "设置成功", "sayHelloStyle", 0);
        });
        t.put("/setting/matchmakerQa", c -> {
            c.me().add("_matchmaker", c.req);
            c.me.addProperty("isMatchmakerUser", 1);
            return obj("isSucceed", 1);
        });
        t.put("/setting/invitationStatus", c -> {
            JsonObject me = c.me();
            int follows = st.countTo("follow", id(me));
            // the step the invitation screen asks for: 1 a photo, 3 a voice, 7 a video, 8 all done
            String status = !me.has("image") ? "1" : !me.has("audioUrl") ? "3" : !me.has("recordVideoUser") ? "7" : "8";
            return obj("status", status, "flowerNum", String.valueOf(follows), "flowerRanking", "-", "number", photos(me),
                    "playNum", "0", "playRanking", "-", "imgUrl", me.has("image") ? s(me.getAsJsonObject("image"), "thumbnailUrl") : null);
        });
        t.put("/setting/regVerifyCode", c -> {
            if (!c.s("phone").matches("1\\d{10}")) {
                throw refuse(-12, "请输入正确的手机号码");
            }
            String code = String.format("%04d", random.nextInt(10000));
            st.verifyCodes.put(c.s("phone"), code);
            System.out.println("stand-in: verify code for " + c.s("phone") + " is " + code);
            return ok("验证码已发送（测试服务器验证码：" + code + "）");
        });
        t.put("/setting/checkVersion", c -> {
            // an update when the config's version is newer than the one the app sends (header X-Version)
            JsonObject v = st.config.has("version") ? st.config.getAsJsonObject("version") : new JsonObject();
            boolean newer = newer(s(v, "newVersionCode"), c.version);
            return obj("isUpdate", newer ? 1 : 0, "newVersionCode", s(v, "newVersionCode"), "releaseDate", s(v, "releaseDate"),
                    "updateInfo", s(v, "updateInfo"), "type", 0, "url", newer ? s(v, "url") : null);
        });
        t.put("/setting/checkMobileLevel", c -> obj("useLevel", Store.i(c.me(), "_mobileLevel", Store.i(c.me, "isVerifyMobile", 0) == 1 ? 2 : 1)));
        t.put("/setting/checkPosition", c -> {
            JsonObject loc = c.req.has("locationInfo") && c.req.get("locationInfo").isJsonObject() ? c.req.getAsJsonObject("locationInfo") : new JsonObject();
            for (JsonObject u : st.users.values()) {
                JsonObject a = u.has("area") && u.get("area").isJsonObject() ? u.getAsJsonObject("area") : null;
                if (a != null && !s(loc, "province").isEmpty() && s(loc, "province").startsWith(s(a, "provinceName"))) {
                    return obj("area", a);
                }
            }
            return obj("area", obj("provinceName", s(loc, "province"), "cityName", s(loc, "city")));
        });
        t.put("/sys/uploadLocation", c -> {
            if (c.me != null && c.req.has("locationInfo")) {
                c.me.add("_location", c.req.get("locationInfo"));
            }
            return ok(null);
        });
        t.put("/setting/shareNotify", c -> {
            st.shares.add(obj("uid", id(c.me()), "time", System.currentTimeMillis()));
            return obj("score", TASK_SCORE);
        });
        t.put("/setting/sayHiTemplate", c -> obj("listQ", st.seed.get("sayHiTemplates")));
        t.put("/setting/getConfigInfo", c -> {
            JsonObject cfg = st.config.deepCopy();
            cfg.remove("version");
            cfg.remove("findPwd");
            if (c.me != null) {
                // the 任务 dialog asks for what the user still lacks: a photo, a profile filled to 80%
                cfg.getAsJsonObject("taskCfg").addProperty("isInterceptImg", c.me.has("image") ? 0 : 1);
                cfg.getAsJsonObject("taskCfg").addProperty("isInterceptInfo", Store.i(c.me, "infoLevel", 0) >= 80 ? 0 : 1);
                cfg.add("memberCenterCfg", obj("daysRemaining", Store.i(c.me, "daysRemaining", -1), "monthlyValidTime", s(c.me, "monthlyValidTime")));
                if (!s(c.me, "_sayHello").isEmpty()) {
                    cfg.add("sayHelloCfg", obj("content", s(c.me, "_sayHello"), "isCloseRecommend", Store.i(c.me, "_closeRecommend", 0)));
                }
                if (c.me.has("_disturb")) {
                    JsonObject d = cfg.has("disturbCfg") ? cfg.getAsJsonObject("disturbCfg") : new JsonObject();
                    String[] names = {"helloLetter", "noHeadImg", "diffProvinces", "noConformAge", "noVerifyIdentity"};
                    for (Map.Entry<String, JsonElement> e : c.me.getAsJsonObject("_disturb").entrySet()) {
                        int k = Integer.parseInt(e.getKey()) - 1;
                        if (k >= 0 && k < names.length) {
                            d.add(names[k], e.getValue());
                        }
                    }
                    cfg.add("disturbCfg", d);
                }
            }
            return cfg;
        });
        t.put("/resources/record/recordPayMale", c -> ok(null));
    }

    /** The star sign's id (assets/data_pool.json's constellations, 1 白羊 .. 12 双鱼) of a birthday "yyyy-M-d" */
    private static String constellation(String birthday) {
        String[] p = birthday.split("-");
        int month = Integer.parseInt(p[1].trim());
        int day = Integer.parseInt(p[2].trim());
        int[] edge = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; // the first day of the next sign, by month
        int sign = day < edge[month - 1] ? month - 1 : month; // 0 摩羯, 1 水瓶, 2 双鱼, 3 白羊 .. 12 摩羯
        return String.valueOf((sign + 9) % 12 + 1);
    }

    /** The count of photos the user has uploaded, null before the first */
    private static String photos(JsonObject me) {
        int n = me.has("listImage") ? me.getAsJsonArray("listImage").size() : 0;
        return n > 0 ? String.valueOf(n) : null;
    }

    /** Whether dotted version a is newer than b ("1.10" > "1.9"); an absent b is older than any */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = (k < x.length ? Integer.parseInt(x[k]) : 0) - (k < y.length ? Integer.parseInt(y[k]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private String findNewInfoQ(int id) {
        for (JsonElement e : st.seed.getAsJsonArray("newInfoQ")) {
            if (Store.i(e.getAsJsonObject(), "id", -1) == id) {
                return s(e.getAsJsonObject(), "msg");
            }
        }
        return null;
    }

    /** The day of a check-in upload's or a share's time */
    private static java.time.LocalDate day(JsonObject f) {
        return java.time.Instant.ofEpochMilli(f.get("time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** The questions of users.json's newInfoQ that the user has not answered by an upload */
    private JsonArray openNewInfoQ(JsonObject me) {
        JsonArray open = new JsonArray();
        for (JsonElement q : st.seed.getAsJsonArray("newInfoQ")) {
            boolean answered = false;
            for (JsonObject f : st.newInfoFiles) {
                answered |= s(f, "uid").equals(id(me)) && Store.i(f.getAsJsonObject("checkInMsg"), "id", -1) == Store.i(q.getAsJsonObject(), "id", -2);
            }
            if (!answered) {
                open.add(q);
            }
        }
        return open;
    }

    // ---------------- /ugc*: tweets, labels ----------------

    private List<JsonObject> tweetsNewestFirst() {
        List<JsonObject> list = new ArrayList<>(st.tweets.values());
        Collections.reverse(list);
        return list;
    }

    private JsonObject tweetOf(Call c) {
        JsonObject tw = st.tweets.get(c.s("tweetId"));
        if (tw == null) {
            throw refuse(-13, "该动态已被删除");
        }
        return tw;
    }

    private void ugc() {
        t.put("/ugcTweet2/uploadImg", c -> {
            c.me();
            JsonObject img = image(s(upload(c, "file"), "path"));
            st.images.put(s(img, "id"), img);
            return obj("image", img, "isSucceed", 1, "msg", "上传成功");
        });
        t.put("/ugcTweet2/send", c -> {
            JsonObject me = c.me();
            if (c.s("text").trim().isEmpty() && !c.req.has("listImage")) {
                throw refuse(-14, "请输入内容");
            }
            JsonArray imgs = new JsonArray();
            if (c.req.has("listImage") && c.req.get("listImage").isJsonArray()) {
                for (JsonElement e : c.req.getAsJsonArray("listImage")) {
                    JsonObject img = st.images.remove(e.getAsString());
                    if (img != null) {
                        imgs.add(img);
                    }
                }
            }
            JsonObject tw = obj("id", st.newId(), "text", c.s("text"), "time", now(), "topicId", c.i("topicId", 0),
                    "listImage", imgs, "_uid", id(me));
            st.tweets.put(s(tw, "id"), tw);
            return obj("isSucceed", 1, "msg", "发布成功", "tweet", st.tweet(tw, me));
        });
        t.put("/ugcTweet2/tweetListNew", c -> {
            JsonObject me = c.me;
            int sex = c.i("sex", -1);
            String lastId = c.s("lastTweetId");
            long before = lastId.matches("\\d+") && !"0".equals(lastId) ? Long.parseLong(lastId) : Long.MAX_VALUE;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject tw : tweetsNewestFirst()) {
                JsonObject owner = st.users.get(s(tw, "_uid"));
                boolean mine = me != null && id(me).equals(s(tw, "_uid"));
                if (owner == null || Long.parseLong(s(tw, "id")) >= before || me != null && st.has("black", id(me), id(owner))
                        || sex >= 0 && !mine && Store.i(owner, "gender", 0) != sex) {
                    continue;
                }
                if (c.i("provinceId", 0) > 0 && !mine && provinceOf(owner) != c.i("provinceId", 0)) {
                    continue;
                }
                list.add(st.tweet(tw, me));
            }
            list = page(list, 1, 10);
            return obj("tweetList", arr(list), "lastTweetId", list.isEmpty() ? lastId : s(list.get(list.size() - 1), "id"));
        });
        t.put("/ugcTweet2/releaseTweetListNew", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject tw : tweetsNewestFirst()) {
                if (s(tw, "_uid").equals(c.s("uid"))) {
                    list.add(st.tweet(tw, c.me));
                }
            }
            return obj("pageNum", c.i("pageNum", 1), "pageSize", c.i("pageSize", 20), "totalCount", list.size(),
                    "tweetList", arr(page(list, c.i("pageNum", 1), c.i("pageSize", 20))));
        });
        t.put("/ugcTweet2/commentTweetList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject tw : tweetsNewestFirst()) {
                for (JsonObject cm : st.comments) {
                    if (s(cm, "tweetId").equals(s(tw, "id")) && s(cm, "uid").equals(c.s("uid"))) {
                        list.add(st.tweet(tw, c.me));
                        break;
                    }
                }
            }
            return obj("totalCount", list.size(), "tweetList", arr(page(list, c.i("pageNum", 1), c.i("pageSize", 20))));
        });
        t.put("/ugcTweet2/praise", c -> {
            JsonObject tw = tweetOf(c);
            boolean added = st.tweetPraise.computeIfAbsent(s(tw, "id"), k -> new HashSet<>()).add(id(c.me()));
            return added ? ok("点赞成功") : no("你已经赞过了");
        });
        t.put("/ugc2/comment", c -> {
            JsonObject tw = tweetOf(c);
            if (c.s("text").trim().isEmpty()) {
                throw refuse(-14, "请输入评论内容");
            }
            st.comments.add(obj("tweetId", s(tw, "id"), "uid", id(c.me()), "text", c.s("text"), "toUserId", c.s("toUserId"), "time", now()));
            return obj("isSucceed", 1, "msg", "评论成功", "errType", 0);
        });
        t.put("/ugcTweet2/delete", c -> {
            JsonObject tw = tweetOf(c);
            if (!s(tw, "_uid").equals(id(c.me()))) {
                return no("只能删除自己的动态");
            }
            st.tweets.remove(s(tw, "id"));
            st.comments.removeIf(cm -> s(cm, "tweetId").equals(s(tw, "id")));
            return ok("删除成功");
        });
        t.put("/ugcTweet2/updatePraiseNum", c -> {
            JsonArray states = new JsonArray();
            if (c.req.has("listId")) {
                for (JsonElement e : c.req.getAsJsonArray("listId")) {
                    JsonObject tw = st.tweets.get(e.getAsString());
                    if (tw != null) {
                        JsonObject view = st.tweet(tw, c.me);
                        states.add(obj("tweetId", s(tw, "id"), "isPraise", view.get("isPraise"), "praiseNum", view.get("praiseNum")));
                    }
                }
            }
            return obj("listState", states);
        });
        t.put("/ugcTweet2/setTweetRead", c -> {
            st.tweetRead.computeIfAbsent(c.s("tweetId"), k -> new HashSet<>()).add(id(c.me()));
            return ok(null);
        });
        t.put("/ugc2/userData", c -> {
            int released = 0;
            int commented = 0;
            int qa = 0;
            for (JsonObject tw : st.tweets.values()) {
                released += s(tw, "_uid").equals(c.s("uid")) ? 1 : 0;
            }
            for (JsonObject cm : st.comments) {
                commented += s(cm, "uid").equals(c.s("uid")) ? 1 : 0;
            }
            for (JsonObject a : st.qaAnswers) {
                qa += s(a, "uid").equals(c.s("uid")) ? 1 : 0;
            }
            return obj("releaseTweetNum", released, "commentTweetNum", commented, "qaNum", qa);
        });
        t.put("/ugcMe/uploadLabel", c -> {
            JsonObject me = c.me();
            me.add("listLable", c.req.has("listLabel") ? c.req.get("listLabel") : new JsonArray());
            me.addProperty("isSetLabel", me.getAsJsonArray("listLable").size() > 0 ? 1 : 0);
            return ok("保存成功");
        });
        // The optional tags come a batch of at most nine, without those the user has set.
        t.put("/ugcMe/getMyTag", c -> {
            JsonArray set = c.me().has("listLable") ? c.me.getAsJsonArray("listLable") : new JsonArray();
            JsonArray optional = new JsonArray();
            for (JsonElement label : st.seed.getAsJsonArray("labels")) {
                if (!set.contains(label) && optional.size() < 9) {
                    optional.add(label);
                }
            }
            return obj("listLabel", optional, "listSetLabel", set);
        });
    }

    // ---------------- /pay and member: no payment is possible here, everything answers unpaid ----------------

    private void pay() {
        t.put("/pay/aliPayAgencyApp", c -> obj("flag", 0, "msg", "支付暂不可用"));
        t.put("/pay/goNoPasswordPay", c -> obj("noPasswordStatus", obj("flag", "1", "msg", "未开通免密支付")));
        t.put("/pay/getSuperSayHelloType", c -> obj("payType", 0, "tokenNum", 0));
        t.put("/setting/noPasswordPay", c -> obj("isSucceed", 0, "payUrl", null));
        t.put("/setting/openSMS", c -> no("短信服务未开通"));
        t.put("/setting/getFreePay", c -> obj("msg", "暂无免费服务"));
        t.put("/setting/checkFreePayState", c -> obj("isFreePay", Store.i(c.me(), "isFreePay", 0)));
    }

    // ---------------- visitors, phone verification, match answers ----------------

    private void visitsPhoneMatch() {
        // Each visitor of the user once, at the latest visit, the latest first.
        t.put("/space/getSeeMeList", c -> {
            JsonObject me = c.me();
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (int k = st.visits.size() - 1; k >= 0; k--) {
                JsonObject v = st.visits.get(k);
                if (s(v, "to").equals(id(me)) && st.users.containsKey(s(v, "from")) && !latest.containsKey(s(v, "from"))) {
                    latest.put(s(v, "from"), obj("time", s(v, "time"), "userBase", st.userBase(st.users.get(s(v, "from")), me)));
                }
            }
            return obj("listSeeMe", arr(page(new ArrayList<>(latest.values()), c.i("pageNum", 1), c.i("pageSize", 60))));
        });
        t.put("/setting/verifyPhone", c -> {
            JsonObject me = c.me();
            String phone = c.s("phone");
            if (phone.isEmpty() || !c.s("code").equals(st.verifyCodes.get(phone))) {
                throw refuse(-2, "验证码错误");
            }
            st.verifyCodes.remove(phone);
            me.addProperty("mobile", phone);
            me.addProperty("isVerifyMobile", 1);
            return ok("手机认证成功");
        });
        t.put("/ugcQa/getMatchQaList", c -> obj("listMatchQa", matchQa(c, true)));
        t.put("/ugcQa/getUnMatchQaList", c -> obj("listMatchQa", matchQa(c, false)));
    }

    /** The answer of the question's listQaAnswer with this id, null when none has it */
    private static JsonObject answer(JsonObject question, int id) {
        for (JsonElement e : question.getAsJsonArray("listQaAnswer")) {
            if (Store.i(e.getAsJsonObject(), "id", -1) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The questions of the user "uid" that me answered, with both answers, where they are equal (same) or not */
    private JsonArray matchQa(Call c, boolean same) {
        JsonObject me = c.me();
        JsonObject ta = target(c, "uid");
        JsonArray list = new JsonArray();
        for (JsonElement e : ta.has("_qa") ? ta.getAsJsonArray("_qa") : new JsonArray()) {
            JsonObject q = e.getAsJsonObject();
            int mine = -1;
            for (JsonObject a : st.qaAnswers) {
                if (s(a, "uid").equals(id(me)) && s(a, "toUserId").equals(id(ta)) && Store.i(a, "questionId", -1) == Store.i(q, "id", -2)) {
                    mine = Store.i(a, "answerId", -1);
                }
            }
            JsonObject item = obj("question", q.deepCopy(), "myAnswer", answer(q, mine), "taAnswer", answer(q, Store.i(q, "_answerId", -4)));
            item.getAsJsonObject("question").remove("_answerId");
            if (mine >= 0 && (mine == Store.i(q, "_answerId", -4)) == same) {
                list.add(item);
            }
        }
        return list;
    }
}
