// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import static oaserver.WarehouseActions.has;
import static oaserver.WarehouseActions.ids;
import static oaserver.WarehouseActions.num;
import static oaserver.WarehouseActions.ok;
import static oaserver.WarehouseActions.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** Warehouse work assignments (盘库指派) and the ERP pickers. */
final class LogisticsActions {
    private LogisticsActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-logistics.json");
        s.register("GetWarehouseAssignmentList", LogisticsActions::assignmentList);
        s.register("GetWarehouseAssignment", LogisticsActions::assignment);
        s.register("EditWarehouseAssignment", LogisticsActions::editAssignment);
        s.register("GetERPLocation", (req, ss) -> ok("LocationItems", picked(ss.data.rows("erpLocations"), Session.field(req, "Query"))));
    }

    // region assignments
    static Object assignmentList(JsonObject req, Session s) {
        String uid = s.userId(req);
        int state = num(req, "State", 0);
        List<JsonObject> rows = s.data.rows("warehouseAssignments").stream()
                .filter(a -> (uid != null && uid.equals(Data.str(a, "CreateUserID")) || ids(Data.str(a, "UserIDs")).contains(uid))
                        && num(a, "State", 0) == state)
                .sorted(Comparator.comparing((JsonObject a) -> String.valueOf(Data.str(a, "BeginDate"))).reversed())
                .collect(Collectors.toList());
        return page(rows, num(req, "PageIndex", 1), "WarehouseAssignmentItems", a -> {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"ID", "Area", "Number"}) o.addProperty(k, Data.str(a, k));
            o.addProperty("DateStr", Data.str(a, "BeginDate") + " 至 " + Data.str(a, "EndDate"));
            return o;
        });
    }

    static Object assignment(JsonObject req, Session s) {
        JsonObject a = s.data.find("warehouseAssignments", "ID", Session.field(req, "ID"));
        if (a == null) return OaServer.error("指派单不存在");
        JsonObject o = ok("Entity", a.deepCopy());
        for (String k : new String[] {"Types", "TypeRemark", "Area", "BeginDate", "EndDate"})
            if (!a.has(k)) o.getAsJsonObject("Entity").addProperty(k, "");
        return o;
    }

    /** Saves a draft (State 0) or publishes (1); publishing opens a draft review record for each new unit. */
    static Object editAssignment(JsonObject req, Session s) {
        JsonObject in = req.has("Entity") && req.get("Entity").isJsonObject() ? req.getAsJsonObject("Entity") : new JsonObject();
        int state = num(in, "State", 0);
        JsonArray details = in.has("WarehouseAssignmentDetails") ? in.getAsJsonArray("WarehouseAssignmentDetails") : new JsonArray();
        if (state == 1 && ids(Data.str(in, "UserIDs")).isEmpty()) return OaServer.error("请选择考察人员");
        if (state == 1 && details.size() == 0) return OaServer.error("请添加考察单位");
        JsonObject a = s.data.find("warehouseAssignments", "ID", Data.str(in, "ID"));
        if (a == null && Session.field(in, "ID") != null) return OaServer.error("指派单不存在");
        if (a != null && num(a, "State", 0) == 1 && state == 0) return OaServer.error("已发布的指派单不能存为草稿");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (a == null) {
            a = new JsonObject();
            a.addProperty("ID", newId(s.data, "warehouseAssignments", "A"));
            a.addProperty("Number", "PKZP" + today + String.format("%02d", count(s.data, "warehouseAssignments", "PKZP" + today) + 1));
            a.addProperty("CreateUserID", s.userId(req));
            s.data.list("warehouseAssignments").add(a);
        }
        for (String k : new String[] {"BeginDate", "EndDate", "Area", "UserIDs", "UserNames", "Types", "TypeRemark"})
            a.addProperty(k, Data.str(in, k) == null ? "" : Data.str(in, k));
        a.addProperty("State", state);
        JsonArray kept = new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (Session.field(d, "ID") == null) d.addProperty("ID", newId(s.data, null, "AD"));
            d.addProperty("State", state);
            kept.add(d);
            if (state == 1 && s.data.find("warehouseInvestigates", "AssignmentDetailID", Data.str(d, "ID")) == null)
                s.data.list("warehouseInvestigates").add(review(s.data, a, d, today));
        }
        a.add("WarehouseAssignmentDetails", kept);
        return ok(null, null);
    }

    static JsonObject review(Data data, JsonObject a, JsonObject d, String today) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", newId(data, "warehouseInvestigates", "R"));
        r.addProperty("Number", "PKKC" + today + String.format("%02d", count(data, "warehouseInvestigates", "PKKC" + today) + 1));
        r.addProperty("Date", Data.str(a, "BeginDate"));
        r.addProperty("State", 0);
        for (String k : new String[] {"UserIDs", "UserNames", "Types", "TypeRemark"}) r.addProperty(k, Data.str(a, k));
        for (String k : new String[] {"LocationName", "LocationCode", "LocationType"}) r.addProperty(k, Data.str(d, k));
        r.addProperty("KCHD_ISSUM", num(d, "IsSum", 0) == 1);
        r.addProperty("KCHD_TYPE", Data.str(d, "Type") == null ? "" : Data.str(d, "Type"));
        r.addProperty("AssignmentDetailID", Data.str(d, "ID"));
        r.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return r;
    }

    /** A new ID: prefix + the next number not yet used in list (or anywhere, for list null). */
    static String newId(Data data, String list, String prefix) {
        String all = list == null ? data.root.toString() : data.list(list).toString();
        for (int n = 1; ; n++) {
            String id = prefix + String.format("%02d", n);
            if (!all.contains("\"" + id + "\"")) return id;
        }
    }

    static long count(Data data, String list, String numberPrefix) {
        return data.rows(list).stream().filter(r -> String.valueOf(Data.str(r, "Number")).startsWith(numberPrefix)).count();
    }
    // endregion

    // region ERP pickers
    /** {ID, Name} rows whose name or ID contains the query. */
    static JsonArray picked(List<JsonObject> rows, String query) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            if (query != null && !has(r, "Name", query) && !has(r, "ID", query)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ID", Data.str(r, "ID"));
            o.addProperty("Name", Data.str(r, "Name"));
            out.add(o);
        }
        return out;
    }
    // endregion
}
