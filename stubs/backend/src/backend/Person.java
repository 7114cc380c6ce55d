// Stand-in for the app's backend (apolloplatform): the own profile's verification, video show and voice intro, host price, status and photo order.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.Store.num;

import backend.BackendServer.Handler;
import backend.Store.User;
import com.google.gson.*;
import java.util.*;

final class Person {
    private Person() {}

    static void register(Map<String, Handler> m) {
        m.put("setting/submitapply.json", r -> { // a verification: the number read aloud on a recorded video, then a review
            User me = r.me();
            if (r.files.get("video") == null || r.files.get("icon") == null || !String.valueOf(r.p("videoNumber")).matches("\\d+"))
                return fail("Incomplete verification");
            me.application = obj("videoNumber", r.p("videoNumber"), "videoSeconds", r.p("videoSeconds"),
                    "videoUrl", Store.S.saveFile(r.files.get("video"), r.fileNames.get("video")),
                    "iconUrl", Store.S.saveFile(r.files.get("icon"), r.fileNames.get("icon")), "time", Store.now());
            me.auditStatus = 0;
            return obj("isSucceed", "1");
        });
        m.put("setting/uploadallshow.json", r -> {
            User me = r.me();
            byte[] video = r.files.get("videoFile"), icon = r.files.get("bitmapFile"), voice = r.files.get("audioFile");
            if (video == null || icon == null || voice == null) return fail("Incomplete show");
            me.base.addProperty("ownWords", r.p("ownWords"));
            String iconUrl = Store.S.saveFile(icon, r.fileNames.get("bitmapFile"));
            me.shows.add(obj("id", String.valueOf(Store.S.nextId++), "guid", String.valueOf(me.guid()), "sex", me.s("gender"),
                    "iconUrl", iconUrl, "thumbnailUrl", iconUrl, "videoUrl", Store.S.saveFile(video, r.fileNames.get("videoFile")),
                    "videoSize", video.length, "videoSeconds", num(r.p("videoSeconds")), "auditStatus", 0, "nickName", me.s("nickName")));
            me.voiceIntro = obj("url", Store.S.saveFile(voice, r.fileNames.get("audioFile")), "seconds", num(r.p("audioSeconds")));
            me.showStatus = 1;
            return obj("isSucceed", "1");
        });
        m.put("setting/updatehostprice.json", r -> {
            User me = r.me();
            String field = "1".equals(r.p("type")) ? "price" : "2".equals(r.p("type")) ? "audioPrice" : null;
            if (me.host == null) return fail("Only hosts set a price");
            if (field == null || num(r.p("price")) <= 0) return fail("Invalid price");
            me.host.addProperty(field, num(r.p("price")));
            return obj("isSucceed", "1");
        });
        m.put("setting/modifyuserstatus.json", r -> {
            r.me().base.addProperty("status", r.p("status"));
            return obj("isSucceed", "1");
        });
        m.put("photo/reorderimage.json", r -> {
            List<JsonObject> photos = r.me().photos;
            JsonObject photo = null;
            for (JsonObject p : photos) if (p.get("guid").getAsString().equals(r.p("photoId"))) photo = p;
            int to = num(r.p("targetIndex"));
            if (photo == null || to < 0 || to >= photos.size()) return fail("No such photo");
            photos.remove(photo);
            photos.add(to, photo);
            for (int i = 0; i < photos.size(); i++) photos.get(i).addProperty("sortIndex", String.valueOf(i));
            return obj("isSucceed", "1");
        });
    }

    /** A host's answer rate (closed calls to her that she took) and complaint rate (reports per call taken), in whole percent; "" with no calls. */
    static void rates(User u, JsonObject hostInfo) {
        int received = 0, answered = 0, reports = 0;
        for (JsonObject s : Store.S.callSessions)
            if (s.get("callee").getAsLong() == u.guid() && "closed".equals(Store.str(s, "state"))) {
                received++;
                answered += s.get("begin").getAsLong() > 0 ? 1 : 0;
            }
        for (JsonObject report : Store.S.reports) reports += report.get("remoteUid").getAsLong() == u.guid() ? 1 : 0;
        hostInfo.addProperty("receivePercent", received == 0 ? "" : String.valueOf(answered * 100 / received));
        hostInfo.addProperty("complainPercent", answered == 0 ? "" : String.valueOf(Math.min(100, reports * 100 / answered)));
    }
}
