// Stand-in for the app's backend (apolloplatform): the checks before chat messages, receipts, locked content, call records and hosts' auto replies.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.Store.num;

import backend.BackendServer.Handler;
import backend.Store.User;
import com.google.gson.*;
import java.util.*;

final class Messages {
    private Messages() {}

    /** Replies a host may keep per type; the add button goes away at this count. */
    static final int MAX_REPLIES = 3;

    static void register(Map<String, Handler> m) {
        m.put("msg/messageread.json", r -> {
            User u = Discovery.other(r);
            if (u == null) return fail("No such user");
            Store.S.readReceipts.add(r.me().guid() + "->" + u.guid());
            return obj("isSucceed", "1");
        });
        m.put("msg/messagereceived.json", r -> {
            r.me();
            Store.S.receivedReceipts.add(r.p("msgId"));
            return obj("isSucceed", "1");
        });
        m.put("msg/sendtextmessage.json", r -> check(r, r.p("content"), null));
        m.put("msg/sendimagemessage.json", r -> check(r, null, r));
        m.put("msg/sendaudiomessage.json", r -> check(r, null, r));
        m.put("msg/sendanswermessage.json", r -> {
            r.me();
            return Discovery.other(r) == null ? fail("No such user") : obj("isSucceed", "1");
        });
        for (String[] ask : new String[][]{{"gift/asktext.json", "1"}, {"gift/askaudio.json", "2"}, {"gift/askphoto.json", "3"}, {"gift/askvideo.json", "4"}})
            m.put(ask[0], r -> {
                User me = r.me();
                if (Gifts.gift(r.p("giftId")) == null) return fail("No such gift");
                String id = "lock" + Store.S.nextId++;
                byte[] f = r.files.get("file");
                Store.S.locked.put(id, obj("msgId", id, "giftId", r.p("giftId"), "baseType", ask[1], "hostId", me.guid(),
                        "content", r.p("content"), "url", f == null ? "" : Store.S.saveFile(f, r.fileNames.get("file")),
                        "unlockedBy", new JsonArray()));
                return obj("isSucceed", "1", "msgId", id);
            });
        m.put("gift/unlockmessage.json", r -> {
            User me = r.me(), host = Discovery.other(r);
            JsonObject lock = Store.S.locked.get(r.p("msgId"));
            if (lock == null || host == null || host.guid() != lock.get("hostId").getAsLong()) return fail("No such message");
            JsonObject result = obj("msgId", lock.get("msgId"), "content", lock.get("content"), "url", lock.get("url"),
                    "baseType", lock.get("baseType"), "sendUserId", String.valueOf(host.guid()));
            JsonArray by = lock.getAsJsonArray("unlockedBy");
            if (by.contains(new JsonPrimitive(me.guid()))) return obj("isSucceed", "1", "resultMessage", result, "beanStatus", 1,
                    "beanCount", me.bean.get("counts").getAsInt());
            JsonObject paid = Gifts.pay(me, host, Gifts.gift(lock.get("giftId").getAsString()), 1);
            if ("1".equals(Store.str(paid, "isSucceed"))) {
                by.add(me.guid());
                paid.add("resultMessage", result);
            }
            return paid;
        });
        m.put("chat/getcallrecords.json", r -> {
            List<JsonObject> all = new ArrayList<>(r.me().calls);
            Collections.reverse(all); // newest first
            List<JsonObject> page = Discovery.page(all, r);
            return obj("isSucceed", page.isEmpty() ? "-8" : "1", "pageNum", r.p("pageNum"), "pageSize", r.p("pageSize"), "listRecord", page);
        });
        m.put("setting/getHostAutoReply.json", r -> replies(r.me()));
        m.put("setting/uploadTextAutoReply.json", r -> addReply(r.me(), r.p("replyType"), "1", r.p("content"), "0"));
        m.put("setting/uploadAudioAutoReply.json", r -> {
            byte[] f = r.files.get("file");
            if (f == null) return fail("no file");
            return addReply(r.me(), r.p("replyType"), "2", Store.S.saveFile(f, r.fileNames.get("file")), r.p("audioSecond"));
        });
        m.put("setting/updateAutoReplyStatus.json", r -> {
            for (JsonObject reply : r.me().replies)
                if (reply.get("guid").getAsString().equals(r.p("replyId"))) {
                    reply.addProperty("useStatus", r.p("useStatus"));
                    reply.addProperty("updateTime", Store.now());
                    return obj("isSucceed", "1");
                }
            return fail("No such reply");
        });
    }

    /** The check before a chat message: -31 when I block them, -32 when they block me; text comes back as it is to be sent. */
    static JsonObject check(Req r, String text, Req upload) {
        User me = r.me(), to = Discovery.other(r);
        if (to == null) return fail("No such user");
        if (me.blocks.contains(to.guid())) return obj("isSucceed", "-31");
        if (to.blocks.contains(me.guid())) return obj("isSucceed", "-32");
        String url = "";
        if (upload != null) {
            byte[] f = upload.files.get("file");
            if (f == null) return fail("no file");
            url = Store.S.saveFile(f, upload.fileNames.get("file"));
        }
        return obj("isSucceed", "1", "resultMessage", obj("msgId", "m" + Store.S.nextId++, "content", text, "url", url,
                "sendUserId", String.valueOf(me.guid()), "recvUserId", String.valueOf(to.guid()), "sendTime", Store.now()));
    }

    static JsonObject replies(User me) {
        JsonArray one = new JsonArray(), two = new JsonArray();
        for (JsonObject reply : me.replies) ("1".equals(Store.str(reply, "replyType")) ? one : two).add(reply);
        return obj("isSucceed", "1", "type1Reply", one, "type2Reply", two,
                "showType1AddBtn", one.size() < MAX_REPLIES, "showType2AddBtn", two.size() < MAX_REPLIES);
    }

    static JsonObject addReply(User me, String type, String contentType, String content, String seconds) {
        if (me.host == null) return fail("Only hosts have auto replies");
        if (content == null || content.isEmpty()) return fail("Empty reply");
        int count = 0;
        for (JsonObject reply : me.replies) count += Objects.equals(Store.str(reply, "replyType"), type) ? 1 : 0;
        if (count >= MAX_REPLIES) return fail("No more replies of this type");
        me.replies.add(obj("guid", String.valueOf(Store.S.nextId++), "userId", String.valueOf(me.guid()), "content", content,
                "contentType", contentType, "audioSecond", seconds, "replyType", type, "auditStatus", "1", "useStatus", "1",
                "addTime", Store.now(), "updateTime", Store.now()));
        return replies(me);
    }
}
