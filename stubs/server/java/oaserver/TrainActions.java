// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Training, the video centre, playback and the talent market.
 * <p>Training (员工培训): the seed's "trainings" with their praises and sign-ups ("Applies", State 0 new,
 * 1 approved, 2 rejected). TrainState: 0 报名中, 1 报名截止, 2 培训中, 3 已结束, 4 已取消; only "0" takes
 * sign-ups and cancellations. A training's ApproverID approves its sign-ups, up to MaxApproveCount (0: no cap).
 * <p>Videos (视频中心): "videoTypes" and "videos" (a video is 已看完 for the users in its WatchedBy). GetVodToken
 * hands a user a play token (Base64 JSON with STS-style keys, kept in "vodTokens" for two hours); the video
 * layer then asks GetPlayInfo by GET with those keys and gets an HLS playlist of the video's length, served
 * under /vod/.
 * <p>Talent market (人才市场, TalentMarket: "talents") and party history (党史学习, GetPartyHistory:
 * "partyHistory"), items by CatalogName.
 * <p>Clock-in (考勤打卡): one punch a day of each Type (1 going to work, 2 going off work) in "punches",
 * allowed within clockSetting.Range metres of one of its CoordinateItems.
 */
final class TrainActions {
    /** TrainList's page size (BaseListActivity.PAGE_SIZE). */
    static final int TRAIN_PAGE_SIZE = 15;
    /** The video and market lists' page size (BaseListFragment.PAGE_SIZE). */
    static final int PAGE_SIZE = 10;
    static final long TOKEN_MILLIS = 2 * 3600 * 1000L;

    private TrainActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-train.json");
        s.register("TrainList", TrainActions::trainList);
        s.register("TrainDetail", TrainActions::trainDetail);
        s.register("TrainOperate", TrainActions::trainOperate);
        s.register("TrainApproveUsers", TrainActions::approveUsers);
        s.register("TrainApprove", TrainActions::approve);
        s.register("GetVideoTypeList", TrainActions::videoTypes);
        s.register("GetVideoList", TrainActions::videoList);
        s.register("VideoReadCount", TrainActions::videoReadCount);
        s.register("GetVodToken", TrainActions::vodToken);
        s.register("GetPlayInfo", TrainActions::playInfo);
        s.resource("/vod/", TrainActions::playlist);
        s.register("TalentMarket", (req, ss) -> market(req, ss, "talents", "UserInfoList"));
        s.register("GetPartyHistory", (req, ss) -> market(req, ss, "partyHistory", "PartyInfoList"));
        s.register("GetPunchClockState", TrainActions::punchClockState);
        s.register("PunchClock", TrainActions::punchClock);
    }

    /** One page (PageIndex from 1) of the trainings whose name or type holds Key. */
    static Object trainList(JsonObject req, Session s) {
        String key = Session.field(req, "Key");
        int page = Math.max(1, req.has("PageIndex") ? req.get("PageIndex").getAsInt() : 1);
        List<JsonObject> all = s.data.rows("trainings").stream()
                .filter(t -> key == null || Data.str(t, "Name").contains(key) || Data.str(t, "Type").contains(key))
                .collect(Collectors.toList());
        JsonArray items = new JsonArray();
        all.stream().skip((page - 1L) * TRAIN_PAGE_SIZE).limit(TRAIN_PAGE_SIZE).forEach(t -> {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"ID", "Name", "Type", "AppleDate", "TrainDate", "ImgSrc", "TrainState"}) o.add(k, t.get(k));
            items.add(o);
        });
        JsonObject r = MessageActions.ok();
        r.add("TrainListItems", items);
        r.addProperty("HasMoreData", (long) page * TRAIN_PAGE_SIZE < all.size());
        return r;
    }

    /** The training with the buttons the user may use now. */
    static Object trainDetail(JsonObject req, Session s) {
        JsonObject t = s.data.find("trainings", "ID", Session.field(req, "ID"));
        String uid = s.userId(req);
        if (t == null) return OaServer.error("培训不存在");
        if (uid == null || s.data.user(uid) == null) return OaServer.error("用户不存在: " + uid);
        JsonObject r = MessageActions.ok();
        for (String k : new String[] {"ID", "Name", "Type", "TrainDate", "AppleDate", "Place", "ImgSrc", "TrainState", "Target",
                "Organizer", "Count", "Trainer", "TrainerInfo", "Object", "Main", "Request", "Effect", "Summary", "Assessment",
                "Remark", "IsOpenVideo", "ApplyRequest"}) r.add(k, t.get(k));
        JsonArray praises = t.getAsJsonArray("Praises");
        r.addProperty("PraiseCount", praises.size());
        r.addProperty("PraiseButton", !contains(praises, uid));
        r.addProperty("VideoID", t.get("IsOpenVideo").getAsBoolean() ? Data.str(t, "VideoID") : "");
        JsonObject mine = apply(t, uid);
        boolean open = "0".equals(Data.str(t, "TrainState"));
        r.addProperty("ApplyButton", open && mine == null);
        r.addProperty("ApplyMessage", full(t) ? "报名人数已满" : "");
        r.addProperty("UnApplyButton", open && mine != null);
        r.addProperty("UnApplyMessage", mine != null && mine.get("State").getAsInt() == 1 ? "您的报名已审核通过，确定取消报名吗？" : "");
        r.addProperty("ApproveButton", uid.equals(Data.str(t, "ApproverID")));
        return r;
    }

    /** Operation Praise (Value: the new count), Apply (TrainType, TrainTypeArea, Issue) or Cancel. */
    static Object trainOperate(JsonObject req, Session s) {
        JsonObject t = s.data.find("trainings", "ID", Session.field(req, "TrainID"));
        String uid = s.userId(req), op = String.valueOf(Session.field(req, "Operation"));
        if (t == null) return OaServer.error("培训不存在");
        if (uid == null || s.data.user(uid) == null) return OaServer.error("用户不存在: " + uid);
        JsonArray applies = t.getAsJsonArray("Applies");
        JsonObject mine = apply(t, uid);
        boolean open = "0".equals(Data.str(t, "TrainState"));
        JsonObject r = MessageActions.ok();
        switch (op) {
            case "Praise":
                JsonArray praises = t.getAsJsonArray("Praises");
                if (contains(praises, uid)) return OaServer.error("您已点过赞");
                praises.add(uid);
                r.addProperty("Value", String.valueOf(praises.size()));
                return r;
            case "Apply":
                if (!open) return OaServer.error("该培训不在报名期");
                if (mine != null) return OaServer.error("您已报名");
                if (full(t)) return OaServer.error("报名人数已满");
                JsonObject a = new JsonObject();
                a.addProperty("ID", nextApplyId(s));
                a.addProperty("UserID", uid);
                for (String k : new String[] {"TrainType", "TrainTypeArea", "Issue"}) a.addProperty(k, req.has(k) ? Data.str(req, k) : "");
                a.addProperty("State", 0);
                applies.add(a);
                return r;
            case "Cancel":
                if (!open) return OaServer.error("该培训不在报名期");
                if (mine == null) return OaServer.error("您未报名");
                applies.remove(mine);
                return r;
            default:
                return OaServer.error("未知操作: " + op);
        }
    }

    /** The sign-ups of a training, for its approver. */
    static Object approveUsers(JsonObject req, Session s) {
        JsonObject t = s.data.find("trainings", "ID", Session.field(req, "TrainID"));
        if (t == null) return OaServer.error("培训不存在");
        if (!String.valueOf(s.userId(req)).equals(Data.str(t, "ApproverID"))) return OaServer.error("您无权审核该培训");
        JsonArray items = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("Applies")) {
            JsonObject a = e.getAsJsonObject(), o = new JsonObject();
            o.add("ID", a.get("ID"));
            o.add("UserID", a.get("UserID"));
            o.addProperty("UserName", Data.str(s.data.user(Data.str(a, "UserID")), "UserName"));
            o.add("Issue", a.get("Issue"));
            o.add("State", a.get("State"));
            items.add(o);
        }
        int max = t.get("MaxApproveCount").getAsInt();
        JsonObject r = MessageActions.ok();
        r.add("TrainUserListItems", items);
        r.addProperty("MaxApproveCount", max);
        r.addProperty("MaxApproveMsg", (max > 0 ? "报名上限" + max + "人" : "报名不限人数") + "，已批核" + approved(t) + "人");
        return r;
    }

    /** Sets one sign-up (TU_ID) to State 1 approved or 2 rejected; approvals stop at the cap. */
    static Object approve(JsonObject req, Session s) {
        String id = Session.field(req, "TU_ID");
        int state = req.has("State") ? req.get("State").getAsInt() : 0;
        for (JsonObject t : s.data.rows("trainings")) {
            for (JsonElement e : t.getAsJsonArray("Applies")) {
                JsonObject a = e.getAsJsonObject();
                if (!Data.str(a, "ID").equals(id)) continue;
                if (!String.valueOf(s.userId(req)).equals(Data.str(t, "ApproverID"))) return OaServer.error("您无权审核该培训");
                if (state != 1 && state != 2) return OaServer.error("审核状态错误: " + state);
                if (state == 1 && a.get("State").getAsInt() != 1 && full(t)) return OaServer.error("批核人数已达上限");
                a.addProperty("State", state);
                return MessageActions.ok();
            }
        }
        return OaServer.error("报名记录不存在: " + id);
    }

    static Object videoTypes(JsonObject req, Session s) {
        JsonObject r = MessageActions.ok();
        r.add("TypeList", s.data.list("videoTypes").deepCopy());
        return r;
    }

    /** One page of a type's videos whose name holds SearchText, with the user's 已看完/未看完. */
    static Object videoList(JsonObject req, Session s) {
        String type = String.valueOf(Session.field(req, "TypeID")), key = Session.field(req, "SearchText"), uid = s.userId(req);
        int page = Math.max(1, req.has("PageIndex") ? req.get("PageIndex").getAsInt() : 1);
        JsonArray items = new JsonArray();
        s.data.rows("videos").stream()
                .filter(v -> type.equals(Data.str(v, "TypeID")) && (key == null || Data.str(v, "Name").contains(key)))
                .skip((page - 1L) * PAGE_SIZE).limit(PAGE_SIZE).forEach(v -> {
                    JsonObject o = new JsonObject();
                    for (String k : new String[] {"VID", "Name", "DeptName", "UserName"}) o.add(k, v.get(k));
                    o.addProperty("Status", contains(v.getAsJsonArray("WatchedBy"), uid) ? "已看完" : "未看完");
                    items.add(o);
                });
        JsonObject r = MessageActions.ok();
        r.add("VideoList", items);
        return r;
    }

    static Object videoReadCount(JsonObject req, Session s) {
        JsonObject v = s.data.find("videos", "VID", Session.field(req, "VideoID"));
        if (v == null) return OaServer.error("视频不存在");
        v.addProperty("ViewCount", v.get("ViewCount").getAsInt() + (req.has("ViewCount") ? req.get("ViewCount").getAsInt() : 1));
        return MessageActions.ok();
    }

    /** The play token of a known user, as plain text. */
    static Object vodToken(JsonObject req, Session s) {
        String uid = s.userId(req);
        if (uid == null || s.data.user(uid) == null) return OaServer.error("用户不存在: " + uid);
        JsonObject t = new JsonObject();
        t.addProperty("AccessKeyId", "STS." + uid + "." + UUID.randomUUID().toString().substring(0, 8));
        t.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("SecurityToken", UUID.randomUUID().toString());
        t.addProperty("UserID", uid);
        t.addProperty("ExpireTime", System.currentTimeMillis() + TOKEN_MILLIS);
        s.data.list("vodTokens").add(t);
        JsonObject auth = new JsonObject();
        for (String k : new String[] {"AccessKeyId", "AccessKeySecret", "SecurityToken"}) auth.add(k, t.get(k));
        auth.addProperty("Region", "cn-shanghai");
        auth.addProperty("CustomerId", uid);
        auth.addProperty("AuthInfo", "");
        auth.addProperty("PlayDomain", "");
        auth.add("VideoMeta", new JsonObject());
        return Base64.getEncoder().encodeToString(auth.toString().getBytes(UTF_8));
    }

    /** GET /?Action=GetPlayInfo: the video's one stream, for a live token; errors as StatusCode + ResponseStr. */
    static Object playInfo(JsonObject req, Session s) {
        String requestId = UUID.randomUUID().toString();
        JsonObject t = s.data.find("vodTokens", "SecurityToken", Session.field(req, "SecurityToken"));
        // Only the token's AccessKeyId and SecurityToken are compared here, and the query's
        // signature fields are never verified in this stub, unlike the real video service, which
        // rejects a request whose signature does not match.
        if (t == null || !Data.str(t, "AccessKeyId").equals(Session.field(req, "AccessKeyId"))) {
            return vodError(403, "InvalidSecurityToken.Mismatch: the security token is not valid", requestId);
        }
        if (t.get("ExpireTime").getAsLong() < System.currentTimeMillis()) {
            return vodError(403, "InvalidSecurityToken.Expired: the security token has expired", requestId);
        }
        JsonObject v = s.data.find("videos", "VID", Session.field(req, "VideoId"));
        if (v == null) return vodError(404, "InvalidVideo.NotFound: the video does not exist", requestId);
        JsonObject base = new JsonObject(), info = new JsonObject(), list = new JsonObject(), r = new JsonObject();
        base.add("VideoId", v.get("VID"));
        base.add("Title", v.get("Name"));
        base.add("Duration", v.get("Duration"));
        base.addProperty("Status", "Normal");
        base.addProperty("MediaType", "video");
        base.addProperty("CoverURL", "");
        info.addProperty("PlayURL", s.url + "vod/" + Data.str(v, "VID") + ".m3u8");
        info.add("Duration", v.get("Duration"));
        info.add("Width", v.get("Width"));
        info.add("Height", v.get("Height"));
        info.addProperty("Format", "m3u8");
        info.addProperty("Definition", "SD");
        info.addProperty("Encrypt", 0);
        info.addProperty("StreamType", "video");
        info.addProperty("Size", playlist(v).length);
        JsonArray infos = new JsonArray();
        infos.add(info);
        list.add("PlayInfo", infos);
        r.addProperty("RequestId", requestId);
        r.add("VideoBase", base);
        r.add("PlayInfoList", list);
        return r;
    }

    static JsonObject vodError(int status, String message, String requestId) {
        JsonObject r = new JsonObject();
        r.addProperty("StatusCode", status);
        r.addProperty("ResponseStr", message);
        r.addProperty("RequestId", requestId);
        return r;
    }

    /** /vod/VID.m3u8: an HLS playlist of the video's length in 10-second segments. */
    static byte[] playlist(String path, Session s) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject v = name.endsWith(".m3u8") ? s.data.find("videos", "VID", name.substring(0, name.length() - 5)) : null;
        return v == null ? null : playlist(v);
    }

    static byte[] playlist(JsonObject v) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        int left = v.get("Duration").getAsInt();
        for (int i = 0; left > 0; i++, left -= 10) b.append("#EXTINF:").append(Math.min(10, left)).append(".0,\n").append(Data.str(v, "VID")).append('-').append(i).append(".ts\n");
        return b.append("#EXT-X-ENDLIST\n").toString().getBytes(UTF_8);
    }

    /** One page of a market list's items of CatalogName whose name holds SearchText, under the reply's listName. */
    static Object market(JsonObject req, Session s, String rows, String listName) {
        String catalog = String.valueOf(Session.field(req, "CatalogName")), key = Session.field(req, "SearchText");
        int page = Math.max(1, req.has("PageIndex") ? req.get("PageIndex").getAsInt() : 1);
        List<JsonObject> all = s.data.rows(rows).stream()
                .filter(i -> catalog.equals(Data.str(i, "CatalogName")) && (key == null || Data.str(i, "Name").contains(key)))
                .collect(Collectors.toList());
        JsonArray items = new JsonArray();
        all.stream().skip((page - 1L) * PAGE_SIZE).limit(PAGE_SIZE).forEach(i -> {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"Name", "VID", "URL", "FileID"}) o.add(k, i.get(k));
            items.add(o);
        });
        JsonObject r = MessageActions.ok();
        r.add(listName, items);
        r.addProperty("HasMoreData", (long) page * PAGE_SIZE < all.size());
        return r;
    }

    /** The user's punches of a day (Date, empty: today) and where punching is allowed. */
    static Object punchClockState(JsonObject req, Session s) {
        String uid = s.userId(req), date = Session.field(req, "Date");
        if (uid == null || s.data.user(uid) == null) return OaServer.error("用户不存在: " + uid);
        String day = date == null ? LocalDate.now().toString() : date;
        JsonObject set = s.data.root.getAsJsonObject("clockSetting"), in = punch(s, uid, day, 1), out = punch(s, uid, day, 2);
        JsonObject r = MessageActions.ok();
        r.addProperty("GoToWorkStateName", in == null ? "上班未打卡" : stateName(set, in));
        r.addProperty("GoToWorkCanPunch", in == null);
        r.addProperty("GoOffWorkStateName", out == null ? "下班未打卡" : stateName(set, out));
        r.addProperty("GoOffWorkCanPunch", out == null);
        r.add("CoordinateItems", set.get("CoordinateItems").deepCopy());
        r.add("Range", set.get("Range"));
        return r;
    }

    /** Records today's punch of Type at Longitude/Latitude if it is the first and within range. */
    static Object punchClock(JsonObject req, Session s) {
        String uid = s.userId(req), day = LocalDate.now().toString();
        if (uid == null || s.data.user(uid) == null) return OaServer.error("用户不存在: " + uid);
        int type = req.has("Type") ? req.get("Type").getAsInt() : 0;
        if (type != 1 && type != 2) return OaServer.error("打卡类型错误: " + type);
        if (punch(s, uid, day, type) != null) return OaServer.error("今日已打卡");
        double lon = req.get("Longitude").getAsDouble(), lat = req.get("Latitude").getAsDouble(), nearest = Double.MAX_VALUE;
        JsonObject set = s.data.root.getAsJsonObject("clockSetting");
        for (JsonElement e : set.getAsJsonArray("CoordinateItems")) {
            JsonObject p = e.getAsJsonObject();
            nearest = Math.min(nearest, metres(lon, lat, p.get("Longitude").getAsDouble(), p.get("Latitude").getAsDouble()));
        }
        if (nearest > set.get("Range").getAsInt()) return OaServer.error("不在打卡范围内（距打卡点" + Math.round(nearest) + "米）");
        JsonObject p = new JsonObject();
        p.addProperty("UserID", uid);
        p.addProperty("Date", day);
        p.addProperty("Type", type);
        p.addProperty("Time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        p.addProperty("Longitude", lon);
        p.addProperty("Latitude", lat);
        p.addProperty("PhoneID", Data.str(req, "PhoneID"));
        s.data.list("punches").add(p);
        JsonObject r = MessageActions.ok();
        r.addProperty("StateName", stateName(set, p));
        r.addProperty("CanPunch", false);
        return r;
    }

    static JsonObject punch(Session s, String uid, String day, int type) {
        for (JsonObject p : s.data.rows("punches")) {
            if (uid.equals(Data.str(p, "UserID")) && day.equals(Data.str(p, "Date")) && p.get("Type").getAsInt() == type) return p;
        }
        return null;
    }

    /** 上班 late after WorkStart, 下班 early before WorkEnd, with the punch time. */
    static String stateName(JsonObject set, JsonObject p) {
        String time = Data.str(p, "Time");
        if (p.get("Type").getAsInt() == 1) return (time.compareTo(Data.str(set, "WorkStart")) > 0 ? "上班迟到 " : "上班已打卡 ") + time;
        return (time.compareTo(Data.str(set, "WorkEnd")) < 0 ? "下班早退 " : "下班已打卡 ") + time;
    }

    /** Great-circle distance in metres. */
    static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static JsonObject apply(JsonObject t, String uid) {
        for (JsonElement e : t.getAsJsonArray("Applies")) if (Data.str(e.getAsJsonObject(), "UserID").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    /** "TU" and one more than the highest sign-up number so far. */
    static String nextApplyId(Session s) {
        int max = 0;
        for (JsonObject t : s.data.rows("trainings")) {
            for (JsonElement e : t.getAsJsonArray("Applies")) max = Math.max(max, Integer.parseInt(Data.str(e.getAsJsonObject(), "ID").substring(2)));
        }
        return "TU" + (max + 1);
    }

    static long approved(JsonObject t) {
        long n = 0;
        for (JsonElement e : t.getAsJsonArray("Applies")) if (e.getAsJsonObject().get("State").getAsInt() == 1) n++;
        return n;
    }

    static boolean full(JsonObject t) {
        int max = t.get("MaxApproveCount").getAsInt();
        return max > 0 && approved(t) >= max;
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }
}
