// Stands in for the restaurant's web service (RestaurantWebService/Service.svc): answers the app's endpoints on loopback from seed.json and keeps what the app sends in memory.
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RestaurantWebService implements HttpHandler {
    static final String BASE = "/RestaurantWebService/Service.svc/";
    HttpServer server;
    JsonObject db;

    public static RestaurantWebService start(int port) throws IOException {
        RestaurantWebService s = new RestaurantWebService();
        s.db = loadSeed();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        System.out.println("RestaurantWebService listening on http://127.0.0.1:" + start(port).getPort() + "/");
    }

    static JsonObject loadSeed() throws IOException {
        File f = new File(System.getProperty("seed", "stubs/webservice/seed.json"));
        if (!f.exists())
            f = new File("stubs/webservice/seed.json");
        InputStream in = f.exists() ? new FileInputStream(f) : RestaurantWebService.class.getResourceAsStream("/webservice/seed.json");
        if (in == null)
            throw new FileNotFoundException(f.getPath());
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString(), raw = uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null;
        String path = (raw == null ? uri : uri.substring(0, uri.indexOf('?'))).replaceAll("/+", "/");
        String body = "RestaurantWebService";
        int code = 200;
        if (path.startsWith(BASE)) {
            JsonObject r;
            try {
                Map<String, String> q = new HashMap<>();
                if (raw != null)
                    for (String p : raw.split("&"))
                        if (p.contains("="))
                            q.put(p.substring(0, p.indexOf('=')), URLDecoder.decode(p.substring(p.indexOf('=') + 1), "UTF-8"));
                JsonObject post = "POST".equals(ex.getRequestMethod())
                        ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
                r = answer(path.substring(BASE.length()), q, post == null ? null : post.get("value"));
            } catch (Exception e) {
                r = res(10, e.toString());
            }
            if (r == null)
                code = 404;
            body = r == null ? "Not found" : r.toString();
        } else if (!path.equals("/"))
            code = 404;
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 && path.startsWith(BASE) ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    JsonObject answer(String op, Map<String, String> q, JsonElement value) {
        String branch = q.get("branchNumber");
        JsonArray a = new JsonArray();
        switch (op) {
            case "TestWebService":
                return res(0, "");
            case "TestDatabaseConnection":
                return yearUnit(q) ? res(0, "") : res(10, "Year " + q.get("year") + " or unit " + q.get("activityNumber") + " not found");
            case "GetBranchData":
                return rows(db.getAsJsonArray("branches").deepCopy());
            case "CheckLogIn":
                return logIn(q);
            case "GeFoodsGroupsData":
                for (JsonElement e : db.getAsJsonArray("foodGroups")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("_Branch_No", intOf(branch));
                    g.addProperty("_User_Id", String.valueOf(intOf(q.get("userID"))));
                    a.add(g);
                }
                return rows(a);
            case "GetFoodTypesData":
                return rows(db.getAsJsonArray("foodTypes").deepCopy());
            case "GetFoodsData": {
                List<Integer> secs = new ArrayList<>();
                secs.add(0);
                for (JsonObject s : list("sections"))
                    if (same(str(s, "_Branch_No"), branch))
                        secs.add(intOf(str(s, "_Section_No")));
                for (int s : secs)
                    for (JsonObject f : list("foods")) {
                        JsonObject c = f.deepCopy();
                        c.addProperty("_Branch_No", intOf(branch));
                        c.addProperty("_Section_No", s);
                        a.add(c);
                    }
                return rows(a);
            }
            case "GetSectionsData":
                for (JsonObject u : list("users"))
                    for (JsonElement n : u.getAsJsonArray("sections")) {
                        JsonObject s = find("sections", "_Section_No", n.getAsString());
                        if (s != null && same(str(s, "_Branch_No"), branch)) {
                            s = s.deepCopy();
                            s.addProperty("_User_Id", str(u, "_User_Id"));
                            a.add(s);
                        }
                    }
                return rows(a);
            case "GetBenchesDetails":
                for (JsonObject t : list("benches"))
                    if (same(str(t, "_Branch_No"), branch) && any(q.get("sectionNumber"), str(t, "_Section_No"))) {
                        JsonObject c = t.deepCopy();
                        c.addProperty("_IsBesy", openBills(branch, str(t, "_Bench_No"), null).isEmpty() ? 0 : 1);
                        a.add(c);
                    }
                return rows(a);
            case "GetUserData":
                return rows(db.getAsJsonArray("users").deepCopy());
            case "GetCustomersData": {
                String s = q.getOrDefault("searchValue", "-1").toLowerCase();
                int n = intOf(q.get("rowCounts"));
                for (JsonObject c : list("customers"))
                    if ((n <= 0 || a.size() < n) && (s.equals("-1") || s.isEmpty() || str(c, "Name").toLowerCase().contains(s)
                            || str(c, "_Tel_No").contains(s) || str(c, "Code").equals(s)))
                        a.add(customer(c));
                return rows(a);
            }
            case "GetBillsType":
                for (JsonObject t : list("billTypes")) {
                    JsonObject c = t.deepCopy();
                    c.addProperty("_Branch_No", intOf(branch));
                    a.add(c);
                }
                return rows(a);
            case "GetGeoLocations":
                return rows(db.getAsJsonArray("geo").deepCopy());
            case "GetNotes":
                for (JsonObject n : list("notes"))
                    if (same(str(n, "_Food_No"), q.get("foodNumber")) || same(str(n, "_Group_No"), q.get("groupNumber")))
                        a.add(n.deepCopy());
                return rows(a);
            case "CheckBenchAvailability": {
                JsonObject u = find("users", "_User_Id", q.get("userID"));
                List<JsonObject> open = openBills(branch, q.get("benchNumber"), null);
                boolean others = false;
                for (JsonObject b : open)
                    others |= !same(str(b, "_User_Id"), q.get("userID"));
                JsonObject r = res(0, ""), h = new JsonObject();
                h.addProperty("_IsBusy", !open.isEmpty());
                h.addProperty("_CanOpenTable", !(others && u != null && str(u, "_NotOpenUserTable").equals("1")));
                r.add("SingleObjectHeader", h);
                return r;
            }
            case "SaveBill":
                return saveBill(value.getAsJsonObject());
            case "GetBillsOfUsers":
                for (JsonObject b : openBills(branch, q.get("benchNumber"), q.get("userID")))
                    a.add(billRow(b));
                return rows(a);
            case "GetBillDetails":
            case "GetBillDetailsRecords": {
                JsonObject b = find("bills", "_Bill_No", q.get("billNumber"));
                if (b != null)
                    for (JsonElement o : b.getAsJsonArray("orders")) {
                        JsonArray lines = new JsonArray();
                        for (JsonElement l : o.getAsJsonObject().getAsJsonArray("lines"))
                            lines.add(line(l.getAsJsonObject()));
                        if (op.equals("GetBillDetailsRecords"))
                            a.addAll(lines);
                        else {
                            JsonObject order = o.getAsJsonObject().deepCopy();
                            order.remove("lines");
                            order.add("OrderDetails", lines);
                            a.add(order);
                        }
                    }
                return rows(a);
            }
            case "MoveBill": {
                JsonObject v = value.getAsJsonObject(), b = find("bills", "_Bill_No", str(v, "_Bill_No"));
                if (b == null || b.has("closed"))
                    return res(10, "Bill " + str(v, "_Bill_No") + " is not open");
                return moveTo(b, str(v, "_Table_No")) ? res(0, "") : res(10, "Table " + str(v, "_Table_No") + " not found");
            }
            case "MergeTable": {
                JsonObject v = value.getAsJsonObject();
                int moved = 0;
                for (JsonElement t : v.getAsJsonArray("TablesList"))
                    if (!same(t.getAsString(), str(v, "_Table_No")))
                        for (JsonObject b : openBills(str(v, "_Branch_No"), t.getAsString(), null))
                            if (moveTo(b, str(v, "_Table_No")))
                                moved++;
                return moved > 0 ? res(0, "") : res(1, "No open bills on the chosen tables");
            }
            case "CloseBill": {
                JsonObject b = find("bills", "_Bill_No", str(value.getAsJsonObject(), "_Bill_No"));
                if (b == null || b.has("closed"))
                    return res(10, "Bill is not open");
                b.addProperty("closed", true);
                return res(0, "");
            }
            case "GetReportsIndecatorsList":
            case "GetSalesBillsDatesReportIndecatorList":
                return report(q);
            case "GetBillsDeliveryData":
                for (JsonObject b : list("bills"))
                    if (!str(b, "_Dr_No").isEmpty() && same(str(b, "_Dr_No"), q.get("driverNumber")) && any(branch, str(b, "_Branch_No"))) {
                        JsonObject r = billRow(b), c = find("customers", "Code", str(b, "_Customer_No"));
                        r.addProperty("_ASerial", str(b, "_Bill_No"));
                        if (c != null) {
                            r.addProperty("_Customer_Name", str(c, "Name"));
                            r.addProperty("_Tel_No", str(c, "_Tel_No"));
                            JsonObject ad = address(c, str(b, "_C_Serial_No"));
                            if (ad != null)
                                for (Map.Entry<String, JsonElement> e : ad.entrySet())
                                    if (!r.has(e.getKey()))
                                        r.add(e.getKey(), e.getValue());
                        }
                        a.add(r);
                    }
                return rows(a);
            case "ChangeBillDeliveryStatus": {
                int n = 0;
                for (JsonElement e : value.getAsJsonArray()) {
                    JsonObject b = find("bills", "_Bill_No", str(e.getAsJsonObject(), "_ASerial"));
                    if (b != null && b.has("_Dr_No")) {
                        b.addProperty("_Status_No", "3");
                        b.addProperty("_DlvrTime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
                        n++;
                    }
                }
                return n > 0 ? res(0, "") : res(1, "No delivery bill found");
            }
            case "SaveCustomerGps": {
                int n = 0;
                for (JsonElement e : value.getAsJsonArray()) {
                    JsonObject v = e.getAsJsonObject(), ad = address(find("customers", "Code", str(v, "_Customer_No")), str(v, "_Serial_No"));
                    if (ad != null) {
                        for (String k : new String[]{"_longitude", "_latitude", "_Court_No", "_Floor_No", "_Apartment_No", "_A_Desc"})
                            if (v.has(k))
                                ad.add(k, v.get(k));
                        n++;
                    }
                }
                return n > 0 ? res(0, "") : res(1, "Customer address not found");
            }
            case "SaveCustomerData":
                return saveCustomer(value.getAsJsonObject());
            default:
                return null;
        }
    }

    JsonObject logIn(Map<String, String> q) {
        if (!yearUnit(q))
            return res(10, "Year " + q.get("year") + " or unit " + q.get("activityNumber") + " not found");
        JsonObject u = find("users", "_User_Id", q.get("userID"));
        if (u == null)
            return res(3, "User not found");
        if (!str(u, "_Password").equals(q.get("userPassword")))
            return res(7, "Wrong password");
        if (db.getAsJsonArray("devices").size() > 0 && !has(db.getAsJsonArray("devices"), q.get("deviceName")))
            return res(6, "Device " + q.get("deviceName") + " is not registered");
        if (!has(u.getAsJsonArray("branches"), q.get("branchNumber")))
            return res(4, "No permission on branch " + q.get("branchNumber"));
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date pda = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(q.get("pdaDate") + " " + q.get("pdaTime"));
            if (Math.abs(pda.getTime() - System.currentTimeMillis()) > 600000)
                return q.get("pdaDate").equals(f.format(new Date())) ? res(1, "Device time differs from the server") : res(2, "Device date differs from the server");
        } catch (Exception ignored) {
        }
        JsonObject r = res(0, ""), h = u.deepCopy();
        h.remove("_Password");
        h.addProperty("_User_Name", str(u, "Name"));
        r.add("SingleObjectHeader", h);
        return r;
    }

    JsonObject saveBill(JsonObject v) {
        JsonArray lines = v.getAsJsonArray("BillDetails");
        String no = str(v, "_Bill_No");
        JsonObject bill = no.isEmpty() || no.equals("0") ? null : find("bills", "_Bill_No", no);
        if (lines == null || lines.size() == 0)
            return res(10, "The order has no items");
        if (bill == null && !(no.isEmpty() || no.equals("0")) || bill != null && bill.has("closed"))
            return res(10, "Bill " + no + " is not open");
        Map<JsonObject, Double> used = new HashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            JsonObject f = find("foods", "_Food_No", str(lines.get(i).getAsJsonObject(), "_Food_No"));
            if (f != null && f.has("stock")) {
                used.merge(f, num(lines.get(i).getAsJsonObject(), "_Quantity"), Double::sum);
                if (used.get(f) > num(f, "stock")) {
                    JsonObject r = res(5, "Quantity not available for " + str(f, "_Food_E_Name"));
                    r.addProperty("_RowNo", i + 1);
                    return r;
                }
            }
        }
        for (Map.Entry<JsonObject, Double> e : used.entrySet())
            e.getKey().addProperty("stock", num(e.getKey(), "stock") - e.getValue());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        if (bill == null) {
            String b = str(v, "_Branch_No"), t = str(v, "_Table_No").isEmpty() ? "0" : str(v, "_Table_No");
            int billNo = 0, orderNo = 0;
            for (JsonObject o : list("bills")) {
                billNo = Math.max(billNo, intOf(str(o, "_Bill_No")));
                if (same(str(o, "_Branch_No"), b))
                    orderNo = Math.max(orderNo, intOf(str(o, "_OrderNumber")));
            }
            bill = v.deepCopy();
            bill.remove("BillDetails");
            bill.addProperty("_Bill_No", String.valueOf(billNo + 1));
            bill.addProperty("_OrderNumber", orderNo + 1);
            bill.addProperty("_Branch_No", intOf(b));
            bill.addProperty("_Table_No", t);
            JsonObject bench = t.equals("0") ? null : bench(b, t);
            bill.addProperty("_Section_No", bench == null ? 0 : intOf(str(bench, "_Section_No")));
            bill.addProperty("Date", now.substring(0, 10));
            bill.addProperty("_OpenAt_Date", now);
            bill.add("orders", new JsonArray());
            db.getAsJsonArray("bills").add(bill);
        } else
            for (String k : new String[]{"_Discount", "_Discount_Ratio", "_Persons", "_Note", "_Customer_No", "_C_Serial_No", "_Bill_type", "_Bill_Pay_Type"})
                if (v.has(k))
                    bill.add(k, v.get(k));
        JsonObject order = new JsonObject();
        order.addProperty("OrderSerial", String.valueOf(bill.getAsJsonArray("orders").size() + 1));
        order.addProperty("Date", now);
        order.addProperty("_User_Id", str(v, "_User_Id"));
        order.add("lines", lines);
        bill.getAsJsonArray("orders").add(order);
        JsonObject r = res(0, "");
        totals(bill, r);
        r.addProperty("_BillNo", str(bill, "_Bill_No"));
        r.addProperty("_OrderNumber", intOf(str(bill, "_OrderNumber")));
        return r;
    }

    JsonObject saveCustomer(JsonObject v) {
        JsonObject c = find("customers", "Code", str(v, "Code"));
        if (c == null && intOf(str(v, "Code")) != 0)
            return res(1, "Customer " + str(v, "Code") + " not found");
        int code = 0, serial = 0;
        for (JsonObject o : list("customers")) {
            code = Math.max(code, intOf(str(o, "Code")));
            for (JsonElement ad : o.getAsJsonArray("_Customer_Address_List"))
                serial = Math.max(serial, intOf(str(ad.getAsJsonObject(), "_Serial_No")));
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("Code", String.valueOf(code + 1));
            c.addProperty("Name", str(v, "Name"));
            c.addProperty("_Tel_No", str(v, "_Tel_No"));
            c.add("_Customer_Address_List", new JsonArray());
            db.getAsJsonArray("customers").add(c);
        }
        if (v.has("_Customer_Address_List"))
            for (JsonElement e : v.getAsJsonArray("_Customer_Address_List")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("_Serial_No", String.valueOf(++serial));
                if (str(ad, "_Branch_No").isEmpty())
                    ad.addProperty("_Branch_No", str(v, "_Branch_No"));
                c.getAsJsonArray("_Customer_Address_List").add(ad);
            }
        JsonArray a = new JsonArray();
        a.add(customer(c));
        return rows(a);
    }

    JsonObject report(Map<String, String> q) {
        int op = intOf(q.get("operationType")), from = day(q.get("fromDate")), to = day(q.get("toDate")), n = intOf(q.get("rowCounts"));
        String s = q.getOrDefault("searchValue", "-1").toLowerCase();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject b : list("bills")) {
            int d = day(str(b, "Date"));
            if (from > 0 && d < from || to > 0 && d > to)
                continue;
            List<JsonObject> items = new ArrayList<>();
            if (op == 1 || op == 2 || op == 8)
                for (JsonElement o : b.getAsJsonArray("orders"))
                    for (JsonElement l : o.getAsJsonObject().getAsJsonArray("lines"))
                        items.add(l.getAsJsonObject());
            else
                items.add(null);
            for (JsonObject l : items) {
                String[] k = group(op, b, l);
                if (k[0].isEmpty() || !inRange(k[0], q.get("fromCode"), q.get("toCode"))
                        || !(s.equals("-1") || s.isEmpty() || k[0].toLowerCase().contains(s) || k[1].toLowerCase().contains(s)))
                    continue;
                JsonObject g = groups.get(k[0]);
                if (g == null) {
                    groups.put(k[0], g = new JsonObject());
                    g.addProperty("Code", k[0]);
                    g.addProperty("Name", k[1]);
                    if (op == 11 || op == 12)
                        g.addProperty("Date", str(b, "Date"));
                }
                g.addProperty("Value", num(g, "Value") + (l == null ? totals(b, new JsonObject()) : num(l, "_Quantity") * num(l, "_Food_Price")));
            }
        }
        List<JsonObject> sorted = new ArrayList<>(groups.values());
        sorted.sort((x, y) -> Double.compare(num(y, "Value"), num(x, "Value")));
        JsonArray a = new JsonArray();
        for (JsonObject g : sorted)
            if (n <= 0 || a.size() < n) {
                g.addProperty("Value", String.valueOf(r3(num(g, "Value"))));
                a.add(g);
            }
        return rows(a);
    }

    String[] group(int op, JsonObject b, JsonObject l) {
        String c;
        switch (op) {
            case 1:
                c = str(l, "_Food_No");
                return new String[]{c, name("foods", "_Food_No", c, "_Food_E_Name")};
            case 2:
                c = str(find("foods", "_Food_No", str(l, "_Food_No")), "_Group_No");
                return new String[]{c, name("foodGroups", "_Group_No", c, "_Group_Name")};
            case 8:
                c = str(find("foods", "_Food_No", str(l, "_Food_No")), "_Food_Type");
                return new String[]{c, name("foodTypes", "Code", c, "Name")};
            case 3:
                c = str(b, "_Section_No");
                return new String[]{c.equals("0") ? "" : c, name("sections", "_Section_No", c, "_Section_Name")};
            case 4:
                c = str(b, "_Table_No");
                return new String[]{c.equals("0") ? "" : c, name("benches", "_Bench_No", c, "_Bench_Name")};
            case 5:
                c = str(b, "_User_Id");
                return new String[]{c, name("users", "_User_Id", c, "Name")};
            case 6:
                c = str(b, "_Branch_No");
                return new String[]{c, name("branches", "_Branch_No", c, "_Branch_Name")};
            case 7:
                c = str(b, "_Bill_type");
                return new String[]{c, name("billTypes", "_Type_No", c, "Name")};
            case 9:
                c = str(b, "_Customer_No");
                return new String[]{c.equals("0") ? "" : c, name("customers", "Code", c, "Name")};
            case 10:
                c = str(b, "_Bill_Pay_Type");
                return new String[]{c, name("payTypes", "Code", c, "Name")};
            case 11:
                return new String[]{str(b, "_Bill_No"), str(b, "_OrderNumber")};
            default:
                return new String[]{str(b, "Date"), str(b, "Date")};
        }
    }

    double totals(JsonObject b, JsonObject out) {
        JsonObject branch = find("branches", "_Branch_No", str(b, "_Branch_No"));
        double sub = 0, vat = 0;
        for (JsonElement o : b.getAsJsonArray("orders"))
            for (JsonElement e : o.getAsJsonObject().getAsJsonArray("lines")) {
                JsonObject l = line(e.getAsJsonObject());
                if (l.has("_Food_Free") && l.get("_Food_Free").getAsBoolean())
                    continue;
                sub += num(l, "_Quantity") * num(l, "_Food_Price");
                vat += num(l, "_Quantity") * num(l, "_Food_Price") * num(l, "_ItemTax") / 100;
            }
        double disc = num(b, "_Discount_Ratio") > 0 ? sub * num(b, "_Discount_Ratio") / 100 : num(b, "_Discount");
        double net = sub - disc, service = net * num(branch, "serviceRate") / 100, tax = net * num(branch, "taxRate") / 100;
        vat = sub == 0 ? 0 : vat * net / sub;
        double total = r3(net + service + tax + vat);
        out.addProperty("_Bill_Amount", String.valueOf(r3(sub)));
        out.addProperty("_DiscountCalculation", r3(disc));
        out.addProperty("_ServiceChargesCalculation", r3(service));
        out.addProperty("_TaxationCalculation", r3(tax));
        out.addProperty("_TotalValueAddedTax", String.valueOf(r3(vat)));
        out.addProperty("_TotalPriceCalculation", total);
        out.addProperty("_Net_Amount", String.valueOf(total));
        return total;
    }

    JsonObject billRow(JsonObject b) {
        JsonObject r = b.deepCopy();
        r.remove("orders");
        totals(b, r);
        return r;
    }

    JsonObject line(JsonObject l) {
        JsonObject r = l.deepCopy(), f = find("foods", "_Food_No", str(l, "_Food_No"));
        if (f != null) {
            r.addProperty("_Food_Name", str(f, "_Food_Name"));
            r.addProperty("_Food_E_Name", str(f, "_Food_E_Name"));
            r.addProperty("_Group_No", intOf(str(f, "_Group_No")));
            if (str(l, "_Unit_Code").isEmpty())
                r.addProperty("_Unit_Code", str(f, "_Food_Unit"));
            if (str(l, "_ItemTax").isEmpty())
                r.addProperty("_ItemTax", str(f, "_ItemTax"));
        }
        if (str(l, "_S_Qty").isEmpty())
            r.addProperty("_S_Qty", num(l, "_Quantity"));
        if (str(l, "_S_Size").isEmpty())
            r.addProperty("_S_Size", 1);
        if (!l.has("_Food_Note"))
            r.addProperty("_Food_Note", "");
        r.addProperty("_Food_No", intOf(str(l, "_Food_No")));
        for (String k : new String[]{"_Quantity", "_Food_Price", "_S_Qty", "_S_Size"})
            r.addProperty(k, num(r, k));
        return r;
    }

    JsonObject customer(JsonObject c) {
        JsonObject r = c.deepCopy();
        for (JsonElement e : r.getAsJsonArray("_Customer_Address_List")) {
            JsonObject ad = e.getAsJsonObject();
            ad.addProperty("_Customer_No", str(c, "Code"));
            ad.addProperty("_Customer_Name", str(c, "Name"));
            if (str(ad, "_Tel_No").isEmpty())
                ad.addProperty("_Tel_No", str(c, "_Tel_No"));
        }
        return r;
    }

    JsonObject address(JsonObject c, String serial) {
        if (c != null)
            for (JsonElement e : c.getAsJsonArray("_Customer_Address_List"))
                if (same(str(e.getAsJsonObject(), "_Serial_No"), serial))
                    return e.getAsJsonObject();
        return null;
    }

    boolean moveTo(JsonObject b, String table) {
        JsonObject t = bench(str(b, "_Branch_No"), table);
        if (t == null)
            return false;
        b.addProperty("_Table_No", str(t, "_Bench_No"));
        b.addProperty("_Section_No", intOf(str(t, "_Section_No")));
        return true;
    }

    JsonObject bench(String branch, String table) {
        for (JsonObject t : list("benches"))
            if (same(str(t, "_Branch_No"), branch) && same(str(t, "_Bench_No"), table))
                return t;
        return null;
    }

    List<JsonObject> openBills(String branch, String table, String user) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : list("bills"))
            if (!b.has("closed") && same(str(b, "_Branch_No"), branch) && any(table, str(b, "_Table_No")) && any(user, str(b, "_User_Id")))
                r.add(b);
        return r;
    }

    boolean yearUnit(Map<String, String> q) {
        String y = String.valueOf(q.get("year")).split("_")[0];
        return (y.equals("-1") || has(db.getAsJsonArray("years"), y)) && has(db.getAsJsonArray("units"), q.get("activityNumber"));
    }

    List<JsonObject> list(String name) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name))
            r.add(e.getAsJsonObject());
        return r;
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name))
            if (same(str(o, key), value))
                return o;
        return null;
    }

    String name(String list, String key, String value, String field) {
        JsonObject o = find(list, key, value);
        return o == null ? value : str(o, field);
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a)
            if (same(e.getAsString(), v))
                return true;
        return false;
    }

    static boolean any(String filter, String v) {
        return filter == null || filter.equals("-1") || same(filter, v);
    }

    static boolean inRange(String c, String from, String to) {
        return (from == null || from.equals("-1") || compare(c, from) >= 0) && (to == null || to.equals("-1") || compare(c, to) <= 0);
    }

    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    static boolean same(String a, String b) {
        if (a == null || b == null)
            return false;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intOf(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static double r3(double x) {
        return Math.round(x * 1000) / 1000.0;
    }

    static int day(String s) {
        String[] p = String.valueOf(s).trim().split("\\D+");
        try {
            int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[1]), c = Integer.parseInt(p[2]);
            return p[0].length() == 4 ? a * 10000 + b * 100 + c : c * 10000 + b * 100 + a;
        } catch (Exception e) {
            return -1;
        }
    }

    static JsonObject res(int no, String msg) {
        JsonObject r = new JsonObject(), e = new JsonObject();
        e.addProperty("_ErrNo", no);
        e.addProperty("_ErrMsg", msg);
        e.addProperty("_ErrStatuse", no != 0);
        r.add("_Result", e);
        return r;
    }

    static JsonObject rows(JsonArray a) {
        JsonObject r = a.size() == 0 ? res(1, "No data found") : res(0, "");
        r.add("MultipleObjectHeader", a);
        return r;
    }
}
