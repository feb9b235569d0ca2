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
import java.util.Arrays;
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
        s.register("GetERPCompany", (req, ss) -> ok("CompanyItems", picked(ss.data.rows("erpCompanies"), Session.field(req, "Query"))));
        s.register("GetERPCenter", (req, ss) -> ok("CenterItems", picked(ss.data.rows("erpCenters").stream()
                .filter(c -> String.valueOf(Data.str(c, "CompanyCode")).equals(Data.str(req, "DB"))).collect(Collectors.toList()), Session.field(req, "Query"))));
        s.register("GetERPCredit", LogisticsActions::credit);
        s.register("CreateDeliverGoods", LogisticsActions::createDeliverGoods);
        s.register("GetCRMDept", LogisticsActions::crmDepts);
        s.register("GetCRMCustomers", LogisticsActions::crmCustomers);
        s.register("SelectItems", LogisticsActions::selectItems);
        s.register("TransportList", LogisticsActions::transportList);
        s.register("TransportDetail", LogisticsActions::transportDetail);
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
            if (Session.field(d, "ID") == null) d.addProperty("ID", newId(s.data, null, "AD", kept));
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

    /** A new ID: prefix + the next number not yet used in list (or anywhere, for list null), nor in more. */
    static String newId(Data data, String list, String prefix, JsonElement... more) {
        String all = (list == null ? data.root.toString() : data.list(list).toString()) + Arrays.toString(more);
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

    // region delivery orders and customers
    static Object credit(JsonObject req, Session s) {
        if (s.data.find("crmCustomers", "ID", Session.field(req, "CustNo")) == null) return OaServer.error("客户不存在");
        JsonObject line = s.data.rows("erpCredits").stream().filter(c -> String.valueOf(Data.str(c, "CustNo")).equals(Session.field(req, "CustNo"))
                && String.valueOf(Data.str(c, "CenterNo")).equals(Session.field(req, "CenterNo"))).findFirst().orElse(null);
        JsonObject o = ok(null, null);
        o.addProperty("Credit", line == null ? "" : Data.str(line, "Credit")); // "" : no credit line at that centre
        return o;
    }

    /** Type 1 a new delivery order, 2 a change of the ERP order ERPNumber. */
    static Object createDeliverGoods(JsonObject req, Session s) {
        JsonObject customer = s.data.find("crmCustomers", "ID", Session.field(req, "CustomerCode"));
        if (customer == null || num(customer, "HasErpCode", 0) == 0) return OaServer.error("客户没有ERP编码");
        if (s.data.find("erpLocations", "ID", Session.field(req, "LocationCode")) == null) return OaServer.error("仓库不存在");
        JsonObject center = s.data.find("erpCenters", "ID", Session.field(req, "CenterCode"));
        if (center == null || !String.valueOf(Data.str(center, "CompanyCode")).equals(Session.field(req, "CompanyCode")))
            return OaServer.error("责任中心不属于所选公司");
        if (new java.math.BigDecimal(String.valueOf(Data.str(req, "Amt"))).signum() <= 0) return OaServer.error("金额必须大于0");
        if (num(req, "Type", 0) == 2 && Session.field(req, "ERPNumber") == null) return OaServer.error("请填写订单号");
        JsonObject order = req.deepCopy();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        order.addProperty("Number", "FH" + today + String.format("%03d", count(s.data, "deliverGoods", "FH" + today) + 1));
        s.data.list("deliverGoods").add(order);
        return ok(null, null);
    }

    static Object crmDepts(JsonObject req, Session s) {
        JsonArray out = new JsonArray();
        for (JsonObject d : s.data.rows("crmDepts")) {
            if (!d.getAsJsonArray("Accounts").toString().contains("\"" + Session.field(req, "UserCode") + "\"")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ID", Data.str(d, "ID"));
            o.addProperty("Name", Data.str(d, "Name"));
            out.add(o);
        }
        return ok("CRMDeptItems", out);
    }

    /** The customers (Type 1) or their contacts (Type 2) of the user's CRM departments, or of DeptId. */
    static Object crmCustomers(JsonObject req, Session s) {
        JsonObject depts = new JsonObject();
        depts.addProperty("UserCode", Session.field(req, "UserDomain"));
        String mine = crmDepts(depts, s).toString(), dept = Session.field(req, "DeptId"), text = Session.field(req, "SearchText");
        JsonArray out = new JsonArray();
        for (JsonObject c : s.data.rows("crmCustomers")) {
            String d = Data.str(c, "DeptID");
            if (!mine.contains("\"" + d + "\"") || dept != null && !dept.equals(d)) continue;
            if ("true".equals(Session.field(req, "HaveErpCode")) && num(c, "HasErpCode", 0) == 0) continue;
            if (num(req, "Type", 1) == 2) {
                for (JsonElement e : c.getAsJsonArray("Contacts")) {
                    String name = Data.str(e.getAsJsonObject(), "Name") + "(" + Data.str(c, "Name") + ")";
                    if (text == null || name.contains(text)) out.add(customerItem(Data.str(e.getAsJsonObject(), "ID"), name, 2));
                }
            } else if (text == null || has(c, "Name", text)) {
                out.add(customerItem(Data.str(c, "ID"), Data.str(c, "Name"), 1));
            }
        }
        return ok("CustomerItems", out);
    }

    static JsonObject customerItem(String id, String name, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Name", name);
        o.addProperty("Type", type);
        return o;
    }
    // endregion

    // region transport search
    static Object selectItems(JsonObject req, Session s) {
        String type = Session.field(req, "Type"), parent = Session.field(req, "Parent");
        if (!"Area".equals(type) && !"TransportMode".equals(type)) return OaServer.error("未知的选项类型: " + type);
        JsonArray out = new JsonArray();
        for (JsonObject o : s.data.rows("Area".equals(type) ? "areas" : "transportModes"))
            if (parent == null || parent.equals(Data.str(o, "Parent"))) out.add(o.deepCopy());
        JsonObject o = ok("SelectItemsItems", out);
        o.addProperty("Version", 1);
        return o;
    }

    /** An area and its parents, county first. */
    static List<JsonObject> areaChain(Data d, String id) {
        List<JsonObject> chain = new java.util.ArrayList<>();
        for (JsonObject a = d.find("areas", "Value", id); a != null; a = d.find("areas", "Value", Data.str(a, "Parent"))) chain.add(a);
        return chain;
    }

    static String areaName(Data d, String id) {
        List<JsonObject> chain = areaChain(d, id);
        return chain.stream().limit(2).map(a -> Data.str(a, "Text")).reduce((county, city) -> city + " " + county).orElse("");
    }

    static boolean inArea(Data d, String id, String... wanted) {
        List<String> chain = areaChain(d, id).stream().map(a -> Data.str(a, "Value")).collect(Collectors.toList());
        for (String w : wanted) if (w != null && !w.isEmpty() && !chain.contains(w)) return false;
        return true;
    }

    static Object transportList(JsonObject req, Session s) {
        String key = Session.field(req, "Key"), mode = Session.field(req, "TransportMode");
        List<JsonObject> rows = s.data.rows("transports").stream()
                .filter(t -> mode == null || mode.equals(Data.str(t, "TransportMode")))
                .filter(t -> inArea(s.data, Data.str(t, "FromCountyID"), Data.str(req, "fromProvinceID"), Data.str(req, "fromCityID"), Data.str(req, "fromCountyID")))
                .filter(t -> inArea(s.data, Data.str(t, "ToCountyID"), Data.str(req, "toProvinceID"), Data.str(req, "toCityID"), Data.str(req, "toCountyID")))
                .filter(t -> key == null || has(t, "CompanyName", key) || areaName(s.data, Data.str(t, "FromCountyID")).contains(key)
                        || areaName(s.data, Data.str(t, "ToCountyID")).contains(key))
                .collect(Collectors.toList());
        JsonObject o = page(rows, num(req, "PageIndex", 1), "TransportListItems", t -> {
            JsonObject i = new JsonObject();
            i.addProperty("ID", Data.str(t, "ID"));
            i.addProperty("From", areaName(s.data, Data.str(t, "FromCountyID")));
            i.addProperty("To", areaName(s.data, Data.str(t, "ToCountyID")));
            i.addProperty("TransportMode", Data.str(s.data.find("transportModes", "Value", Data.str(t, "TransportMode")), "Text"));
            i.addProperty("Price", Data.str(t, "Price") + Data.str(t, "Unit"));
            i.addProperty("CompanyName", Data.str(t, "CompanyName"));
            return i;
        });
        return o;
    }

    static Object transportDetail(JsonObject req, Session s) {
        JsonObject t = s.data.find("transports", "ID", Session.field(req, "ID"));
        if (t == null) return OaServer.error("物流信息不存在");
        JsonArray items = new JsonArray();
        WarehouseActions.textValue(items, "承运公司", Data.str(t, "CompanyName"));
        WarehouseActions.textValue(items, "起运地", areaName(s.data, Data.str(t, "FromCountyID")));
        WarehouseActions.textValue(items, "目的地", areaName(s.data, Data.str(t, "ToCountyID")));
        WarehouseActions.textValue(items, "运输方式", Data.str(s.data.find("transportModes", "Value", Data.str(t, "TransportMode")), "Text"));
        WarehouseActions.textValue(items, "运价", Data.str(t, "Price") + Data.str(t, "Unit"));
        JsonObject o = ok("TransportSearchItems", items);
        o.add("ContactsItems", t.get("Contacts").deepCopy());
        return o;
    }
    // endregion
}
