// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The address book: departments, their people, search, a person's card and photo. */
final class ContactsActions {
    private ContactsActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-contacts.json");
        s.register("ContactsAllDept", ContactsActions::allDept);
        s.register("ContactsDeptUsers", ContactsActions::deptUsers);
        s.register("ContactstUser", ContactsActions::searchUsers);
        s.register("ContactstUserInfo", ContactsActions::userInfo);
        s.register("GetUserPhoto", ContactsActions::userPhoto);
    }

    static Object allDept(JsonObject req, Session s) {
        JsonArray items = new JsonArray();
        for (JsonObject d : s.data.rows("departments")) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", Data.str(d, "ID"));
            o.addProperty("Name", Data.str(d, "Name"));
            items.add(o);
        }
        return ok("ContactsAllDeptItems", items);
    }

    static Object deptUsers(JsonObject req, Session s) {
        String id = Session.field(req, "ID");
        if (s.data.find("departments", "ID", id) == null) return OaServer.error("部门不存在: " + id);
        JsonArray items = new JsonArray();
        for (JsonObject u : s.data.rows("users")) if (id.equals(Data.str(u, "DepartmentID"))) items.add(item(u));
        return ok("ContactsDeptUsersItems", items);
    }

    /** By name or mobile, as the app's search hint says. */
    static Object searchUsers(JsonObject req, Session s) {
        String text = Session.field(req, "SearchText");
        JsonArray items = new JsonArray();
        for (JsonObject u : s.data.rows("users")) {
            if (text == null || String.valueOf(Data.str(u, "UserName")).contains(text)
                    || String.valueOf(Data.str(u, "Mobile")).contains(text)) items.add(item(u));
        }
        return ok("ContactstUserItems", items);
    }

    static Object userInfo(JsonObject req, Session s) {
        String id = Session.field(req, "ID");
        JsonObject u = s.data.find("users", "UserID", id);
        if (u == null) return OaServer.error("用户不存在: " + id);
        JsonObject card = s.data.find("contactCards", "UserID", id), o = item(u);
        o.addProperty("DeptName", s.data.departmentName(Data.str(u, "DepartmentID")));
        for (String k : new String[] {"OfficeTelephone", "Fax", "Email"}) o.addProperty(k, card == null ? "" : Data.str(card, k));
        return ok("ContactstUserInfo", o);
    }

    /** A 16x16 PNG in one colour taken from the user's id and name. */
    static Object userPhoto(JsonObject req, Session s) throws Exception {
        JsonObject u = s.user(req);
        if (u == null) return OaServer.error("用户不存在");
        int rgb = (Data.str(u, "UserID") + Data.str(u, "UserName")).hashCode() & 0xFFFFFF;
        return ok("PhotoBase64", Base64.getEncoder().encodeToString(png(16, rgb)));
    }

    static byte[] png(int size, int rgb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0); // no filter
                for (int x = 0; x < size; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JsonObject item(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", Data.str(u, "UserID"));
        o.addProperty("Name", Data.str(u, "UserName"));
        o.addProperty("Mobile", Data.str(u, "Mobile"));
        return o;
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        r.add(key, OaServer.GSON.toJsonTree(value));
        return r;
    }
}
