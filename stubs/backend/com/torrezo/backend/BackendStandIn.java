// Stands in for the app's real server (the "nikonapi/..." endpoints), which cannot be had here.
// A small HTTP server on 127.0.0.1 seeded from stubs/backend/data.json (paths are relative to the
// project root); it keeps what the app posts in memory and answers from it.
package com.torrezo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torrezo.Utills.CommonApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStandIn implements HttpHandler {

    static final String DIR = "stubs/backend/";
    static final String API = "/nikonapi/";
    static final String[] PLAN_KEYS = {"id", "store_id", "type", "name", "address", "zone_id", "state_id", "city_id", "division_id",
            "zone_name", "state_name", "city_name", "pincode", "status", "checkin_time", "beat_date", "user_id"};
    static final String[] PLACE_KEYS = {"address", "zone_id", "state_id", "city_id", "division_id", "zone_name", "state_name", "city_name"};
    static final String TYPES = "|Counter|Workshop|Office|Individual Customer Visit|Exhibition|Other|ISD Training|Distributor|";

    private final HttpServer server;
    private final JSONObject data;
    private final LocalDate today = LocalDate.now();
    private final List<JSONObject> plans = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<JSONObject> leaves = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int nextPlanId = 1;
    private int nextFeedbackId = 1;

    /** A wrong or missing input: answered as {status:0, message, msg}. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private BackendStandIn(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), UTF_8));
        for (JSONObject rec : list(data.getJSONArray("plans"))) {
            addPlan(rec, today.plusDays(rec.getInt("day_offset")));
        }
        for (JSONObject rec : list(data.getJSONArray("counter_feedback"))) {
            LocalDate date = today.withDayOfMonth(1).plusMonths(rec.getInt("month_offset")).plusDays(rec.getInt("day") - 1);
            JSONObject fb = newFeedback("counterFeedback", rec.getString("store_id"), rec.getString("user_id"), "", (date.isAfter(today) ? today : date).toString());
            JSONObject stock = rec.getJSONObject("stock");
            for (Iterator<String> it = stock.keys(); it.hasNext(); ) {
                String cameraId = it.next();
                for (int b = 0; b < 3; b++) {
                    fb.getJSONArray("stock").put(new JSONObject().put("month", fb.getString("date").substring(0, 7)).put("current", true)
                            .put("camera_id", cameraId).put("brand_id", String.valueOf(b + 1)).put("value", stock.getJSONArray(cameraId).getInt(b)));
                }
            }
            fb.getJSONObject("fields").put("feedback", rec.optString("feedback"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the stand-in on the given port (0: any free port). */
    public static BackendStandIn start(int port) throws IOException {
        try {
            return new BackendStandIn(port);
        } catch (JSONException e) {
            throw new IOException("bad " + DIR + "data.json", e);
        }
    }

    /** The base URL for CommonApi.apiMainUrl, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The parameters of every request made to an endpoint (e.g. "counterFeedback"), oldest first; file parts hold the stored upload's name. */
    public synchronized List<Map<String, String>> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, new ArrayList<>()));
    }

    /** The bytes of a stored upload, by the name the stand-in answered (null if unknown). */
    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** The user record of data.json (id, name, role, picture), or null. */
    public synchronized JSONObject user(String id) {
        return find(data.optJSONArray("users"), "id", id);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(API) ? path.substring(API.length()) : path;
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, p);
            } else {
                parseForm(new String(body, ISO_8859_1), p);
            }
            received.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
            // Pictures and pages are loaded by ImageRequest / WebView, which send no Authorization.
            if (name.startsWith("images/")) {
                java.io.File f = new java.io.File(DIR + "img/" + name.substring(7));
                send(ex, f.isFile() ? 200 : 404, "image/png", f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
            } else if (name.equals("infoPage") || name.equals("previousFeedback")) {
                String html = name.equals("infoPage") ? infoPage(p) : previousFeedback(p);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "<html><body>Not found</body></html>" : html).getBytes(UTF_8));
            } else if (!String.valueOf(CommonApi.apiMainUrlBasicAuth).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                sendJson(ex, 401, fail("Unauthorized request."));
            } else {
                JSONObject r;
                try {
                    r = answer(name, p);
                } catch (Fail f) {
                    r = fail(f.getMessage());
                }
                sendJson(ex, r == null ? 404 : 200, r == null ? fail("Unknown endpoint " + name) : r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(String.valueOf(e)));
        }
    }

    private JSONObject answer(String name, Map<String, String> p) throws JSONException {
        JSONObject r = ok(null);
        JSONObject user = null, plan = null;
        switch (name) {
            case "getBeatPlan": {
                String uid = user(p).getString("id");
                String month = today.toString().substring(0, 7), lastMonth = today.minusMonths(1).toString().substring(0, 7);
                int current = 0, previous = 0;
                List<JSONObject> todays = new ArrayList<>(), later = new ArrayList<>();
                for (JSONObject pl : plans) {
                    if (uid.equals(pl.getString("user_id")) && pl.getString("status").equals("0")) {
                        String out = pl.optString("checkout_time");
                        current += out.startsWith(month) ? 1 : 0;
                        previous += out.startsWith(lastMonth) ? 1 : 0;
                    }
                    int day = pl.getString("beat_date").compareTo(today.toString());
                    if (in(pl.getJSONArray("users"), uid) && day >= 0) {
                        JSONObject o = new JSONObject();
                        for (String k : PLAN_KEYS) {
                            o.put(k, pl.optString(k, ""));
                        }
                        (day == 0 ? todays : later).add(o);
                    }
                }
                later.sort(Comparator.comparing(o -> o.optString("beat_date")));
                return r.put("current_month_visit", current).put("previous_month_visit", previous)
                        .put("data", new JSONArray(todays)).put("upcomming_data", new JSONArray(later));
            }
            case "addBeatPlan": {
                String uid = user(p).getString("id"), type = s(p, "type");
                need(!type.isEmpty() && TYPES.contains("|" + type + "|"), "Select a valid plan type.");
                LocalDate date = date(p, "beat_date");
                need(!date.isBefore(today), "Beat date can't be in the past.");
                JSONObject rec = new JSONObject().put("type", type).put("store_id", s(p, "store_id")).put("users", new JSONArray().put(uid))
                        .put("id", String.valueOf(nextPlanId));
                if (type.matches("Counter|Distributor|Office")) {
                    need(place(type, s(p, "store_id")) != null, "Select a valid " + (type.equals("Counter") ? "store" : type.toLowerCase()) + ".");
                } else {
                    need(!s(p, "name").trim().isEmpty(), "Enter a name.");
                    rec.put("name", s(p, "name"));
                }
                addPlan(rec, date);
                return ok("Beat plan added successfully.");
            }
            case "deleteBeatPlan":
                plan = find(plans, "id", s(p, "beat_id"));
                need(plan != null && plan.getString("type").equalsIgnoreCase(s(p, "type")), "Beat plan not found.");
                need(plan.getString("status").equals("1"), "A checked out plan can't be deleted.");
                plans.remove(plan);
                return ok("Beat plan deleted successfully.");
            case "getStore": {
                String uid = user(p).getString("id");
                JSONArray stores = new JSONArray();
                for (JSONObject st : list(data.getJSONArray("stores"))) {
                    if (in(st.getJSONArray("users"), uid)) {
                        stores.put(store(st));
                    }
                }
                return r.put("stores", stores);
            }
            case "getDistributor":
            case "getOffice":
                user(p);
                return r.put("data", data.getJSONArray(name.equals("getOffice") ? "offices" : "distributors"));
            case "apply_leave": {
                String uid = user(p).getString("id");
                need(!s(p, "leave_type").isEmpty(), "Select a leave type.");
                LocalDate start = date(p, "start_date"), end = date(p, "end_date");
                need(!end.isBefore(start), "End date can't be before start date.");
                for (JSONObject l : leaves) {
                    need(!l.getString("user_id").equals(uid) || end.isBefore(LocalDate.parse(l.getString("start_date")))
                            || start.isAfter(LocalDate.parse(l.getString("end_date"))), "Leave already applied for these dates.");
                }
                leaves.add(new JSONObject(p));
                return ok("Leave applied successfully.");
            }
            case "reportCounterSales": {
                String uid = user(p).getString("id"), storeId = s(p, "store_id");
                need(storeId.isEmpty() || find(data.getJSONArray("stores"), "store_id", storeId) != null, "Unknown store.");
                LocalDate from = s(p, "from_date").isEmpty() ? LocalDate.MIN : date(p, "from_date");
                LocalDate to = s(p, "to_date").isEmpty() ? LocalDate.MAX : date(p, "to_date");
                Map<String, int[]> sums = new HashMap<>();
                for (JSONObject fb : feedbacks) {
                    JSONObject st = find(data.getJSONArray("stores"), "store_id", fb.getString("store_id"));
                    LocalDate d = LocalDate.parse(fb.getString("date"));
                    boolean mine = storeId.isEmpty() ? in(st.getJSONArray("users"), uid) : storeId.equals(fb.getString("store_id"));
                    if (mine && !d.isBefore(from) && !d.isAfter(to)) {
                        for (JSONObject e : list(fb.getJSONArray("stock"))) {
                            if (e.getBoolean("current")) {
                                sums.computeIfAbsent(e.getString("camera_id"), k -> new int[4])[Math.min(3, Math.max(0, e.getInt("brand_id") - 1))] += e.getInt("value");
                            }
                        }
                    }
                }
                need(!sums.isEmpty(), "No sales data found.");
                JSONObject content = new JSONObject();
                for (JSONObject brand : list(data.getJSONArray("brands"))) {
                    JSONArray rows = new JSONArray();
                    for (JSONObject cam : list(data.getJSONArray("cameras"))) {
                        int[] v = sums.get(cam.getString("camera_id"));
                        if (v != null) {
                            rows.put(new JSONObject().put("brand_name", brand.getString("brand_name")).put("camera_name", cam.getString("camera_name"))
                                    .put("stock_value", v[brand.getInt("brand_id") - 1]));
                        }
                    }
                    content.put(brand.getString("brand_name"), rows);
                }
                return r.put("content", content);
            }
            case "getInformationCenter": {
                JSONArray pages = data.getJSONArray("info_pages"), out = new JSONArray();
                for (int i = 0; i < pages.length(); i++) {
                    out.put(new JSONObject().put("title", pages.getJSONObject(i).getString("title")).put("url", url() + "nikonapi/infoPage?id=" + (i + 1)));
                }
                return r.put("data", out);
            }
            case "beatPlanCheckin":
                user = user(p);
                plan = plan(p, s(p, "type"));
                need(plan.getString("status").equals("1"), "This visit is already checked out.");
                need(plan.getString("user_id").isEmpty() || plan.getString("user_id").equals(user.getString("id")), "Someone is already checked in for this visit.");
                need(!s(p, "checkin_time").isEmpty(), "Check-in time is missing.");
                if (plan.getString("user_id").isEmpty()) {
                    plan.put("user_id", user.getString("id")).put("checkin_time", s(p, "checkin_time"))
                            .put("latitude", s(p, "latitude")).put("longitude", s(p, "longitude"));
                }
                return ok("Checked in successfully.");
            case "beatPlanCheckout":
                user = user(p);
                plan = plan(p, s(p, "type"));
                need(plan.getString("user_id").equals(user.getString("id")), "This visit is not checked in by you.");
                need(!s(p, "checkout_time").isEmpty(), "Check-out time is missing.");
                if (plan.getString("status").equals("1")) {
                    plan.put("status", "0").put("checkout_time", s(p, "checkout_time"));
                }
                return ok("Checked out successfully.");
            case "getCounterParameter":
            case "getCounterParameterRt":
            case "getCounterParameterRtTl": {
                JSONObject st = find(data.getJSONArray("stores"), "store_id", s(p, "store_id"));
                need(st != null, "Unknown store.");
                if (p.containsKey("user_id")) {
                    user(p);
                }
                JSONObject last = null;
                for (JSONObject fb : feedbacks) {
                    last = fb.getString("store_id").equals(st.getString("store_id")) ? fb : last;
                }
                r.put("store", store(st)).put("previous_feedback_id", last == null ? "" : last.getString("id")).put("web_view", last == null ? 0 : 1);
                merge(r, data.getJSONObject("counter_options"));
                if (name.equals("getCounterParameterRt")) {
                    merge(r, data.getJSONObject("rt_options"));
                }
                return r.put("isd_brand", data.getJSONArray("brands")).put("product", data.getJSONArray("brands"))
                        .put("brand_prod_current", held(st.getString("store_id"), today.toString().substring(0, 7)))
                        .put("brand_prod_previous", held(st.getString("store_id"), today.minusMonths(1).toString().substring(0, 7)));
            }
            case "getModels": {
                JSONArray models = new JSONArray();
                for (JSONObject m : list(data.getJSONArray("models"))) {
                    if (m.getString("model_type").equalsIgnoreCase(s(p, "model_type"))) {
                        models.put(new JSONObject().put("model_name", m.getString("model_name")));
                    }
                }
                need(models.length() > 0, "No models found.");
                return r.put("models", models);
            }
            case "upload_counterimg":
                need(uploads.containsKey(s(p, "image")), "Please select an image to upload.");
                return ok("Image uploaded successfully.").put("data", s(p, "image"));
            case "counterFeedback":
            case "counterFeedbackRt": {
                user = user(p);
                plan = plan(p, "Counter");
                Map<String, String> fields = new LinkedHashMap<>(p);
                String stock = fields.remove("product_stock"), stockPrevious = fields.remove("product_stock_previous");
                String date = s(p, "date").matches("\\d{4}-\\d\\d-\\d\\d") ? s(p, "date") : today.toString();
                for (JSONObject fb : new ArrayList<>(feedbacks)) {
                    if (fb.getString("plan_id").equals(plan.getString("id")) && fb.getString("kind").equals(name)) {
                        feedbacks.remove(fb); // a retried post replaces the earlier one
                    }
                }
                JSONObject fb = newFeedback(name, plan.getString("store_id"), user.getString("id"), plan.getString("id"), date);
                fb.put("fields", new JSONObject(fields));
                addStock(fb, stock, date.substring(0, 7), true);
                addStock(fb, stockPrevious, LocalDate.parse(date).minusMonths(1).toString().substring(0, 7), false);
                return ok("Feedback submitted successfully.");
            }
            case "getWorkshopParameter":
            case "getTrainingParameter":
                merge(r, data.getJSONObject("venue_options"));
                return merge(r, data.getJSONObject(name.equals("getWorkshopParameter") ? "workshop_options" : "training_options"));
            case "workshopFeedback":
            case "trainingFeedback":
            case "distributorFeedbackNew":
                user(p);
                plan(p, name.startsWith("workshop") ? "Workshop" : name.startsWith("training") ? "ISD Training" : "Distributor");
                need(!name.equals("trainingFeedback") || !s(p, "user_attendance").isEmpty(), "Select trainer attendance.");
                return ok("Feedback submitted successfully.");
            default:
                return null;
        }
    }

    // ---- pages ----

    private String infoPage(Map<String, String> p) throws JSONException {
        JSONArray pages = data.getJSONArray("info_pages");
        int i = s(p, "id").matches("\\d+") ? Integer.parseInt(s(p, "id")) - 1 : -1;
        if (i < 0 || i >= pages.length()) {
            return null;
        }
        String title = esc(pages.getJSONObject(i).getString("title"));
        return page(title, "<h2>" + title + "</h2>" + pages.getJSONObject(i).getString("body"));
    }

    private String previousFeedback(Map<String, String> p) throws JSONException {
        JSONObject st = find(data.getJSONArray("stores"), "store_id", s(p, "store_id")), last = null;
        if (st == null) {
            return null;
        }
        for (JSONObject fb : feedbacks) {
            last = fb.getString("store_id").equals(st.getString("store_id")) ? fb : last;
        }
        StringBuilder b = new StringBuilder("<h2>Last visit feedback: " + esc(st.getString("store_name")) + "</h2>");
        if (last == null) {
            return page("Last visit feedback", b.append("<p>No feedback yet for this store.</p>").toString());
        }
        JSONObject by = user(last.getString("user_id"));
        b.append("<p>Date: ").append(last.getString("date")).append(" &middot; By: ").append(esc(by == null ? last.getString("user_id") : by.getString("name"))).append("</p>");
        JSONArray brands = data.getJSONArray("brands");
        StringBuilder rows = new StringBuilder();
        for (JSONObject cam : list(data.getJSONArray("cameras"))) {
            StringBuilder row = new StringBuilder("<tr><td>" + esc(cam.getString("camera_name")) + "</td>");
            boolean any = false;
            for (JSONObject brand : list(brands)) {
                String v = "";
                for (JSONObject e : list(last.getJSONArray("stock"))) {
                    if (e.getBoolean("current") && e.getString("camera_id").equals(cam.getString("camera_id")) && e.getString("brand_id").equals(brand.getString("brand_id"))) {
                        v = e.getString("value");
                        any = true;
                    }
                }
                row.append("<td>").append(v).append("</td>");
            }
            rows.append(any ? row + "</tr>" : "");
        }
        if (rows.length() > 0) {
            b.append("<h3>Sales data</h3><table border=\"1\" cellpadding=\"4\"><tr><th>Camera</th>");
            for (JSONObject brand : list(brands)) {
                b.append("<th>").append(esc(brand.getString("brand_name"))).append("</th>");
            }
            b.append("</tr>").append(rows).append("</table>");
        }
        b.append("<h3>Feedback</h3><table border=\"1\" cellpadding=\"4\">");
        JSONObject fields = last.getJSONObject("fields");
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.matches("user_id|feedback_id|previous_feedback_id|date") && !fields.getString(k).isEmpty()) {
                b.append("<tr><td>").append(esc(k.replace('_', ' '))).append("</td><td>").append(esc(fields.getString(k))).append("</td></tr>");
            }
        }
        return page("Last visit feedback", b.append("</table>").toString());
    }

    private static String page(String title, String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- model ----

    private JSONObject addPlan(JSONObject rec, LocalDate date) throws JSONException {
        JSONObject pl = new JSONObject();
        JSONObject place = place(rec.getString("type"), rec.optString("store_id"));
        if (place != null) {
            for (String k : PLACE_KEYS) {
                pl.put(k, place.optString(k));
            }
            pl.put("pincode", place.optString("pin_code")).put("name", place.optString("store_name", place.optString("name")));
        }
        merge(pl, rec);
        pl.put("beat_date", date.toString()).put("status", "1").put("user_id", "").put("checkin_time", "");
        String by = rec.optString("checked_in_by", rec.optString("checked_out_by"));
        if (!by.isEmpty()) {
            pl.put("user_id", by).put("checkin_time", date + " 09:30:00");
        }
        if (rec.has("checked_out_by")) {
            pl.put("status", "0").put("checkout_time", date + " 11:00:00");
        }
        nextPlanId = Math.max(nextPlanId, Integer.parseInt(pl.getString("id")) + 1);
        plans.add(pl);
        return pl;
    }

    private JSONObject place(String type, String id) throws JSONException {
        switch (type) {
            case "Counter":
                return find(data.getJSONArray("stores"), "store_id", id);
            case "Distributor":
                return find(data.getJSONArray("distributors"), "id", id);
            case "Office":
                return find(data.getJSONArray("offices"), "id", id);
            default:
                return null;
        }
    }

    private JSONObject store(JSONObject st) throws JSONException {
        JSONObject o = merge(new JSONObject(), st);
        o.remove("users");
        return o.put("store_image", url() + "nikonapi/images/" + st.getString("store_image"));
    }

    private JSONObject newFeedback(String kind, String storeId, String userId, String planId, String date) throws JSONException {
        JSONObject fb = new JSONObject().put("id", String.valueOf(nextFeedbackId++)).put("kind", kind).put("store_id", storeId)
                .put("user_id", userId).put("plan_id", planId).put("date", date).put("fields", new JSONObject()).put("stock", new JSONArray());
        feedbacks.add(fb);
        return fb;
    }

    /** Adds the rows of a posted product_stock JSON ([[{camera_name, camera_id, brand_id, stock_value} x3], ...]) as held values of a month. */
    private void addStock(JSONObject fb, String json, String month, boolean current) {
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            JSONArray rows = new JSONArray(json);
            for (int i = 0; i < rows.length(); i++) {
                for (JSONObject o : list(rows.getJSONArray(i))) {
                    String v = o.optString("stock_value").trim();
                    fb.getJSONArray("stock").put(new JSONObject().put("month", month).put("current", current).put("camera_id", o.getString("camera_id"))
                            .put("brand_id", o.getString("brand_id")).put("value", v.matches("\\d+") ? Integer.parseInt(v) : 0));
                }
            }
        } catch (JSONException e) {
            feedbacks.remove(fb);
            throw new Fail("Invalid product stock data.");
        }
    }

    /** brand_prod_current / brand_prod_previous rows: the last held value of the month per camera and brand. */
    private JSONArray held(String storeId, String month) throws JSONException {
        Map<String, String> values = new HashMap<>();
        for (JSONObject fb : feedbacks) {
            if (fb.getString("store_id").equals(storeId)) {
                for (JSONObject e : list(fb.getJSONArray("stock"))) {
                    if (e.getString("month").equals(month)) {
                        values.put(e.getString("camera_id") + "/" + e.getString("brand_id"), e.getString("value"));
                    }
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject cam : list(data.getJSONArray("cameras"))) {
            JSONObject row = new JSONObject().put("camera_name", cam.getString("camera_name")).put("camera_id", cam.getString("camera_id"));
            for (JSONObject brand : list(data.getJSONArray("brands"))) {
                String v = values.get(cam.getString("camera_id") + "/" + brand.getString("brand_id"));
                row.put(brand.getString("brand_name"), v == null ? "0" : v);
            }
            rows.put(row);
        }
        return rows;
    }

    // ---- input checks ----

    private static void need(boolean condition, String message) {
        if (!condition) {
            throw new Fail(message);
        }
    }

    private static String s(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private JSONObject user(Map<String, String> p) {
        JSONObject u = user(s(p, "user_id"));
        need(u != null, "Unknown user.");
        return u;
    }

    private JSONObject plan(Map<String, String> p, String type) throws JSONException {
        JSONObject pl = find(plans, "id", s(p, "feedback_id"));
        need(pl != null && pl.getString("type").equalsIgnoreCase(type), "Unknown visit.");
        return pl;
    }

    private static LocalDate date(Map<String, String> p, String key) {
        need(s(p, key).matches("\\d{4}-\\d\\d-\\d\\d"), "Enter a valid " + key.replace('_', ' ') + ".");
        try {
            return LocalDate.parse(s(p, key));
        } catch (RuntimeException e) {
            throw new Fail("Enter a valid " + key.replace('_', ' ') + ".");
        }
    }

    // ---- JSON helpers ----

    private static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    private static JSONObject find(JSONArray a, String key, String value) {
        try {
            return find(list(a), key, value);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject find(List<JSONObject> l, String key, String value) {
        for (JSONObject o : l) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean in(JSONArray a, String value) {
        return a.toString().contains(JSONObject.quote(value));
    }

    private static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k, from.get(k));
        }
        return into;
    }

    private static JSONObject ok(String message) {
        try {
            JSONObject o = new JSONObject().put("status", 1);
            return message == null ? o : o.put("message", message).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", 0).put("message", message).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become fields; file parts are stored and the field holds the stored name. */
    private void parseMultipart(byte[] body, String type, Map<String, String> p) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = disposition.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) {
                continue;
            }
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (m.group(2) != null && !value.isEmpty()) {
                String stored = "upload_" + (uploads.size() + 1) + "_" + m.group(2).replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(stored, value.getBytes(ISO_8859_1));
                value = stored;
            } else {
                value = new String(value.getBytes(ISO_8859_1), UTF_8);
            }
            p.put(m.group(1), value);
        }
    }

    private static void sendJson(HttpExchange ex, int code, JSONObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            ex.getResponseBody().write(b);
        }
        ex.close();
    }
}
