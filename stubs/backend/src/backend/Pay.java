// Stand-in for the app's backend (apolloplatform, apollopaycenter): the catalogue, orders (paid only by a test's call), wallet records and withdrawals.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.Store.num;

import backend.BackendServer.Handler;
import backend.Store.User;
import com.google.gson.*;
import java.util.*;

public final class Pay {
    private Pay() {}

    /** The smallest withdrawal, in the host's income units. */
    static final int MIN_WITHDRAW = 2000;

    /** serviceType 1 diamonds, 2 VIP, 3 keys: {serviceId, serviceName, price, dayNumber (VIP, -1 = permanent), beanNumber (diamonds or keys), serviceDesc}. */
    static final Object[][] CATALOGUE = {
            {"1", "d60", "60", "6", 0, 60, "60 diamonds"}, {"1", "d300", "300", "30", 0, 300, "300 diamonds"},
            {"1", "d1000", "1000", "98", 0, 1000, "1000 diamonds"},
            {"2", "v30", "30", "30", 30, 0, "VIP for 30 days"}, {"2", "v90", "90", "68", 90, 0, "VIP for 90 days"},
            {"2", "vever", "永久", "198", -1, 0, "VIP for good"},
            {"3", "k5", "5", "10", 0, 5, "5 keys"}, {"3", "k20", "20", "30", 0, 20, "20 keys"},
    };

    static void register(Map<String, Handler> m) {
        m.put("pay/payway.json", r -> {
            r.me();
            String type = r.p("serviceType");
            JsonArray dicts = new JsonArray();
            for (Object[] c : CATALOGUE)
                if (c[0].equals(type))
                    dicts.add(obj("serviceId", c[1], "serviceName", c[2], "price", c[3], "dayNumber", c[4], "beanNumber", c[5],
                            "serviceDesc", c[6], "serviceType", type, "isvalid", "1", "currency", "CNY", "addTime", 0));
            JsonArray buyers = new JsonArray(), desc = new JsonArray();
            for (int i = Store.S.vipBuyers.size() - 1; i >= 0 && buyers.size() < 10; i--) buyers.add(Store.S.vipBuyers.get(i));
            for (String d : new String[]{"Chat with everyone", "Video calls", "A VIP badge"}) desc.add(d);
            Calendar end = Calendar.getInstance(); // the sale ends at midnight
            end.setTimeInMillis(Store.millis());
            end.set(Calendar.HOUR_OF_DAY, 24);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            return obj("isSucceed", "1", "dictPayList", dicts, "vipList", buyers, "descList", desc, "vipCount", buyers.size(),
                    "vipSaleCutdown", (int) ((end.getTimeInMillis() - Store.millis()) / 1000));
        });
        m.put("totalPay/getWeixinPayOrder.pay", r -> {
            JsonObject order = order(r, "weixin");
            if (order == null) return fail("No such service");
            String id = order.get("orderId").getAsString();
            JsonObject req = obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", id, "noncestr", id,
                    "timestamp", String.valueOf(Store.millis() / 1000), "package", "Sign=WXPay", "packageX", "Sign=WXPay", "sign", id);
            return obj("isSucceed", "1", "weixinPayOrder", req.toString());
        });
        m.put("totalPay/getAlipayOrder.pay", r -> {
            JsonObject order = order(r, "alipay");
            return order == null ? fail("No such service")
                    : obj("isSucceed", "1", "aliPayOrder", "out_trade_no=" + order.get("orderId").getAsString() + "&subject=" + order.get("serviceId").getAsString());
        });
        m.put("pay/getincomerecords.json", r -> records(r, r.me().incomes));
        m.put("pay/getwithdrawrecords.json", r -> records(r, r.me().withdrawals));
        m.put("pay/withdraw.json", r -> {
            User me = r.me();
            int amount = num(r.p("amount"));
            if (me.host == null) return fail("Only hosts withdraw");
            float balance = me.host.get("incomeBalance").getAsFloat();
            if (amount < MIN_WITHDRAW || amount > balance) return fail("The amount is not available");
            if (r.p("account") == null || r.p("account").isEmpty() || r.p("firstName") == null || r.p("firstName").isEmpty())
                return fail("No payee");
            me.host.addProperty("incomeBalance", balance - amount);
            me.withdrawals.add(obj("guid", Store.S.nextId++, "addTime", Store.millis(), "withdrawType", r.p("withdrawType"),
                    "withdrawAmount", String.valueOf(amount / 100.0), "withdrawBeanAmount", amount, "auditStatus", 1,
                    "account", r.p("account"), "firstName", r.p("firstName")));
            return obj("isSucceed", "1", "msg", "Submitted");
        });
    }

    static JsonObject order(Req r, String way) {
        User me = r.me();
        if (!String.valueOf(me.guid()).equals(r.p("userId")) || service(r.p("serviceId")) == null) return null;
        String id = "o" + Store.S.nextId++;
        JsonObject order = obj("orderId", id, "userId", me.guid(), "serviceId", r.p("serviceId"), "way", way, "paid", false);
        Store.S.orders.put(id, order);
        return order;
    }

    static Object[] service(String id) {
        for (Object[] c : CATALOGUE) if (c[1].equals(id)) return c;
        return null;
    }

    static JsonObject records(Req r, List<JsonObject> all) {
        List<JsonObject> newest = new ArrayList<>(all);
        Collections.reverse(newest);
        List<JsonObject> page = Discovery.page(newest, r);
        return obj("isSucceed", page.isEmpty() ? "-8" : "1", "pageNum", r.p("pageNum"), "pageSize", r.p("pageSize"), "listRecord", page);
    }

    /**
     * Marks the newest unpaid order paid, as WeChat or Alipay would tell the pay centre, and credits it. Only a
     * test calls this: the app's own runs stay unpaid. Returns the order, or null when none is pending.
     */
    public static JsonObject payLatestOrder() {
        synchronized (Store.S) {
            JsonObject latest = null;
            for (JsonObject o : Store.S.orders.values()) if (!o.get("paid").getAsBoolean()) latest = o;
            if (latest == null) return null;
            latest.addProperty("paid", true);
            User u = Store.S.users.get(latest.get("userId").getAsLong());
            Object[] c = service(latest.get("serviceId").getAsString());
            int days = (Integer) c[4], number = (Integer) c[5];
            if ("1".equals(c[0])) u.bean.addProperty("counts", u.bean.get("counts").getAsInt() + number);
            if ("3".equals(c[0])) u.key.addProperty("counts", u.key.get("counts").getAsInt() + number);
            if ("2".equals(c[0])) {
                int old = num(u.vipDays);
                u.vipDays = days == -1 || old == -1 ? "-1" : String.valueOf(Math.max(old, 0) + days);
                Store.S.vipBuyers.add(obj("guid", Store.S.nextId++, "userId", u.guid(), "nickName", u.s("nickName"), "serviceName", c[2],
                        "serviceId", c[1], "orderId", latest.get("orderId").getAsString(), "isvalid", 1, "addTime", Store.millis()));
            }
            return latest;
        }
    }
}
