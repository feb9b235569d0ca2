// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * App update (oaserver-update.json): the login answer's IsUpdate says whether the seeded latest version is newer
 * than the request's ClientVersion; GET /install/android.apk serves a small package made for that version.
 */
final class UpdateActions {
    private UpdateActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-update.json");
        OaServer.Action[] login = new OaServer.Action[1]; // the login this one adds IsUpdate to
        login[0] = s.register("LoginRequest", (req, ss) -> {
            JsonObject r = (JsonObject) login[0].handle(req, ss);
            if (r.get("Success").getAsBoolean()) r.addProperty("IsUpdate", latest(ss) > clientVersion(req));
            return r;
        });
        s.registerPath("/install/android.apk", UpdateActions::apk);
    }

    static int latest(Session s) {
        return s.data.root.getAsJsonObject("update").get("LatestVersion").getAsInt();
    }

    /** The version the app says it runs; none sent counts as up to date (no update offered). */
    static int clientVersion(JsonObject req) {
        String v = Session.field(req, "ClientVersion");
        return v == null ? Integer.MAX_VALUE : Integer.parseInt(v);
    }

    /** A zip (an APK's container) holding the version it stands for. */
    static byte[] apk(Session s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            JsonObject u = s.data.root.getAsJsonObject("update");
            zip.write((latest(s) + " " + Data.str(u, "DisplayVersion")).getBytes(UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
