// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reports (GetReports, KHReport), the work calendar (CalendarByMonth, CalendarByDay), the financial
 * index (FinancialIndex), contract search (ContractsSearch) and a contract's detail (TodoDetailRequest
 * for a contract's TodoID) with its files for the download handler.
 */
final class ReportsActions {
    private ReportsActions() {}

    static void register(OaServer s) {
        s.session().data.merge("/oaserver-reports.json");
        s.register("GetReports", ReportsActions::reports);
        s.register("KHReport", ReportsActions::khReport);
        s.register("CalendarByMonth", ReportsActions::calendarMonth);
        s.register("CalendarByDay", ReportsActions::calendarDay);
        s.register("FinancialIndex", ReportsActions::financialIndex);
        s.register("ContractsSearch", ReportsActions::contracts);
        // Other TodoIDs go to the detail action registered before this one (the OA tasks), if any.
        OaServer.Action[] before = new OaServer.Action[1];
        before[0] = s.register("TodoDetailRequest", (req, ss) -> contract(ss, Session.field(req, "TodoID")) != null || before[0] == null
                ? contractDetail(req, ss) : before[0].handle(req, ss));
        s.registerFiles(ReportsActions::file);
    }

    static Object reports(JsonObject req, Session s) {
        String uid = s.userId(req);
        JsonArray items = new JsonArray();
        for (JsonObject r : s.data.rows("reports")) {
            if (!has(r, "UserIDs", uid)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[] {"ID", "Url", "Name"}) o.add(k, r.get(k).deepCopy());
            items.add(o);
        }
        JsonObject r = ok();
        r.add("ReportItems", items);
        return r;
    }

    /** The customer grid of a month ("yyyy-MM"; empty: the latest): target, contracts, payments and the rates, with a total row. */
    static Object khReport(JsonObject req, Session s) {
        String uid = s.userId(req);
        if (s.data.rows("reports").stream().noneMatch(r -> "AppForm".equals(Data.str(r, "Url")) && has(r, "UserIDs", uid)))
            return OaServer.error("您没有查看该报表的权限");
        List<JsonObject> all = s.data.rows("khReportRows");
        String month = Data.str(req, "Date");
        if (month != null && !month.isEmpty() && !month.matches("\\d{4}-\\d{2}")) return OaServer.error("日期格式错误: " + month);
        if (month == null || month.isEmpty()) month = all.stream().map(r -> Data.str(r, "Month")).max(Comparator.naturalOrder()).orElse("");
        String m = month;
        List<JsonObject> rows = all.stream().filter(r -> m.equals(Data.str(r, "Month")))
                .sorted(Comparator.comparing(r -> Data.str(r, "Customer"))).collect(Collectors.toList());
        if (rows.isEmpty()) return OaServer.error(month + "暂无报表数据");
        JsonArray heads = new JsonArray(), items = new JsonArray();
        double[] sum = new double[3];
        for (JsonObject r : rows) {
            double[] v = {r.get("Target").getAsDouble(), r.get("Contract").getAsDouble(), r.get("Payment").getAsDouble()};
            for (int i = 0; i < 3; i++) sum[i] += v[i];
            heads.add(Data.str(r, "Customer"));
            items.add(khRow(v));
        }
        heads.add("合计");
        items.add(khRow(sum));
        JsonObject r = ok();
        r.addProperty("Title", "客户考核报表");
        r.addProperty("Date", month);
        r.addProperty("FirstColName", "客户");
        JsonArray cols = new JsonArray();
        for (String c : new String[] {"目标(万元)", "合同额(万元)", "回款(万元)", "完成率", "回款率"}) cols.add(c);
        r.add("HeadCols", cols);
        r.add("HeadRows", heads);
        r.add("KHReportItems", items);
        return r;
    }

    private static JsonObject khRow(double[] v) {
        JsonArray a = new JsonArray();
        for (double x : v) a.add(String.format("%.0f", x));
        a.add(String.format("%.1f%%", v[1] * 100 / v[0]));
        a.add(String.format("%.1f%%", v[2] * 100 / v[1]));
        JsonObject o = new JsonObject();
        o.add("Items", a);
        return o;
    }

    /** Days of the month with the user's entries (dated, weekly by Weekday 1-7, monthly by MonthDay). */
    static Object calendarMonth(JsonObject req, Session s) {
        String uid = s.userId(req);
        LocalDate first = LocalDate.of(Integer.parseInt(Session.field(req, "Year")), Integer.parseInt(Session.field(req, "Month")), 1);
        TreeMap<LocalDate, String> days = new TreeMap<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            for (JsonObject e : events(s, uid, d)) days.putIfAbsent(d, Data.str(e, "Type"));
        }
        JsonArray items = new JsonArray();
        days.forEach((d, type) -> {
            JsonObject o = new JsonObject();
            o.addProperty("Date", d.toString());
            o.addProperty("Type", type);
            items.add(o);
        });
        JsonObject r = ok();
        r.add("CalendarMonthItems", items);
        return r;
    }

    static Object calendarDay(JsonObject req, Session s) {
        JsonArray items = new JsonArray();
        for (JsonObject e : events(s, s.userId(req), LocalDate.parse(Session.field(req, "Date")))) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"Type", "Begin", "End", "Title", "Address"}) o.add(k, e.get(k).deepCopy());
            items.add(o);
        }
        JsonObject r = ok();
        r.add("CalendarDayItems", items);
        return r;
    }

    private static List<JsonObject> events(Session s, String uid, LocalDate d) {
        return s.data.rows("calendarEvents").stream().filter(e -> has(e, "UserIDs", uid)
                && (d.toString().equals(Data.str(e, "Date"))
                || e.has("Weekday") && d.getDayOfWeek() == DayOfWeek.of(e.get("Weekday").getAsInt())
                || e.has("MonthDay") && d.getDayOfMonth() == e.get("MonthDay").getAsInt()))
                .sorted(Comparator.comparing(e -> Data.str(e, "Begin"))).collect(Collectors.toList());
    }

    /** Each index with its change against the previous close. */
    static Object financialIndex(JsonObject req, Session s) {
        JsonArray items = new JsonArray();
        for (JsonObject f : s.data.rows("financialIndex")) {
            double close = f.get("Close").getAsDouble(), prev = f.get("PrevClose").getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("Name", Data.str(f, "Name"));
            o.addProperty("Value", String.format("%s  %+.2f%%", Data.str(f, "Close"), (close - prev) * 100 / prev));
            items.add(o);
        }
        JsonObject r = ok();
        r.add("FinancialIndexItems", items);
        return r;
    }

    /** The contracts the user may see whose number, customer, subject or type holds Key; 10 a page from PageIndex 1. */
    static Object contracts(JsonObject req, Session s) {
        JsonObject u = s.user(req);
        if (u == null) return OaServer.error("未登录");
        String key = Session.field(req, "Key");
        List<JsonObject> found = s.data.rows("contracts").stream().filter(c -> sees(u, c))
                .filter(c -> key == null || (Data.str(c, "Number") + Data.str(c, "Customer") + Data.str(c, "Subject") + Data.str(c, "Type")).contains(key))
                .sorted(Comparator.comparing((JsonObject c) -> Data.str(c, "CreatedDate")).reversed()).collect(Collectors.toList());
        int from = (Math.max(1, Integer.parseInt(Objects.requireNonNullElse(Session.field(req, "PageIndex"), "1"))) - 1) * 10;
        JsonArray items = new JsonArray();
        for (JsonObject c : found.subList(Math.min(from, found.size()), Math.min(from + 10, found.size()))) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"Number", "Customer", "Type", "Subject", "TodoID"}) o.add(k, c.get(k).deepCopy());
            o.addProperty("Amt", String.format("%,.2f", c.get("Amount").getAsDouble()));
            o.addProperty("UserID", Data.str(u, "UserID"));
            items.add(o);
        }
        JsonObject r = ok();
        r.addProperty("HasMoreData", from + 10 < found.size());
        r.add("ContractsSearchItems", items);
        return r;
    }

    /** TodoDetailResponse of a contract: subject, its fields with the attachment field, and its approval history. */
    static Object contractDetail(JsonObject req, Session s) {
        JsonObject u = s.user(req), c = contract(s, Session.field(req, "TodoID"));
        JsonObject r = new JsonObject();
        r.addProperty("Success", false);
        if (c == null || u == null || !sees(u, c)) {
            r.addProperty("ErrorMessage", c == null ? "合同不存在" : "您没有查看该合同的权限");
            return r;
        }
        JsonObject todo = new JsonObject();
        todo.addProperty("Subject", Data.str(c, "Subject"));
        for (String k : new String[] {"TodoID", "Starter", "CreatedDate"}) todo.add(k, c.get(k).deepCopy());
        todo.addProperty("TemplateName", "合同审批");
        JsonArray fields = new JsonArray();
        String[][] rows = {{"合同编号", Data.str(c, "Number")}, {"客户", Data.str(c, "Customer")}, {"合同类型", Data.str(c, "Type")},
                {"合同金额", String.format("%,.2f", c.get("Amount").getAsDouble())}, {"经办部门", s.data.departmentName(Data.str(c, "DeptID"))},
                {"经办人", Data.str(c, "Starter")}, {"申请时间", Data.str(c, "CreatedDate")}};
        for (String[] f : rows) fields.add(field(f[0], f[1], 0));
        JsonObject attach = field("合同附件", "", 1);
        JsonArray files = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("Files")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            String name = Data.str(f, "FileName");
            f.addProperty("ExtensionName", name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
            f.addProperty("CanView", true);
            files.add(f);
        }
        attach.add("Files", files);
        fields.add(attach);
        JsonArray history = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("ApproveInfo")) {
            JsonObject a = e.getAsJsonObject().deepCopy(), opinion = new JsonObject();
            opinion.add("Content", a.remove("Opinion"));
            a.add("Opinion", opinion);
            history.add(a);
        }
        JsonObject detail = new JsonObject();
        detail.add("Todo", todo);
        detail.add("Fields", fields);
        detail.add("AllApproveInfo", history);
        detail.add("CurrentApprover", new JsonArray());
        detail.addProperty("CanProcess", false);
        r.addProperty("Success", true);
        r.addProperty("ErrorMessage", "");
        r.add("TodoDetail", detail);
        return r;
    }

    /** A contract's file: a text made of the contract's fields. */
    static byte[] file(String fileId, Session s) {
        for (JsonObject c : s.data.rows("contracts")) {
            for (JsonElement f : c.getAsJsonArray("Files")) {
                if (fileId.equals(Data.str(f.getAsJsonObject(), "FileId")))
                    return String.format("%s\n合同编号：%s\n客户：%s\n合同类型：%s\n合同金额：%,.2f\n", Data.str(c, "Subject"), Data.str(c, "Number"),
                            Data.str(c, "Customer"), Data.str(c, "Type"), c.get("Amount").getAsDouble()).getBytes(UTF_8);
            }
        }
        return null;
    }

    private static JsonObject contract(Session s, String todoId) {
        return s.data.find("contracts", "TodoID", todoId);
    }

    /** A department sees its own contracts; the general manager's office (department 1) sees all. */
    private static boolean sees(JsonObject u, JsonObject c) {
        String dept = Data.str(u, "DepartmentID");
        return "1".equals(dept) || dept.equals(Data.str(c, "DeptID"));
    }

    private static JsonObject field(String title, String value, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("FieldTitle", title);
        o.addProperty("FieldValue", value);
        o.addProperty("FieldType", type);
        return o;
    }

    private static boolean has(JsonObject o, String list, String value) {
        for (JsonElement e : o.getAsJsonArray(list)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorMsg", "");
        return r;
    }
}
