// Stand-in for the app's backend REST API (ServiceCoreApi, base path /client/): the state and rules behind each endpoint.
// Catalogue data comes from the plain data file; accounts, codes, tokens, orders and purchases live in memory.
// The payment gateways are billing: nothing here marks a movie paid (only the tests' TestGateway does, on this state).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Holds the in-memory state behind each API endpoint and applies its rules. The constructor reads
 * the JSON data file once, sorts movies newest first and numbers the seeded purchases from 1.
 * After that, the endpoint methods read and change the maps and lists, returning a Gson object or
 * throwing Fail with an app code. login accepts either a PIN set through sendOtp (type setup_pin)
 * and setPin, or a code from sendOtp (type login), and returns a new access and refresh token. A
 * refresh token is removed when it is used, and auth turns a bearer header into its account.
 * Nothing here synchronizes; ApiStub wraps its request handling in a lock on this instance.
 */
final class ApiState {
    /** An API error: the app reads statusCode and message from the error body. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static final class Account { int id; String phone; String pin; String status; }
    static final class Purchase { int rentId; int accountId; int movieId; int watchTime; String createdAt; }
    private record Code(String value, long expiresAt) {}
    private record Token(int accountId, long expiresAt) {}
    static final class Order {
        String ref; String transactionId; int accountId; int movieId; int methodId;
        String status = "pending"; Code otp;
    }

    private static final Gson GSON = new Gson();
    /** Codes and tokens; apistub.seed (read when first loaded) makes them repeat run to run, so a steps file can type them. */
    private static final java.util.Random RANDOM =
            Long.getLong("apistub.seed") == null ? new SecureRandom() : new java.util.Random(Long.getLong("apistub.seed"));
    static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final JsonObject appVersion;
    private final List<JsonObject> movies, ads, payments, notifications;
    final Map<String, Account> accounts = new HashMap<>();
    final List<Purchase> purchases = new ArrayList<>();
    private final Map<String, Code> otps = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    private final Set<String> downloads = new HashSet<>();
    private final long accessTtlMs, otpTtlMs;
    int nextAccountId = 1, nextRentId = 1, nextOrderId = 1;
    String baseUrl = "";
    Consumer<String> onTerminate = s -> { };

    ApiState(Path dataFile, long accessTtlMs, long otpTtlMs) throws java.io.IOException {
        this.accessTtlMs = accessTtlMs;
        this.otpTtlMs = otpTtlMs;
        JsonObject root;
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        appVersion = root.getAsJsonObject("appVersion");
        movies = list(root, "movies");
        movies.sort(Comparator.comparing((JsonObject m) -> str(m, "createdAt")).reversed());
        ads = list(root, "advertisements");
        payments = list(root, "paymentMethods");
        notifications = list(root, "notifications");
        for (JsonObject a : list(root, "accounts")) {
            Account acc = GSON.fromJson(a, Account.class);
            accounts.put(acc.phone, acc);
            nextAccountId = Math.max(nextAccountId, acc.id + 1);
        }
        for (JsonObject p : list(root, "purchases")) {
            Purchase purchase = GSON.fromJson(p, Purchase.class);
            purchase.rentId = nextRentId++;
            purchases.add(purchase);
        }
    }

    // ---- accounts, codes and tokens ----

    JsonObject register(String phone) {
        checkPhone(phone);
        Account acc = accounts.get(phone);
        if (acc != null) {
            checkActive(acc);
            if (acc.pin != null) throw new Fail(409, "phone number already registered");
        } else {
            acc = new Account();
            acc.id = nextAccountId++;
            acc.phone = phone;
            acc.status = "active";
            accounts.put(phone, acc);
        }
        return ok();
    }

    /** An account counts as found once it has a PIN; a registered number without one is still 404. */
    JsonObject profile(String phone) {
        checkPhone(phone);
        Account acc = accounts.get(phone);
        if (acc != null) checkActive(acc);
        if (acc == null || acc.pin == null) throw new Fail(404, "profile not found");
        return data(obj("id", acc.id, "phone", acc.phone));
    }

    JsonObject sendOtp(String phone, String hashCode, String type) {
        Account acc = account(phone);
        if (!"login".equals(type) && !"setup_pin".equals(type)) throw new Fail(400, "unknown OTP type");
        String code = digits(6);
        otps.put(type + "|" + acc.phone, new Code(code, System.currentTimeMillis() + otpTtlMs));
        System.out.println("[api-stub] OTP for " + acc.phone + " : " + code + "  (" + type + ", SMS \"<#> Code: "
                + code + "\\n" + hashCode + "\")");
        return ok();
    }

    JsonObject setPin(String phone, String otp, String pin) {
        Account acc = account(phone);
        if (pin == null || !pin.matches("\\d{4}")) throw new Fail(400, "PIN must be 4 digits");
        takeCode(otps, "setup_pin|" + acc.phone, otp, 403, 410);
        acc.pin = pin;
        return ok();
    }

    JsonObject login(String type, String phone, String code) {
        Account acc = account(phone);
        if ("pin".equals(type)) {
            if (acc.pin == null || !acc.pin.equals(code)) throw new Fail(403, "wrong PIN");
        } else if ("otp".equals(type)) {
            takeCode(otps, "login|" + acc.phone, code, 403, 410);
        } else {
            throw new Fail(404, "unknown login type");
        }
        return tokens(acc);
    }

    JsonObject regenerateToken(String refreshToken) {
        Token t = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (t == null) throw new Fail(4400, "invalid refresh token");
        return tokens(byId(t.accountId));
    }

    /** The account behind an Authorization header "Bearer <access token>". */
    Account auth(String header) {
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null) throw new Fail(4400, "invalid access token");
        if (System.currentTimeMillis() >= t.expiresAt) throw new Fail(4410, "access token expired");
        Account acc = byId(t.accountId);
        checkActive(acc);
        return acc;
    }

    // ---- movies and the library ----

    JsonObject movies(String header, String type, String search, int limit, int offset) {
        Account acc = header == null ? null : auth(header);
        String keyword = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = movies.stream()
                .filter(m -> type == null || type.isEmpty() || type.equals(str(m, "type")))
                .filter(m -> str(m, "title").toLowerCase(Locale.ROOT).contains(keyword))
                .collect(Collectors.toList());
        return data(page(found, limit, offset).stream().map(m -> movieJson(m, acc)).collect(Collectors.toList()));
    }

    JsonObject movie(String header, int id) {
        Account acc = auth(header);
        JsonObject m = movieById(id);
        if ("charge".equals(str(m, "type")) && purchase(acc.id, id) == null) throw new Fail(402, "payment required");
        return data(movieJson(m, acc));
    }

    JsonObject library(String header, int limit, int offset) {
        Account acc = auth(header);
        List<Purchase> mine = purchases.stream().filter(p -> p.accountId == acc.id)
                .sorted(Comparator.comparing((Purchase p) -> p.createdAt).reversed()).collect(Collectors.toList());
        return data(page(mine, limit, offset).stream().map(p -> movieJson(movieById(p.movieId), acc))
                .collect(Collectors.toList()));
    }

    JsonObject watchTime(String header, int rentId, JsonObject body) {
        Account acc = auth(header);
        Purchase p = purchases.stream().filter(x -> x.rentId == rentId && x.accountId == acc.id).findFirst()
                .orElseThrow(() -> new Fail(404, "rent not found"));
        JsonElement duration = body == null ? null : body.get("duration");
        if (duration == null || !duration.isJsonPrimitive() || duration.getAsInt() < 0)
            throw new Fail(400, "duration required");
        p.watchTime = duration.getAsInt();
        return ok();
    }

    JsonObject downloadStatus(String header, int movieId) {
        Account acc = auth(header);
        movieById(movieId);
        return data(obj("isDownloaded", downloads.contains(acc.id + ":" + movieId)));
    }

    JsonObject markDownloaded(String header, int movieId) {
        Account acc = auth(header);
        JsonObject m = movieById(movieId);
        if ("coming_soon".equals(str(m, "type"))) throw new Fail(400, "movie not released");
        if ("charge".equals(str(m, "type")) && purchase(acc.id, movieId) == null) throw new Fail(402, "payment required");
        downloads.add(acc.id + ":" + movieId);
        return ok();
    }

    JsonObject terminate(String header, String sessionId) {
        auth(header);
        if (sessionId == null || sessionId.isBlank()) throw new Fail(400, "sessionId required");
        onTerminate.accept(sessionId);
        return ok();
    }

    // ---- catalogue extras ----

    JsonObject advertisements(String type, int limit, int offset) {
        List<JsonObject> found = ads.stream().filter(a -> type.equals(str(a, "type"))).collect(Collectors.toList());
        return data(page(found, limit, offset).stream().map(a -> obj("id", a.get("id").getAsInt(), "link",
                str(a, "link"), "imageUrl", str(a, "imageUrl"), "duration", a.get("duration").getAsInt()))
                .collect(Collectors.toList()));
    }

    JsonObject notifications(int limit, int offset, String sort) {
        Comparator<JsonObject> byTime = Comparator.comparing(n -> str(n, "createdAt"));
        List<JsonObject> sorted = new ArrayList<>(notifications);
        sorted.sort("ASC".equalsIgnoreCase(sort) ? byTime : byTime.reversed());
        return data(page(sorted, limit, offset).stream().map(n -> obj("id", n.get("id").getAsInt(), "title",
                str(n, "title"), "description", str(n, "description"), "imageUrl", str(n, "imageUrl"),
                "createdAt", str(n, "createdAt"), "type", str(n, "type"))).collect(Collectors.toList()));
    }

    JsonObject appVersion() { return data(appVersion.deepCopy()); }

    void setAppVersion(String android, String huawei, boolean forceUpdate, boolean maintenance) {
        appVersion.addProperty("android", android);
        appVersion.addProperty("huawei", huawei);
        appVersion.addProperty("forceUpdate", forceUpdate);
        appVersion.addProperty("maintenanceStatus", maintenance);
    }

    // ---- payments (billing: orders stay unpaid) ----

    JsonObject paymentOptions(String header, int limit, int offset) {
        auth(header);
        return data(page(payments, limit, offset).stream().map(p -> obj("id", p.get("id").getAsInt(), "name",
                str(p, "name"), "type", str(p, "type"), "status", str(p, "status"), "price",
                p.get("price").getAsDouble(), "logoUrl", str(p, "logoUrl"))).collect(Collectors.toList()));
    }

    JsonObject createOrder(String header, JsonObject body) {
        Account acc = auth(header);
        JsonObject method = payments.stream().filter(p -> p.get("id").getAsInt() == intField(body, "paymentMethodId"))
                .findFirst().orElseThrow(() -> new Fail(400, "unknown payment method"));
        String type = str(method, "type");
        if (!"active".equals(str(method, "status")) || "card".equals(type))
            throw new Fail(400, "payment method not available for this order");
        boolean smartNumber = false;
        if (method.has("phonePrefixes"))
            for (JsonElement prefix : method.getAsJsonArray("phonePrefixes"))
                smartNumber |= acc.phone.startsWith(prefix.getAsString());
        if ("smart".equals(type) && !smartNumber) throw new Fail(2401, "phone number is not a Smart number");
        Order o = newOrder(acc, intField(body, "movieId"), method.get("id").getAsInt());
        String webviewUrl = "", ref = "", qr = "", transactionId = "";
        switch (type) {
            case "web" -> webviewUrl = baseUrl + "order/checkout/" + o.ref;
            case "smart" -> {
                ref = o.ref;
                transactionId = o.transactionId;
                o.otp = new Code(digits(6), System.currentTimeMillis() + otpTtlMs);
                System.out.println("[api-stub] Smart Pay OTP for " + acc.phone + " (transaction " + transactionId
                        + ") : " + o.otp.value());
            }
            case "aba" -> qr = "ABA PAYWAY " + o.ref + " USD " + method.get("price").getAsString();
            default -> throw new Fail(400, "payment method not available for this order");
        }
        orders.put(o.ref, o);
        return obj("webviewUrl", webviewUrl, "ref", ref, "qrString", qr, "transactionId", transactionId);
    }

    /** Card order: the form is checked, then 3-D Secure is started; the stand-in gateway never settles it. */
    JsonObject createMpgsOrder(String header, JsonObject body) {
        Account acc = auth(header);
        String card = strField(body, "cardNumber").replaceAll("[\\s-]", "");
        String month = strField(body, "month"), year = strField(body, "year"), cvv = strField(body, "cvv");
        if (!card.matches("\\d{13,19}") || !luhn(card)) throw new Fail(400, "invalid card number");
        if (!month.matches("\\d{1,2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12
                || !year.matches("\\d{2}|\\d{4}")) throw new Fail(400, "invalid expiry date");
        int y = Integer.parseInt(year) + (year.length() == 2 ? 2000 : 0);
        java.time.YearMonth now = java.time.YearMonth.now(ZoneOffset.UTC);
        if (java.time.YearMonth.of(y, Integer.parseInt(month)).isBefore(now)) throw new Fail(400, "card expired");
        if (!cvv.matches("\\d{3,4}") || strField(body, "holderName").isBlank()) throw new Fail(400, "invalid card details");
        int cardMethod = payments.stream().filter(p -> "card".equals(str(p, "type"))).findFirst()
                .map(p -> p.get("id").getAsInt()).orElse(0);
        Order o = newOrder(acc, intField(body, "movieId"), cardMethod);
        boolean supported = card.startsWith("4") || card.matches("(5[1-5]|2[2-7]).*");
        if (supported) orders.put(o.ref, o);
        String html = "<html><body><h3>3-D Secure (stand-in gateway)</h3><p>Order " + o.ref
                + ": this test gateway does not take payments; the order stays unpaid.</p>"
                + "<a href=\"https://api-prod.vendor.example/client/order/mpgs-pushback/" + o.ref
                + "\">Continue</a></body></html>";
        JsonObject redirect = obj("simple", obj("htmlBodyContent", html));
        return obj("3DSecure", obj("authenticationRedirect", redirect, "veResEnrolled", supported ? "Y" : "N",
                        "xid", o.transactionId), "3DSecureId", o.ref, "merchant", "STANDIN",
                "response", obj("gatewayRecommendation", supported ? "PROCEED" : "DO_NOT_PROCEED"));
    }

    /** Smart Pay OTP check. A right code confirms the order to the gateway, which still answers unpaid. */
    JsonObject confirmSmartPayment(String header, String transactionId, String otp) {
        Account acc = auth(header);
        Order o = orders.values().stream().filter(x -> x.accountId == acc.id && x.otp != null
                && x.transactionId.equals(transactionId)).findFirst().orElseThrow(() -> new Fail(400, "unknown transaction"));
        Code c = o.otp;
        if (!c.value().equals(otp) || System.currentTimeMillis() >= c.expiresAt()) throw new Fail(2402, "invalid OTP");
        o.otp = null;
        o.status = "confirmed";
        return ok();
    }

    String checkoutPage(String ref) {
        Order o = orders.get(ref);
        if (o == null) throw new Fail(404, "order not found");
        return "<html><body><h3>Checkout (stand-in gateway)</h3><p>Order " + ref + " for movie " + o.movieId
                + ": this test gateway does not take payments; the order stays unpaid.</p>"
                + "<a href=\"https://api-prod.vendor.example/xpay_error.html\">Back to the app</a></body></html>";
    }

    /** The stand-in's picture for an image path that the data names: the item's name, its place (for a colour of its own) and a size. */
    record Picture(String label, int place, int width, int height) {}

    Picture picture(String path) {
        for (int i = 0; i < movies.size(); i++) {
            if (path.equals(str(movies.get(i), "thumbnailPortrait"))) return new Picture(str(movies.get(i), "title"), i, 300, 450);
            if (path.equals(str(movies.get(i), "thumbnailLandscape"))) return new Picture(str(movies.get(i), "title"), i, 700, 300);
        }
        for (int i = 0; i < ads.size(); i++) if (path.equals(str(ads.get(i), "imageUrl")))
            return new Picture("Banner " + str(ads.get(i), "id"), i + 7, 720, 360);
        for (int i = 0; i < payments.size(); i++) if (path.equals(str(payments.get(i), "logoUrl")))
            return new Picture(str(payments.get(i), "name"), i, 360, 120);
        for (int i = 0; i < notifications.size(); i++) if (path.equals(str(notifications.get(i), "imageUrl")))
            return new Picture(str(notifications.get(i), "title"), i + 3, 600, 300);
        return null;
    }

    /** Test hook only: the access tokens given so far are expired from now on (4410). */
    void expireAccessTokens() {
        accessTokens.replaceAll((k, t) -> new Token(t.accountId(), 0));
    }

    // ---- helpers ----

    private Order newOrder(Account acc, int movieId, int methodId) {
        if (!"charge".equals(str(movieById(movieId), "type"))) throw new Fail(400, "movie is not for sale");
        if (purchase(acc.id, movieId) != null) throw new Fail(400, "movie already purchased");
        Order o = new Order();
        int n = nextOrderId++;
        o.ref = "ORD" + (100000 + n);
        o.transactionId = "TX" + digits(10);
        o.accountId = acc.id;
        o.movieId = movieId;
        o.methodId = methodId;
        return o;
    }

    private JsonObject movieJson(JsonObject m, Account acc) {
        int id = m.get("id").getAsInt();
        String type = str(m, "type");
        Purchase p = acc == null ? null : purchase(acc.id, id);
        boolean playable = "free".equals(type) || p != null;
        return obj("id", id, "rentId", p == null ? 0 : p.rentId, "title", str(m, "title"),
                "movieUrl", playable ? str(m, "movieUrl") : "", "trailerUrl", str(m, "trailerUrl"),
                "thumbnailPortrait", str(m, "thumbnailPortrait"), "thumbnailLandscape", str(m, "thumbnailLandscape"),
                "type", type, "isHaveAds", m.has("isHaveAds") && m.get("isHaveAds").getAsBoolean(), "movieTag", "",
                "createdAt", str(m, "createdAt"), "watchTime", p == null ? 0 : p.watchTime, "downloadStatus", "",
                "downloadProgress", 0, "advertisementUrl", "", "advertisementLink", "", "subtitles", subtitles(m));
    }

    /** Side-loaded subtitles: the app plays their URLs as given, so they go out whole, on the media host. */
    private JsonArray subtitles(JsonObject m) {
        JsonArray out = new JsonArray();
        if (m.has("subtitles")) for (JsonElement e : m.getAsJsonArray("subtitles")) {
            out.add(obj("language", str(e.getAsJsonObject(), "language"), "subtitleUrl",
                    baseUrl.replace("/client/", "/media/") + str(e.getAsJsonObject(), "subtitleUrl"), "isSelected", false, "isClosed", false));
        }
        return out;
    }

    JsonObject movieById(int id) {
        return movies.stream().filter(m -> m.get("id").getAsInt() == id).findFirst()
                .orElseThrow(() -> new Fail(404, "movie not found"));
    }

    Purchase purchase(int accountId, int movieId) {
        return purchases.stream().filter(p -> p.accountId == accountId && p.movieId == movieId).findFirst().orElse(null);
    }

    private JsonObject tokens(Account acc) {
        String access = digitsHex(), refresh = digitsHex();
        long now = System.currentTimeMillis();
        accessTokens.put(access, new Token(acc.id, now + accessTtlMs));
        refreshTokens.put(refresh, new Token(acc.id, Long.MAX_VALUE));
        return data(obj("access_token", access, "refresh_token", refresh));
    }

    private Account account(String phone) {
        checkPhone(phone);
        Account acc = accounts.get(phone);
        if (acc == null) throw new Fail(404, "account not found");
        checkActive(acc);
        return acc;
    }

    private Account byId(int id) {
        return accounts.values().stream().filter(a -> a.id == id).findFirst()
                .orElseThrow(() -> new Fail(4400, "account not found"));
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("\\+[1-9]\\d{7,14}")) throw new Fail(422, "invalid phone number");
    }

    private static void checkActive(Account acc) {
        if (!"active".equals(acc.status)) throw new Fail(1110, "phone number deactivated");
    }

    /** Single use: a wrong code keeps the stored one, a right but late one is dropped. */
    private static void takeCode(Map<String, Code> codes, String key, String given, int wrong, int expired) {
        Code c = codes.get(key);
        if (c == null || !c.value().equals(given)) throw new Fail(wrong, "invalid code");
        codes.remove(key);
        if (System.currentTimeMillis() >= c.expiresAt()) throw new Fail(expired, "code expired");
    }

    private static <T> List<T> page(List<T> all, int limit, int offset) {
        if (limit < 0 || offset < 0) throw new Fail(400, "invalid limit or offset");
        return all.subList(Math.min(offset, all.size()), (int) Math.min((long) offset + limit, all.size()));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    private static String digitsHex() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static int intField(JsonObject body, String name) {
        JsonElement e = body == null ? null : body.get(name);
        if (e == null || !e.isJsonPrimitive()) throw new Fail(400, name + " required");
        return e.getAsInt();
    }

    private static String strField(JsonObject body, String name) {
        JsonElement e = body == null ? null : body.get(name);
        if (e == null || !e.isJsonPrimitive()) throw new Fail(400, name + " required");
        return e.getAsString().trim();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> list(JsonObject root, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (root.has(name)) root.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject data(Object value) { return obj("data", value); }

    private static JsonObject ok() { return obj("message", "ok"); }
}
