// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * OA tasks (oaserver-oa.json "oaTasks"): each has an applicant, a workflow template, its approval
 * nodes (the current one is "Node" while "State" is running; then done, refused or aborted), form
 * fields, history and followers. A user's lists are derived from that: to do (an approver of the
 * current node), done (acted on it), followed, my running and my finished (the applicant).
 * Also the person picker's departments, positions, groups and people.
 */
final class OaActions {
    private OaActions() {}

    static final int PAGE_SIZE = 15;
    static final int TODO = 0, HASDO = 1, ATTENTION = 2, MYDOING = 3, MYHASDO = 4;

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-oa.json");
        s.register("TodoRequest", OaActions::todoList);
        s.register("OATaskCount", OaActions::count);
        s.register("TodoDetailRequest", OaActions::todoDetail);
        s.register("ApproveRequest", OaActions::approve);
        s.register("FeedbackRequest", OaActions::feedback);
        s.register("AbortRequest", OaActions::abort);
        s.register("AttentionRequest", OaActions::attention);
        s.register("NoticeRequest", OaActions::notice);
        s.register("DepartmentRequest", OaActions::departments);
        s.register("PositionRequest", OaActions::positions);
        s.register("UsergroupRequest", OaActions::groups);
        s.register("DepartmentUserRequest", (r, s1) -> users(s1, "DepartmentID", Session.field(r, "DepartmentID"), "departments"));
        s.register("PositionUserRequest", (r, s1) -> users(s1, "PositionID", Session.field(r, "PositionID"), "positions"));
        s.register("UsergroupUserRequest", OaActions::groupUsers);
        s.register("SearchUserRequest", OaActions::searchUsers);
    }

    // ---- the task lists ----

    static Object todoList(JsonObject req, Session s) {
        String uid = s.userId(req);
        if (uid == null || s.data.user(uid) == null) return listError("未登录");
        int status = intField(req, "TaskStatus", TODO), page = Math.max(intField(req, "Page", 1), 1);
        String key = str(req, "KeyText").toLowerCase(Locale.ROOT), template = str(req, "WorkflowTemplateId");
        List<JsonObject> rows = s.data.rows("oaTasks").stream()
                .filter(t -> status(t, uid, status))
                .filter(t -> template.isEmpty() || template.equals(Data.str(t, "TemplateId")))
                .filter(t -> key.isEmpty() || searchText(s, t).contains(key))
                .sorted(order(intField(req, "OrderType", 0)))
                .collect(Collectors.toList());
        JsonArray todos = new JsonArray();
        rows.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(t -> todos.add(todoEntity(s, t, uid)));
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMessage", "");
        r.add("Todos", todos);
        return r;
    }

    /** The Home page's OA badge: the user's to-do tasks. */
    static Object count(JsonObject req, Session s) {
        String uid = s.userId(req);
        if (uid == null || s.data.user(uid) == null) return OaServer.error("未登录");
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("Count", s.data.rows("oaTasks").stream().filter(t -> status(t, uid, TODO)).count());
        return r;
    }

    static boolean status(JsonObject t, String uid, int status) {
        switch (status) {
            case TODO: return running(t) && approvers(t).contains(uid);
            case HASDO: return history(t).stream().anyMatch(h -> uid.equals(Data.str(h, "UserID"))
                    && List.of("approve", "refuse", "invite").contains(Data.str(h, "Kind")));
            case ATTENTION: return strings(t, "Followers").contains(uid);
            case MYDOING: return running(t) && uid.equals(Data.str(t, "Applicant"));
            case MYHASDO: return !running(t) && uid.equals(Data.str(t, "Applicant"));
            default: return false;
        }
    }

    /** OrderPanel's orders: 0 by arrival at the current step, 1 urgent first, 2 important first, 3 newest, 4 oldest. */
    static Comparator<JsonObject> order(int type) {
        Comparator<JsonObject> created = Comparator.comparing(t -> Data.str(t, "CreatedDate"));
        switch (type) {
            case 1: return Comparator.<JsonObject, Boolean>comparing(t -> !flag(t, "IsCritical")).thenComparing(created.reversed());
            case 2: return Comparator.<JsonObject, Boolean>comparing(t -> !flag(t, "IsImportance")).thenComparing(created.reversed());
            case 3: return created.reversed();
            case 4: return created;
            default: return Comparator.comparing(OaActions::lastDate).reversed();
        }
    }

    static String searchText(Session s, JsonObject t) {
        return String.join(" ", Data.str(t, "Subject"), Data.str(t, "SerialNumber"), templateName(s, t),
                userName(s, Data.str(t, "Applicant"))).toLowerCase(Locale.ROOT);
    }

    static JsonObject todoEntity(Session s, JsonObject t, String uid) {
        JsonObject e = new JsonObject();
        e.addProperty("Subject", Data.str(t, "Subject"));
        e.addProperty("TodoID", Data.str(t, "TodoID"));
        e.addProperty("Url", "");
        e.addProperty("CriticalLevel", flag(t, "IsCritical") ? "紧急" : "普通");
        e.addProperty("ImportanceLevel", flag(t, "IsImportance") ? "重要" : "普通");
        e.addProperty("PriorityLevel", "");
        e.addProperty("Starter", userName(s, Data.str(t, "Applicant")));
        e.addProperty("CreatedDate", Data.str(t, "CreatedDate"));
        e.addProperty("NodeName", nodeName(t));
        e.addProperty("TemplateName", templateName(s, t));
        e.addProperty("IsCritical", flag(t, "IsCritical"));
        e.addProperty("IsImportance", flag(t, "IsImportance"));
        e.addProperty("IsFeedBack", !historyUsers(t, uid).isEmpty());
        e.addProperty("IsCuiBan", running(t) && uid.equals(Data.str(t, "Applicant")));
        e.addProperty("IsNotify", true);
        e.addProperty("SerialNumber", Data.str(t, "SerialNumber"));
        return e;
    }

    // ---- one task ----

    static Object todoDetail(JsonObject req, Session s) {
        String uid = s.userId(req);
        JsonObject t = task(s, req);
        JsonObject r = new JsonObject();
        String err = t == null ? "流程不存在或已删除" : !canSee(t, uid) ? "您无权查看该流程" : null;
        r.addProperty("Success", err == null);
        r.addProperty("ErrorMessage", err == null ? "" : err);
        if (err != null) return r;
        boolean approver = running(t) && approvers(t).contains(uid);
        JsonObject d = new JsonObject();
        d.add("Todo", todoEntity(s, t, uid));
        JsonArray fields = new JsonArray();
        for (JsonObject f : rows(t, "Fields")) fields.add(field(f, approver && intField(f, "EditNode", -1) == node(t)));
        d.add("Fields", fields);
        JsonArray info = new JsonArray();
        for (JsonObject h : history(t)) {
            JsonObject a = new JsonObject(), opinion = new JsonObject();
            a.addProperty("NodeName", Data.str(h, "NodeName"));
            a.addProperty("UserName", userName(s, Data.str(h, "UserID")));
            a.addProperty("ApproveOperate", Data.str(h, "ApproveOperate"));
            a.addProperty("ApproveDate", Data.str(h, "ApproveDate"));
            opinion.addProperty("Content", str(h, "Content"));
            opinion.add("Files", h.has("Files") ? h.get("Files").deepCopy() : new JsonArray());
            a.add("Opinion", opinion);
            info.add(a);
        }
        d.add("AllApproveInfo", info);
        JsonArray current = new JsonArray();
        if (running(t)) for (String a : approvers(t)) {
            JsonObject c = new JsonObject();
            c.addProperty("NodeName", nodeName(t) + "：" + userName(s, a));
            c.addProperty("UserName", userName(s, a));
            current.add(c);
        }
        d.add("CurrentApprover", current);
        JsonArray commands = new JsonArray();
        for (String c : commands(t, uid)) commands.add(s.data.root.getAsJsonObject("oaCommands").get(c).deepCopy());
        d.add("Commands", commands);
        d.addProperty("Attention", strings(t, "Followers").contains(uid));
        JsonArray users = new JsonArray();
        for (String h : historyUsers(t, uid)) users.add(userEntity(s, s.data.user(h)));
        d.add("HistoryApproveUsers", users);
        d.addProperty("CanProcess", !approver || !currentNode(t).has("Mobile") || flag(currentNode(t), "Mobile"));
        r.add("TodoDetail", d);
        return r;
    }

    /** A form field as FieldEntity reads it; fields not editable by this user at this step come as plain rows. */
    static JsonObject field(JsonObject f, boolean editable) {
        JsonObject o = f.deepCopy();
        o.remove("EditNode");
        o.remove("Options");
        if (f.has("Options")) o.addProperty("FieldSourceData", f.get("Options").toString());
        int type = intField(f, "FieldType", 0);
        if (!editable && type >= 3 && type <= 10) o.addProperty("FieldType", 0);
        return o;
    }

    /** The current node's commands for its approvers; the applicant may abort a running task. */
    static List<String> commands(JsonObject t, String uid) {
        List<String> out = new ArrayList<>();
        if (!running(t)) return out;
        if (approvers(t).contains(uid)) out.addAll(strings(currentNode(t), "Commands"));
        if (uid.equals(Data.str(t, "Applicant"))) out.add("Abort");
        return out;
    }

    // ---- actions on a task ----

    static Object approve(JsonObject req, Session s) {
        JsonObject op = obj(req, "OperationData"), cmd = obj(req, "Command"), invite = obj(req, "InviteDeal");
        String uid = s.userId(op);
        JsonObject t = task(s, op);
        String flag = str(cmd, "CommandExtFlag");
        String err = t == null ? "流程不存在或已删除" : !running(t) ? "流程已结束" : !approvers(t).contains(uid) ? "您不是当前步骤的审批人"
                : !strings(currentNode(t), "Commands").contains(flag) ? "当前步骤不能执行" + str(cmd, "CommandName") : null;
        if (err == null && "InviteDeal".equals(flag) && (invite == null || str(invite, "InviteUserIDs").isEmpty())) err = "请添加邀请人员";
        List<JsonObject> files = err == null ? folder(s, op) : null;
        if (err == null && files == null) err = "附件未上传完整";
        if (err == null && !"InviteDeal".equals(flag)) err = fillForm(s, t, str(req, "FormFieldDataString"), "Agree".equals(flag));
        if (err != null) return approveReply(err);

        String nodeName = nodeName(t);
        JsonArray approvers = currentNode(t).getAsJsonArray("Approvers");
        if ("InviteDeal".equals(flag)) {
            int type = intField(invite, "InviteType", 1);
            for (String id : split(str(invite, "InviteUserIDs"), ",")) if (!strings(currentNode(t), "Approvers").contains(id)) approvers.add(id);
            for (String id : split(str(invite, "ReadUserIDs"), ",")) t.getAsJsonArray("Readers").add(id);
            if (type != 1) approvers.remove(new JsonPrimitive(uid));
            addHistory(t, uid, "invite", nodeName, type == 2 ? "邀请处理（同意）" : "邀请处理", str(op, "Content"), files);
        } else if ("Agree".equals(flag)) {
            addHistory(t, uid, "approve", nodeName, str(cmd, "CommandName"), str(op, "Content"), files);
            if (node(t) + 1 < rows(t, "Nodes").size()) t.addProperty("Node", node(t) + 1);
            else t.addProperty("State", "done");
        } else {
            addHistory(t, uid, "refuse", nodeName, str(cmd, "CommandName"), str(op, "Content"), files);
            t.addProperty("State", "refused");
        }
        return approveReply(null);
    }

    /** Applies the submitted form ({"FieldName":"value"}) to the fields editable now; an agree needs the required ones filled. */
    static String fillForm(Session s, JsonObject t, String form, boolean checkRequired) {
        JsonObject values = form.isEmpty() ? new JsonObject() : new JsonParser().parse(form).getAsJsonObject();
        for (JsonObject f : rows(t, "Fields")) {
            if (intField(f, "EditNode", -1) != node(t)) continue;
            String name = Data.str(f, "FieldName");
            if (values.has(name)) {
                String v = Data.str(values, name);
                f.addProperty("FieldOriginValue", v);
                f.addProperty("FieldValue", display(s, f, v));
            }
            if (checkRequired && flag(f, "FieldRequired") && str(f, "FieldValue").isEmpty()) return "请填写" + Data.str(f, "FieldTitle");
        }
        return null;
    }

    /** What a field shows for a submitted value: option texts for keys, names for user and department ids. */
    static String display(Session s, JsonObject f, String v) {
        int type = intField(f, "FieldType", 0);
        List<String> out = new ArrayList<>();
        for (String k : split(v, ";")) {
            if (type == 4 || type == 5) {
                rows(f, "Options").stream().filter(o -> k.equalsIgnoreCase(Data.str(o, "k"))).findFirst()
                        .ifPresent(o -> out.add(Data.str(o, "v")));
            } else if (type == 7 || type == 8) out.add(userName(s, k));
            else if (type == 9 || type == 10) out.add(s.data.departmentName(k));
            else return v;
        }
        return String.join(";", out);
    }

    static JsonObject approveReply(String err) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", err == null);
        r.addProperty("ApproveFailedReason", err == null ? "" : err);
        r.addProperty("ErrorMsg", err == null ? "" : err);
        return r;
    }

    static Object feedback(JsonObject req, Session s) {
        JsonObject op = obj(req, "OperationData");
        String uid = s.userId(op);
        JsonObject t = task(s, op);
        List<String> to = split(str(req, "FeedbackUserIDs"), ",");
        String err = t == null ? "流程不存在或已删除" : !canSee(t, uid) ? "您无权反馈该流程" : str(op, "Content").isEmpty() ? "请填写反馈内容"
                : to.isEmpty() ? "请选择反馈人员" : !historyUsers(t, uid).containsAll(to) ? "反馈人员不在审批记录中" : null;
        List<JsonObject> files = err == null ? folder(s, op) : null;
        if (err == null && files == null) err = "附件未上传完整";
        JsonObject r = new JsonObject();
        r.addProperty("Success", err == null);
        r.addProperty("FeedbackFailedReason", err == null ? "" : err);
        r.addProperty("ErrorMsg", err == null ? "" : err);
        if (err != null) return r;
        String names = to.stream().map(id -> userName(s, id)).collect(Collectors.joining("、"));
        addHistory(t, uid, "feedback", running(t) ? nodeName(t) : "反馈", "反馈", "反馈给" + names + "：" + str(op, "Content"), files);
        for (String id : to) message(s, id, "流程反馈", userName(s, uid) + "对《" + Data.str(t, "Subject") + "》反馈：" + str(op, "Content"), t);
        return r;
    }

    static Object abort(JsonObject req, Session s) {
        String uid = s.userId(req);
        JsonObject t = task(s, req);
        String err = t == null ? "流程不存在或已删除" : !running(t) ? "流程已结束" : !uid.equals(Data.str(t, "Applicant")) ? "只有申请人可以终止流程" : null;
        JsonObject r = new JsonObject();
        r.addProperty("Success", err == null);
        r.addProperty("AbortFailedReason", err == null ? "" : err);
        if (err != null) return r;
        addHistory(t, uid, "abort", nodeName(t), "终止", "", new ArrayList<>());
        t.addProperty("State", "aborted");
        return r;
    }

    static Object attention(JsonObject req, Session s) {
        String uid = s.userId(req);
        JsonObject t = task(s, req);
        String err = t == null ? "流程不存在或已删除" : !canSee(t, uid) ? "您无权关注该流程" : null;
        JsonObject r = new JsonObject();
        r.addProperty("Success", err == null);
        r.addProperty("AttentionFailedReason", err == null ? "" : err);
        if (err != null) return r;
        JsonArray followers = t.getAsJsonArray("Followers");
        followers.remove(new JsonPrimitive(uid));
        if (intField(req, "Attention", 0) == 1) followers.add(uid);
        return r;
    }

    /** Relays a task to a person (UserID), who may then read it and gets a message; the sender is the signed-in user. */
    static Object notice(JsonObject req, Session s) {
        String from = s.currentUserId, to = Session.field(req, "UserID");
        JsonObject t = task(s, req);
        String err = from == null ? "未登录" : t == null ? "流程不存在或已删除" : !canSee(t, from) ? "您无权转发该流程"
                : to == null || s.data.user(to) == null ? "请选择转发人员" : null;
        if (err != null) return OaServer.error(err);
        if (!strings(t, "Readers").contains(to)) t.getAsJsonArray("Readers").add(to);
        message(s, to, "流程转发", userName(s, from) + "转发给您《" + Data.str(t, "Subject") + "》", t);
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        return r;
    }

    /** One multipart file into a folder (FolderID); the bytes are in session.files under the file's name. */
    /** The folder's files, if as many as FileCount says were uploaded (none without a folder); else null. */
    static List<JsonObject> folder(Session s, JsonObject op) {
        int count = intField(op, "FileCount", 0);
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject f : FileActions.folder(s, str(op, "FolderID"))) {
            JsonObject e = new JsonObject();
            e.addProperty("FileName", Data.str(f, "FileName"));
            e.addProperty("FileId", Data.str(f, "FileID"));
            e.addProperty("ExtensionName", Data.str(f, "ExtensionName"));
            e.addProperty("CanView", true);
            files.add(e);
        }
        return files.size() == count ? files : null;
    }

    // ---- the person picker ----

    static Object departments(JsonObject req, Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject d : s.data.rows("departments")) {
            JsonObject e = new JsonObject();
            e.addProperty("DepartmentID", Data.str(d, "ID"));
            e.addProperty("DepartmentName", Data.str(d, "Name"));
            String full = Data.str(d, "Name");
            for (JsonObject p = s.data.find("departments", "ID", Data.str(d, "ParentID")); p != null; p = s.data.find("departments", "ID", Data.str(p, "ParentID")))
                full = Data.str(p, "Name") + "/" + full;
            e.addProperty("DepartmentFullName", full);
            out.add(e);
        }
        return pickerReply("Departments", out);
    }

    static Object positions(JsonObject req, Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject p : s.data.rows("positions")) {
            JsonObject e = new JsonObject();
            e.addProperty("PositionID", Data.str(p, "ID"));
            e.addProperty("PositionName", Data.str(p, "Name"));
            out.add(e);
        }
        return pickerReply("Positions", out);
    }

    static Object groups(JsonObject req, Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject g : s.data.rows("groups")) {
            JsonObject e = new JsonObject();
            e.addProperty("UsergroupID", Data.str(g, "ID"));
            e.addProperty("UsergroupName", Data.str(g, "Name"));
            out.add(e);
        }
        return pickerReply("Usergroups", out);
    }

    /** The users whose field (DepartmentID / PositionID) is the id asked for. */
    static Object users(Session s, String field, String id, String list) {
        if (s.data.find(list, "ID", id) == null) return pickerError("没有找到" + ("departments".equals(list) ? "部门" : "岗位"));
        return userReply(s, u -> id.equals(Data.str(u, field)));
    }

    static Object groupUsers(JsonObject req, Session s) {
        JsonObject g = s.data.find("groups", "ID", Session.field(req, "UsergroupID"));
        if (g == null) return pickerError("没有找到用户组");
        List<String> ids = strings(g, "UserIDs");
        return userReply(s, u -> ids.contains(Data.str(u, "UserID")));
    }

    /** People whose name, account, HR code or mobile contains the text. */
    static Object searchUsers(JsonObject req, Session s) {
        String text = str(req, "Text").toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return pickerError("请输入查询内容");
        return userReply(s, u -> List.of("UserName", "Account", "HRCode", "Mobile").stream()
                .anyMatch(k -> str(u, k).toLowerCase(Locale.ROOT).contains(text)));
    }

    static JsonObject userReply(Session s, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject u : s.data.rows("users")) if (which.test(u)) out.add(userEntity(s, u));
        return pickerReply("Users", out);
    }

    static JsonObject userEntity(Session s, JsonObject u) {
        JsonObject e = new JsonObject();
        for (String k : new String[] {"UserID", "UserName", "HRCode", "DepartmentID", "Account", "Mobile"}) e.addProperty(k, Data.str(u, k));
        e.addProperty("DepartmentName", s.data.departmentName(Data.str(u, "DepartmentID")));
        e.addProperty("ID", Data.str(u, "UserID"));
        return e;
    }

    static JsonObject pickerReply(String list, JsonArray rows) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("FaildMessage", "");
        r.add(list, rows);
        return r;
    }

    static JsonObject pickerError(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", false);
        r.addProperty("FaildMessage", msg);
        return r;
    }

    // ---- helpers ----

    static JsonObject task(Session s, JsonObject req) {
        return req == null ? null : s.data.find("oaTasks", "TodoID", Session.field(req, "TodoID"));
    }

    static boolean canSee(JsonObject t, String uid) {
        return uid != null && (uid.equals(Data.str(t, "Applicant")) || approvers(t).contains(uid) || strings(t, "Followers").contains(uid)
                || strings(t, "Readers").contains(uid) || history(t).stream().anyMatch(h -> uid.equals(Data.str(h, "UserID"))));
    }

    static boolean running(JsonObject t) { return "running".equals(Data.str(t, "State")); }
    static int node(JsonObject t) { return intField(t, "Node", 0); }
    static JsonObject currentNode(JsonObject t) { return rows(t, "Nodes").get(node(t)); }
    static List<String> approvers(JsonObject t) { return running(t) ? strings(currentNode(t), "Approvers") : List.of(); }
    static List<JsonObject> history(JsonObject t) { return rows(t, "History"); }

    static String nodeName(JsonObject t) {
        switch (Data.str(t, "State")) {
            case "running": return Data.str(currentNode(t), "NodeName");
            case "refused": return "已拒绝";
            case "aborted": return "已终止";
            default: return "已结束";
        }
    }

    /** Those who submitted or acted on the task before, other than the user. */
    static List<String> historyUsers(JsonObject t, String uid) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject h : history(t))
            if (List.of("submit", "approve", "refuse", "invite").contains(Data.str(h, "Kind"))) out.add(Data.str(h, "UserID"));
        out.remove(uid);
        return new ArrayList<>(out);
    }

    static String lastDate(JsonObject t) {
        return history(t).stream().map(h -> Data.str(h, "ApproveDate")).max(String::compareTo).orElse(Data.str(t, "CreatedDate"));
    }

    static void addHistory(JsonObject t, String uid, String kind, String nodeName, String operate, String content, List<JsonObject> files) {
        JsonObject h = new JsonObject();
        h.addProperty("UserID", uid);
        h.addProperty("Kind", kind);
        h.addProperty("NodeName", nodeName);
        h.addProperty("ApproveOperate", operate);
        h.addProperty("ApproveDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        h.addProperty("Content", content);
        JsonArray f = new JsonArray();
        files.forEach(f::add);
        h.add("Files", f);
        t.getAsJsonArray("History").add(h);
    }

    /** An unread message that opens the task (the messages list of the seed). */
    static void message(Session s, String to, String title, String content, JsonObject t) {
        JsonObject m = new JsonObject(), ext = new JsonObject();
        m.addProperty("ID", String.valueOf(s.data.list("messages").size() + 1));
        m.addProperty("UserID", to);
        m.addProperty("Title", title);
        m.addProperty("Content", content);
        m.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS").format(new Date()));
        m.addProperty("Status", 0);
        ext.addProperty("Url", "OAToDoID=" + Data.str(t, "TodoID"));
        ext.addProperty("Model", "OA");
        m.addProperty("ExtParameters", ext.toString());
        s.data.list("messages").add(m);
    }

    static String templateName(Session s, JsonObject t) {
        JsonObject w = s.data.find("workflowTemplates", "ID", Data.str(t, "TemplateId"));
        return w == null ? "" : Data.str(w, "Name");
    }

    static String userName(Session s, String id) {
        JsonObject u = id == null ? null : s.data.user(id);
        return u == null ? "" : Data.str(u, "UserName");
    }

    static JsonObject listError(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", false);
        r.addProperty("ErrorMessage", msg);
        r.add("Todos", new JsonArray());
        return r;
    }

    static List<JsonObject> rows(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    static List<String> split(String v, String sep) {
        List<String> out = new ArrayList<>();
        for (String p : v.split(sep)) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static String str(JsonObject o, String key) {
        String v = Data.str(o, key);
        return v == null ? "" : v.trim();
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    static int intField(JsonObject o, String key, int dflt) {
        try {
            return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
