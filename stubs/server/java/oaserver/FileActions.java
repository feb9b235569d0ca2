// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * FileUpload, shared by every screen that uploads into a folder: each file part of the request becomes a row of
 * "files" {FileID, FolderID, FileName, ExtensionName, Size, UserID}; its bytes are served by FileID.
 */
final class FileActions {
    private FileActions() {}

    static void register(OaServer s) {
        s.register("FileUpload", FileActions::upload);
        s.registerFiles((fileId, ss) -> {
            JsonObject f = ss.data.find("files", "FileID", fileId);
            return f == null ? null : ss.files.get(fileId);
        });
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
