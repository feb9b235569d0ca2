// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/** The Mine page's actions: password reset by check code, work delegations. */
final class MineActions {
    /** The signing salt as the app's code holds it (a placeholder). */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final SecureRandom RANDOM = new SecureRandom();

    private MineActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-mine.json");
        s.register("SendCheckCode", MineActions::sendCheckCode);
        s.register("ModifyPassword", MineActions::modifyPassword);
        s.register("GetWorkDelegateList", MineActions::workDelegateList);
        s.register("DeleteWorkDelegate", MineActions::deleteWorkDelegate);
    }

    /** Issues a 6-digit code for a known account; kept in checkCodes {Account, CheckCode} (the SMS is not sent). */
    static Object sendCheckCode(JsonObject req, Session s) throws Exception {
        String user = Session.field(req, "UserCode");
        if (!signed(req, "timestamp=" + Session.field(req, "Timestamp") + "&usercode=" + user)) return OaServer.error("签名错误");
        JsonObject u = user == null ? null : s.data.userByAccount(user);
        if (u == null) return OaServer.error("账号不存在");
        String account = Data.str(u, "Account");
        s.data.list("checkCodes").remove(s.data.find("checkCodes", "Account", account));
        JsonObject code = new JsonObject();
        code.addProperty("Account", account);
        code.addProperty("CheckCode", String.format("%06d", RANDOM.nextInt(1000000)));
        s.data.list("checkCodes").add(code);
        return ok();
    }

    /** Changes the account's password when the code it was sent matches; the code is then used up. */
    static Object modifyPassword(JsonObject req, Session s) throws Exception {
        String user = Session.field(req, "UserCode"), code = Session.field(req, "CheckCode"), pwd = Data.str(req, "NewPassword");
        if (!signed(req, "timestamp=" + Session.field(req, "Timestamp") + "&usercode=" + user + "&checkcode=" + code
                + "&newpassword=" + pwd)) return OaServer.error("签名错误");
        JsonObject u = user == null ? null : s.data.userByAccount(user);
        if (u == null) return OaServer.error("账号不存在");
        JsonObject sent = s.data.find("checkCodes", "Account", Data.str(u, "Account"));
        if (sent == null || !Data.str(sent, "CheckCode").equals(code)) return OaServer.error("验证码错误");
        if (pwd == null || pwd.isEmpty()) return OaServer.error("请填写密码");
        u.addProperty("Password", pwd);
        s.data.list("checkCodes").remove(sent);
        return ok();
    }

    /** The user's delegations, the delegate's name taken from the users. */
    static Object workDelegateList(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        if (u == null) return OaServer.error("未登录");
        JsonArray list = new JsonArray();
        for (JsonObject d : s.data.rows("workDelegations")) {
            if (!Data.str(u, "UserID").equals(Data.str(d, "UserID"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("DelegationUser", Data.str(s.data.user(Data.str(d, "DelegateUserID")), "UserName"));
            for (String k : new String[] {"Activity", "Begin", "End", "Reason", "Type"}) o.add(k, d.get(k));
            list.add(o);
        }
        JsonObject r = ok();
        r.add("DelegationList", list);
        return r;
    }

    /** Removes the user's delegation of the given type. */
    static Object deleteWorkDelegate(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        if (u == null) return OaServer.error("未登录");
        String type = Session.field(req, "Type");
        for (JsonObject d : s.data.rows("workDelegations")) {
            if (Data.str(u, "UserID").equals(Data.str(d, "UserID")) && Data.str(d, "Type").equals(type)) {
                s.data.list("workDelegations").remove(d);
                return ok();
            }
        }
        return OaServer.error("委托不存在");
    }

    /** Sign is the MD5 (hex) of the signed text followed by "&" and the salt. */
    private static boolean signed(JsonObject req, String text) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "&" + SIGN_SALT).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(Data.str(req, "Sign"));
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        return r;
    }
}
