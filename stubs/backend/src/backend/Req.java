// Stand-in for the app's backend (apolloplatform / apollopaycenter): one request's parameters (headers, form, multipart).
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.*;
import java.util.regex.*;

public class Req {
    static class NotLoggedIn extends RuntimeException {}

    static final Charset LATIN_1 = Charset.forName("ISO-8859-1"), UTF_8 = Charset.forName("UTF-8");
    final Headers headers;
    public final Map<String, String> form = new HashMap<>(), fileNames = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    Req(HttpExchange x) throws IOException {
        headers = x.getRequestHeaders();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = x.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        byte[] body = bo.toByteArray();
        urlencoded(x.getRequestURI().getRawQuery());
        String ct = String.valueOf(headers.getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && m.find()) multipart(body, "--" + m.group(1));
        else urlencoded(new String(body, LATIN_1));
    }

    /** Header first (its raw UTF-8 bytes arrive as ISO-8859-1 chars), then form/multipart field. */
    public String p(String name) {
        String v = headers.getFirst(name);
        return v != null ? new String(v.getBytes(LATIN_1), UTF_8) : form.get(name);
    }

    public String pid() {
        try {
            return JsonParser.parseString(p("platformInfo")).getAsJsonObject().get("pid").getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    public Store.User me() {
        Store.User u = Store.S.sessions.get(pid());
        if (u == null) throw new NotLoggedIn();
        return u;
    }

    private void urlencoded(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String delim) throws IOException {
        String s = new String(body, LATIN_1); // 1 char per byte, so indices are byte offsets
        for (int i = s.indexOf(delim); i >= 0 && !s.startsWith("--", i + delim.length()); ) {
            int hs = s.indexOf("\r\n", i) + 2, he = s.indexOf("\r\n\r\n", hs), next = s.indexOf("\r\n" + delim, he);
            if (hs < 2 || he < 0 || next < 0) break;
            String head = new String(body, hs, he - hs, UTF_8), name = attr(head, "name"), fn = attr(head, "filename");
            byte[] data = Arrays.copyOfRange(body, he + 4, next);
            if (name != null && fn != null) { files.put(name, data); fileNames.put(name, fn); }
            else if (name != null) form.put(name, new String(data, UTF_8));
            i = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
