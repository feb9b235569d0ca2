// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Documents to sign (MyDocumentList, DocumentCount, DocumentSignIn, DocumentTransmit), folder uploads (FileUpload)
 * and the documents' files for the download handler. A document reaches the users of its DeptIDs
 * and those it was forwarded to (UserIDs); documentSigns holds who signed what, with the opinion typed (FeedBack).
 */
final class DocsActions {
    /** The file parts already taken by an upload, per server. */

    private DocsActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-docs.json");
        s.register("MyDocumentList", DocsActions::list);
        s.register("DocumentCount", DocsActions::count);
        s.register("DocumentSignIn", DocsActions::signIn);
        s.register("DocumentTransmit", DocsActions::transmit);
        s.registerFiles(DocsActions::file);
    }

    static Object list(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        if (u == null) return OaServer.error("未登录");
        String uid = Data.str(u, "UserID"), dept = dept(req, u), key = Session.field(req, "SearchKey");
        boolean signed = "1".equals(Session.field(req, "SignStatus"));
        List<JsonObject> docs = s.data.rows("documents").stream()
                .filter(d -> reaches(d, uid, dept) && signed == isSigned(s, d, uid))
                .filter(d -> key == null || Data.str(d, "Title").contains(key) || Data.str(d, "Code").contains(key) || Data.str(d, "Type").contains(key))
                .sorted(Comparator.comparing((JsonObject d) -> Data.str(d, "SendDate")).reversed())
                .collect(Collectors.toList());
        int size = Math.max(1, num(req, "PageSize", 10)), from = (Math.max(1, num(req, "PageIndex", 1)) - 1) * size;
        JsonArray items = new JsonArray();
        for (JsonObject d : docs.subList(Math.min(from, docs.size()), Math.min(from + size, docs.size()))) items.add(item(s, d, uid));
        JsonObject r = ok();
        r.addProperty("HasMoreData", from + size < docs.size());
        r.add("MyDocumentItems", items);
        return r;
    }

    /** The Home plug's badge: documents the user has still to sign. */
    static Object count(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        if (u == null) return OaServer.error("未登录");
        String uid = Data.str(u, "UserID"), dept = Data.str(u, "DepartmentID");
        JsonObject r = ok();
        r.addProperty("Count", s.data.rows("documents").stream().filter(d -> reaches(d, uid, dept) && !isSigned(s, d, uid)).count());
        return r;
    }

    static Object signIn(JsonObject req, Session s) {
        JsonObject u = s.user(req), d = s.data.find("documents", "ID", Session.field(req, "ID"));
        if (u == null) return OaServer.error("未登录");
        String uid = Data.str(u, "UserID");
        if (d == null || !reaches(d, uid, dept(req, u))) return OaServer.error("文件不存在或已撤回");
        if (!isSigned(s, d, uid)) {
            JsonObject sign = new JsonObject();
            sign.addProperty("DocID", Data.str(d, "ID"));
            sign.addProperty("UserID", uid);
            sign.addProperty("SignTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.data.list("documentSigns").add(sign);
        }
        String feedBack = Session.field(req, "FeedBack");
        if (feedBack != null) s.data.rows("documentSigns").stream()
                .filter(g -> Data.str(d, "ID").equals(Data.str(g, "DocID")) && uid.equals(Data.str(g, "UserID"))).forEach(g -> g.addProperty("FeedBack", feedBack));
        return ok();
    }

    /** Forwards to the ";"-joined SelectUserIDs: they get the document to sign. Needs the sender's forward right. */
    static Object transmit(JsonObject req, Session s) {
        JsonObject u = s.user(req), d = s.data.find("documents", "ID", Session.field(req, "DocId"));
        if (u == null) return OaServer.error("未登录");
        String uid = Data.str(u, "UserID"), ids = Session.field(req, "SelectUserIDs");
        if (d == null || !reaches(d, uid, Data.str(u, "DepartmentID"))) return OaServer.error("文件不存在或已撤回");
        if (!has(d, "ForwardUserIDs", uid)) return OaServer.error("您没有转发该文件的权限");
        if (ids == null) return OaServer.error("请选择转发人员");
        for (String id : ids.split(";")) {
            JsonObject to = s.data.user(id.trim());
            if (to == null) return OaServer.error("用户不存在: " + id);
            if (!has(d, "UserIDs", Data.str(to, "UserID"))) d.getAsJsonArray("UserIDs").add(Data.str(to, "UserID"));
        }
        return ok();
    }

    /** The file parts of this request (those session.files got since the last upload) go into the folder FolderID. */
    /** A document's file is a text made of the document's own fields; an uploaded file is its bytes. */
    static byte[] file(String fileId, Session s) {
        for (JsonObject d : s.data.rows("documents")) {
            for (JsonElement f : d.getAsJsonArray("Files")) {
                if (!fileId.equals(Data.str(f.getAsJsonObject(), "FileId"))) continue;
                return String.format("%s\n%s\n文号：%s\n类别：%s\n发送部门：%s\n发送时间：%s\n\n%s\n",
                        Data.str(f.getAsJsonObject(), "FileName"), Data.str(d, "Title"), Data.str(d, "Code"), Data.str(d, "Type"),
                        s.data.departmentName(Data.str(d, "SendDeptID")), Data.str(d, "SendDate"), Data.str(d, "Remark")).getBytes(UTF_8);
            }
        }
        return null;
    }

    private static JsonObject item(Session s, JsonObject d, String uid) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"ID", "Title", "Code", "Type", "SendDate", "Remark"}) o.add(k, d.get(k).deepCopy());
        o.addProperty("SendDept", s.data.departmentName(Data.str(d, "SendDeptID")));
        o.addProperty("IsSignIn", isSigned(s, d, uid) ? 1 : 0);
        o.addProperty("CanForward", has(d, "ForwardUserIDs", uid) ? 1 : 0);
        JsonArray files = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("Files")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            String name = Data.str(f, "FileName");
            f.addProperty("ExtensionName", name.substring(name.lastIndexOf('.')));
            f.addProperty("CanView", true);
            files.add(f);
        }
        o.add("Files", files);
        o.add("ApprovalRecords", d.get("ApprovalRecords").deepCopy());
        return o;
    }

    private static boolean reaches(JsonObject d, String uid, String dept) {
        return has(d, "DeptIDs", dept) || has(d, "UserIDs", uid);
    }

    private static boolean isSigned(Session s, JsonObject d, String uid) {
        return s.data.rows("documentSigns").stream()
                .anyMatch(g -> Data.str(d, "ID").equals(Data.str(g, "DocID")) && uid.equals(Data.str(g, "UserID")));
    }

    private static boolean has(JsonObject o, String list, String value) {
        for (JsonElement e : o.getAsJsonArray(list)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static String dept(JsonObject req, JsonObject u) {
        String d = Session.field(req, "DeptID");
        return d != null ? d : Data.str(u, "DepartmentID");
    }

    private static int num(JsonObject req, String key, int def) {
        String v = Session.field(req, key);
        return v == null ? def : Integer.parseInt(v);
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        return r;
    }
}
