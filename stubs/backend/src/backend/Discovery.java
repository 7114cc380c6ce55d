// Stand-in for the app's backend (apolloplatform): finding users (lists, cards, rankings, video square, by account, profiles), follows, hellos, blocks and reports.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.Store.num;

import backend.BackendServer.Handler;
import backend.Store.User;
import com.google.gson.*;
import java.util.*;

final class Discovery {
    private Discovery() {}

    static void register(Map<String, Handler> m) {
        // The home grid and the card stack (criteria: the list type); users of the other gender, newest first.
        m.put("search/bycriteria.json", r -> {
            User me = r.me();
            List<JsonObject> all = new ArrayList<>();
            for (User u : others(me)) if (u.base.get("gender").getAsInt() != me.base.get("gender").getAsInt()) all.add(searchUser(u, me));
            Collections.reverse(all);
            List<JsonObject> page = page(all, r);
            return obj("isSucceed", page.isEmpty() ? "-8" : "1", "pageNum", r.p("pageNum"), "pageSize", r.p("pageSize"), "searchUserList", page);
        });
        m.put("search/charmlist.json", r -> ranking(r.me(), "receiveGiftCount"));
        m.put("search/ranklist.json", r -> ranking(r.me(), "sendGiftCount"));
        m.put("search/videosquare.json", r -> {
            User me = r.me();
            List<JsonObject> all = new ArrayList<>();
            List<User> newestFirst = others(me);
            Collections.reverse(newestFirst);
            for (User u : newestFirst)
                for (JsonObject show : u.shows)
                    if ("1".equals(Store.str(show, "auditStatus")))
                        all.add(obj("userBase", Store.publicBase(u), "tUserVideoShow", show, "isFollow", me.follows.contains(u.guid()) ? 1 : 0,
                                "isBlock", 0, "isSayHello", me.hellos.contains(u.guid()) ? 1 : 0));
            return obj("isSucceed", "1", "videoSquareList", page(all, r));
        });
        m.put("search/byaccount.json", r -> {
            User me = r.me(), u = Store.S.byAccount(r.p("account"));
            return u == null || u.guid() == 10000 ? fail("No such user") : obj("isSucceed", "1", "userDetail", Store.S.detail(u, me));
        });
        m.put("space/userinfo.json", r -> {
            User me = r.me(), u = other(r);
            return u == null ? fail("No such user") : obj("isSucceed", "1", "userDetail", Store.S.detail(u, me));
        });
        m.put("space/block.json", r -> block(r, true));
        m.put("space/unblock.json", r -> block(r, false));
        m.put("space/isblock.json", r -> {
            User me = r.me(), u = other(r);
            return u == null ? fail("No such user") : obj("isSucceed", "1", "isBlock", me.blocks.contains(u.guid()) ? 1 : u.blocks.contains(me.guid()) ? 2 : 0);
        });
        m.put("space/report.json", r -> {
            User me = r.me(), u = other(r);
            if (u == null) return fail("No such user");
            Store.S.reports.add(obj("userId", me.guid(), "remoteUid", u.guid(), "reasonCode", r.p("reasonCode"), "content", r.p("content"), "time", Store.now()));
            return obj("isSucceed", "1");
        });
        m.put("follow/getfollowpage.json", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (long g : r.me().follows) all.add(Store.publicBase(Store.S.users.get(g)));
            List<JsonObject> page = page(all, r);
            return obj("isSucceed", page.isEmpty() ? "-8" : "1", "pageNum", r.p("pageNum"), "pageSize", r.p("pageSize"), "listUser", page);
        });
        m.put("follow/dofollow.json", r -> follow(r.me(), other(r), true));
        m.put("follow/unfollow.json", r -> follow(r.me(), other(r), false));
        m.put("msg/sayhello.json", r -> {
            User me = r.me(), u = other(r);
            if (u == null) return fail("No such user");
            me.hellos.add(u.guid());
            return obj("isSucceed", "1");
        });
    }

    /** Everyone but me, the service account and those blocked either way. */
    static List<User> others(User me) {
        List<User> list = new ArrayList<>();
        for (User u : Store.S.users.values())
            if (u != me && u.guid() != 10000 && !me.blocks.contains(u.guid()) && !u.blocks.contains(me.guid())) list.add(u);
        return list;
    }

    /** The user named by the remoteUid header (a guid). */
    static User other(Req r) {
        return Store.S.users.get((long) num(r.p("remoteUid")));
    }

    /** Items of page pageNum (from 1) of pageSize. */
    static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, num(r.p("pageSize"))), from = Math.max(0, num(r.p("pageNum")) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject searchUser(User u, User viewer) {
        JsonObject b = u.base;
        return obj("uesrId", u.guid(), "account", u.s("account"), "nickName", u.s("nickName"), "userType", b.get("userType"),
                "status", num(u.s("status")), "iconUrl", u.s("iconUrl"), "iconUrlMiddle", u.s("iconUrlMiddle"),
                "iconUrlMininum", u.s("iconUrlMininum"), "age", u.s("age"), "hostprice", u.host == null ? 0 : num(Store.str(u.host, "price")),
                "isSayHello", viewer.hellos.contains(u.guid()) ? 1 : 0, "onlineStatus", num(Store.str(u.mend, "isLogin")),
                "ownWords", u.s("ownWords"), "gender", u.s("gender"), "vipDays", num(u.vipDays));
    }

    /** Users with gifts counted in field, most first. */
    static JsonObject ranking(User me, final String field) { // me: only a logged-in user may ask
        List<User> list = new ArrayList<>();
        for (User u : Store.S.users.values()) if (u.guid() != 10000 && u.mend.get(field).getAsInt() > 0) list.add(u);
        list.sort((a, b) -> b.mend.get(field).getAsInt() - a.mend.get(field).getAsInt());
        JsonArray ranks = new JsonArray();
        for (User u : list) ranks.add(obj("userBase", Store.publicBase(u), "userMend", u.mend));
        return obj("isSucceed", ranks.size() == 0 ? "-8" : "1", "rankList", ranks);
    }

    static JsonObject block(Req r, boolean on) {
        User me = r.me(), u = other(r);
        if (u == null || u == me) return fail("No such user");
        if (on) me.blocks.add(u.guid()); else me.blocks.remove(u.guid());
        return obj("isSucceed", "1");
    }

    static JsonObject follow(User me, User u, boolean on) {
        if (u == null || u == me) return fail(on ? "Follow failed" : "Unfollow failed");
        if (on ? me.follows.add(u.guid()) : me.follows.remove(u.guid())) {
            count(me.mend, "followOtherCount", on ? 1 : -1);
            count(u.mend, "followMeCount", on ? 1 : -1);
        }
        return obj("isSucceed", "1");
    }

    static void count(JsonObject o, String field, int by) {
        o.addProperty(field, String.valueOf(num(Store.str(o, field)) + by));
    }
}
