// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The Home page: index info (banner, links), the plugs' unread counts, news, the order link. */
final class HomeActions {
    private HomeActions() {}

    /** Count action -> the Kind of the homeCounts rows it counts for the user (OA, ERP and document counts come from their areas' data). */
    static final Map<String, String> COUNTS = Map.of("ZGZJNotificationCount", "ZGZJ", "CRMTaskCount", "CRM",
            "GetEarlyWarningCount", "EarlyWarning", "LogisticsNotificationCount", "Logistics", "YGJNotificationCount", "YGJ");
    static final int NEWS_PAGE_SIZE = 10;

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-home.json");
        s.register("GetIndexInfo", HomeActions::indexInfo);
        COUNTS.forEach((action, kind) -> s.register(action, (req, ss) -> count(req, ss, kind)));
        s.register("GetNews", HomeActions::news);
        s.register("GetCreateOrderLink", HomeActions::createOrderLink);
    }

    static long count(Session s, String uid, String kind) {
        return s.data.rows("homeCounts").stream()
                .filter(r -> uid.equals(Data.str(r, "UserID")) && kind.equals(Data.str(r, "Kind"))).count();
    }

    static Object count(JsonObject req, Session s, String kind) {
        JsonObject u = s.user(req);
        JsonObject r = u == null ? OaServer.error("用户不存在") : ok();
        r.addProperty("Count", u == null ? 0 : count(s, Data.str(u, "UserID"), kind));
        return r;
    }

    static Object indexInfo(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        if (u == null) return OaServer.error("用户不存在");
        String uid = Data.str(u, "UserID");
        JsonObject r = ok(), set = s.data.settings();
        for (String k : new String[] {"News1Url", "News2Url", "ShowTalentMarket", "ShowCRM", "CRMLink"}) if (set.has(k)) r.add(k, set.get(k));
        s.data.root.getAsJsonObject("homeConfig").entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
        r.remove("OrderPage");
        r.add("ShowOrder", u.get("ShowOrder"));
        r.addProperty("CreateOrderUrl", orderUrl(s, u));
        r.add("IndexImgList", s.data.sortedByOrder("indexImages"));
        JsonArray links = s.data.sortedByOrder("indexLinks");
        for (JsonElement l : links) l.getAsJsonObject().addProperty("Count", count(s, uid, Data.str(l.getAsJsonObject(), "ID")));
        r.add("LinkItemList", links);
        return r;
    }

    /** News, newest first, NEWS_PAGE_SIZE a page; PageIndex 0 and 1 are both the first page. */
    static Object news(JsonObject req, Session s) {
        int page = Math.max(1, req.has("PageIndex") ? req.get("PageIndex").getAsInt() : 1);
        List<JsonObject> all = s.data.rows("news").stream()
                .sorted(Comparator.comparing((JsonObject n) -> Data.str(n, "PublishDate")).reversed()).collect(Collectors.toList());
        JsonArray items = new JsonArray();
        all.stream().skip((long) (page - 1) * NEWS_PAGE_SIZE).limit(NEWS_PAGE_SIZE).forEach(n -> items.add(n.deepCopy()));
        JsonObject r = ok();
        r.add("Items", items);
        return r;
    }

    static Object createOrderLink(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        if (u == null || !u.get("ShowOrder").getAsBoolean()) return OaServer.error("无移动下单权限");
        JsonObject r = ok();
        r.addProperty("Url", orderUrl(s, u));
        return r;
    }

    /** The order page for a user who may order, else "". */
    static String orderUrl(Session s, JsonObject u) {
        if (!u.get("ShowOrder").getAsBoolean()) return "";
        return Data.str(s.data.root.getAsJsonObject("homeConfig"), "OrderPage") + "?usercode=" + Data.str(u, "Account");
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        return r;
    }
}
