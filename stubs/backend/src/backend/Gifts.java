// Stand-in for the app's backend (apolloplatform): the gift catalogue and sending gifts, which moves diamonds.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.Store.num;

import backend.BackendServer.Handler;
import backend.Store.User;
import com.google.gson.*;
import java.util.*;

final class Gifts {
    private Gifts() {}

    static void register(Map<String, Handler> m) {
        m.put("gift/getgifts.json", r -> {
            r.me();
            JsonArray ids = new JsonArray();
            for (JsonElement g : Store.S.gifts) ids.add(g.getAsJsonObject().get("giftId"));
            return obj("isSucceed", "1", "giftList", Store.S.gifts, "askGiftPhoto", ids, "askGiftVideo", ids, "secretMessage", ids);
        });
        m.put("gift/sendgift.json", r -> {
            User me = r.me(), to = Discovery.other(r);
            JsonObject gift = gift(r.p("giftId"));
            int count = Math.max(1, num(r.p("count")));
            if (to == null || gift == null) return fail("No such user or gift");
            return pay(me, to, gift, count);
        });
    }

    static JsonObject gift(String id) {
        for (JsonElement g : Store.S.gifts) if (g.getAsJsonObject().get("giftId").getAsString().equals(id)) return g.getAsJsonObject();
        return null;
    }

    /** count of gift from me to to: -8 with the shortfall when my diamonds do not cover it. */
    static JsonObject pay(User me, User to, JsonObject gift, int count) {
        int cost = gift.get("price").getAsInt() * count, balance = me.bean.get("counts").getAsInt();
        if (balance < cost) return obj("isSucceed", "-8", "beanStatus", -1, "beanCount", cost - balance);
        me.bean.addProperty("counts", balance - cost);
        if (to.host != null) {
            to.host.addProperty("totalIncome", to.host.get("totalIncome").getAsFloat() + cost);
            to.host.addProperty("incomeBalance", to.host.get("incomeBalance").getAsFloat() + cost);
        }
        to.incomes.add(obj("guid", Store.S.nextId++, "localId", to.guid(), "remoteId", me.guid(), "type", 3, "giftId",
                gift.get("giftId").getAsString(), "quantity", count, "beanAmount", cost, "addTime", System.currentTimeMillis()));
        me.mend.addProperty("sendGiftCount", me.mend.get("sendGiftCount").getAsInt() + count);
        to.mend.addProperty("receiveGiftCount", to.mend.get("receiveGiftCount").getAsInt() + count);
        return obj("isSucceed", "1", "beanStatus", 1, "beanCount", balance - cost);
    }
}
