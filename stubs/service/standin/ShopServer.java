// Stand-in for the shop's service1k.asmx web service, used by the tests and by the start command.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the shop's service: GET /service1k.asmx/OPERATION?query answers
 * {"result":{...}} computed from in-memory state that starts from shop-data.json. Every request is
 * handled under this object's lock. Money is kept in fils (1 KD = 1000 fils).
 */
public class ShopServer {
    private static final String PREFIX = "/service1k.asmx/";
    private static final int PAGE = 20;

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService pool;

    // ---- state (starts from the data file) ----
    private final JSONObject data;
    private final JSONObject settings;
    private final Map<String, JSONObject> customers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JSONObject> addresses = new ArrayList<>();
    private final List<JSONObject> notifications = new ArrayList<>();
    private final Map<String, List<JSONObject>> cakeMsgs = new HashMap<>(); // "O<order>|pro" or "P<cust>|pro"
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsEmails = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final Set<String> scanned = new HashSet<>(); // cust|pro
    private final List<String[]> stockWatchers = new ArrayList<>(); // {cust, pro, vendor}
    private final List<JSONObject> productRequests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextOrder = 1001, nextCust = 1, nextAddress = 1, nextLine = 1, nextCake = 1, nextNote = 1;

    // ---- the request being answered (only touched under the lock) ----
    private Map<String, String> p = new HashMap<>();
    private boolean arabic;

    static final class Line {
        String id, pro, vendor, writeMsg = "", note = "", greet = "", letters = "";
        int qty;
        boolean canWrite;
        long price = -1, disc; // frozen when the order is placed
    }

    static final class Order {
        String id, cust = "", status = "open", payment = "", date = "", delDate = "", delTime = "", slot = "";
        String addressId = "", delivery = "Home", shopId = "", coupon = "", giftId = "";
        boolean paid;
        long walletUse;
        final List<Line> lines = new ArrayList<>();
        Totals frozen;

        boolean open() { return "open".equals(status); }

        Line line(String pro, String vendor) {
            for (Line l : lines) if (l.pro.equals(pro) && l.vendor.equals(vendor)) return l;
            return null;
        }
    }

    static final class Totals {
        long sub, cake, delivery, discount, wallet, grand;
        int items, points;
        String giftEn = "", giftAr = "";
        boolean freeGift;
    }

    public ShopServer(int port) {
        this.requestedPort = port;
        try {
            data = new JSONObject(loadData());
            settings = data.getJSONObject("settings");
            for (JSONObject c : list(data, "customers")) {
                customers.put(s(c, "TB_CUSTID"), c);
                nextCust = Math.max(nextCust, num(s(c, "TB_CUSTID"), 0) + 1);
            }
            for (JSONObject a : list(data, "addresses")) {
                addresses.add(a);
                nextAddress = Math.max(nextAddress, num(s(a, "TB_ID"), 0) + 1);
            }
            for (JSONObject n : list(data, "notifications")) {
                notifications.add(n);
                nextNote = Math.max(nextNote, num(s(n, "TB_ID"), 0) + 1);
            }
            for (JSONObject d : list(data, "orders")) loadOrder(d);
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("shop-data.json could not be read", e);
        }
    }

    private static String loadData() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/standin/shop-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String f : new String[]{System.getProperty("standin.data", ""), "stubs/service/standin/shop-data.json",
                "shop-data.json"}) {
            if (!f.isEmpty() && Files.isRegularFile(Path.of(f))) return Files.readString(Path.of(f));
        }
        throw new IOException("shop-data.json not found on the class path or in stubs/service/standin/");
    }

    private void loadOrder(JSONObject d) throws JSONException {
        Order o = new Order();
        o.id = s(d, "TB_ORDERID");
        o.cust = s(d, "TB_CUSTID");
        o.paid = "1".equals(s(d, "PAID"));
        o.payment = s(d, "TB_PAYMENT");
        o.date = s(d, "TB_DATE");
        o.delDate = s(d, "TB_DELIVERY_DATE");
        o.delTime = s(d, "TB_DELIVERY_TIME");
        o.slot = s(d, "DELIVERY_SLOTID");
        o.addressId = s(d, "TB_ADDRESSID");
        o.delivery = d.optString("DELIVERY", "Home");
        o.shopId = s(d, "TB_SHOPID");
        for (JSONObject l : list(d, "lines")) {
            Line line = newLine(s(l, "PRO_ID"), s(l, "TB_VENDORID"));
            line.qty = num(s(l, "TB_QTY"), 1);
            line.price = fils(s(l, "SALE_PRICE"));
            o.lines.add(line);
        }
        o.status = s(d, "TB_STATUS");
        o.frozen = totals(o);
        orders.put(o.id, o);
        nextOrder = Math.max(nextOrder, num(o.id, 0) + 1);
    }

    // ================= HTTP =================

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + requestedPort, e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + PREFIX; }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    private void exchange(HttpExchange ex) throws IOException {
        JSONObject result;
        try {
            String path = ex.getRequestURI().getRawPath();
            int at = path.indexOf(PREFIX);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                if (at < 0) {
                    p = query;
                    arabic = false;
                    result = res("0", "Not found: " + path);
                } else {
                    String op = path.substring(at + PREFIX.length()).replaceAll("/+$", "");
                    result = handle(op.toUpperCase(Locale.ROOT), query);
                }
            }
        } catch (Exception e) {
            result = new JSONObject();
            try {
                result.put("status", "0").put("msg", "Server error: " + e);
            } catch (JSONException ignored) {
                // put with a non-null string key cannot fail
            }
        }
        byte[] body;
        try {
            body = new JSONObject().put("result", result).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            body = "{\"result\":{\"status\":\"0\",\"msg\":\"Server error\"}}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query values are percent-decoded ('+' is a space); the first non-empty value of a repeated key wins. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.merge(k, v, (a, b) -> a.isEmpty() ? b : a);
        }
        return map;
    }

    static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                bytes.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
                i += 2;
                continue;
            }
            if (bytes.size() > 0) {
                sb.append(bytes.toString(StandardCharsets.UTF_8));
                bytes.reset();
            }
            sb.append(c == '+' ? ' ' : c);
        }
        if (bytes.size() > 0) sb.append(bytes.toString(StandardCharsets.UTF_8));
        return sb.toString();
    }

    // ================= test hooks =================

    /** The verification code SEND_SMS "sent" to this mobile number, or null. */
    public synchronized String smsCode(String mobile) { return smsCodes.get(digits(mobile)); }

    /** Completes the KNET payment of a placed order; returns the success page URL, or null for an unknown order. */
    public synchronized String pay(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.open()) return null;
        if (!o.paid) {
            o.paid = true;
            o.status = "3";
            o.payment = "KNET";
            note(o.cust, "Payment received for order " + o.id, "تم استلام الدفع للطلب " + o.id,
                    "Thank you, order " + o.id + " is paid.", "شكرا لك، تم دفع الطلب " + o.id + ".");
        }
        return "http://payments.example/suces_tap.aspx?id=" + o.id;
    }

    /** Start command: java standin.ShopServer [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Shop stand-in listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ================= dispatch =================

    private JSONObject handle(String op, Map<String, String> query) throws JSONException {
        p = query;
        arabic = "ar".equalsIgnoreCase(q("lang"));
        switch (op) {
            case "GET_SPLASH": return splash();
            case "GET_MISCELLANEOUS": return misc();
            case "GET_UDID": return udid();
            case "GET_COUNTRY": return countries();
            case "SEND_SMS": return sendSms();
            case "VERIFY_SMS": return verifySms();
            case "GET_AREA": return areas();
            case "GET_CMS": return cms();
            case "GET_CAT_V2": return categories();
            case "GET_PRO": return products(false);
            case "GET_PRO_V2": return products(true);
            case "GET_PRO_DETAIL": return productDetail(false);
            case "GET_PRO_DETAIL_V2": return productDetail(true);
            case "SCAN_CODE": return scanCode();
            case "CART": return cart();
            case "APPLY_COUPEN": return applyCoupon();
            case "APPLY_GIFT": return applyGift();
            case "REMOVE_COUPEN": return removeCoupon();
            case "GET_LOYALTY_RADEEM": return loyalty();
            case "GET_COMPLETE": return complete();
            case "GET_COMPLETE_TAP": return completeTap();
            case "GET_MYACCOUNT": return myAccount();
            case "GET_ORDER_HISTORY": return orderHistory();
            case "GET_ORDER_HISTORY_DETAIL": return orderDetail();
            case "PURCHASE_ORDER": return purchaseOrder();
            case "GET_PRO_NEW_REQ": return newProductRequest();
            case "INSERT_DEL_CAKE_MSG": return cakeMessage();
            case "GET_ADDRESS": return getAddresses();
            case "ADD_ADDRESS": return addAddress();
            case "GET_NOTIFICATION": return getNotifications();
            default: return res("0", m("Unknown operation: " + op, "عملية غير معروفة: " + op));
        }
    }

    // ================= start, login, places =================

    private JSONObject splash() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : list(data, "splash"))
            a.put(row("TB_ID", s(o, "TB_ID"), "TB_IMG", s(o, "TB_IMG"), "TB_LOGO_ON_OFF", s(o, "TB_LOGO_ON_OFF")));
        return res("1", "").put("data", a);
    }

    private JSONObject misc() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : list(data, "misc"))
            a.put(row("TB_ID", s(o, "TB_ID"), "TB_TYPE", s(o, "TB_TYPE"), "TB_NAME", t(o, "TB_NAME")));
        return res("1", "").put("data", a);
    }

    private JSONObject udid() throws JSONException {
        if (q("UDID").isEmpty()) return res("0", m("No device token", "لا يوجد رمز للجهاز"));
        devices.add(q("UDID"));
        return res("1", m("Device registered", "تم تسجيل الجهاز"));
    }

    private JSONObject countries() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject c : list(data, "countries"))
            a.put(row("TB_ID", s(c, "TB_ID"), "TB_NAME", t(c, "TB_NAME"), "TB_IMG", s(c, "TB_IMG"),
                    "TB_CODE", s(c, "TB_CODE"), "TB_CURRENCY", t(c, "TB_CURRENCY")));
        return res("1", "").put("data", a);
    }

    private JSONObject sendSms() throws JSONException {
        String mobile = digits(q("TB_MOBILE"));
        if (mobile.length() < 7)
            return res("0", m("Please enter a valid mobile number", "يرجى إدخال رقم هاتف صحيح")).put("userid", "").put("usertype", "");
        JSONObject c = customerByMobile(mobile);
        if (c != null)
            return res("2", m("Welcome back", "مرحبا بعودتك")).put("userid", s(c, "TB_CUSTID")).put("usertype", s(c, "USER_TYPE"));
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        smsEmails.put(mobile, q("TB_EMAIL"));
        System.out.println("[shop stand-in] SMS to " + mobile + ": your code is " + code);
        return res("1", m("A verification code was sent to " + mobile, "تم إرسال رمز التحقق إلى " + mobile))
                .put("userid", "").put("usertype", "");
    }

    private JSONObject verifySms() throws JSONException {
        String mobile = digits(q("TB_MOBILE"));
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(q("TB_CODE")))
            return res("0", m("The code is not correct", "الرمز غير صحيح")).put("userid", "").put("usertype", "");
        smsCodes.remove(mobile);
        JSONObject c = customerByMobile(mobile);
        if (c == null) {
            String email = q("TB_EMAIL").isEmpty() ? smsEmails.getOrDefault(mobile, "") : q("TB_EMAIL");
            c = row("TB_CUSTID", String.valueOf(nextCust++), "TB_NAME", "", "TB_MOBILE", mobile, "TB_EMAIL", email,
                    "WALLET", "0.000", "POINTS", "0", "TB_VENDORID", "", "USER_TYPE", "1");
            customers.put(s(c, "TB_CUSTID"), c);
        }
        return res("1", m("Your number is verified", "تم التحقق من رقمك"))
                .put("userid", s(c, "TB_CUSTID")).put("usertype", s(c, "USER_TYPE"));
    }

    private JSONObject areas() throws JSONException {
        String country = q("COUNTRYID").isEmpty() ? s(list(data, "misc").get(3), "TB_NAME") : q("COUNTRYID");
        JSONArray a = new JSONArray();
        for (JSONObject city : list(data, "cities")) {
            if (!s(city, "COUNTRYID").equals(country)) continue;
            for (JSONObject area : list(city, "areas"))
                a.put(row("CITYNAME", t(city, "CITYNAME"), "CITYID", s(city, "CITYID"),
                        "AREANAME", t(area, "AREANAME"), "AREAID", s(area, "AREAID")));
        }
        if (a.length() == 0) return res("0", m("We do not deliver to this country yet", "لا نوصل إلى هذه الدولة بعد")).put("data", a);
        return res("1", "").put("data", a);
    }

    private JSONObject cms() throws JSONException {
        for (JSONObject c : list(data, "cms"))
            if (s(c, "TB_TYPE").equalsIgnoreCase(q("TB_TYPE")))
                return res("1", "").put("data", new JSONArray().put(row("TB_ID", s(c, "TB_ID"), "TB_TYPE", q("TB_TYPE"),
                        "TB_TITLE", t(c, "TB_TITLE"), "TB_DETAIL", t(c, "TB_DETAIL"))));
        return res("0", m("Page not found", "الصفحة غير موجودة")).put("data", new JSONArray());
    }

    // ================= catalogue =================

    private JSONObject categories() throws JSONException {
        JSONObject st = store(q("TB_VENDORID"));
        JSONObject shown = st == null ? defaultStore() : st;
        JSONObject city = city(q("TB_CITYID"));
        if (city == null) city = city(s(settings, "DEFAULT_CITYID"));
        JSONObject c = customers.get(q("TB_CUSTID"));
        String welcome = t(shown, "WELCOME");
        if (c != null && !s(c, "TB_NAME").isEmpty())
            welcome = m("Hello ", "مرحبا ") + s(c, "TB_NAME") + (welcome.isEmpty() ? "" : " - " + welcome);
        String img = s(shown, "WELCOME_IMG").isEmpty() ? "http://images.example/welcome/default.jpg" : s(shown, "WELCOME_IMG");
        JSONObject r = res(st == null ? "0" : "1", st == null ? m("This store is not available", "هذا المتجر غير متوفر") : "")
                .put("CITYID", s(city, "CITYID")).put("CITYNAME", t(city, "CITYNAME"))
                .put("welcome_msg", welcome).put("welcome_img", img)
                .put("TB_VENDORID", s(shown, "TB_VENDORID")).put("TB_VENDOR_NAME", t(shown, "TB_NAME"))
                .put("ewallet_total", money(walletOf(c)));
        JSONArray rows = new JSONArray();
        List<JSONObject> sections = st == null ? List.of() : list(st, "sections");
        for (int i = 0; i < sections.size(); i++) {
            JSONObject sec = sections.get(i);
            JSONArray tiles = new JSONArray(), subs = new JSONArray().put(allRow());
            int order = 0;
            for (String cid : strings(sec.getJSONArray("CATS"))) {
                JSONObject cat = category(cid);
                if (cat == null) continue;
                tiles.put(row("TB_NAME", t(cat, "TB_NAME"), "TB_DESC", t(cat, "TB_DESC"), "TB_IMG", s(cat, "TB_IMG"), "CAT_ID", cid));
                subs.put(row("TB_ID", cid, "TB_NAME", t(cat, "TB_NAME"), "TB_ORDER", ++order));
            }
            rows.put(row("TB_ID", s(sec, "TB_ID"), "SORT_BY", i, "ROW", i + 1, "TOT_CAT", tiles.length(),
                    "TB_NAME", t(sec, "TB_NAME"), "TB_DESC", t(sec, "TB_DESC"), "TB_VENDORID", s(shown, "TB_VENDORID"),
                    "TB_IMG", s(sec, "TB_IMG"), "CAT_ARRAY", tiles.toString(), "CAT_ID", s(sec, "TB_ID"), "SUB_ARRAY", subs.toString()));
        }
        JSONArray stores = new JSONArray(), shops = new JSONArray();
        for (JSONObject o : list(data, "stores"))
            stores.put(row("TB_NAME", t(o, "TB_NAME"), "TB_IMG", s(o, "TB_IMG"), "TB_VENDORID", s(o, "TB_VENDORID")));
        for (JSONObject o : list(data, "shops"))
            shops.put(row("TB_NAME", t(o, "TB_NAME"), "TB_ADDRESS", t(o, "TB_ADDRESS"), "TB_ID", s(o, "TB_ID")));
        return r.put("data", rows).put("data_stores", stores).put("data_shops", shops);
    }

    /**
     * GET_PRO (count "0" = first page only, else all) and GET_PRO_V2: each PAGE_NO is two answers of 20,
     * count "0" the first and count "1" the next, as CatDetail_Fragment asks them.
     */
    private JSONObject products(boolean paged) throws JSONException {
        JSONObject st = store(q("TB_VENDORID"));
        if (st == null)
            return res("0", m("This store is not available", "هذا المتجر غير متوفر")).put("count", String.valueOf(PAGE))
                    .put("data_cat_sub", new JSONArray()).put("data_prod", new JSONArray());
        String vid = s(st, "TB_VENDORID"), catId = q("CATID"), sub = q("CATID_SUB");
        String name = q("TB_NAME").toLowerCase(Locale.ROOT);
        JSONArray subs = new JSONArray().put(allRow());
        Set<String> cats = null;
        boolean bySection = false;
        if (!catId.isEmpty() && !catId.equals("-1")) {
            JSONObject cat = category(catId), sec = cat == null ? section(st, catId) : null;
            cats = new HashSet<>();
            int order = 0;
            if (cat != null) {
                cats.add(catId);
                for (JSONObject sc : list(cat, "subs"))
                    subs.put(row("TB_ID", s(sc, "TB_ID"), "TB_NAME", t(sc, "TB_NAME"), "TB_ORDER", ++order));
            } else if (sec != null) {
                bySection = true;
                for (String cid : strings(sec.getJSONArray("CATS"))) {
                    JSONObject c = category(cid);
                    if (c == null) continue;
                    cats.add(cid);
                    subs.put(row("TB_ID", cid, "TB_NAME", t(c, "TB_NAME"), "TB_ORDER", ++order));
                }
            }
        }
        boolean subSet = !sub.isEmpty() && !sub.equals("-1");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject pr : list(data, "products")) {
            if (offer(pr, vid) == null) continue;
            if (cats != null && !cats.contains(s(pr, "TB_CATID"))) continue;
            if (subSet && !sub.equals(s(pr, bySection ? "TB_CATID" : "TB_CATID_SUB"))) continue;
            if (!name.isEmpty() && !s(pr, "TB_NAME").toLowerCase(Locale.ROOT).contains(name)
                    && !s(pr, "TB_NAME_AR").contains(name)) continue;
            found.add(pr);
        }
        int from = 0, to = found.size();
        if (paged) {
            from = Math.min(found.size(), ((Math.max(1, num(q("PAGE_NO"), 1)) - 1) * 2 + ("1".equals(q("count")) ? 1 : 0)) * PAGE);
            to = Math.min(found.size(), from + PAGE);
        } else if ("0".equals(q("count"))) {
            to = Math.min(PAGE, found.size());
        }
        JSONArray rows = new JSONArray();
        for (JSONObject pr : found.subList(from, to)) rows.put(productRow(pr, st));
        boolean none = found.isEmpty() && !name.isEmpty();
        return res(none ? "0" : "1", none ? m("No products match \"" + q("TB_NAME") + "\"", "لا توجد منتجات باسم \"" + q("TB_NAME") + "\"") : "")
                .put("count", String.valueOf(PAGE)).put("data_cat_sub", subs).put("data_prod", rows);
    }

    private JSONObject productRow(JSONObject pr, JSONObject st) throws JSONException {
        JSONObject of = offer(pr, s(st, "TB_VENDORID"));
        long price = fils(s(of, "SALE_PRICE")), disc = fils(s(of, "SALE_DISCOUNT"));
        int stock = stock(of);
        String unitQty = of.optString("TB_UNIT_QTY", s(pr, "TB_UNIT_QTY"));
        String canWrite = pr.optString("CAN_WRITE", "0");
        return row("PRO_ID", s(pr, "PRO_ID"), "TB_NAME", t(pr, "TB_NAME"), "TB_DESC", t(pr, "TB_DESC"),
                "TB_UNIT", t(pr, "TB_UNIT"), "TB_UNIT_QTY", unitQty, "TB_UNIT_LABEL", unitQty + " " + t(pr, "TB_UNIT"),
                "TB_UNIT_ID", s(pr, "TB_UNIT_ID"), "SALE_PRICE", amt(price), "SALE_PRICE_LABEL", money(price),
                "SALE_DISCOUNT", amt(disc), "SALE_DISCOUNT_LABEL", disc > price ? money(disc) : "",
                "STOCK_LIMIT_QTY", stock, "STOCK_STATUS_LABEL", stockLabel(stock), "EXP_DAY", t(pr, "EXP_DAY"),
                "SOLD_BY", t(st, "TB_NAME"), "VENDOR_ID", s(st, "TB_VENDORID"), "VENDOR_OWNER", s(st, "TB_OWNER"),
                "DELIVERED_BY", t(st, "DELIVERED_BY"), "TB_IMG", s(pr, "TB_IMG"), "TB_CATID", s(pr, "TB_CATID"),
                "TB_CATID_SUB", s(pr, "TB_CATID_SUB"), "CAN_WRITE", canWrite, "CAN_WRITE_ORDER", canWrite,
                "WRITE_PRICE", amt(fils(pr.optString("WRITE_PRICE", "0"))), "DIM_DETAIL", t(pr, "DIM_DETAIL"),
                "PREPRATION_TIME", t(pr, "PREPRATION_TIME"), "TB_KNET", "1",
                "TB_SINGLE_LETTER", pr.optString("TB_SINGLE_LETTER", "0"), "TB_ORDER_SAVE", "0",
                "TB_FEATURED", pr.optString("TB_FEATURED", "0"));
    }

    private JSONObject productDetail(boolean v2) throws JSONException {
        JSONObject pr = product(q("PRO_ID"));
        String cust = q("CUSTID");
        JSONObject r = res(pr == null ? "0" : "1", pr == null ? m("Product not found", "المنتج غير موجود") : "");
        JSONArray gallery = new JSONArray(), msgs = new JSONArray();
        if (pr != null) {
            List<String> imgs = pr.has("gallery") ? strings(pr.getJSONArray("gallery")) : List.of(s(pr, "TB_IMG"));
            for (int i = 0; i < imgs.size(); i++) gallery.put(row("TB_IMG", imgs.get(i), "TB_ID", i + 1));
            Order o = openOrder(q("TB_ORDERID"), cust);
            for (JSONObject msg : cakeList(o, cust, s(pr, "PRO_ID"))) msgs.put(msg);
        }
        r.put("data_gallery", gallery);
        if (v2) r.put("data_cake_msg", msgs);
        return scanFields(r, pr, cust);
    }

    private JSONObject scanCode() throws JSONException {
        JSONObject pr = product(q("PRO_ID"));
        String cust = q("CUSTID"), code = q("SCAN_CODE");
        JSONObject r;
        if (pr == null) r = res("0", m("Product not found", "المنتج غير موجود"));
        else if (customers.get(cust) == null) r = res("0", m("Please sign in to scan", "يرجى تسجيل الدخول للمسح"));
        else if (code.isEmpty()) r = res("0", m("No code was read", "لم تتم قراءة أي رمز"));
        else if (!code.equals(s(pr, "TB_QR_CODE"))) r = res("0", m("This code does not belong to this product", "هذا الرمز لا يخص هذا المنتج"));
        else {
            scanned.add(cust + "|" + s(pr, "PRO_ID"));
            r = res("1", m("Product code verified", "تم التحقق من رمز المنتج"));
        }
        return scanFields(r, pr, cust);
    }

    private JSONObject scanFields(JSONObject r, JSONObject pr, String cust) throws JSONException {
        boolean show = pr != null && !s(pr, "TB_QR_CODE").isEmpty();
        boolean done = pr != null && scanned.contains(cust + "|" + s(pr, "PRO_ID"));
        boolean signedIn = customers.get(cust) != null;
        String label = !show ? "" : done ? m("Product code verified", "تم التحقق من رمز المنتج")
                : signedIn ? m("Scan the code on the product", "امسح الرمز على المنتج") : m("Sign in to scan the product code", "سجل الدخول لمسح رمز المنتج");
        return r.put("B_QR_CODE_LABEL", label).put("ENABLE", show && signedIn && !done ? "1" : "0").put("SHOW", show ? "1" : "0");
    }

    private JSONObject cakeMessage() throws JSONException {
        JSONObject pr = product(q("TB_PROID"));
        String cust = q("TB_CUSTID");
        if (pr == null) return res("0", m("Product not found", "المنتج غير موجود")).put("data_cake_msg", new JSONArray());
        if (!"1".equals(s(pr, "CAN_WRITE")))
            return res("0", m("Messages cannot be written on this product", "لا يمكن الكتابة على هذا المنتج")).put("data_cake_msg", new JSONArray());
        Order o = openOrder(q("TB_ORDERID"), cust);
        List<JSONObject> msgs = cakeMsgs.computeIfAbsent(cakeKey(o, cust, s(pr, "PRO_ID")), k -> new ArrayList<>());
        String id = q("TB_ID");
        JSONObject r;
        if (id.isEmpty() || id.equals("0")) {
            if (q("WRITE_MSG").isEmpty()) r = res("0", m("Please write your message", "يرجى كتابة رسالتك"));
            else {
                msgs.add(row("TB_ID", nextCake++, "TB_MESSAGE", q("WRITE_MSG")));
                r = res("1", m("Message saved", "تم حفظ الرسالة"));
            }
        } else {
            boolean removed = msgs.removeIf(x -> s(x, "TB_ID").equals(id));
            r = removed ? res("1", m("Message deleted", "تم حذف الرسالة")) : res("0", m("Message not found", "الرسالة غير موجودة"));
        }
        JSONArray a = new JSONArray();
        for (JSONObject x : msgs) a.put(x);
        return r.put("data_cake_msg", a);
    }

    // ================= cart =================

    private JSONObject cart() throws JSONException {
        String type = q("TYPE"), cust = q("TB_CUSTID");
        Order o = openOrder(q("TB_ORDERID"), cust);
        String status = "1", msg = "";
        switch (type) {
            case "1":
            case "3": {
                JSONObject pr = product(q("TB_PROID")), st = store(q("TB_VENDORID"));
                JSONObject of = pr == null || st == null ? null : offer(pr, s(st, "TB_VENDORID"));
                Integer n = intOrNull(q("TB_QTY"));
                Line l = o == null || of == null ? null : o.line(s(pr, "PRO_ID"), s(st, "TB_VENDORID"));
                // the product screen sends CAN_WRITE (0 or 1) with the line's new quantity; the list sends +1/-1
                boolean set = type.equals("1") && !q("CAN_WRITE").isEmpty() && n != null && n > 0;
                int want = (l == null || set ? 0 : l.qty) + (n == null ? 0 : n);
                if (of == null) { status = "0"; msg = m("Product not found", "المنتج غير موجود"); }
                else if (n == null || n == 0) { status = "0"; msg = m("Invalid quantity", "كمية غير صحيحة"); }
                else if (n > 0 && want > stock(of)) {
                    status = "0";
                    msg = stock(of) == 0 ? m(s(pr, "TB_NAME") + " is out of stock", t(pr, "TB_NAME") + " غير متوفر حاليا")
                            : m("Only " + stock(of) + " of " + s(pr, "TB_NAME") + " in stock", "المتوفر من " + t(pr, "TB_NAME") + " " + stock(of) + " فقط");
                } else if (l == null && n < 0) { status = "0"; msg = m("This product is not in your cart", "هذا المنتج ليس في سلتك"); }
                else if (o == null && type.equals("3")) { status = "0"; msg = m("Your cart is empty", "سلتك فارغة"); }
                else {
                    if (o == null) o = newOrder(cust);
                    if (l == null) {
                        l = newLine(s(pr, "PRO_ID"), s(st, "TB_VENDORID"));
                        o.lines.add(l);
                    }
                    l.qty = want;
                    if (want <= 0) o.lines.remove(l);
                    if (!q("CAN_WRITE").isEmpty() && "1".equals(s(pr, "CAN_WRITE"))) {
                        l.canWrite = "1".equals(q("CAN_WRITE"));
                        l.writeMsg = l.canWrite ? q("WRITE_MSG") : "";
                    }
                    if (!q("MSG_NOTE").isEmpty()) l.note = q("MSG_NOTE");
                    if (!q("MSG_GREETINGS").isEmpty()) l.greet = q("MSG_GREETINGS");
                    if (!q("TB_SINGLE_LETTER").isEmpty() && "1".equals(s(pr, "TB_SINGLE_LETTER"))) l.letters = q("TB_SINGLE_LETTER");
                    msg = want <= 0 ? m("Removed from your cart", "تمت الإزالة من سلتك")
                            : n > 0 ? m("Added to your cart", "تمت الإضافة إلى سلتك") : m("Cart updated", "تم تحديث السلة");
                }
                break;
            }
            case "4": {
                JSONObject pr = product(q("TB_PROID")), st = store(q("TB_VENDORID"));
                JSONObject of = pr == null || st == null ? null : offer(pr, s(st, "TB_VENDORID"));
                if (of == null) { status = "0"; msg = m("Product not found", "المنتج غير موجود"); }
                else if (stock(of) > 0) msg = m("This product is in stock", "هذا المنتج متوفر");
                else {
                    stockWatchers.add(new String[]{cust, s(pr, "PRO_ID"), s(st, "TB_VENDORID")});
                    msg = m("We will tell you when it is back in stock", "سنخبرك عند توفر المنتج");
                }
                break;
            }
            case "2": {
                if (o == null || o.lines.isEmpty()) { msg = m("Your cart is empty", "سلتك فارغة"); break; }
                String dt = q("TB_DELIVERY_TYPE");
                if (dt.equalsIgnoreCase("Shop")) {
                    if (shop(q("TB_DELIVERY_SHOPID")) == null) { status = "0"; msg = m("Please choose a pickup shop", "يرجى اختيار فرع للاستلام"); }
                    else { o.delivery = "Shop"; o.shopId = q("TB_DELIVERY_SHOPID"); }
                } else if (dt.equalsIgnoreCase("Home")) {
                    o.delivery = "Home";
                    o.shopId = "";
                }
                Integer w = intOrNull(q("WALLET_AMOUNT"));
                o.walletUse = w == null || w < 0 ? 0 : w * 1000L;
                break;
            }
            case "5": {
                String problem = o == null || o.lines.isEmpty() ? m("Your cart is empty", "سلتك فارغة") : stockProblem(o);
                if (!q("APP_VERSION").isEmpty() && compareVersions(q("APP_VERSION"), s(settings, "MIN_VERSION")) < 0) {
                    status = "-2";
                    msg = m("Please update the app to check out", "يرجى تحديث التطبيق لإتمام الطلب");
                } else if (problem != null) { status = "0"; msg = problem; }
                else if (customers.get(cust) == null) { status = "0"; msg = m("Please sign in to check out", "يرجى تسجيل الدخول لإتمام الطلب"); }
                break;
            }
            default:
                status = "0";
                msg = m("Unknown cart action", "إجراء غير معروف للسلة");
        }
        return cartAnswer(res(status, msg).put("TYPE", type), o, cust);
    }

    /** Adds the cart keys every CART answer carries (and GET_COMPLETE's refusals). */
    private JSONObject cartAnswer(JSONObject r, Order o, String cust) throws JSONException {
        Totals t = totals(o);
        JSONObject c = customers.get(o != null && !o.cust.isEmpty() ? o.cust : cust);
        long before = t.sub + t.cake + t.delivery - t.discount;
        long wallet = Math.min(walletOf(c), Math.max(0, before));
        return r.put("TB_ORDERID", o == null ? "" : o.id).put("TOTAL_CART_ITEMS", String.valueOf(t.items))
                .put("TOTAL_CART_PRICE", money(t.sub)).put("data_cart", cartLines(o)).put("data_summary", summary(o, t))
                .put("WALLET", String.valueOf(wallet / 1000))
                .put("WALLET_LABEL", m("Wallet balance: ", "رصيد المحفظة: ") + money(walletOf(c)));
    }

    private JSONArray cartLines(Order o) throws JSONException {
        JSONArray a = new JSONArray();
        if (o == null) return a;
        for (Line l : o.lines) {
            JSONObject pr = product(l.pro), st = store(l.vendor), of = offer(pr, l.vendor);
            long price = linePrice(o, l), disc = o.open() ? fils(s(of, "SALE_DISCOUNT")) : l.disc;
            int stock = stock(of);
            String canWrite = pr.optString("CAN_WRITE", "0");
            StringBuilder cake = new StringBuilder();
            for (JSONObject msg : cakeMsgs.getOrDefault("O" + o.id + "|" + l.pro, List.of()))
                cake.append(cake.length() == 0 ? "[" : ",").append("{\"TB_ID\":").append(JSONObject.quote(s(msg, "TB_ID")))
                        .append(",\"TB_MESSAGE\":").append(JSONObject.quote(s(msg, "TB_MESSAGE"))).append("}");
            if (cake.length() > 0) cake.append("]");
            a.put(row("TB_ID", l.id, "PRO_ID", l.pro, "TB_NAME", t(pr, "TB_NAME"), "TB_DESC", t(pr, "TB_DESC"),
                    "DIM_DETAIL", t(pr, "DIM_DETAIL"), "TB_CATID", s(pr, "TB_CATID"), "TB_CATID_SUB", s(pr, "TB_CATID_SUB"),
                    "SOLD_BY", t(st, "TB_NAME"), "VENDOR_ID", l.vendor, "TB_QTY", l.qty, "TB_CUSTID", o.cust,
                    "TB_IMG", s(pr, "TB_IMG"), "TB_UNIT_LABEL", of.optString("TB_UNIT_QTY", s(pr, "TB_UNIT_QTY")) + " " + t(pr, "TB_UNIT"),
                    "TB_UNIT_ID", s(pr, "TB_UNIT_ID"), "SALE_PRICE", amt(price), "SALE_PRICE_LABEL", money(price),
                    "SALE_PRICE_TOTAL_LABEL", o.open() && l.qty > stock ? "Out Of Stock" : money(price * l.qty + cakeCharge(o, l)),
                    "SALE_DISCOUNT", amt(disc), "SALE_DISCOUNT_LABEL", disc > price ? money(disc) : "",
                    "STOCK_LIMIT_QTY", stock, "STOCK_STATUS_LABEL", stockLabel(stock), "DELIVERED_BY", t(st, "DELIVERED_BY"),
                    "CAN_WRITE_ORDER", canWrite, "CAN_WRITE", canWrite, "WRITE_PRICE", amt(fils(pr.optString("WRITE_PRICE", "0"))),
                    "WRITE_MSG", l.writeMsg, "CAKE_MSG_DATA", cake.toString(), "MSG_NOTE", l.note, "MSG_GREETINGS", l.greet,
                    "PREPRATION_TIME", t(pr, "PREPRATION_TIME"), "TB_KNET", "1", "TB_SINGLE_LETTER", l.letters, "TB_ORDER_SAVE", "0"));
        }
        return a;
    }

    private JSONArray summary(Order o, Totals t) throws JSONException {
        JSONArray a = new JSONArray();
        if (o == null || o.lines.isEmpty()) return a;
        a.put(sumRow("Total", m("Subtotal", "المجموع"), t.sub));
        if (t.cake > 0) a.put(sumRow("Cake", m("Writing on cake", "الكتابة على الكيك"), t.cake));
        a.put(sumRow("Delivery", m("Delivery charges", "رسوم التوصيل"), t.delivery));
        JSONObject shop = "Shop".equals(o.delivery) ? shop(o.shopId) : null;
        if (shop != null) a.put(sumRow("Shop", m("Pickup from ", "الاستلام من ") + t(shop, "TB_NAME"), 0));
        if (!t.giftEn.isEmpty())
            a.put(t.freeGift ? row("TYPE", "Gift", "TB_NAME", m(t.giftEn, t.giftAr), "TB_PRICE", amt(0), "TB_PRICE_LABEL", m("Free", "مجانا"))
                    : sumRow("Gift", m(t.giftEn, t.giftAr), -t.discount));
        if (t.wallet > 0) a.put(sumRow("Wallet", m("Paid from wallet", "مدفوع من المحفظة"), -t.wallet));
        a.put(row("TYPE", "Loyalty", "TB_NAME", m("Loyalty points you earn", "نقاط الولاء التي تكسبها"), "TB_PRICE", t.points,
                "TB_PRICE_LABEL", "+" + t.points + m(" points", " نقطة")));
        a.put(sumRow("Grand", m("Grand total", "المجموع الكلي"), t.grand));
        return a;
    }

    private JSONObject sumRow(String type, String name, long f) throws JSONException {
        return row("TYPE", type, "TB_NAME", name, "TB_PRICE", amt(f), "TB_PRICE_LABEL", money(f));
    }

    private Totals totals(Order o) {
        Totals t = new Totals();
        if (o == null) return t;
        if (o.frozen != null) return o.frozen;
        for (Line l : o.lines) {
            t.sub += linePrice(o, l) * l.qty;
            t.cake += cakeCharge(o, l);
            t.items += l.qty;
        }
        if (o.lines.isEmpty()) return t;
        if (!"Shop".equals(o.delivery)) {
            for (Line l : o.lines) t.delivery = Math.max(t.delivery, fils(s(store(l.vendor), "DELIVERY_CHARGE")));
        }
        JSONObject coupon = coupon(o.coupon), gift = gift(o.giftId);
        if (coupon != null && t.sub >= fils(s(coupon, "MIN_TOTAL"))) {
            t.discount = "percent".equals(s(coupon, "KIND")) ? t.sub * num(s(coupon, "VALUE"), 0) / 100 : fils(s(coupon, "VALUE"));
            t.discount = Math.min(t.discount, t.sub);
            t.giftEn = gift != null ? s(gift, "GIFT_NAME") : "Coupon " + s(coupon, "CODE");
            t.giftAr = gift != null ? s(gift, "GIFT_NAME_AR").isEmpty() ? t.giftEn : s(gift, "GIFT_NAME_AR") : "كوبون " + s(coupon, "CODE");
        } else if (gift != null && "2".equals(s(gift, "GIFT_TYPE"))) {
            t.freeGift = true;
            t.giftEn = s(gift, "GIFT_NAME");
            t.giftAr = s(gift, "GIFT_NAME_AR").isEmpty() ? t.giftEn : s(gift, "GIFT_NAME_AR");
        }
        long payable = t.sub + t.cake + t.delivery - t.discount;
        t.wallet = Math.max(0, Math.min(o.walletUse, Math.min(walletOf(customers.get(o.cust)), payable)));
        t.grand = payable - t.wallet;
        t.points = (int) (t.grand / 1000);
        return t;
    }

    private long linePrice(Order o, Line l) {
        if (!o.open() && l.price >= 0) return l.price;
        return fils(s(offer(product(l.pro), l.vendor), "SALE_PRICE"));
    }

    private long cakeCharge(Order o, Line l) {
        JSONObject pr = product(l.pro);
        if (pr == null || !"1".equals(s(pr, "CAN_WRITE"))) return 0;
        int count = cakeMsgs.getOrDefault("O" + o.id + "|" + l.pro, List.of()).size();
        if (l.canWrite) for (String part : l.writeMsg.split(",")) if (!part.trim().isEmpty()) count++;
        return count * fils(pr.optString("WRITE_PRICE", "0"));
    }

    private String stockProblem(Order o) {
        for (Line l : o.lines) {
            JSONObject pr = product(l.pro);
            int stock = stock(offer(pr, l.vendor));
            if (l.qty > stock)
                return stock == 0 ? m(s(pr, "TB_NAME") + " is out of stock", t(pr, "TB_NAME") + " غير متوفر حاليا")
                        : m("Only " + stock + " of " + s(pr, "TB_NAME") + " in stock", "المتوفر من " + t(pr, "TB_NAME") + " " + stock + " فقط");
        }
        return null;
    }

    /** The open order named by orderId (a guest order is claimed by the customer), else the customer's latest open order. */
    private Order openOrder(String orderId, String cust) {
        Order o = orders.get(orderId);
        if (o != null && o.open() && (cust.isEmpty() || o.cust.isEmpty() || o.cust.equals(cust))) {
            if (o.cust.isEmpty() && customers.containsKey(cust)) o.cust = cust;
            return o;
        }
        Order latest = null;
        if (!cust.isEmpty()) for (Order x : orders.values()) if (x.open() && x.cust.equals(cust)) latest = x;
        return latest;
    }

    private Order newOrder(String cust) {
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.cust = customers.containsKey(cust) ? cust : "";
        orders.put(o.id, o);
        // cake messages written before the order existed move onto it
        String prefix = "P" + cust + "|";
        for (String key : new ArrayList<>(cakeMsgs.keySet()))
            if (key.startsWith(prefix)) cakeMsgs.put("O" + o.id + key.substring(prefix.length() - 1), cakeMsgs.remove(key));
        return o;
    }

    private Line newLine(String pro, String vendor) {
        Line l = new Line();
        l.id = String.valueOf(nextLine++);
        l.pro = pro;
        l.vendor = vendor;
        return l;
    }

    private String cakeKey(Order o, String cust, String pro) { return (o != null ? "O" + o.id : "P" + cust) + "|" + pro; }

    private List<JSONObject> cakeList(Order o, String cust, String pro) {
        return cakeMsgs.getOrDefault(cakeKey(o, cust, pro), List.of());
    }

    // ================= coupons, gifts, loyalty =================

    private JSONObject applyCoupon() throws JSONException {
        Order o = openOrder(q("TB_ORDERID"), q("TB_CUSTID"));
        JSONObject coupon = coupon(q("COUPEN_CODE"));
        boolean giftKind = "2".equals(q("TB_KIND"));
        if (o == null || o.lines.isEmpty()) return res("0", m("Your cart is empty", "سلتك فارغة"));
        if (coupon == null || giftKind != "1".equals(s(coupon, "GIFT_ONLY")))
            return res("0", m("This coupon code is not valid", "رمز الكوبون غير صالح"));
        if (LocalDate.parse(s(coupon, "EXPIRES")).isBefore(LocalDate.now()))
            return res("0", m("This coupon has expired", "انتهت صلاحية هذا الكوبون"));
        long min = fils(s(coupon, "MIN_TOTAL"));
        if (totalsOpen(o).sub < min)
            return res("0", m("This coupon needs an order of at least " + money(min), "يتطلب هذا الكوبون طلبا بقيمة " + money(min) + " على الأقل"));
        JSONObject gift = null;
        if (giftKind) {
            for (JSONObject g : list(data, "gifts")) if (s(g, "TB_COUPON_CODE").equalsIgnoreCase(s(coupon, "CODE"))) gift = g;
            String problem = pointsProblem(gift, o);
            if (problem != null) return res("0", problem);
        }
        o.coupon = s(coupon, "CODE");
        o.giftId = gift == null ? "" : s(gift, "TB_GIFTID");
        return res("1", m("Coupon applied", "تم تطبيق الكوبون"));
    }

    private JSONObject applyGift() throws JSONException {
        Order o = openOrder(q("TB_ORDERID"), q("TB_CUSTID"));
        JSONObject gift = null;
        for (JSONObject g : list(data, "gifts"))
            if ("2".equals(s(g, "GIFT_TYPE")) && (s(g, "PRO_ID").equals(q("PRO_ID")) || s(g, "TB_GIFTID").equals(q("TB_GIFTID")))) gift = g;
        if (o == null || o.lines.isEmpty()) return res("0", m("Your cart is empty", "سلتك فارغة"));
        if (gift == null) return res("0", m("This gift is not available", "هذه الهدية غير متوفرة"));
        String problem = pointsProblem(gift, o);
        if (problem != null) return res("0", problem);
        o.coupon = "";
        o.giftId = s(gift, "TB_GIFTID");
        return res("1", m("The gift was added to your order", "تمت إضافة الهدية إلى طلبك"));
    }

    private String pointsProblem(JSONObject gift, Order o) {
        JSONObject c = customers.get(o.cust.isEmpty() ? q("TB_CUSTID") : o.cust);
        if (gift == null) return m("This gift is not available", "هذه الهدية غير متوفرة");
        if (c == null) return m("Please sign in to redeem gifts", "يرجى تسجيل الدخول لاستبدال الهدايا");
        int need = num(s(gift, "GIFT_POINTS"), 0);
        if (num(s(c, "POINTS"), 0) < need) return m("You need " + need + " points for this gift", "تحتاج " + need + " نقطة لهذه الهدية");
        return null;
    }

    private JSONObject removeCoupon() throws JSONException {
        Order o = openOrder(q("TB_ORDERID"), q("TB_CUSTID"));
        if (o == null || (o.coupon.isEmpty() && o.giftId.isEmpty()))
            return res("0", m("No coupon or gift is applied", "لا يوجد كوبون أو هدية مطبقة"));
        o.coupon = "";
        o.giftId = "";
        return res("1", m("Removed from your order", "تمت الإزالة من طلبك"));
    }

    private Totals totalsOpen(Order o) {
        String coupon = o.coupon, gift = o.giftId;
        o.coupon = "";
        o.giftId = "";
        Totals t = totals(o);
        o.coupon = coupon;
        o.giftId = gift;
        return t;
    }

    private JSONObject loyalty() throws JSONException {
        JSONObject c = customers.get(q("TB_CUSTID"));
        JSONObject st = defaultStore();
        JSONArray a = new JSONArray();
        for (JSONObject g : list(data, "gifts")) {
            JSONObject pr = product(s(g, "PRO_ID"));
            JSONObject gst = st;
            if (pr != null && offer(pr, s(st, "TB_VENDORID")) == null)
                for (JSONObject o : list(data, "stores")) if (offer(pr, s(o, "TB_VENDORID")) != null) gst = o;
            JSONObject r = pr != null && offer(pr, s(gst, "TB_VENDORID")) != null ? productRow(pr, gst)
                    : row("TB_NAME", t(g, "GIFT_NAME"), "TB_DESC", t(g, "GIFT_NAME"), "TB_UNIT", "", "TB_UNIT_LABEL", "",
                    "TB_UNIT_QTY", "1", "TB_UNIT_ID", "", "SALE_PRICE", amt(0), "SALE_PRICE_LABEL", t(g, "GIFT_NAME"),
                    "SALE_DISCOUNT", amt(0), "SALE_DISCOUNT_LABEL", "", "STOCK_LIMIT_QTY", "1", "STOCK_STATUS_LABEL", stockLabel(1),
                    "EXP_DAY", "", "SOLD_BY", t(st, "TB_NAME"), "VENDOR_ID", s(st, "TB_VENDORID"), "VENDOR_OWNER", s(st, "TB_OWNER"),
                    "DELIVERED_BY", t(st, "DELIVERED_BY"), "TB_IMG", s(g, "TB_IMG"), "PRO_ID", s(g, "PRO_ID"), "TB_CATID", "",
                    "CAN_WRITE", "0", "WRITE_PRICE", amt(0), "DIM_DETAIL", "", "PREPRATION_TIME", "", "TB_CATID_SUB", "");
            if (pr != null) {
                r.put("SALE_DISCOUNT_LABEL", r.getString("SALE_PRICE_LABEL"));
                r.put("SALE_PRICE_LABEL", m("Free", "مجانا"));
            }
            a.put(r.put("GIFT_NAME", t(g, "GIFT_NAME")).put("GIFT_POINTS", s(g, "GIFT_POINTS"))
                    .put("TB_COUPON_CODE", s(g, "TB_COUPON_CODE")).put("TB_GIFTID", s(g, "TB_GIFTID")).put("GIFT_TYPE", s(g, "GIFT_TYPE")));
        }
        return res("1", "").put("TB_POINTS", c == null ? "0" : s(c, "POINTS")).put("data_prod", a);
    }

    // ================= checkout, orders =================

    private JSONObject complete() throws JSONException {
        String cust = q("TB_CUSTID");
        Order o = openOrder(q("TB_ORDERID"), cust);
        String payment = q("TB_PAYMENT").isEmpty() ? "Cash on Delivery" : q("TB_PAYMENT");
        boolean wallet = payment.equalsIgnoreCase("eWallet");
        String problem = placeProblem(o, cust, wallet);
        if (problem != null) return cartAnswer(res("0", problem).put("data", new JSONArray()), o, cust);
        place(o, payment, wallet);
        return res("1", m("Thank you! Your order " + o.id + " was placed", "شكرا لك! تم تقديم طلبك " + o.id))
                .put("TB_ORDERID", o.id).put("data", new JSONArray().put(orderRow(o)));
    }

    private JSONObject completeTap() throws JSONException {
        String cust = q("TB_CUSTID");
        Order o = orders.get(q("TB_ORDERID"));
        if (o != null && !o.open()) { // paying an order placed earlier (order history)
            if (!cust.isEmpty() && !o.cust.equals(cust)) return res("0", m("Order not found", "الطلب غير موجود")).put("payment_url", "");
            if (o.paid) return res("0", m("This order is already paid", "تم دفع هذا الطلب مسبقا")).put("payment_url", "");
        } else {
            o = openOrder(q("TB_ORDERID"), cust);
            String problem = placeProblem(o, cust, false);
            if (problem != null) return res("0", problem).put("payment_url", "");
            place(o, "KNET", false);
            if (!o.paid) o.status = "1";
        }
        return res("1", "").put("TB_ORDERID", o.id).put("payment_url", "http://payments.example/pay.aspx?id=" + o.id);
    }

    private String placeProblem(Order o, String cust, boolean byWallet) {
        JSONObject c = customers.get(cust);
        if (c == null) return m("Please sign in to place your order", "يرجى تسجيل الدخول لتقديم طلبك");
        if (o == null || o.lines.isEmpty()) return m("Your cart is empty", "سلتك فارغة");
        String stock = stockProblem(o);
        if (stock != null) return stock;
        if ("Shop".equals(o.delivery) ? shop(o.shopId) == null : address(q("TB_ADDRESSID"), cust) == null)
            return "Shop".equals(o.delivery) ? m("Please choose a pickup shop", "يرجى اختيار فرع للاستلام")
                    : m("Please choose a delivery address", "يرجى اختيار عنوان التوصيل");
        if (!o.giftId.isEmpty() && pointsProblem(gift(o.giftId), o) != null) return pointsProblem(gift(o.giftId), o);
        if (byWallet) {
            Totals t = totals(o);
            if (walletOf(c) < t.sub + t.cake + t.delivery - t.discount)
                return m("Your wallet balance is not enough", "رصيد محفظتك غير كاف");
        }
        return null;
    }

    /** Freezes prices and totals, takes stock, wallet and gift points, and earns loyalty points. */
    private void place(Order o, String payment, boolean byWallet) {
        o.addressId = "Shop".equals(o.delivery) ? "" : q("TB_ADDRESSID");
        Integer w = intOrNull(q("WALLET_AMOUNT"));
        o.walletUse = byWallet ? Long.MAX_VALUE : w == null || w < 0 ? 0 : w * 1000L;
        for (Line l : o.lines) {
            JSONObject of = offer(product(l.pro), l.vendor);
            l.price = fils(s(of, "SALE_PRICE"));
            l.disc = fils(s(of, "SALE_DISCOUNT"));
            put(of, "STOCK", String.valueOf(Math.max(0, num(s(of, "STOCK"), 0) - l.qty)));
        }
        Totals t = totals(o);
        o.frozen = t;
        o.status = "3";
        o.payment = payment;
        o.paid = byWallet || t.grand == 0;
        o.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        o.delDate = q("DELIVERY_DATE");
        o.delTime = q("DELIVERY_TIME");
        o.slot = q("DELIVERY_SLOTID");
        JSONObject c = customers.get(o.cust);
        put(c, "WALLET", amt(walletOf(c) - t.wallet));
        int points = num(s(c, "POINTS"), 0) + t.points;
        if (!o.giftId.isEmpty()) points -= num(s(gift(o.giftId), "GIFT_POINTS"), 0);
        put(c, "POINTS", String.valueOf(points));
        note(o.cust, "Order " + o.id + " placed", "تم تقديم الطلب " + o.id,
                "We received your order of " + amt(t.grand) + " KD.", "استلمنا طلبك بقيمة " + amt(t.grand) + " د.ك.");
    }

    private JSONObject orderRow(Order o) throws JSONException {
        Totals t = totals(o);
        String label, color;
        if ("1".equals(o.status)) { label = m("Awaiting payment", "بانتظار الدفع"); color = "Red"; }
        else if (o.paid) { label = m("Placed - paid", "تم الطلب - مدفوع"); color = "Green"; }
        else { label = m("Placed - " + o.payment, "تم الطلب - الدفع عند الاستلام"); color = "Orange"; }
        JSONObject c = customers.get(o.cust), shop = shop(o.shopId), addr = address(o.addressId, o.cust);
        String full = "Shop".equals(o.delivery) && shop != null ? m("Pickup: ", "استلام: ") + t(shop, "TB_NAME") + " - " + t(shop, "TB_ADDRESS")
                : addr != null ? completeAddress(addr) : "";
        String gift = t.giftEn.isEmpty() ? "" : m(t.giftEn, t.giftAr);
        String delivery = o.delDate.isEmpty() ? o.date.split(" ")[0] : o.delDate;
        String mobile = c == null ? "" : s(c, "TB_MOBILE");
        return row("TB_ORDERID", o.id, "TB_STATUS", o.status, "TB_STATUS_LABEL", label, "TB_STATUS_COLOR", color,
                "TB_MOBILE", mobile, "TB_MOBIL", mobile, "TB_FULL_ADDRESS", full, "TB_DELIVERY", delivery, "TB_DELIVERY_DATE", delivery,
                "GRAND_TOTAL", money(t.grand), "DELIVERY_CHARGES", money(t.delivery), "TB_DELIVERY_GIFT", gift, "TB_DATE", o.date,
                "TB_DELIVERY_TIME", o.delTime, "TOTAL_AMOUNT", amt(t.grand), "TB_ADDRESSID", o.addressId, "DELIVERY_SLOTID", o.slot,
                "TB_PAYMENT", o.payment, "DELIVERY_CHARGES_AMOUNT", amt(t.delivery), "GIFT_LABEL", gift, "TB_CUSTID", o.cust,
                "TB_DELIVERY_TYPE", o.delivery, "PAID", o.paid ? "1" : "0", "TOTAL_CART_ITEMS", t.items);
    }

    private JSONObject orderHistory() throws JSONException {
        String cust = q("TB_CUSTID"), vendor = q("TB_VENDORID"), status = q("TB_STATUS");
        if (cust.isEmpty() && vendor.isEmpty()) return res("0", m("Please sign in", "يرجى تسجيل الدخول")).put("data", new JSONArray());
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.open()) continue;
            if (!cust.isEmpty() && !o.cust.equals(cust)) continue;
            if (!vendor.isEmpty() && o.lines.stream().noneMatch(l -> l.vendor.equals(vendor))) continue;
            if (!status.isEmpty() && !status.equals(o.status)) continue;
            found.add(0, o);
        }
        JSONArray a = new JSONArray();
        for (Order o : found) a.put(orderRow(o));
        return res("1", found.isEmpty() ? m("No orders yet", "لا توجد طلبات بعد") : "").put("data", a);
    }

    private JSONObject orderDetail() throws JSONException {
        Order o = orders.get(q("TB_ORDERID"));
        if (o == null || o.open())
            return res("0", m("Order not found", "الطلب غير موجود")).put("data_cart", new JSONArray()).put("data_summary", new JSONArray());
        return res("1", "").put("data", new JSONArray().put(orderRow(o))).put("data_cart", cartLines(o)).put("data_summary", summary(o, totals(o)));
    }

    // ================= account =================

    private JSONObject myAccount() throws JSONException {
        JSONObject c = customers.get(q("TB_CUSTID"));
        boolean old = !q("VERSION").isEmpty() && compareVersions(q("VERSION"), s(settings, "MIN_VERSION")) < 0;
        JSONObject st = c == null ? null : store(s(c, "TB_VENDORID").isEmpty() ? "none" : s(c, "TB_VENDORID"));
        JSONObject info = row("TB_CUSTID", c == null ? "" : s(c, "TB_CUSTID"), "TB_NAME", c == null ? "" : s(c, "TB_NAME"),
                "TB_MOBILE", c == null ? "" : s(c, "TB_MOBILE"), "TB_EMAIL", c == null ? "" : s(c, "TB_EMAIL"),
                "USER_TYPE", c == null ? "" : s(c, "USER_TYPE"), "TB_VENDORID", st == null ? "" : s(st, "TB_VENDORID"),
                "TB_VENDOR_NAME", st == null ? "" : t(st, "TB_NAME"), "WALLET", String.valueOf(walletOf(c) / 1000),
                "WALLET_AMOUNT", amt(walletOf(c)), "WALLET_LABEL", money(walletOf(c)),
                "TB_POINTS", c == null ? "0" : s(c, "POINTS"), "VERSION", s(settings, "VERSION"), "UPDATE", old ? "1" : "0");
        JSONObject r = res(c == null ? "0" : "1", c == null ? m("Please sign in", "يرجى تسجيل الدخول") : "");
        for (Iterator<String> it = info.keys(); it.hasNext(); ) {
            String k = it.next();
            r.put(k, info.get(k));
        }
        return r.put("data", new JSONArray().put(info));
    }

    private JSONObject getAddresses() throws JSONException {
        String cust = q("TB_CUSTID");
        JSONArray a = new JSONArray();
        if (!customers.containsKey(cust)) return res("0", m("Please sign in", "يرجى تسجيل الدخول")).put("data", a);
        for (JSONObject ad : addresses) if (s(ad, "TB_CUSTID").equals(cust)) a.put(addressRow(ad));
        return res("1", a.length() == 0 ? m("No addresses yet", "لا توجد عناوين بعد") : "").put("data", a);
    }

    private static final String[] ADDRESS_KEYS = {"TB_ADDRESS_NAME", "TB_AREAID", "TB_BLOCK", "TB_STREET", "TB_AVENUE",
            "TB_HOUSENO", "TB_FLOOR", "TB_APARTMENT", "TB_SPECIAL_INST", "TB_CONTACT_MOBILE"};

    private JSONObject addAddress() throws JSONException {
        String cust = q("TB_CUSTID"), id = q("TB_ID");
        JSONObject r;
        if (!customers.containsKey(cust)) r = res("0", m("Please sign in", "يرجى تسجيل الدخول"));
        else if (q("TB_ADDRESS_NAME").isEmpty() || q("TB_BLOCK").isEmpty() || q("TB_STREET").isEmpty() || q("TB_HOUSENO").isEmpty())
            r = res("0", m("Please fill in the name, block, street and house", "يرجى تعبئة الاسم والقطعة والشارع والمنزل"));
        else if (area(q("TB_AREAID")) == null) r = res("0", m("Please choose an area", "يرجى اختيار المنطقة"));
        else if (!id.isEmpty() && address(id, cust) == null) r = res("0", m("Address not found", "العنوان غير موجود"));
        else {
            JSONObject ad = id.isEmpty() ? row("TB_ID", nextAddress++, "TB_CUSTID", cust) : address(id, cust);
            for (String k : ADDRESS_KEYS) ad.put(k, q(k));
            if (id.isEmpty()) addresses.add(ad);
            r = res("1", id.isEmpty() ? m("Address added", "تمت إضافة العنوان") : m("Address updated", "تم تحديث العنوان"))
                    .put("TB_ID", s(ad, "TB_ID"));
        }
        JSONArray a = new JSONArray();
        for (JSONObject ad : addresses) if (s(ad, "TB_CUSTID").equals(cust)) a.put(addressRow(ad));
        if (!r.has("TB_ID")) r.put("TB_ID", id);
        return r.put("data", a);
    }

    private JSONObject addressRow(JSONObject ad) throws JSONException {
        JSONObject r = row("TB_ID", s(ad, "TB_ID"), "TB_CUSTID", s(ad, "TB_CUSTID"));
        for (String k : ADDRESS_KEYS) r.put(k, s(ad, k));
        JSONObject area = area(s(ad, "TB_AREAID"));
        return r.put("AREANAME", area == null ? "" : t(area, "AREANAME")).put("TB_COMPLETE_ADDRESS", completeAddress(ad));
    }

    private String completeAddress(JSONObject ad) {
        JSONObject area = area(s(ad, "TB_AREAID"));
        StringBuilder sb = new StringBuilder(area == null ? "" : t(area, "AREANAME"));
        String[][] parts = {{"TB_BLOCK", "Block ", "قطعة "}, {"TB_STREET", "Street ", "شارع "}, {"TB_AVENUE", "Avenue ", "جادة "},
                {"TB_HOUSENO", "House ", "منزل "}, {"TB_FLOOR", "Floor ", "دور "}, {"TB_APARTMENT", "Apartment ", "شقة "}};
        for (String[] part : parts)
            if (!s(ad, part[0]).isEmpty()) sb.append(sb.length() == 0 ? "" : ", ").append(m(part[1], part[2])).append(s(ad, part[0]));
        return sb.toString();
    }

    private JSONObject getNotifications() throws JSONException {
        String cust = q("TB_CUSTID");
        JSONArray a = new JSONArray();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            JSONObject n = notifications.get(i);
            if (s(n, "TB_CUSTID").isEmpty() || (!cust.isEmpty() && s(n, "TB_CUSTID").equals(cust)))
                a.put(row("TB_ID", s(n, "TB_ID"), "TB_NAME", t(n, "TB_NAME"), "TB_DESC", t(n, "TB_DESC"), "TB_DATE", s(n, "TB_DATE")));
        }
        return res("1", a.length() == 0 ? m("No notifications", "لا توجد إشعارات") : "").put("data", a);
    }

    private void note(String cust, String en, String ar, String descEn, String descAr) {
        if (cust.isEmpty()) return; // guests get no personal notifications
        try {
            notifications.add(row("TB_ID", nextNote++, "TB_CUSTID", cust, "TB_NAME", en, "TB_NAME_AR", ar, "TB_DESC", descEn,
                    "TB_DESC_AR", descAr, "TB_DATE", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        } catch (JSONException ignored) {
            // string keys and values cannot fail
        }
    }

    // ================= vendor =================

    private JSONObject purchaseOrder() throws JSONException {
        JSONObject c = customers.get(q("TB_CUSTID")), pr = product(q("TB_PROID"));
        String vid = q("TB_VENDORID"), status = q("TB_STATUS");
        BigDecimal price = decimal(q("TB_SALE_PRICE")), disc = decimal(q("TB_DISCOUNT_SALE_PRICE")), unit = decimal(q("UNIT_QTY"));
        if (c == null || vid.isEmpty() || !vid.equals(s(c, "TB_VENDORID")))
            return res("0", m("Only the store's vendor can change its products", "فقط بائع المتجر يمكنه تعديل منتجاته"));
        if (pr == null || offer(pr, vid) == null) return res("0", m("This product is not in your store", "هذا المنتج ليس في متجرك"));
        if (price == null || disc == null || unit == null || price.signum() <= 0 || disc.signum() < 0 || unit.signum() <= 0
                || !(status.equals("0") || status.equals("1")))
            return res("0", m("Please enter a price, a discount price, a quantity and a stock status", "يرجى إدخال السعر وسعر الخصم والكمية وحالة المخزون"));
        JSONObject of = offer(pr, vid);
        put(of, "SALE_PRICE", amt(fils(q("TB_SALE_PRICE"))));
        put(of, "SALE_DISCOUNT", amt(fils(q("TB_DISCOUNT_SALE_PRICE"))));
        put(of, "TB_UNIT_QTY", unit.stripTrailingZeros().toPlainString());
        boolean wasOut = stock(of) == 0;
        put(of, "IN_STOCK", status);
        if (status.equals("1") && num(s(of, "STOCK"), 0) <= 0) put(of, "STOCK", "10");
        if (wasOut && stock(of) > 0) {
            for (Iterator<String[]> it = stockWatchers.iterator(); it.hasNext(); ) {
                String[] w = it.next();
                if (w[1].equals(s(pr, "PRO_ID")) && w[2].equals(vid)) {
                    it.remove();
                    note(w[0], s(pr, "TB_NAME") + " is back in stock", s(pr, "TB_NAME_AR") + " متوفر الآن",
                            "Order it now.", "اطلبه الآن.");
                }
            }
        }
        return res("1", status.equals("1") ? m("Saved: the product is in stock", "تم الحفظ: المنتج متوفر")
                : m("Saved: the product is out of stock", "تم الحفظ: المنتج غير متوفر"));
    }

    private JSONObject newProductRequest() throws JSONException {
        BigDecimal price = decimal(q("TB_PRICE"));
        if (store(q("TB_VENDORID")) == null || q("TB_VENDORID").equals("-1") || q("TB_VENDORID").isEmpty())
            return res("0", m("Store not found", "المتجر غير موجود"));
        if (q("TB_NAME").isEmpty() || price == null || price.signum() <= 0)
            return res("0", m("Please enter the product name and price", "يرجى إدخال اسم المنتج وسعره"));
        productRequests.add(row("TB_ID", productRequests.size() + 1, "TB_VENDORID", q("TB_VENDORID"), "TB_CUSTID", q("TB_CUSTID"),
                "TB_NAME", q("TB_NAME"), "TB_PRICE", amt(fils(q("TB_PRICE"))), "TB_DESC", q("TB_DESC")));
        return res("1", m("Your request was sent", "تم إرسال طلبك"));
    }

    // ================= lookups =================

    private JSONObject product(String id) {
        for (JSONObject pr : list(data, "products")) if (s(pr, "PRO_ID").equals(id)) return pr;
        return null;
    }

    private JSONObject defaultStore() {
        List<JSONObject> stores = list(data, "stores");
        for (JSONObject st : stores) if ("1".equals(s(st, "DEFAULT"))) return st;
        return stores.get(0);
    }

    /** Empty or "-1" is the default store; an unknown id gives null. */
    private JSONObject store(String id) {
        if (id.isEmpty() || id.equals("-1")) return defaultStore();
        for (JSONObject st : list(data, "stores")) if (s(st, "TB_VENDORID").equals(id)) return st;
        return null;
    }

    private static JSONObject offer(JSONObject pr, String vendor) {
        JSONObject offers = pr == null ? null : pr.optJSONObject("offers");
        return offers == null ? null : offers.optJSONObject(vendor);
    }

    private static int stock(JSONObject offer) {
        if (offer == null || "0".equals(offer.optString("IN_STOCK", "1"))) return 0;
        return Math.max(0, num(offer.optString("STOCK", "0"), 0));
    }

    private String stockLabel(int stock) { return stock > 0 ? m("In stock", "متوفر") : m("Out of stock", "غير متوفر"); }

    private JSONObject category(String id) {
        for (JSONObject c : list(data, "categories")) if (s(c, "CAT_ID").equals(id)) return c;
        return null;
    }

    private JSONObject section(JSONObject st, String id) {
        for (JSONObject sec : list(st, "sections")) if (s(sec, "TB_ID").equals(id)) return sec;
        return null;
    }

    private JSONObject city(String id) {
        for (JSONObject c : list(data, "cities")) if (s(c, "CITYID").equals(id)) return c;
        return null;
    }

    private JSONObject area(String id) {
        for (JSONObject c : list(data, "cities")) for (JSONObject a : list(c, "areas")) if (s(a, "AREAID").equals(id)) return a;
        return null;
    }

    private JSONObject shop(String id) {
        for (JSONObject sh : list(data, "shops")) if (s(sh, "TB_ID").equals(id)) return sh;
        return null;
    }

    private JSONObject coupon(String code) {
        for (JSONObject c : list(data, "coupons")) if (!code.isEmpty() && s(c, "CODE").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    private JSONObject gift(String id) {
        for (JSONObject g : list(data, "gifts")) if (s(g, "TB_GIFTID").equals(id)) return g;
        return null;
    }

    private JSONObject address(String id, String cust) {
        for (JSONObject a : addresses) if (s(a, "TB_ID").equals(id) && s(a, "TB_CUSTID").equals(cust)) return a;
        return null;
    }

    private JSONObject customerByMobile(String mobile) {
        for (JSONObject c : customers.values()) if (digits(s(c, "TB_MOBILE")).equals(mobile)) return c;
        return null;
    }

    private JSONObject allRow() throws JSONException { return row("TB_ID", "-1", "TB_NAME", "All", "TB_ORDER", "0"); }

    // ================= small helpers =================

    private String q(String key) { return p.getOrDefault(key, "").trim(); }

    private String m(String en, String ar) { return arabic ? ar : en; }

    /** The Arabic value (KEY_AR) for lang=ar when the data has one, else the plain value. */
    private String t(JSONObject o, String key) {
        if (o == null) return "";
        if (arabic && !o.optString(key + "_AR", "").isEmpty()) return o.optString(key + "_AR", "");
        return o.optString(key, "");
    }

    private static String s(JSONObject o, String key) { return o == null ? "" : o.optString(key, ""); }

    private static void put(JSONObject o, String key, String value) {
        try {
            if (o != null) o.put(key, value);
        } catch (JSONException ignored) {
            // a string value under a string key cannot fail
        }
    }

    private JSONObject res(String status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    /** A row of string values (arrays and objects are kept as they are). */
    private static JSONObject row(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.put((String) kv[i], v instanceof JSONArray || v instanceof JSONObject ? v : String.valueOf(v));
        }
        return o;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o == null ? null : o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    private static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    private long walletOf(JSONObject c) { return c == null ? 0 : fils(s(c, "WALLET")); }

    private String money(long f) { return amt(f) + " " + t(settings, "CURRENCY"); }

    static long fils(String s) {
        BigDecimal d = decimal(s);
        return d == null ? 0 : d.movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    static String amt(long f) {
        return (f < 0 ? "-" : "") + Math.abs(f) / 1000 + "." + String.format(Locale.ROOT, "%03d", Math.abs(f) % 1000);
    }

    static BigDecimal decimal(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int num(String s, int fallback) {
        Integer n = intOrNull(s);
        return n == null ? fallback : n;
    }

    static Integer intOrNull(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(digits(x[i]), 0) : 0, i < y.length ? num(digits(y[i]), 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
