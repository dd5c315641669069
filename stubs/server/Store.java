/*
 * The in-memory state of the stand-in server (StandInServer): seeded catalogue (shops, coupons,
 * news, benefits, point and credit cards, ranks), the members, their tokens, one-time codes and the
 * log of "mails" and SMS the server sent. Public methods are what tests may read or arrange.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.obj;

public final class Store {

    static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A mail or SMS the server "sent"; code is the one-time code it carried, if any. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String code;
        public final String time = now();

        Mail(String to, String subject, String code) {
            this.to = to;
            this.subject = subject;
            this.code = code;
        }

        @Override
        public String toString() {
            return "to " + to + ": " + subject + (code != null ? " [code " + code + "]" : "");
        }
    }

    /** A pending one-time code (sign-up, password reset, ID change, SMS ...). */
    static final class OneTime {
        final String tid = token(16);
        final String purpose;
        final String address;
        final String code;
        final long expiresAt;
        String customerId;
        int failures;

        OneTime(String purpose, String address, String code, long lifetimeSeconds) {
            this.purpose = purpose;
            this.address = address;
            this.code = code;
            this.expiresAt = System.currentTimeMillis() + lifetimeSeconds * 1000;
        }
    }

    final JsonObject seed;
    final JsonObject app;
    final JsonObject config;
    final Map<String, JsonObject> shops;
    final Map<String, JsonObject> coupons;
    final Map<String, JsonObject> campaigns;
    final Map<String, JsonObject> news;
    final Map<String, JsonObject> siteNews;
    final Map<String, JsonObject> systemInfo;
    final Map<String, JsonObject> popups;
    final Map<String, JsonObject> benefits;
    final Map<String, JsonObject> pointCards;
    final Map<String, JsonObject> creditCards;
    final Map<String, JsonObject> alipayCards;
    final List<JsonObject> ranks;
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final Map<String, String[]> accessTokens = new LinkedHashMap<>();   // token -> {customer_id, expiry millis}
    final Map<String, String> refreshTokens = new LinkedHashMap<>();    // token -> customer_id
    final Map<String, OneTime> oneTimes = new LinkedHashMap<>();        // tid -> pending code
    final Map<String, String> authCodes = new LinkedHashMap<>();        // SSO authorization code -> customer_id
    final Map<String, JsonObject> idSessions = new LinkedHashMap<>();   // member-ID session cookie -> session
    final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    private long nextCustomer = 100000000100L;

    Store(JsonObject seed) {
        this.seed = seed;
        this.app = seed.has("app") ? seed.getAsJsonObject("app") : new JsonObject();
        this.config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        this.shops = index("shops", "shop_id");
        this.coupons = index("coupons", "coupon_id");
        this.campaigns = index("campaigns", "campaign_code");
        this.news = index("news", "id");
        this.siteNews = index("site_news", "id");
        this.systemInfo = index("system_info", "id");
        this.popups = index("popups", "id");
        this.benefits = index("benefits", "benefit_id");
        this.pointCards = index("point_cards", "card_number");
        this.creditCards = index("credit_cards", "credit_card_customer_id");
        this.alipayCards = index("alipay_cards", "card_number");
        this.ranks = list("ranks");
        for (JsonObject m : list("members")) {
            JsonObject member = m.deepCopy();
            members.put(member.get("customer_id").getAsString(), member);
            String card = str(member, "card_number");
            if (card != null && pointCards.containsKey(card)) pointCards.get(card).addProperty("owner", str(member, "customer_id"));
        }
    }

    private Map<String, JsonObject> index(String name, String key) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonObject o : list(name)) map.put(o.get(key).getAsString(), o);
        return map;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject s = seed;
        if (s != null && s.has(name)) for (JsonElement e : s.getAsJsonArray(name)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    // ---- for tests ----

    /** The member with this customer ID (live object), or null. */
    public synchronized JsonObject member(String customerId) {
        return customerId == null ? null : members.get(customerId);
    }

    /** The member whose login ID (mail address) is [email], or null. */
    public synchronized JsonObject memberByEmail(String email) {
        for (JsonObject m : members.values()) if (email != null && email.equalsIgnoreCase(str(m, "email"))) return m;
        return null;
    }

    public synchronized List<JsonObject> members() {
        return new ArrayList<>(members.values());
    }

    /** The member's carats (rank-up points). */
    public synchronized int carats(String customerId) {
        JsonObject m = members.get(customerId);
        return m == null ? 0 : num(m, "rups", 0);
    }

    /** How many more times the member may use the coupon. */
    public synchronized int couponAvailable(String customerId, String couponId) {
        JsonObject m = members.get(customerId), c = coupons.get(couponId);
        return m == null || c == null ? 0 : available(m, c);
    }

    /** Every mail and SMS sent so far, oldest first. */
    public List<Mail> mails() {
        synchronized (mails) {
            return new ArrayList<>(mails);
        }
    }

    /** The one-time code last sent to [address] (mail address or phone number), or null. */
    public String lastCode(String address) {
        synchronized (mails) {
            for (int i = mails.size() - 1; i >= 0; i--) {
                Mail m = mails.get(i);
                if (m.code != null && m.to.equalsIgnoreCase(address)) return m.code;
            }
        }
        return null;
    }

    /** The captcha answer ("01011" style, one digit per image, 1 = shows a circle) of the newest unused login session, or null. */
    public synchronized String captchaAnswer() {
        String answer = null;
        for (JsonObject s : idSessions.values()) {
            if (str(s, "answer") != null && !"used".equals(str(s, "answer"))) answer = str(s, "answer");
        }
        return answer;
    }

    /** Issues a fresh access and refresh token for the member, as a login would; returns the sign-up response JSON. */
    public synchronized JsonObject login(String customerId) {
        return tokens(members.get(customerId), 0);
    }

    /** Makes every access token expire at once, so the next call needs a token refresh. */
    public synchronized void expireAccessTokens() {
        for (String[] t : accessTokens.values()) t[1] = "0";
    }

    /** Forgets the member's refresh tokens only, so a token refresh is refused (401 4042). */
    public synchronized void revokeRefreshTokens(String customerId) {
        refreshTokens.values().removeIf(customerId::equals);
    }

    /** Sets app_info.service_status of the config (0 normal, 1 maintenance, 2 end of service). */
    public synchronized void setServiceStatus(int status) {
        app.addProperty("service_status", status);
    }

    /** Sets app_info.android_version of the config (a newer one than the app's forces an update). */
    public synchronized void setAndroidVersion(String version) {
        app.addProperty("android_version", version);
    }

    // ---- members and tokens ----

    JsonObject newMember(String email, String password, String deviceId) {
        String id = String.valueOf(nextCustomer++);
        while (members.containsKey(id)) id = String.valueOf(nextCustomer++);
        JsonObject m = obj("customer_id", id, "email", email, "password", password, "device_id", deviceId,
                "point_card_no", "90" + digits(14), "status", 1, "rups", 0, "id_terms_agreed", email != null,
                "language", "ja", "first_login", true, "created_at", now());
        members.put(id, m);
        return m;
    }

    /** SignUpResponse for the member with new tokens; [firstFlag] 1 marks a first use of the app. */
    JsonObject tokens(JsonObject m, int firstFlag) {
        String id = str(m, "customer_id");
        String access = token(32), refresh = token(32);
        long life = num(app, "token_lifetime_seconds", 3600);
        accessTokens.put(access, new String[]{id, String.valueOf(System.currentTimeMillis() + life * 1000)});
        refreshTokens.put(refresh, id);
        return obj("customer_id", id, "point_card_no", str(m, "point_card_no"), "access_token", access,
                "refresh_token", refresh, "app_first_flag", firstFlag);
    }

    String refreshAccess(String customerId) {
        String access = token(32);
        long life = num(app, "token_lifetime_seconds", 3600);
        accessTokens.put(access, new String[]{customerId, String.valueOf(System.currentTimeMillis() + life * 1000)});
        return access;
    }

    /** Ends the member's session: its access and refresh tokens are known no more (401 4042). */
    public synchronized void revokeTokens(String customerId) {
        accessTokens.values().removeIf(t -> t[0].equals(customerId));
        refreshTokens.values().removeIf(customerId::equals);
    }

    void removeMember(String customerId) {
        JsonObject m = members.remove(customerId);
        revokeTokens(customerId);
        for (JsonObject card : pointCards.values()) if (customerId.equals(str(card, "owner"))) card.remove("owner");
        if (m != null) mail(str(m, "email"), "退会手続き完了のお知らせ", null);
    }

    // ---- one-time codes and mails ----

    OneTime oneTime(String purpose, String address, String subject) {
        OneTime o = new OneTime(purpose, address, digits(6), num(app, "onetime_lifetime_seconds", 1800));
        oneTimes.put(o.tid, o);
        mail(address, subject, o.code);
        return o;
    }

    void mail(String to, String subject, String code) {
        Mail m = new Mail(String.valueOf(to), subject, code);
        mails.add(m);
        System.out.println("[server] MAIL " + m);
    }

    /**
     * Checks a one-time code: 4012 unknown request or too many failures, 4011 expired, 4010 wrong code
     * (with the failures left). On success the request is used up and returned.
     */
    OneTime checkOneTime(String tid, String code, String purpose) {
        OneTime o = tid == null ? null : oneTimes.get(tid);
        int max = num(app, "max_failures", 5);
        if (o == null || !o.purpose.equals(purpose) || o.failures >= max) {
            throw StandInServer.ApiException.bad("4012", "invalid request");
        }
        if (System.currentTimeMillis() > o.expiresAt) {
            oneTimes.remove(tid);
            throw StandInServer.ApiException.bad("4011", "request expired");
        }
        if (!o.code.equals(code)) {
            o.failures++;
            throw StandInServer.ApiException.remain("4010", "wrong code", max - o.failures);
        }
        oneTimes.remove(tid);
        return o;
    }

    // ---- catalogue helpers ----

    int available(JsonObject member, JsonObject coupon) {
        JsonObject used = child(member, "coupon_used");
        return Math.max(0, num(coupon, "distribution_number", 1) + num(child(member, "coupon_granted"), str(coupon, "coupon_id"), 0)
                - num(used, str(coupon, "coupon_id"), 0));
    }

    /** The rank the carats reach: the highest one whose minimum they pass. */
    JsonObject rank(int rups) {
        JsonObject best = ranks.isEmpty() ? obj("rups_rank_id", 1, "name", "", "name_en", "", "min", 0) : ranks.get(0);
        for (JsonObject r : ranks) if (rups >= num(r, "min", 0)) best = r;
        return best;
    }

    int stage(int rups) {
        return ranks.indexOf(rank(rups)) + 1;
    }

    JsonObject nextRank(int rups) {
        for (JsonObject r : ranks) if (num(r, "min", 0) > rups) return r;
        return null;
    }

    /** Adds carats with a history line; one earned at no store carries the app's no-store code "0000". */
    void addCarats(JsonObject member, int rups, String action, String shopId) {
        member.addProperty("rups", num(member, "rups", 0) + rups);
        JsonArray history = member.has("rups_history") ? member.getAsJsonArray("rups_history") : new JsonArray();
        JsonObject shop = shopId == null ? null : shops.get(shopId);
        history.add(obj("rups_detail_id", token(8), "earned_at", now(), "expired_at", OffsetDateTime.now(ZONE).plusYears(1).truncatedTo(ChronoUnit.SECONDS).toString(),
                "action_name", action, "shop_code", shopId == null ? "0000" : shopId, "shop_name", shop == null ? null : str(shop, "name"), "rups", rups));
        member.add("rups_history", history);
    }

    // ---- small JSON helpers ----

    static JsonObject error(String code, String message, String debug) {
        JsonArray errors = new JsonArray();
        errors.add(obj("code", code, "message", message, "debug_message", debug));
        return obj("errors", errors);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String name, int def) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return def;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        return (int) e.getAsDouble();
    }

    static boolean flag(JsonObject o, String name) {
        return num(o, name, 0) != 0;
    }

    static JsonObject child(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonObject()) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    static JsonArray childArray(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    static String now() {
        return OffsetDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String today() {
        return LocalDate.now(ZONE).toString();
    }

    static String stamp() {
        return OffsetDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    static String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** Base64 (no wrap) of the SHA-256 of [s], as the app hashes device IDs. */
    static String sha256Base64(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
