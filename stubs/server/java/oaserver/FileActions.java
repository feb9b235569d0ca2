// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * FileUpload, shared by every screen that uploads into a folder: each file part of the request becomes a row of
 * "files" {FileID, FolderID, FileName, ExtensionName, Size, UserID}; its bytes are served by FileID.
 * Any other file the data names is served too, after the areas' own files (see named).
 */
final class FileActions {
    private FileActions() {}

    static void register(OaServer s) {
        s.register("FileUpload", FileActions::upload);
        s.registerFiles((fileId, ss) -> {
            JsonObject f = ss.data.find("files", "FileID", fileId);
            return f == null ? null : ss.files.get(fileId);
        });
        s.registerFiles(FileActions::named);
    }

    /**
     * A file named anywhere in the data (FileId, FileID or LinkID beside its FileName or Name): the bytes uploaded
     * under its id, else a picture for an image's name, else a text of the file's and its row's fields.
     */
    static byte[] named(String fileId, Session s) {
        for (Map.Entry<String, JsonElement> area : s.data.root.entrySet()) {
            if (!area.getValue().isJsonArray()) continue;
            for (JsonElement row : area.getValue().getAsJsonArray()) {
                JsonObject f = find(row, fileId);
                if (f == null) continue;
                if (s.files.containsKey(fileId)) return s.files.get(fileId);
                String name = Data.str(f, f.has("FileName") ? "FileName" : "Name"), type = name.substring(name.lastIndexOf('.') + 1);
                if (picture(type) != null) return picture(type);
                StringBuilder text = new StringBuilder(name).append('\n');
                JsonObject owner = row.isJsonObject() ? row.getAsJsonObject() : f;
                for (JsonObject o : owner == f ? List.of(f) : List.of(owner, f))
                    o.entrySet().stream().filter(e -> e.getValue().isJsonPrimitive())
                            .forEach(e -> text.append(e.getKey()).append('：').append(e.getValue().getAsString()).append('\n'));
                return text.toString().getBytes(UTF_8);
            }
        }
        return null;
    }

    /** A blank picture in that image format, or null when it is none. */
    static byte[] picture(String type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            return ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), type, out) ? out.toByteArray() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The object under e that names the file, or null. */
    static JsonObject find(JsonElement e, String fileId) {
        JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null, f = null;
        for (String k : new String[] {"FileId", "FileID", "LinkID"})
            if (o != null && fileId.equals(Data.str(o, k)) && (o.has("FileName") || o.has("Name"))) return o;
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) if (f == null) f = find(c, fileId);
        if (o != null) for (Map.Entry<String, JsonElement> c : o.entrySet()) if (f == null) f = find(c.getValue(), fileId);
        return f;
    }

    static Object upload(JsonObject req, Session s) {
        String folder = Session.field(req, "FolderID");
        if (folder == null) return OaServer.error("缺少FolderID");
        if (s.requestFiles.isEmpty()) return OaServer.error("没有收到文件");
        JsonObject f = null;
        for (Map.Entry<String, byte[]> part : s.requestFiles.entrySet()) {
            String name = part.getKey(), id;
            for (int n = s.data.list("files").size() + 1; ; n++) if (s.data.find("files", "FileID", id = "F" + n) == null) break;
            f = new JsonObject();
            f.addProperty("FileID", id);
            f.addProperty("FolderID", folder);
            f.addProperty("FileName", name);
            f.addProperty("ExtensionName", name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
            f.addProperty("Size", part.getValue().length);
            f.addProperty("UserID", s.userId(req));
            s.data.list("files").add(f);
            s.files.put(id, part.getValue());
        }
        JsonObject img = new JsonObject(), r = new JsonObject();
        img.addProperty("FileName", Data.str(f, "FileName"));
        img.addProperty("FileID", Data.str(f, "FileID"));
        img.addProperty("FileURL", s.url + "OADownloadHandler.ashx?fileid=" + Data.str(f, "FileID"));
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        r.add("Img", img);
        return r;
    }

    /** The rows of a folder's files. */
    static java.util.List<JsonObject> folder(Session s, String folderId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject f : s.data.rows("files")) if (folderId != null && folderId.equals(Data.str(f, "FolderID"))) out.add(f);
        return out;
    }
}
