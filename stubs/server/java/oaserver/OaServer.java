// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * HTTP front: POST /oahandler.ashx with form fields Action + PostData/postData (urlencoded or multipart);
 * GET /OADownloadHandler.ashx?fileid= for a file's bytes; GET of a registered path (e.g. the install package).
 * GET /?Action=...&... (the video layer's signed play-info query, whose fields are the request); GET of
 * registered resources (media files).
 */
public class OaServer {
    /** One server action: gets the request JSON, returns what Gson serialises as the reply. */
    public interface Action { Object handle(JsonObject req, Session s) throws Exception; }
    /** A file served by GET under a path prefix: its bytes, or null when there is none. */
    public interface Resource { byte[] get(String path, Session s) throws Exception; }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    /** Where /OADownloadHandler.ashx finds a file's bytes by file id (null: not theirs). */
    private final List<BiFunction<String, Session, byte[]>> fileSources = new CopyOnWriteArrayList<>();
    /** Files served at fixed paths (lower case), made from the session's data at each request. */
    private final Map<String, Function<Session, byte[]>> paths = new ConcurrentHashMap<>();
    private final Map<String, Resource> resources = new ConcurrentHashMap<>();
    private final Session session = new Session(Data.load());
    private final HttpServer http;
    private final ExecutorService pool;

    private OaServer(int port) throws IOException {
        Actions.registerAll(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // one worker thread: requests are handled one at a time, so the in-memory state needs no locking
        pool = Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "oaserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        session.url = url();
    }

    public static OaServer start(int port) {
        try {
            OaServer s = new OaServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public Session session() { return session; }
    /** Returns the action this one replaces, if any. */
    public Action register(String name, Action a) { return actions.put(name, a); }
    public void registerFiles(BiFunction<String, Session, byte[]> source) { fileSources.add(source); }
    public void registerPath(String path, Function<Session, byte[]> file) { paths.put(path.toLowerCase(), file); }
    public void resource(String pathPrefix, Resource r) { resources.put(pathPrefix, r); }

    public static void main(String[] args) throws InterruptedException {
        OaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("OaServer listening on " + s.url());
        Thread.currentThread().join();
    }

    public static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", false);
        o.addProperty("ErrorMsg", msg);
        return o;
    }

    /** Runs one action; a missing/empty PostData counts as "{}". */
    Object dispatch(String name, String postData) {
        Action a = actions.get(name);
        if (a == null) return error("unknown action: " + name);
        try {
            JsonElement e = new JsonParser().parse(postData == null || postData.isBlank() ? "{}" : postData);
            return a.handle(e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(), session);
        } catch (Exception e) {
            return error(name + " failed: " + e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equalsIgnoreCase("/OADownloadHandler.ashx")) { download(ex); return; }
            if (paths.containsKey(path.toLowerCase())) { sendFile(ex, paths.get(path.toLowerCase()).apply(session)); return; }
            for (Map.Entry<String, Resource> r : resources.entrySet()) {
                if (!path.startsWith(r.getKey())) continue;
                byte[] b;
                try {
                    b = r.getValue().get(path, session);
                } catch (Exception e) {
                    b = null;
                }
                ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
                if (b != null) ex.getResponseBody().write(b);
                return;
            }
            if (path.equals("/") && "GET".equals(ex.getRequestMethod())) {
                Map<String, String> query = new TreeMap<>();
                parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
                send(ex, 200, dispatch(query.getOrDefault("Action", ""), GSON.toJson(query)));
                return;
            }
            if (!path.equalsIgnoreCase("/oahandler.ashx")) { send(ex, 404, error("not found: " + path)); return; }
            Object answer;
            try {
                Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER); // PostData == postData
                parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                session.requestFiles.clear();
                if (ct.toLowerCase().startsWith("multipart/form-data")) parseMultipart(body, ct, form, session.requestFiles);
                else parseUrlEncoded(new String(body, UTF_8), form);
                session.files.putAll(session.requestFiles);
                answer = dispatch(form.getOrDefault("Action", ""), form.get("PostData"));
            } catch (RuntimeException e) {
                answer = error("bad request: " + e);
            }
            send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    /** GET (or POST) ?fileid=: the file's bytes from the first source that has it, else 404. */
    private void download(HttpExchange ex) throws IOException {
        Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
        parseUrlEncoded(new String(ex.getRequestBody().readAllBytes(), UTF_8), form);
        String id = form.getOrDefault("fileid", "");
        byte[] b = fileSources.stream().map(f -> f.apply(id, session)).filter(Objects::nonNull).findFirst().orElse(null);
        if (b == null) { send(ex, 404, error("file not found: " + id)); return; }
        sendFile(ex, b);
    }

    private static void sendFile(HttpExchange ex, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
        ex.sendResponseHeaders(200, head ? -1 : b.length);
        if (!head) ex.getResponseBody().write(b);
    }

    /** A String answer goes as plain text (a token), anything else as JSON. */
    private static void send(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] b = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", (answer instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** Text parts go to form; file parts (those with a filename) go to files, keyed by filename (else part name). */
    static void parseMultipart(byte[] body, String ct, Map<String, String> form, Map<String, byte[]> files) {
        String boundary = param(ct, "boundary");
        if (boundary == null) throw new IllegalArgumentException("multipart body without boundary");
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1), blank = "\r\n\r\n".getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end - 1 >= start && body[end - 1] == '\n') end--;
            if (end - 1 >= start && body[end - 1] == '\r') end--;
            int hdrEnd = indexOf(body, blank, start);
            if (hdrEnd >= 0 && hdrEnd + blank.length <= end) {
                String headers = new String(body, start, hdrEnd - start, UTF_8);
                byte[] content = Arrays.copyOfRange(body, hdrEnd + blank.length, end);
                String name = param(headers, "name"), filename = param(headers, "filename");
                if (filename != null) files.put(filename.isEmpty() ? String.valueOf(name) : filename, content);
                else if (name != null) form.put(name, new String(content, UTF_8));
            }
            pos = next;
        }
    }

    /** Value of `key=value` or `key="value"` inside a header. */
    static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
