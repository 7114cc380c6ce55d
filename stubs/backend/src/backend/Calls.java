// Stand-in for the app's backend (apolloplatform): call sessions (dial, answer, heartbeat billing, close, refuse), RTC keys and group-call invites.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.Store.num;

import backend.BackendServer.Handler;
import backend.Store.User;
import com.google.gson.*;
import java.util.*;

final class Calls {
    private Calls() {}

    /** How long a host's group-call invite stays open. */
    static final long MASS_CALL_MILLIS = 120 * 1000;

    static void register(Map<String, Handler> m) {
        m.put("sys/getchannelkey.json", r -> {
            r.me();
            String channel = r.p("channel");
            return channel == null || channel.isEmpty() ? fail("No channel") : obj("isSucceed", "1", "key", "rtc-" + channel);
        });
        m.put("chat/calldial.json", r -> {
            User me = r.me(), to = Discovery.other(r);
            if (to == null || to == me) return fail("No such user");
            int type = num(r.p("callType"));
            if (session(me, to, "active") != null || active(to) != null || "3".equals(to.s("status")))
                return obj("isSucceed", "1", "remoteStatus", 2, "payIntercept", 0, "beanStatus", 1, "callMsg", "The other side is busy");
            int price = price(me, to, type);
            User payer = payer(me, to);
            int balance = payer == null ? 0 : payer.bean.get("counts").getAsInt();
            if (payer == me && balance < price)
                return obj("isSucceed", "1", "remoteStatus", 1, "payIntercept", 1, "beanStatus", -1, "beanCount", price - balance, "callMsg", "");
            JsonObject old = session(me, to, "pending");
            if (old != null) old.addProperty("state", "closed");
            Store.S.callSessions.add(obj("caller", me.guid(), "callee", to.guid(), "type", type, "price", price, "state", "pending",
                    "begin", 0L, "billed", 0));
            return obj("isSucceed", "1", "remoteStatus", 1, "payIntercept", 0, "beanStatus", 1, "beanCount", price, "callMsg", "");
        });
        m.put("chat/callanswer.json", r -> {
            User me = r.me(), caller = Discovery.other(r);
            JsonObject s = caller == null ? null : find(caller, me, "pending");
            if (s == null) return obj("isSucceed", "1", "remoteStatus", 2, "payIntercept", 0, "beanStatus", 1, "callMsg", "The call has ended");
            s.addProperty("state", "active");
            s.addProperty("begin", Store.millis());
            me.mend.addProperty("isLogin", "3");
            caller.mend.addProperty("isLogin", "3");
            bill(s);
            return obj("isSucceed", "1", "remoteStatus", 1, "payIntercept", 0, "beanStatus", 1, "beanCount", s.get("price").getAsInt());
        });
        m.put("chat/callheartbeat.json", r -> {
            User me = r.me(), peer = Discovery.other(r);
            JsonObject s = peer == null ? null : session(me, peer, "active");
            if (s == null) return obj("isSucceed", "1", "connectStatus", "0", "beanStatus", "1", "avalibleSeconds", 0);
            boolean paid = bill(s);
            User payer = payer(user(s, "caller"), user(s, "callee"));
            int price = s.get("price").getAsInt(), balance = payer == null ? 0 : payer.bean.get("counts").getAsInt();
            long seconds = (Store.millis() - s.get("begin").getAsLong()) / 1000;
            if (!paid) close(s);
            return obj("isSucceed", "1", "connectStatus", paid ? "1" : "0", "beanStatus", paid ? "1" : "-1",
                    "totalMinute", String.valueOf(seconds / 60), "totalSeconds", String.valueOf(seconds),
                    "avalibleSeconds", price == 0 ? Integer.MAX_VALUE : (long) balance * 60 / price);
        });
        m.put("chat/callclose.json", r -> {
            User me = r.me(), peer = Discovery.other(r);
            if (peer == null) return fail("No such user");
            JsonObject s = session(me, peer, "active");
            if (s != null) close(s);
            else if ((s = session(me, peer, "pending")) != null) record(s, s.get("callee").getAsLong() == me.guid() ? "2" : "3", 0);
            User host = me.host != null ? me : peer.host != null ? peer : null, payer = payer(me, peer);
            return obj("isSucceed", "1", "totalIncome", host == null ? 0 : host.host.get("totalIncome").getAsFloat(),
                    "beanCount", payer == null ? me.bean.get("counts").getAsInt() : payer.bean.get("counts").getAsInt());
        });
        m.put("chat/callbarring.json", r -> {
            User me = r.me(), caller = Discovery.other(r);
            JsonObject s = caller == null ? null : find(caller, me, "pending");
            if (s != null) record(s, "2", 0);
            return obj("isSucceed", "1", "totalIncome", 0, "beanCount", me.bean.get("counts").getAsInt());
        });
        m.put("chat/callpush.json", r -> {
            User me = r.me(), to = Store.S.users.get((long) num(r.p("remoteId")));
            if (to == null) return fail("No such user");
            JsonObject s = find(me, to, "pending");
            if ("2".equals(r.p("status")) && s != null) record(s, "3", 0); // cancelled before an answer: missed
            return obj("isSucceed", "1");
        });
        m.put("chat/sendcallmsg.json", r -> {
            r.me();
            return Discovery.other(r) == null ? fail("No such user") : obj("isSucceed", "1");
        });
        m.put("chat/sendmasscallmsg.json", r -> {
            User me = r.me();
            if (me.host == null) return fail("Only hosts call many users");
            int count = 0;
            for (User u : Store.S.users.values()) count += u.guid() != 10000 && u.host == null && u != me ? 1 : 0;
            Store.S.massCalls.put(me.guid(), obj("callType", r.p("callType"), "until", Store.millis() + MASS_CALL_MILLIS));
            return obj("isSucceed", "1", "count", count, "countDown", MASS_CALL_MILLIS);
        });
        m.put("chat/getmassmsg.json", r -> {
            User me = r.me();
            for (Map.Entry<Long, JsonObject> e : Store.S.massCalls.entrySet()) {
                long left = e.getValue().get("until").getAsLong() - Store.millis();
                if (left > 0 && e.getKey() != me.guid() && Objects.equals(Store.str(e.getValue(), "callType"), r.p("callType")))
                    return obj("isSucceed", "1", "hostInfo", Store.S.users.get(e.getKey()).host, "countDown", left);
            }
            return fail("No group call for you");
        });
    }

    /** The user who pays: the one who is not a host, when the other is (else nobody: the call is free). */
    static User payer(User a, User b) {
        return a.host == null && b.host != null ? a : b.host == null && a.host != null ? b : null;
    }

    static int price(User a, User b, int type) {
        User host = a.host != null ? a : b.host != null ? b : null;
        if (host == null || payer(a, b) == null) return 0;
        return type == 1 ? host.host.get("audioPrice").getAsInt() : host.host.get("price").getAsInt();
    }

    static User user(JsonObject s, String side) {
        return Store.S.users.get(s.get(side).getAsLong());
    }

    static JsonObject find(User caller, User callee, String state) {
        for (JsonObject s : Store.S.callSessions)
            if (s.get("caller").getAsLong() == caller.guid() && s.get("callee").getAsLong() == callee.guid() && state.equals(Store.str(s, "state"))) return s;
        return null;
    }

    /** The session between a and b in state, whoever called. */
    static JsonObject session(User a, User b, String state) {
        JsonObject s = find(a, b, state);
        return s != null ? s : find(b, a, state);
    }

    static JsonObject active(User u) {
        for (JsonObject s : Store.S.callSessions)
            if ("active".equals(Store.str(s, "state")) && (s.get("caller").getAsLong() == u.guid() || s.get("callee").getAsLong() == u.guid())) return s;
        return null;
    }

    /** Bills every started minute not billed yet, from the payer to the host; false when the payer cannot pay the next one. */
    static boolean bill(JsonObject s) {
        User a = user(s, "caller"), b = user(s, "callee"), payer = payer(a, b), host = payer == a ? b : a;
        int price = s.get("price").getAsInt();
        long started = (Store.millis() - s.get("begin").getAsLong()) / 60000 + 1;
        while (s.get("billed").getAsInt() < started) {
            if (price > 0) {
                int balance = payer.bean.get("counts").getAsInt();
                if (balance < price) return false;
                payer.bean.addProperty("counts", balance - price);
                host.host.addProperty("totalIncome", host.host.get("totalIncome").getAsFloat() + price);
                host.host.addProperty("incomeBalance", host.host.get("incomeBalance").getAsFloat() + price);
            }
            s.addProperty("billed", s.get("billed").getAsInt() + 1);
        }
        return true;
    }

    /** Ends an answered call: final billing, the records, the host's income. */
    static void close(JsonObject s) {
        bill(s);
        int minutes = s.get("billed").getAsInt(), amount = minutes * s.get("price").getAsInt();
        record(s, "1", minutes);
        User a = user(s, "caller"), b = user(s, "callee"), host = a.host != null ? a : b.host != null ? b : null;
        if (host != null) {
            int video = s.get("type").getAsInt() == 0 ? 1 : 0;
            host.host.addProperty("totalMinute", host.host.get("totalMinute").getAsFloat() + minutes);
            String counter = video == 1 ? "totalSendCallVideo" : "totalSendCallAudio";
            host.host.addProperty(counter, host.host.get(counter).getAsInt() + 1);
            host.incomes.add(obj("guid", Store.S.nextId++, "localId", host.guid(), "remoteId", (host == a ? b : a).guid(),
                    "type", video == 1 ? 2 : 4, "beanAmount", amount, "callMinute", minutes, "addTime", Store.millis()));
        }
        a.mend.addProperty("isLogin", "1");
        b.mend.addProperty("isLogin", "1");
    }

    /** Closes s with a VideoRecord on both sides (callStatus 1 talked, 2 refused, 3 missed). */
    static void record(JsonObject s, String status, int minutes) {
        s.addProperty("state", "closed");
        User a = user(s, "caller"), b = user(s, "callee");
        long begin = s.get("begin").getAsLong(), now = Store.millis();
        for (User[] side : new User[][]{{a, b}, {b, a}})
            side[0].calls.add(obj("guid", Store.S.nextId++, "localUserId", String.valueOf(side[0].guid()), "remoteUserId",
                    String.valueOf(side[1].guid()), "beginTime", begin == 0 ? now : begin, "endTime", now, "callStatus", status,
                    "totalMinute", String.valueOf(minutes), "recordTime", now, "userBase", Store.publicBase(side[1])));
    }
}
