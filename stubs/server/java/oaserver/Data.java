// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/** In-memory data, loaded from the class-path resource /oaserver-seed.json; lists are JsonArrays of JsonObjects. */
public class Data {
    public final JsonObject root;

    Data(JsonObject root) { this.root = root; }

    public static Data load() {
        return new Data(read("/oaserver-seed.json"));
    }

    /** Adds the top-level entries of another seed resource (an area's own data) to this data. */
    public void merge(String resource) {
        read(resource).entrySet().forEach(e -> root.add(e.getKey(), e.getValue()));
    }

    private static JsonObject read(String resource) {
        try (InputStream in = Data.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("resource " + resource + " not on the class path");
            return new JsonParser().parse(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A top-level list (created empty if missing). */
    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** Copies of a list's rows sorted by their numeric "Order" field. */
    public JsonArray sortedByOrder(String name) {
        JsonArray out = new JsonArray();
        rows(name).stream().sorted(Comparator.comparingDouble(o -> o.has("Order") ? o.get("Order").getAsDouble() : 0))
                .forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    public JsonObject find(String list, String field, String value) {
        for (JsonObject o : rows(list)) if (value != null && value.equals(str(o, field))) return o;
        return null;
    }

    public JsonObject settings() {
        if (!root.has("settings")) root.add("settings", new JsonObject());
        return root.getAsJsonObject("settings");
    }

    public JsonObject userByAccount(String account) {
        for (JsonObject u : rows("users")) if (account.equalsIgnoreCase(str(u, "Account"))) return u;
        return null;
    }

    /** A user by UserID, then account, then HR code. */
    public JsonObject user(String key) {
        JsonObject u = find("users", "UserID", key);
        if (u == null) u = userByAccount(key);
        return u != null ? u : find("users", "HRCode", key);
    }

    public String departmentName(String id) {
        JsonObject d = find("departments", "ID", id);
        return d == null ? "" : str(d, "Name");
    }

    /** A field as a string (numbers/booleans too), or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
