// Stands in for the app's server (Learnapt REST API): one call as the routes see it.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import com.sun.net.httpserver.Headers;

public class Request {
    public final String method;
    /** Path after the "/v1" (or "/wl/v1") prefix. */
    public final String path;
    public final byte[] body;
    private final Headers headers;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form;
    private Matcher matcher;

    Request(String method, String path, String rawQuery, Headers headers, InputStream in) throws IOException {
        this.method = method;
        this.path = path;
        this.headers = headers;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        body = out.toByteArray();
        query = decode(rawQuery);
        String type = headers.getFirst("Content-Type");
        form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? decode(new String(body, "UTF-8")) : Collections.<String, List<String>>emptyMap();
    }

    private static Map<String, List<String>> decode(String s) throws UnsupportedEncodingException {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> l = m.get(k);
            if (l == null) m.put(k, l = new ArrayList<>());
            l.add(v);
        }
        return m;
    }

    void setMatcher(Matcher m) {
        matcher = m;
    }

    /** Regex group i of the route's path pattern. */
    public String group(int i) {
        return matcher.group(i);
    }

    /** Regex group i as an int. */
    public int id(int i) {
        return Integer.parseInt(matcher.group(i));
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The signed-in user from the user-id header, 0 when absent. */
    public int userId() {
        String s = header("user-id");
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
    }

    /** A query parameter, else a form body parameter; null when neither is given. */
    public String param(String name) {
        List<String> l = params(name);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Every value of a (repeated) parameter, query first then form body. */
    public List<String> params(String name) {
        List<String> l = new ArrayList<>();
        if (query.containsKey(name)) l.addAll(query.get(name));
        if (form.containsKey(name)) l.addAll(form.get(name));
        return l;
    }

    public boolean has(String name) {
        return query.containsKey(name) || form.containsKey(name);
    }

    public int intParam(String name, int def) {
        String s = param(name);
        return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
    }

    public boolean boolParam(String name) {
        return "true".equals(param(name));
    }

    /** The `query` search text, null when absent or blank. */
    public String queryText() {
        String s = param("query");
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    /** 1-based page, default 1. */
    public int page() {
        return Math.max(1, intParam("page", 1));
    }

    /** Page size, default 10. */
    public int perPage() {
        return Math.max(1, intParam("per_page", 10));
    }
}
