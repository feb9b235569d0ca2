// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;

/**
 * The Messages page and the message settings: GetAppMessage and ReadAppMessage work on the seed's
 * per-user "messages" (Status 0 unread, 1 read), which GetUnReadMessageCount counts for the badge;
 * GetMessageSetting and MessageSetting keep one "messageSettings" row per user.
 */
final class MessageActions {
    /** The app's list page size (BaseListFragment.PAGE_SIZE). */
    static final int PAGE_SIZE = 10;

    private MessageActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-messages.json");
        s.register("GetAppMessage", MessageActions::messages);
        s.register("ReadAppMessage", MessageActions::read);
        s.register("GetMessageSetting", MessageActions::setting);
        s.register("MessageSetting", MessageActions::saveSetting);
    }

    /** One page (PageIndex from 1) of the user's messages of the given Status, newest first. */
    static Object messages(JsonObject req, Session s) {
        String uid = s.userId(req);
        if (s.data.user(String.valueOf(uid)) == null) return OaServer.error("用户不存在: " + uid);
        String status = String.valueOf(req.has("Status") ? req.get("Status").getAsInt() : 0);
        int page = Math.max(1, req.has("PageIndex") ? req.get("PageIndex").getAsInt() : 1);
        JsonArray items = new JsonArray();
        s.data.rows("messages").stream()
                .filter(m -> uid.equals(Data.str(m, "UserID")) && status.equals(Data.str(m, "Status")))
                .sorted(Comparator.comparing((JsonObject m) -> Data.str(m, "CreateDate")).reversed())
                .skip((page - 1L) * PAGE_SIZE).limit(PAGE_SIZE)
                .forEach(m -> {
                    JsonObject o = new JsonObject();
                    for (String k : new String[] {"ID", "Title", "Content", "CreateDate", "ExtParameters"}) o.add(k, m.get(k));
                    items.add(o);
                });
        JsonObject r = ok();
        r.add("AppMessageItems", items);
        return r;
    }

    /** Marks one message (MessageID) of the user read, or all of them with IsAll. */
    static Object read(JsonObject req, Session s) {
        String uid = s.userId(req), id = Session.field(req, "MessageID");
        boolean all = req.has("IsAll") && req.get("IsAll").getAsBoolean();
        int n = 0;
        for (JsonObject m : s.data.rows("messages")) {
            if (uid != null && uid.equals(Data.str(m, "UserID")) && (all || Data.str(m, "ID").equals(id))) {
                m.addProperty("Status", 1);
                n++;
            }
        }
        return all || n > 0 ? ok() : OaServer.error("消息不存在: " + id);
    }

    static Object setting(JsonObject req, Session s) {
        JsonObject row = settingRow(s, s.userId(req));
        if (row == null) return OaServer.error("用户不存在: " + s.userId(req));
        JsonObject r = row.deepCopy();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        return r;
    }

    static Object saveSetting(JsonObject req, Session s) {
        JsonObject row = settingRow(s, s.userId(req));
        if (row == null) return OaServer.error("用户不存在: " + s.userId(req));
        for (String k : new String[] {"Status", "QuietStauts", "QuietFromTime", "QuietToTime"}) {
            if (req.has(k)) row.add(k, req.get(k).deepCopy());
        }
        return ok();
    }

    /** The user's settings row; a user without one starts with push on and no quiet hours. */
    static JsonObject settingRow(Session s, String uid) {
        if (uid == null || s.data.user(uid) == null) return null;
        JsonObject row = s.data.find("messageSettings", "UserID", uid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UserID", uid);
            row.addProperty("Status", true);
            row.addProperty("QuietStauts", false);
            row.addProperty("QuietFromTime", "00:00");
            row.addProperty("QuietToTime", "00:00");
            s.data.list("messageSettings").add(row);
        }
        return row;
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        return r;
    }
}
