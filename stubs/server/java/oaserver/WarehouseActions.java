// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Warehouse review records (盘库考察) with their photos and ERP stock lines, and the warehouse search. */
final class WarehouseActions {
    private WarehouseActions() {}

    /** Rows per page of every paged list here (the app's lists name no size). */
    static final int PAGE_SIZE = 10;
    static final String[] FOLDERS = {"QYXX_FOLDER", "YJQK_FOLDER", "JYQK_FOLDER", "FHLC_FOLDER", "KCHD_FOLDER", "KCHD_SJFOLDER"};
    static final String[] TEXTS = {"Number", "Date", "UserIDs", "UserNames", "Types", "TypeRemark", "LocationName", "LocationType",
            "QYXX", "YJQK", "JYQK", "FHLC_FHD", "FHLC_LCJC", "FHLC_DXFH", "FHLC_BDJL", "FHLC_CKTZ1", "FHLC_CKTZ2", "KCHD_KC",
            "KCHD_CYSM", "KCHD_JL", "KCHD_JLSM", "KCHD_TYPE", "KCJL_A", "KCJL_B", "KCJL_C", "KCJL_D", "KCJL_E", "KCJL_F",
            "KCJL_G", "KCJL_H", "KCJL_I", "KCJL_J", "KCJL_K", "CreateDate", "ModifyDate", "ComplateDate"};
    /** Stock dimensions by 汇总方式 code 1..5 (R.array.warehouse). */
    static final String[] DIMENSIONS = {"Vehicle", "Area", "Material", "Description", "Customer"};
    static final String[] FLAGS = {"IsRailway", "IsHighway", "IsWharf", "IsIndoorWarehouse", "IsOutdoorWarehouse", "IsLZKaiping", "IsRZKaiping"};
    static final String[] FLAG_NAMES = {"铁路专用线", "公路", "码头", "室内仓库", "室外堆场", "纵剪开平", "横剪开平"};
    static final String[] STORAGE = {"全部", "钢材", "有色金属", "煤炭", "矿石", "化工", "粮食", "其他"};

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-warehouse.json");
        s.register("GetWarehouseInvestigateList", WarehouseActions::reviewList);
        s.register("GetWarehouseInvestigate", WarehouseActions::review);
        s.register("EditWarehouseInvestigate", WarehouseActions::editReview);
        s.register("ReSetWarehouseERPReport", WarehouseActions::resetErpReport);
        s.register("FileDelete", WarehouseActions::fileDelete);
        s.register("WarehouseSearch", WarehouseActions::warehouseSearch);
        s.register("GetERPCity", (req, ss) -> ok("CityItems", ss.data.list("erpCities").deepCopy()));
        s.register("WarehouseDetail", WarehouseActions::warehouseDetail);
    }

    // region review records
    static Object reviewList(JsonObject req, Session s) {
        String uid = s.userId(req), text = Session.field(req, "Text");
        int state = num(req, "State", 0);
        List<JsonObject> rows = s.data.rows("warehouseInvestigates").stream()
                .filter(r -> ids(Data.str(r, "UserIDs")).contains(uid) && num(r, "State", 0) == state)
                .filter(r -> text == null || has(r, "Number", text) || has(r, "LocationName", text))
                .sorted(Comparator.comparing((JsonObject r) -> String.valueOf(Data.str(r, "Date"))).reversed())
                .collect(Collectors.toList());
        return page(rows, num(req, "PageIndex", 1), "WarehouseInvestigateItems", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("ID", Data.str(r, "ID"));
            o.addProperty("Company", Data.str(r, "LocationName"));
            o.addProperty("Number", Data.str(r, "Number"));
            o.addProperty("Date", Data.str(r, "Date"));
            return o;
        });
    }

    static Object review(JsonObject req, Session s) {
        JsonObject r = s.data.find("warehouseInvestigates", "ID", Session.field(req, "ID"));
        if (r == null) return OaServer.error("考察单不存在");
        // a record gets its photo folders, and its stock lines from the ERP, when first opened
        for (String f : FOLDERS) if (!r.has(f)) r.addProperty(f, "F-" + Data.str(r, "ID") + "-" + f.replace("FOLDER", "").replace("_", ""));
        if (!r.has("StockItems")) r.add("StockItems", stockItems(s.data, r, Data.str(r, "KCHD_TYPE")));
        JsonObject e = r.deepCopy();
        for (String k : TEXTS) if (!e.has(k) || e.get(k).isJsonNull()) e.addProperty(k, "");
        for (String f : FOLDERS) e.add(f + "Images", images(s, Data.str(r, f)));
        if (!e.has("Contacts")) e.add("Contacts", new JsonArray());
        for (JsonElement c : e.getAsJsonArray("Contacts"))
            c.getAsJsonObject().add("FolderImages", images(s, Data.str(c.getAsJsonObject(), "Folder")));
        JsonObject o = ok(null, null);
        o.add("Entity", e);
        return o;
    }

    static Object editReview(JsonObject req, Session s) {
        JsonObject in = req.has("Entity") && req.get("Entity").isJsonObject() ? req.getAsJsonObject("Entity") : new JsonObject();
        JsonObject r = s.data.find("warehouseInvestigates", "ID", Data.str(in, "ID"));
        if (r == null) return OaServer.error("考察单不存在");
        if (num(r, "State", 0) == 1 && num(in, "State", 1) == 0) return OaServer.error("已发布的考察单不能存为草稿");
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getKey().equals("ID") || e.getKey().endsWith("Images") || e.getValue().isJsonNull()) continue;
            if (Arrays.asList(FOLDERS).contains(e.getKey()) && r.has(e.getKey())) continue; // folders never move
            if (e.getKey().equals("StockItems") && r.has("StockItems")) { // lines merged by ID, the sent fields updated
                for (JsonElement l : e.getValue().getAsJsonArray())
                    for (JsonElement k : r.getAsJsonArray("StockItems"))
                        if (Data.str(k.getAsJsonObject(), "ID").equals(Data.str(l.getAsJsonObject(), "ID")))
                            for (Map.Entry<String, JsonElement> f : l.getAsJsonObject().entrySet())
                                if (!f.getValue().isJsonNull()) k.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy());
                continue;
            }
            r.add(e.getKey(), e.getValue().deepCopy());
        }
        int n = 0;
        for (JsonElement c : r.has("Contacts") ? r.getAsJsonArray("Contacts") : new JsonArray()) {
            JsonObject co = c.getAsJsonObject();
            co.remove("FolderImages");
            n++;
            if (Data.str(co, "ID") == null || Data.str(co, "ID").isEmpty()) co.addProperty("ID", Data.str(r, "ID") + "-C" + n);
        }
        r.addProperty("ModifyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return ok(null, null);
    }

    static Object resetErpReport(JsonObject req, Session s) {
        JsonObject r = s.data.find("warehouseInvestigates", "ID", Session.field(req, "ID"));
        if (r == null) return OaServer.error("考察单不存在");
        String types = Data.str(req, "Types") == null ? "" : Data.str(req, "Types");
        r.addProperty("KCHD_TYPE", types);
        r.add("StockItems", stockItems(s.data, r, types));
        return ok(null, null);
    }

    /** The ERP stock of the record's location summed by Company, Dept, Item and the chosen dimensions. */
    static JsonArray stockItems(Data d, JsonObject record, String types) {
        List<String> codes = ids(types);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject st : d.rows("erpStocks")) {
            if (!String.valueOf(Data.str(st, "LocationCode")).equals(Data.str(record, "LocationCode"))) continue;
            JsonObject g = new JsonObject();
            for (String k : new String[] {"Company", "Dept", "Item"}) g.addProperty(k, Data.str(st, k));
            for (int i = 0; i < DIMENSIONS.length; i++)
                g.addProperty(DIMENSIONS[i], codes.contains(String.valueOf(i + 1)) ? Data.str(st, DIMENSIONS[i]) : "");
            JsonObject sum = groups.computeIfAbsent(g.toString(), k -> g);
            BigDecimal w = new BigDecimal(sum.has("ERPWeight") ? Data.str(sum, "ERPWeight") : "0").add(new BigDecimal(Data.str(st, "Weight")));
            sum.addProperty("ERPWeight", w.stripTrailingZeros().toPlainString());
            sum.addProperty("NumberRemain", String.valueOf(num(sum, "NumberRemain", 0) + num(st, "Pieces", 0)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) {
            g.addProperty("ID", Data.str(record, "ID") + "-S" + (out.size() + 1));
            for (String k : new String[] {"Weight", "Diff", "DiffReason"}) g.addProperty(k, "");
            out.add(g);
        }
        return out;
    }
    // endregion

    // region photos
    /** The files of a folder, as the app's image beans. */
    static JsonArray images(Session s, String folder) {
        JsonArray out = new JsonArray();
        for (JsonObject f : FileActions.folder(s, folder)) out.add(image(s, f));
        return out;
    }

    static JsonObject image(Session s, JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("FileID", Data.str(f, "FileID"));
        o.addProperty("FileName", Data.str(f, "FileName"));
        o.addProperty("FileURL", s.url + "OADownloadHandler.ashx?fileid=" + Data.str(f, "FileID"));
        return o;
    }

    static Object fileDelete(JsonObject req, Session s) {
        JsonObject f = s.data.find("files", "FileID", Session.field(req, "FileID"));
        if (f == null) return OaServer.error("文件不存在");
        s.data.list("files").remove(f);
        return ok(null, null);
    }
    // endregion

    // region warehouse search
    static Object warehouseSearch(JsonObject req, Session s) {
        String key = Session.field(req, "Key"), city = Session.field(req, "CityID");
        int item = num(req, "LocationItem", 0);
        List<JsonObject> rows = s.data.rows("warehouses").stream()
                .filter(w -> key == null || has(w, "Name", key) || has(w, "Jc", key) || has(w, "Dizhi", key) || has(w, "ERPCode", key))
                .filter(w -> city == null || city.equals(Data.str(w, "CityID")))
                .filter(w -> item == 0 || num(w, "LocationItem", 0) == item)
                .filter(w -> Arrays.stream(FLAGS).allMatch(f -> Session.field(req, f) == null
                        || Session.field(req, f).equals(String.valueOf(num(w, f, 0)))))
                .collect(Collectors.toList());
        return page(rows, num(req, "PageIndex", 1), "WarehouseSearchItems", w -> {
            JsonObject o = w.deepCopy();
            o.remove("Contacts");
            return o;
        });
    }

    static Object warehouseDetail(JsonObject req, Session s) {
        JsonObject w = s.data.find("warehouses", "ID", Session.field(req, "ID"));
        if (w == null) return OaServer.error("仓库不存在");
        JsonObject city = s.data.find("erpCities", "ID", Data.str(w, "CityID"));
        JsonArray items = new JsonArray();
        textValue(items, "仓库名称", Data.str(w, "Name"));
        textValue(items, "简称", Data.str(w, "Jc"));
        textValue(items, "ERP编码", Data.str(w, "ERPCode"));
        textValue(items, "城市", city == null ? "" : Data.str(city, "Name"));
        textValue(items, "地址", Data.str(w, "Dizhi"));
        textValue(items, "邮编", Data.str(w, "PostCode"));
        textValue(items, "主要仓储品种", STORAGE[Math.min(num(w, "LocationItem", 0), STORAGE.length - 1)]);
        for (int i = 0; i < FLAGS.length; i++) textValue(items, FLAG_NAMES[i], num(w, FLAGS[i], 0) == 1 ? "是" : "否");
        JsonObject o = ok("WarehouseSearchItems", items);
        o.add("ContactsItems", w.has("Contacts") ? w.get("Contacts").deepCopy() : new JsonArray());
        return o;
    }

    static void textValue(JsonArray into, String text, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Text", text);
        o.addProperty("Value", value == null ? "" : value);
        into.add(o);
    }
    // endregion

    // region helpers (LogisticsActions uses them too)
    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        o.addProperty("ErrorMsg", "");
        if (key != null) o.add(key, value);
        return o;
    }

    /** Page pageIndex (from 1) of rows, PAGE_SIZE a page, mapped into list `key`, with HasMoreData. */
    static JsonObject page(List<JsonObject> rows, int pageIndex, String key, java.util.function.Function<JsonObject, JsonObject> map) {
        int from = Math.max(pageIndex - 1, 0) * PAGE_SIZE;
        JsonArray items = new JsonArray();
        rows.stream().skip(from).limit(PAGE_SIZE).forEach(r -> items.add(map.apply(r)));
        JsonObject o = ok(key, items);
        o.addProperty("HasMoreData", from + PAGE_SIZE < rows.size());
        return o;
    }

    static int num(JsonObject o, String key, int def) {
        String v = Session.field(o, key);
        try {
            return v == null ? def : new BigDecimal(v).intValue();
        } catch (NumberFormatException e) {
            return "true".equalsIgnoreCase(v) ? 1 : "false".equalsIgnoreCase(v) ? 0 : def;
        }
    }

    /** The parts of a ";"- or ","-joined list. */
    static List<String> ids(String joined) {
        return joined == null ? List.of() : Arrays.stream(joined.split("[;,]")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    static boolean has(JsonObject o, String field, String text) {
        String v = Data.str(o, field);
        return v != null && v.toLowerCase().contains(text.toLowerCase());
    }
    // endregion
}
