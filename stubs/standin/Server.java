// Stands in for the app's server (Learnapt REST API at <serverURL>[/wl]/v1) and for the outside services the
// app's stand-ins reach: file storage (AWS stand-in) and the Facebook / Google sign-in accounts.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Server {
    private static final String API_PREFIX = "(?:/wl)?/v1";

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    private Server(Store store) {
        this.store = store;
    }

    /** Loads the data file and serves on localhost:port until stop(). */
    public static Server start(int port, File dataFile) throws IOException {
        Server s = new Server(new Store(dataFile));
        OuterRoutes.register(s, s.store);
        AccountRoutes.register(s, s.store);
        CatalogRoutes.register(s, s.store);
        NotificationRoutes.register(s, s.store);
        LearningRoutes.register(s, s.store);
        s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        File data = new File(args.length > 1 ? args[1] : "stubs/standin/data.json");
        start(port, data);
        System.out.println("Stand-in server on http://localhost:" + port + " with " + data);
    }

    /** An API route; pathRegex matches the whole path after the "/v1" (or "/wl/v1") prefix. */
    public void on(String method, String pathRegex, Handler h) {
        routes.add(new Route(method, Pattern.compile(API_PREFIX + pathRegex), h));
    }

    /** A route outside the API (the outside services), matched on the whole path. */
    void onPath(String method, String pathRegex, Handler h) {
        routes.add(new Route(method, Pattern.compile(pathRegex), h));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/storage/")) {
                String key = path.substring("/storage/".length());
                if ("PUT".equals(ex.getRequestMethod())) {
                    // Unlike S3, which answers a PUT with an empty body and keeps the object's
                    // Content-Type, this stub answers with {}, drops the request's Content-Type
                    // and keeps the bytes only in memory.
                    store.files.put(key, new Request("PUT", path, null, ex.getRequestHeaders(), ex.getRequestBody()).body);
                    out = "{}".getBytes("UTF-8");
                } else if (store.files.containsKey(key)) {
                    out = store.files.get(key);
                    // S3 returns the Content-Type stored at upload, whereas this stub guesses it
                    // from the key's extension.
                    type = key.endsWith(".pdf") ? "application/pdf" : key.endsWith(".png") ? "image/png"
                            : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                } else {
                    // A missing key gets a JSON message here, where S3 answers with an XML
                    // NoSuchKey error.
                    throw HttpError.message(404, "No such file");
                }
            } else {
                out = dispatch(ex, path).toString().getBytes("UTF-8");
            }
        } catch (HttpError e) {
            status = e.status;
            out = e.body.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = HttpError.message(500, String.valueOf(e)).body.toString().getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonElement dispatch(HttpExchange ex, String path) throws Exception {
        String method = ex.getRequestMethod();
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                String apiPath = path.replaceFirst("^" + API_PREFIX, "");
                Request r = new Request(method, apiPath, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), ex.getRequestBody());
                r.setMatcher(m);
                JsonElement answer = route.handler.handle(r);
                return answer == null ? new JsonObject() : answer;
            }
        }
        throw HttpError.message(404, "No route for " + method + " " + path);
    }
}
