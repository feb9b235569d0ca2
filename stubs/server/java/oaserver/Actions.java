// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** The actions; add new ones in registerAll. */
final class Actions {
    private Actions() {}

    static void registerAll(OaServer s) {
        s.register("LoginRequest", Actions::login);
        s.register("GetUnReadMessageCount", Actions::unreadMessageCount);
        // the Home page's own counts first: an area that keeps the real data answers its count after
        HomeActions.register(s);
        OaActions.register(s);
        MessageActions.register(s);
        MineActions.register(s);
        DocsActions.register(s);
        ReportsActions.register(s);
        WarehouseActions.register(s);
        LogisticsActions.register(s);
        TrainActions.register(s);
        ErpActions.register(s);
        UpdateActions.register(s);
        FileActions.register(s);
        ContactsActions.register(s);
    }

    static Object login(JsonObject req, Session s) {
        String account = Session.field(req, "Account"), password = Data.str(req, "Password");
        if (account != null && account.regionMatches(true, 0, "corp\\", 0, 5)) account = account.substring(5).trim();
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) return loginFailed("请输入用户名和密码");
        JsonObject u = s.data.userByAccount(account);
        if (u == null) return loginFailed("用户不存在");
        if (!password.equals(Data.str(u, "Password"))) return loginFailed("用户名或密码错误");

        JsonObject user = new JsonObject();
        for (String k : new String[] {"UserID", "UserName", "HRCode", "DepartmentID"}) user.add(k, copy(u, k));
        user.addProperty("DepartmentName", s.data.departmentName(Data.str(u, "DepartmentID")));
        for (String k : new String[] {"Mobile", "ShowOrder", "Account"}) user.add(k, copy(u, k));
        user.addProperty("Password", "");
        user.add("ID", copy(u, "UserID"));

        JsonObject set = s.data.settings(), r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("LoginFailedReason", "");
        r.addProperty("RegisterDeviceSuccess", true);
        r.addProperty("RegisterDeviceFailedReason", "");
        r.add("CurrentUser", user);
        r.add("Functions", s.data.list("functions").deepCopy());
        r.addProperty("IsUpdate", false);
        r.add("WorkflowTemplates", s.data.sortedByOrder("workflowTemplates"));
        r.add("WorkflowTemplateTypes", s.data.sortedByOrder("workflowTemplateTypes"));
        r.add("News1Url", copy(set, "News1Url"));
        r.add("News2Url", copy(set, "News2Url"));
        r.add("ShowTalentMarket", copy(set, "ShowTalentMarket"));
        r.add("ShowOrder", copy(u, "ShowOrder"));
        r.add("ShowCRM", copy(set, "ShowCRM"));
        r.addProperty("BankPolicyUrl", "");
        r.add("CRMLink", copy(set, "CRMLink"));
        s.currentUserId = Data.str(u, "UserID");
        return r;
    }

    static JsonObject loginFailed(String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", false);
        r.addProperty("LoginFailedReason", reason);
        r.add("CurrentUser", JsonNull.INSTANCE);
        return r;
    }

    static Object unreadMessageCount(JsonObject req, Session s) {
        String id = s.userId(req);
        JsonObject u = id == null ? null : s.data.user(id);
        if (u == null) {
            JsonObject e = OaServer.error(id == null ? "未登录" : "用户不存在: " + id);
            e.addProperty("Count", 0);
            return e;
        }
        String uid = Data.str(u, "UserID");
        long n = s.data.rows("messages").stream()
                .filter(m -> uid.equals(Data.str(m, "UserID")) && "0".equals(Data.str(m, "Status"))).count();
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        r.addProperty("Count", n);
        return r;
    }

    private static JsonElement copy(JsonObject from, String key) {
        JsonElement e = from == null ? null : from.get(key);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }
}
