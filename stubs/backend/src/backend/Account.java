// Stand-in for the app's backend (apolloplatform): system, account and own-profile endpoints.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.Store.num;

import backend.BackendServer.Handler;
import backend.Store.User;
import com.google.gson.*;
import java.util.*;

final class Account {
    private Account() {}

    static void register(Map<String, Handler> m) { // handlers must read Store.S lazily (class init order)
        m.put("sys/clientactivation.json", r -> r.pid() == null ? fail("no platformInfo")
                : obj("isSucceed", Store.S.activated.add(r.pid()) ? "1" : "2"));
        m.put("sys/init.json", r -> Store.S.dict);
        m.put("sys/getswitchinfo.json", r -> Store.S.switches);
        m.put("sys/getsignalingkey.json", r -> obj("isSucceed", "1", "token", "signal-" + r.me().s("account"))); // no App Certificate: any non-empty token
        m.put("sys/nickname.json", r -> obj("isSucceed", "1", "nickName", Store.S.freeNick()));
        m.put("user/register.json", r -> {
            Store s = Store.S;
            String nick = r.p("nickName");
            User u = s.newUser(s.nextGuid++, num(r.p("gender")), num(r.p("age")), nick == null || nick.isEmpty() ? s.freeNick() : nick);
            s.bind(r.pid(), u);
            return obj("isSucceed", "1", "userBase", u.base);
        });
        m.put("user/login.json", r -> {
            User u = Store.S.byAccount(r.p("account"));
            if (u == null || !u.s("password").equals(r.p("password")))
                return obj("isSucceed", "-3", "msg", "Wrong account or password");
            Store.S.bind(r.pid(), u);
            u.mend.addProperty("isLogin", "1");
            u.mend.addProperty("lastLoginTime", Store.now());
            return obj("isSucceed", "1", "msg", "Login successful", "userDetail", Store.S.detail(u));
        });
        m.put("user/getpwd.json", r -> {
            User u = r.me();
            return obj("isSucceed", "1", "account", u.s("account"), "password", u.s("password"), "msg", "Account " + u.s("account"));
        });
        m.put("setting/myinfo.json", r -> obj("isSucceed", "1", "userDetail", Store.S.detail(r.me())));
        m.put("setting/applyinfo.json", r -> obj("isSucceed", "1", "auditStatus", r.me().auditStatus, "showStatus", r.me().showStatus));
        m.put("setting/modifypwd.json", r -> {
            User u = r.me();
            String nw = r.p("newPassword");
            String why = !u.s("password").equals(r.p("password")) ? "Old password is wrong"
                    : nw == null || nw.isEmpty() ? "New password is empty"
                    : !nw.equals(r.p("confirmPassword")) ? "Passwords do not match" : null;
            if (why != null) return fail(why);
            u.base.addProperty("password", nw);
            return obj("isSucceed", "1", "msg", "Password changed");
        });
        m.put("setting/updatemyinfo.json", r -> {
            User u = r.me();
            JsonObject p = JsonParser.parseString(r.p("uploadInfoParams")).getAsJsonObject();
            for (String k : new String[]{"nickName", "birthday", "country", "state", "spokenLanguage", "ownWords"}) copy(p, k, u.base);
            for (String k : new String[]{"weight", "height", "relationshipId", "occupationId", "educationId", "incomeId"}) copy(p, k, u.mend);
            if (Store.str(p, "age") != null) u.base.addProperty("age", num(Store.str(p, "age")));
            if (Store.str(p, "sign") != null) u.textSign = Store.str(p, "sign"); // userBase.sign is an int on the client
            return obj("isSucceed", "1", "userBase", u.base);
        });
        m.put("photo/uploadimg.json", r -> {
            Store s = Store.S;
            User u = r.me();
            byte[] f = r.files.get("file");
            if (f == null) return fail("no file");
            String url = s.saveFile(f, r.fileNames.get("file")), type = r.p("photoType"), id = r.p("photoId");
            JsonObject ph = null;
            for (JsonObject x : u.photos) if (x.get("guid").getAsString().equals(id)) ph = x;
            if (ph == null) {
                ph = obj("guid", s.nextId++, "userId", u.guid(), "sortIndex", String.valueOf(u.photos.size()));
                u.photos.add(ph);
            }
            for (String k : new String[]{"fileUrl", "fileUrlMiddle", "fileUrlMinimum"}) ph.addProperty(k, url);
            ph.addProperty("photoType", type == null ? "1" : type);
            ph.addProperty("gender", u.base.get("gender").getAsInt());
            ph.addProperty("fileSize", String.valueOf(f.length));
            ph.addProperty("status", "1");
            if ("2".equals(type)) { // a new avatar waits for review (iconStatus "1" once approved)
                s.setIcon(u, url);
                u.base.addProperty("iconStatus", "0");
            }
            u.mend.addProperty("photoCount", String.valueOf(u.photos.size()));
            return obj("isSucceed", "1", "userPhoto", ph);
        });
        m.put("sys/useractivetag.json", r -> {
            String bt = r.p("basetag"), et = r.p("extendtag");
            Store.S.activity.add(obj("pid", r.pid(), "userId", r.p("userId"), "remoteId", r.p("remoteId"),
                    "basetag", bt, "extendtag", et, "content", r.p("content"), "time", Store.now()));
            if ("17".equals(bt)) r.me().tags = et == null ? "" : et;
            return obj("isSucceed", "1");
        });
        m.put("setting/uploadusertag.json", r -> {
            String t = r.p("usertags");
            r.me().tags = t == null ? "" : t;
            return obj("isSucceed", "1");
        });
    }

    private static void copy(JsonObject from, String k, JsonObject to) {
        if (Store.str(from, k) != null) to.addProperty(k, Store.str(from, k));
    }
}
