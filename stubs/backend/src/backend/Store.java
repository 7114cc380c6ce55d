// Stand-in for the app's backend (apolloplatform / apollopaycenter): the in-memory state. Lock on Store.S to touch it.
package backend;

import static backend.BackendServer.obj;

import com.google.gson.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;

public class Store {
    public static final String FILE_URL = "http://api.example:9092/apolloplatform/file/";
    public static final Store S = new Store();

    public static class User {
        public JsonObject base, bean, key, mend, host; // host: HostInfo, null for ordinary users
        public String vipDays = "0", textSign = "", tags = ""; // tags: comma-separated tag codes
        public final List<JsonObject> photos = new ArrayList<>();
        public final List<JsonObject> shows = new ArrayList<>(); // video shows (TUserVideoShow); auditStatus 1 = approved
        public final Set<Long> follows = new LinkedHashSet<>(), hellos = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(); // guids I follow / greeted / block
        public final List<JsonObject> incomes = new ArrayList<>(); // IncomeRecords (gifts received)
        public final List<JsonObject> calls = new ArrayList<>(), replies = new ArrayList<>(); // VideoRecords, THostAutoReplies
        public final List<JsonObject> withdrawals = new ArrayList<>(); // WithdrawRecords
        public int auditStatus = -1, showStatus = -1; // verification: none yet (see setting/applyinfo)
        public JsonObject application, voiceIntro; // the verification video sent for review; the voice that introduces the show
        public double lat, lon; // where the server places the registering device
        public long guid() { return base.get("guid").getAsLong(); }
        public String s(String field) { return str(base, field); }
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Set<String> activated = new HashSet<>();
    public final Map<String, User> sessions = new HashMap<>(); // device pid -> user
    public final Map<String, byte[]> files = new HashMap<>();   // "<id>.<ext>" -> bytes
    public final List<JsonObject> activity = new ArrayList<>(); // useractivetag log
    public final List<String> requests = new ArrayList<>(); // paths asked for, oldest first
    public final List<JsonObject> reports = new ArrayList<>();
    public final Map<String, JsonObject> locked = new HashMap<>(); // msgId -> a host's locked message (giftId, baseType, content, url, unlockedBy)
    public final Set<String> readReceipts = new HashSet<>(), receivedReceipts = new HashSet<>(); // "reader->sender" pairs / msgIds
    public final JsonArray gifts = new JsonArray(); // the gift catalogue (DictPayGift)
    public final List<JsonObject> callSessions = new ArrayList<>(); // caller, callee, type, price, state (pending/active/closed), begin, billed
    public final Map<String, JsonObject> orders = new LinkedHashMap<>(); // orderId -> {orderId, userId, serviceId, way, paid}
    public final List<JsonObject> vipBuyers = new ArrayList<>(); // UserVip of paid VIP orders, newest last
    public final Map<Long, JsonObject> massCalls = new HashMap<>(); // host guid -> broadcast invite {callType, until}
    public long clockOffset; // tests move the server's clock on (billing by the minute)
    public final JsonObject dict; // sys/init.json body
    public final JsonObject switches = obj("isSucceed", "1", "allpaySwitch", 1, "alipaySwitch", 1, "weixinpaySwitch", 1, "beanpaySwitch", 1,
            "vippaySwitch", 1, "walletSwitch", 1); // the server's feature switches (1 = on): sys/getswitchinfo.json body
    public final String systemIcon;
    public final Random rnd = new Random();
    public long nextGuid = 10001, nextId = 1;

    Store() {
        String[] rel = {"31", "Secret", "32", "Single", "33", "In a relationship", "34", "Married", "35", "Divorced"};
        String[] edu = {"41", "High school", "42", "Bachelor", "43", "Master", "44", "Doctorate"};
        String[] inc = {"51", "Under 2000", "52", "2000-5000", "53", "5000-10000", "54", "Over 10000"};
        String[] occ = {"61", "Student", "62", "Engineer", "63", "Teacher", "64", "Doctor", "65", "Artist", "66", "Business"};
        String[] man = {"101", "Humorous", "102", "Sporty", "103", "Gentle", "104", "Mature", "105", "Romantic",
                "106", "Generous", "107", "Handsome", "108", "Successful", "109", "Caring"};
        String[] woman = {"201", "Cute", "202", "Sexy", "203", "Sweet", "204", "Elegant", "205", "Lively",
                "206", "Shy", "207", "Charming", "208", "Gentle", "209", "Independent"};
        String icon = "";
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xE91E63);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            icon = saveFile(bo.toByteArray(), "system.png");
        } catch (Throwable ignored) { // no imaging available: systemIcon stays ""
        }
        systemIcon = icon;
        dict = obj("isSucceed", "1", "relationshipMap", map(rel), "educationMap", map(edu), "incomeMap", map(inc),
                "occupationMap", map(occ), "manUserTagMap", map(man), "womanUserTagMap", map(woman),
                "abTest", "2", "goldHostFacebook", "", "systemIcon", systemIcon);
        String[] gift = {"Rose", "10", "Chocolate", "20", "Ice cream", "30", "Teddy bear", "66", "Perfume", "99", "Ring", "188", "Car", "520", "Castle", "1314"};
        for (int i = 0; i < gift.length; i += 2)
            gifts.add(obj("giftId", String.valueOf(i / 2 + 1), "giftName", gift[i], "giftDesc", gift[i], "giftType", 1,
                    "price", Integer.parseInt(gift[i + 1]), "giftUrl", systemIcon, "isvalid", 1, "fromChannel", 0, "addTime", now()));
        User cs = newUser(10000, 0, 0, "Service");
        setIcon(cs, systemIcon);
    }

    static JsonObject map(String[] kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String now() { return String.valueOf(millis()); }

    public static long millis() { return System.currentTimeMillis() + (S == null ? 0 : S.clockOffset); } // S is null while it is built

    public User newUser(long guid, int gender, int age, String nickName) {
        User u = new User();
        String g = String.valueOf(guid);
        u.base = obj("guid", guid, "account", String.valueOf(100000000L + guid),
                "password", String.valueOf(100000 + rnd.nextInt(900000)), "userType", 0, "status", "1",
                "age", age, "birthday", "", "sign", 0, "gender", gender, "nickName", nickName, "ownWords", "",
                "icon", "", "iconUrl", "", "iconUrlMiddle", "", "iconUrlMininum", "", "country", "", "state", "",
                "spokenLanguage", "", "fromChannel", 0, "product", 3,
                "regTime19", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.bean = obj("guid", guid, "userId", guid, "counts", 0, "lastAddAmount", 0, "addTime", 0, "updateTime", 0);
        u.key = obj("guid", g, "userId", g, "counts", 0);
        u.mend = obj("guid", g, "userId", g, "photoCount", "0", "followOtherCount", "0", "followMeCount", "0",
                "lastLoginTime", "", "lastLogoutTime", "", "isLogin", "1", "weight", "", "height", "",
                "relationshipId", "", "occupationId", "", "educationId", "", "incomeId", "",
                "receiveGiftCount", 0, "sendGiftCount", 0);
        u.lat = 31.1 + rnd.nextDouble() * 0.2; // a stand-in for locating the device by its address
        u.lon = 121.3 + rnd.nextDouble() * 0.2;
        users.put(guid, u);
        return u;
    }

    /** A verified host (what the review of a verification grants): userType 1 and a HostInfo with prices. */
    public void makeHost(User u) {
        u.base.addProperty("userType", 1);
        u.host = obj("guid", u.guid(), "userId", u.guid(), "hostType", "1", "price", 20, "audioPrice", 10, "totalMsg", 0,
                "totalMinute", 0, "totalIncome", 0, "incomeBalance", 0, "balanceCash", 0, "addTime", now(), "monthlyIncome", 0,
                "totalSendText", 0, "totalSendPhoto", 0, "totalSendVideo", 0, "totalSendCallVideo", 0, "totalSendCallAudio", 0, "balance", 0);
    }

    public User byAccount(String account) {
        for (User u : users.values()) if (u.s("account").equals(account)) return u;
        return null;
    }

    public void bind(String pid, User u) {
        if (pid != null) sessions.put(pid, u);
    }

    public String freeNick() {
        String[] a = {"Sunny", "Lucky", "Happy", "Brave", "Quiet", "Swift", "Calm", "Bright"};
        String[] b = {"Fox", "Star", "Cloud", "River", "Tiger", "Moon", "Leaf", "Wave"};
        while (true) {
            String n = a[rnd.nextInt(a.length)] + b[rnd.nextInt(b.length)] + (10 + rnd.nextInt(90));
            boolean used = false;
            for (User u : users.values()) used |= n.equals(u.s("nickName"));
            if (!used) return n;
        }
    }

    /** Stores the bytes and returns the URL they are served at. */
    public String saveFile(byte[] data, String name) {
        String ext = name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
        String id = (nextId++) + "." + (ext.matches("[A-Za-z0-9]{1,5}") ? ext.toLowerCase() : "bin");
        files.put(id, data);
        return FILE_URL + id;
    }

    public void setIcon(User u, String url) {
        for (String k : new String[]{"icon", "iconUrl", "iconUrlMiddle", "iconUrlMininum"}) u.base.addProperty(k, url);
    }

    public String tagName(String code) {
        for (String m : new String[]{"manUserTagMap", "womanUserTagMap"}) {
            String n = str(dict.getAsJsonObject(m), code);
            if (n != null) return n;
        }
        return code;
    }

    /** u's video shows: all of them, or those approved (auditStatus 1), which others see. */
    static JsonArray shows(User u, boolean approved) {
        JsonArray list = new JsonArray();
        for (JsonObject show : u.shows) if (!approved || "1".equals(str(show, "auditStatus"))) list.add(show);
        return list;
    }

    /** u's userBase as others see it: without the password. */
    public static JsonObject publicBase(User u) {
        JsonObject base = u.base.deepCopy();
        base.remove("password");
        return base;
    }

    /** UserDetail of u as viewer sees it: viewer's flags and distance, no password. */
    public JsonObject detail(User u, User viewer) {
        JsonObject d = detail(u);
        d.add("userBase", publicBase(u));
        d.add("userVideoShows", shows(u, true));
        d.addProperty("isFollow", viewer.follows.contains(u.guid()) ? "1" : "0");
        d.addProperty("isSayHello", viewer.hellos.contains(u.guid()) ? 1 : 0);
        d.addProperty("isBlock", viewer.blocks.contains(u.guid()) ? 1 : u.blocks.contains(viewer.guid()) ? 2 : 0);
        double dLat = Math.toRadians(u.lat - viewer.lat), dLon = Math.toRadians(u.lon - viewer.lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(u.lat)) * Math.cos(Math.toRadians(viewer.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        d.addProperty("distance", Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 10) / 10.0);
        return d;
    }

    /** UserDetail of u (flags as seen by u itself; includes the plain password). */
    public JsonObject detail(User u) {
        JsonArray photos = new JsonArray(), tags = new JsonArray();
        for (JsonObject p : u.photos) photos.add(p);
        for (String c : u.tags.split(",")) if (!c.trim().isEmpty()) tags.add(obj("tagId", c.trim(), "tagName", tagName(c.trim())));
        JsonObject host = u.host == null ? null : u.host.deepCopy();
        if (host != null) Person.rates(u, host);
        return obj("userBase", u.base, "hostInfo", host, "userBean", u.bean, "userKey", u.key, "userMend", u.mend,
                "vipDays", u.vipDays, "isFollow", "0", "isSayHello", 0, "isBlock", 0,
                "userPhotos", photos, "userVideoShows", shows(u, false), "userTags", tags);
    }
}
