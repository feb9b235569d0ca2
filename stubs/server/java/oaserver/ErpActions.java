// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

/**
 * ERP approvals (oaserver-erp.json): tasks name users by HR code; a task's steps are done in order, the first step
 * without Operate is pending (while State is 0 执行中; 1 审批结束, 2 终止). The old ERP actions share the data.
 */
final class ErpActions {
    private ErpActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-erp.json");
        s.register("ErpTaskList2", (r, ss) -> list(r, ss, (t, u) -> u.equals(pendingUser(t))));
        s.register("ErpMyTaskList2", (r, ss) -> list(r, ss, (t, u) -> u.equals(Data.str(t, "Creator")) && state(t) == 0));
        s.register("ErpMyOldTaskList2", (r, ss) -> list(r, ss, (t, u) -> u.equals(Data.str(t, "Creator"))
                && String.valueOf(state(t)).equals(nz(Data.str(r, "Status"), "0"))
                && inRange(Data.str(t, "CreataDate"), Data.str(r, "BeginTime"), Data.str(r, "EndTime"))));
        s.register("ErpOldTaskList2", ErpActions::doneList);
        s.register("ErpOldTaskList", ErpActions::doneList);
        s.register("ErpTask2", ErpActions::task);
        s.register("ErpTask", ErpActions::task);
        s.register("ErpTaskOperation2", ErpActions::operate);
        s.register("ErpTaskOperation", ErpActions::operate);
        s.register("ErpTemplate", ErpActions::templates);
        s.register("ERPTaskCount2", (r, ss) -> {
            String u = code(r, ss);
            JsonObject o = ok();
            o.addProperty("Count", u == null ? 0 : ss.data.rows("erpTasks").stream().filter(t -> u.equals(pendingUser(t))).count());
            return o;
        });
        // an upload's bytes arrive in session.files; those not yet taken are this request's
        Set<byte[]> taken = Collections.newSetFromMap(new IdentityHashMap<>());
        s.register("ERPFileUpload", (r, ss) -> upload(r, ss, taken));
    }

    /** The requesting user's HR code (UserCode is an account, user id or HR code), or null. */
    static String code(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        return u == null ? null : Data.str(u, "HRCode");
    }

    static int state(JsonObject t) { return t.get("State").getAsInt(); }

    static String nz(String v, String dflt) { return v == null || v.trim().isEmpty() ? dflt : v.trim(); }

    static List<JsonObject> steps(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        t.getAsJsonArray("Steps").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject pendingStep(JsonObject t) {
        if (state(t) != 0) return null;
        for (JsonObject st : steps(t)) if (!st.has("Operate")) return st;
        return null;
    }

    static String pendingUser(JsonObject t) {
        JsonObject st = pendingStep(t);
        return st == null ? null : Data.str(st, "User");
    }

    /** The user's last handled step of the task, or null. */
    static JsonObject doneStep(JsonObject t, String user) {
        JsonObject last = null;
        for (JsonObject st : steps(t)) if (st.has("Operate") && user.equals(Data.str(st, "User"))) last = st;
        return last;
    }

    /** "yyyy-MM-dd..." within [begin, end] (days; a missing end is open). */
    static boolean inRange(String date, String begin, String end) {
        String d = date == null ? "" : date.substring(0, Math.min(10, date.length()));
        return (nz(begin, null) == null || d.compareTo(begin.trim()) >= 0) && (nz(end, null) == null || d.compareTo(end.trim()) <= 0);
    }

    static String templateName(Session s, JsonObject t) {
        JsonObject tp = s.data.find("erpTemplates", "ID", Data.str(t, "TemplateID"));
        return tp == null ? "" : Data.str(tp, "Name");
    }

    static String userName(Session s, String code) {
        JsonObject u = code == null ? null : s.data.user(code);
        return u == null ? nz(code, "") : Data.str(u, "UserName");
    }

    /** Keyword (number, company, template, applicant) and template filter of every list. */
    static boolean matches(JsonObject req, Session s, JsonObject t) {
        String key = nz(Data.str(req, "SearchText"), ""), tpl = nz(Data.str(req, "ErpTemplateID"), "");
        String text = Data.str(t, "Number") + Data.str(t, "Company") + templateName(s, t) + userName(s, Data.str(t, "Creator"));
        return text.contains(key) && (tpl.isEmpty() || tpl.equals(Data.str(t, "TemplateID")));
    }

    static JsonObject listReply(Session s, List<JsonObject> tasks, String user) {
        JsonArray items = new JsonArray();
        for (JsonObject t : tasks) {
            JsonObject i = new JsonObject();
            i.addProperty("Number", Data.str(t, "Number"));
            i.addProperty("Company", Data.str(t, "Company"));
            i.addProperty("Template", templateName(s, t));
            i.addProperty("CreataDate", Data.str(t, "CreataDate"));
            i.addProperty("User", userName(s, Data.str(t, "Creator")));
            i.addProperty("WsType", Data.str(t, "WsType"));
            JsonObject st = pendingStep(t);
            i.addProperty("WorkItemID", st == null ? "" : Data.str(t, "Number") + "-" + Data.str(st, "Order"));
            boolean fed = false;
            for (JsonObject f : feedbacks(t)) fed |= user.equals(Data.str(f, "To"));
            i.addProperty("IsFeedback", fed ? "1" : "0");
            i.addProperty("ShowBookMarkButton", false);
            items.add(i);
        }
        JsonObject r = ok();
        r.add("ErpTaskListItems", items);
        return r;
    }

    static Object list(JsonObject req, Session s, BiPredicate<JsonObject, String> which) {
        String user = code(req, s);
        if (user == null) return OaServer.error("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.data.rows("erpTasks")) if (which.test(t, user) && matches(req, s, t)) out.add(t);
        out.sort(Comparator.comparing((JsonObject t) -> Data.str(t, "CreataDate")).reversed());
        return listReply(s, out, user);
    }

    /** Tasks the user handled, newest first: dates, result type (Operate) and TopCount narrow them. */
    static Object doneList(JsonObject req, Session s) {
        String user = code(req, s);
        if (user == null) return OaServer.error("用户不存在");
        String op = nz(Data.str(req, "Operate"), "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.data.rows("erpTasks")) {
            JsonObject st = doneStep(t, user);
            if (st != null && (op.isEmpty() || op.equalsIgnoreCase(Data.str(st, "Operate")))
                    && inRange(Data.str(st, "ApproveDate"), Data.str(req, "BeginDate"), Data.str(req, "EndDate")) && matches(req, s, t))
                out.add(t);
        }
        out.sort(Comparator.comparing((JsonObject t) -> Data.str(doneStep(t, user), "ApproveDate")).reversed());
        int top = Integer.parseInt(nz(Data.str(req, "TopCount"), "20"));
        return listReply(s, out.subList(0, Math.min(top, out.size())), user);
    }

    static List<JsonObject> feedbacks(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        if (t.has("Feedbacks")) t.getAsJsonArray("Feedbacks").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject userEntity(Session s, String code) {
        JsonObject u = s.data.user(code), e = new JsonObject();
        for (String k : new String[] {"UserID", "UserName", "HRCode", "Account", "DepartmentID"}) e.addProperty(k, Data.str(u, k));
        e.addProperty("DepartmentName", s.data.departmentName(Data.str(u, "DepartmentID")));
        e.addProperty("ID", code);
        return e;
    }

    /** The task's fields, files, history (handled steps and the pending one) and the users feedback may go to. */
    static Object task(JsonObject req, Session s) {
        String user = code(req, s);
        JsonObject t = s.data.find("erpTasks", "Number", Data.str(req, "Number"));
        if (user == null || t == null) return OaServer.error(user == null ? "用户不存在" : "单据不存在: " + Data.str(req, "Number"));
        JsonArray items = new JsonArray(), files = new JsonArray(), history = new JsonArray(), users = new JsonArray();
        items.add(item("单据编号", Data.str(t, "Number"), null));
        items.add(item("公司", Data.str(t, "Company"), null));
        items.add(item("申请人", userName(s, Data.str(t, "Creator")), null));
        items.add(item("申请日期", Data.str(t, "CreataDate"), null));
        if (t.has("Items")) t.getAsJsonArray("Items").forEach(e -> items.add(item(Data.str(e.getAsJsonObject(), "Name"), Data.str(e.getAsJsonObject(), "Value"), null)));
        if (t.has("Files")) t.getAsJsonArray("Files").forEach(e -> files.add(item(Data.str(e.getAsJsonObject(), "Name"), "", Data.str(e.getAsJsonObject(), "LinkID"))));
        for (JsonObject a : s.data.rows("erpAttachments"))
            if (Data.str(t, "Number").equals(Data.str(a, "Number"))) files.add(item(Data.str(a, "FileName"), "", Data.str(a, "FileID")));
        List<String> approvers = new ArrayList<>();
        approvers.add(Data.str(t, "Creator"));
        JsonObject pending = pendingStep(t);
        for (JsonObject st : steps(t)) {
            boolean done = st.has("Operate");
            if (!done && st != pending) continue;
            String who = Data.str(st, "User");
            if (done && !approvers.contains(who)) approvers.add(who);
            JsonObject h = new JsonObject();
            h.addProperty("Order", Data.str(st, "Order"));
            h.addProperty("User", who);
            h.addProperty("Node", Data.str(st, "Node"));
            h.addProperty("Dept", s.data.departmentName(Data.str(s.data.user(who), "DepartmentID")));
            h.addProperty("Approvor", userName(s, who));
            h.addProperty("ApproveDate", nz(Data.str(st, "ApproveDate"), ""));
            h.addProperty("State", done ? "已处理" : "待处理");
            h.addProperty("Result", nz(Data.str(st, "Result"), ""));
            h.addProperty("Remark", nz(Data.str(st, "Remark"), ""));
            h.addProperty("CanFeedBack", done && !who.equals(user));
            JsonArray fb = new JsonArray();
            for (JsonObject f : feedbacks(t)) {
                if (!Data.str(st, "Order").equals(Data.str(f, "Order"))) continue;
                JsonObject i = new JsonObject();
                i.addProperty("ToUser", userName(s, Data.str(f, "To")));
                i.addProperty("Result", Data.str(f, "Result"));
                i.addProperty("FeedBackDate", Data.str(f, "FeedBackDate"));
                fb.add(i);
            }
            h.add("FeedBackList", fb);
            history.add(h);
        }
        approvers.remove(user);
        approvers.forEach(a -> users.add(userEntity(s, a)));
        JsonObject r = ok();
        r.addProperty("ShowKeepButton", t.get("ShowKeepButton").getAsBoolean());
        r.add("ErpButtons", new JsonArray());
        r.add("ErpFiles", files);
        r.add("ErpTaskItems", items);
        r.add("ApproveItems", history);
        r.add("HistoryApproveUsers", users);
        return r;
    }

    static JsonObject item(String name, String value, String linkId) {
        JsonObject i = new JsonObject();
        i.addProperty("Name", name);
        i.addProperty("Value", value);
        i.addProperty("Type", 0);
        i.addProperty("LinkID", linkId);
        return i;
    }

    /** APPROVE/REJECT/KEEP end the user's pending step (REJECT ends the task); FEEDBACK is noted on the user's step. */
    static Object operate(JsonObject req, Session s) {
        String user = code(req, s), op = nz(Data.str(req, "Operation"), "").toUpperCase();
        JsonObject t = s.data.find("erpTasks", "Number", Data.str(req, "Number"));
        if (user == null || t == null) return OaServer.error(user == null ? "用户不存在" : "单据不存在: " + Data.str(req, "Number"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), suggest = nz(Data.str(req, "Suggest"), "");
        JsonObject pending = pendingStep(t);
        if (op.equals("FEEDBACK")) {
            List<String> to = new ArrayList<>();
            for (String id : nz(Data.str(req, "FeedbackUsers"), "").split(",")) if (!id.trim().isEmpty()) to.add(code(idReq(id.trim()), s));
            for (JsonObject st : steps(t)) if (Data.str(st, "Order").equals(Data.str(req, "Order"))) to.add(Data.str(st, "User"));
            if (to.isEmpty() || to.contains(null)) return OaServer.error("请选择反馈人员");
            JsonObject at = user.equals(pendingUser(t)) ? pending : doneStep(t, user);
            if (at == null) at = pending != null ? pending : steps(t).get(steps(t).size() - 1);
            if (!t.has("Feedbacks")) t.add("Feedbacks", new JsonArray());
            for (String c : to) {
                JsonObject f = new JsonObject();
                f.addProperty("Order", Data.str(at, "Order"));
                f.addProperty("From", user);
                f.addProperty("To", c);
                f.addProperty("Result", suggest);
                f.addProperty("FeedBackDate", now);
                t.getAsJsonArray("Feedbacks").add(f);
            }
            return ok();
        }
        String[] result = op.equals("APPROVE") ? new String[] {"Approve", "同意"} : op.equals("REJECT") ? new String[] {"Reject", "拒绝"}
                : op.equals("KEEP") ? new String[] {"Keep", "保留"} : null;
        if (result == null) return OaServer.error("未知操作: " + op);
        if (pending == null || !user.equals(Data.str(pending, "User"))) return OaServer.error("该单据不在您的待办中");
        pending.addProperty("Operate", result[0]);
        pending.addProperty("Result", result[1]);
        pending.addProperty("ApproveDate", now);
        pending.addProperty("Remark", suggest);
        for (JsonObject a : s.data.rows("erpAttachments"))
            if (Data.str(t, "Number").equals(Data.str(a, "Number")) && user.equals(Data.str(a, "UserCode")) && !a.has("Order"))
                a.addProperty("Order", Data.str(pending, "Order"));
        if (op.equals("REJECT")) t.addProperty("State", 2);
        else if (pendingStep(t) == null) t.addProperty("State", 1);
        return ok();
    }

    static JsonObject idReq(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("UserCode", id);
        return o;
    }

    static Object templates(JsonObject req, Session s) {
        String key = nz(Data.str(req, "Key"), "");
        JsonArray items = new JsonArray();
        for (JsonObject tp : s.data.rows("erpTemplates")) if (Data.str(tp, "Name").contains(key)) items.add(tp.deepCopy());
        JsonObject r = ok();
        r.add("ErpTemplateItems", items);
        return r;
    }

    /** Keeps the files of this upload (multipart; their bytes are in session.files) under the task's number, served by FileID. */
    static Object upload(JsonObject req, Session s, Set<byte[]> taken) {
        String number = Data.str(req, "Number");
        if (s.data.find("erpTasks", "Number", number) == null) return OaServer.error("单据不存在: " + number);
        JsonObject img = null;
        for (Map.Entry<String, byte[]> f : s.files.entrySet()) {
            if (!taken.add(f.getValue())) continue;
            JsonObject a = new JsonObject();
            a.addProperty("FileID", "A" + (s.data.list("erpAttachments").size() + 1));
            a.addProperty("Number", number);
            a.addProperty("FileName", f.getKey());
            a.addProperty("Size", f.getValue().length);
            a.addProperty("UserCode", s.currentUserId == null ? null : Data.str(s.data.user(s.currentUserId), "HRCode"));
            s.data.list("erpAttachments").add(a);
            s.files.put(Data.str(a, "FileID"), f.getValue());
            img = new JsonObject();
            img.addProperty("FileName", f.getKey());
            img.addProperty("FileID", Data.str(a, "FileID"));
            img.addProperty("FileURL", s.url + "OADownloadHandler.ashx?fileid=" + Data.str(a, "FileID"));
        }
        if (img == null) return OaServer.error("未收到文件");
        JsonObject r = ok();
        r.add("Img", img);
        return r;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        o.addProperty("ErrorMsg", "");
        return o;
    }
}
