// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Server-wide state: the data, the last logged-in user (the app is single-user) and uploaded files. */
public class Session {
    public final Data data;
    public volatile String currentUserId;
    /** The server's own address ("http://127.0.0.1:PORT/"), for links it hands out. */
    public volatile String url;
    /** Bytes of multipart file parts received so far, keyed by filename (or part name). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The file parts of the request being handled. */
    public final Map<String, byte[]> requestFiles = new ConcurrentHashMap<>();

    Session(Data data) { this.data = data; }

    /** The user a request is about: UserID/UserId/userId/UserCode (as id, account or HR code), else the logged-in user. */
    public String userId(JsonObject req) {
        String v = field(req, "UserID");
        if (v == null) v = field(req, "UserCode");
        if (v == null) return currentUserId;
        JsonObject u = data.user(v);
        return u != null ? Data.str(u, "UserID") : v;
    }

    /** The user record for userId(req), or null. */
    public JsonObject user(JsonObject req) {
        String id = userId(req);
        return id == null ? null : data.user(id);
    }

    /** Non-empty primitive field, key matched case-insensitively. */
    static String field(JsonObject req, String key) {
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive()) {
                String v = e.getValue().getAsString().trim();
                if (!v.isEmpty()) return v;
            }
        }
        return null;
    }
}
