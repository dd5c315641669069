/*
 * Stand-in for the payment centre the payment SDK (jp.cyvotec.sppay.sdk) talks to, which cannot be
 * had here: a plain billing stand-in on the stand-in server's origin, under /sppay (the SDK's base
 * URI csp_uri_release + csp_api_version; the app's passport.server points its host here).
 *
 *   GET    /sppay/v1/others/optional-account-information?accountNum=  the house card's customer id
 *   POST   /sppay/v1/threeds/request              3-D Secure: opens an authentication for a card
 *   POST   /sppay/threeds/acs                     the authentication page the SDK's web view posts to
 *   GET    /sppay/threeds/term?OrderNum=          TermURL: the authentication result in a <pre>
 *   POST   /sppay/v1/accounts/credit/threeds      registers the card after 3-D Secure
 *   POST   /sppay/v1/accounts/credit              registers a card without 3-D Secure
 *   GET    /sppay/v1/accounts                     lists the customer's accounts (E500004 when none)
 *   DELETE /sppay/v1/accounts/{accountMethod}     deletes one
 *
 * Every /v1 call carries "Authorization: Bearer <customer access token>"; the tokens are the ones
 * issueToken hands out for GET /v3/auth/customers/{id}/cyvotec_token, and the accounts are kept per
 * customer of the token (unknown or expired token: E100001). Replies use the SDK's JSON item names
 * (statusCode, developmentMessage, ...); the SDK decides by the body's statusCode, so errors go out
 * with HTTP 200 too (the JVM's HttpURLConnection, unlike Android's, has no error body for 401/400
 * to read). State is in
 * memory, one per server; each answer is computed from it and the request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static server.StandInServer.obj;

public final class CspRoutes {

    /** The merchant (this app's operator) at the payment centre. */
    static final String MERCHANT_ID = "A000000001";

    /** Life of a customer access token. */
    static final int TOKEN_LIFETIME_SECONDS = 1800;

    private static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Store, State> STATES = new WeakHashMap<>();

    /** The payment centre's state for one server. */
    static final class State {
        final Map<String, Object[]> tokens = new LinkedHashMap<>();            // token -> {customer_id, expiry millis}
        final Map<String, String> merchantUserIds = new LinkedHashMap<>();     // customer_id -> merchant user id
        final Map<String, Map<String, JsonObject>> accounts = new LinkedHashMap<>(); // customer_id -> accountMethod -> account
        final Map<String, Map<String, String>> cardNumbers = new LinkedHashMap<>();  // customer_id -> accountMethod -> full number
        final Map<String, Integer> lastAccountMethod = new LinkedHashMap<>(); // customer_id -> last accountMethod given
        final Map<String, JsonObject> authentications = new LinkedHashMap<>(); // 3-D Secure OrderNum -> authentication
    }

    private CspRoutes() {
    }

    static State state(Store store) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, s -> new State());
        }
    }

    /**
     * Issues a customer access token for the member: the body of GET
     * /v3/auth/customers/{customer_id}/cyvotec_token ({c_access_token, expires, processing_date,
     * merchant_user_id}).
     */
    public static JsonObject issueToken(Store store, String customerId) {
        State st = state(store);
        synchronized (st) {
            String token = random("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 40);
            st.tokens.put(token, new Object[]{customerId, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000L});
            return obj("c_access_token", token, "expires", TOKEN_LIFETIME_SECONDS, "processing_date", now(),
                    "merchant_user_id", merchantUserId(st, customerId));
        }
    }

    /** Makes the member's tokens expire at once (for tests of the E100001 path). */
    public static void expireTokens(Store store) {
        State st = state(store);
        synchronized (st) {
            for (Object[] t : st.tokens.values()) t[1] = 0L;
        }
    }

    /** The member's registered accounts as listed (for tests to read). */
    public static List<JsonObject> accounts(Store store, String customerId) {
        State st = state(store);
        synchronized (st) {
            Map<String, JsonObject> map = st.accounts.get(customerId);
            List<JsonObject> out = new ArrayList<>();
            if (map != null) for (JsonObject a : map.values()) out.add(a.deepCopy());
            return out;
        }
    }

    public static void register(StandInServer server) {
        final Store store = server.store();

        server.route("GET", "/sppay/v1/others/optional-account-information", call -> {
            State st = state(store);
            synchronized (st) {
                String customerId = customer(st, call);
                String accountNum = need(call, "accountNum");
                if (!luhn(accountNum)) throw fail(400, "E500004", "ご利用いただけないカードです。", "accountNum");
                String cardCustomerId = null;
                for (JsonObject card : store.creditCards.values()) {
                    if (accountNum.equals(Store.str(card, "card_number"))) cardCustomerId = Store.str(card, "credit_card_customer_id");
                }
                if (cardCustomerId == null) throw fail(404, "E500004", "カード情報が見つかりません。", "accountNum");
                return ok(st, customerId, "othersOptionalAccountInformation", obj("merchantUserId", cardCustomerId));
            }
        });

        server.route("POST", "/sppay/v1/threeds/request", call -> {
            State st = state(store);
            synchronized (st) {
                String customerId = customer(st, call);
                String accountNum = need(call, "accountNum");
                String expiryDate = need(call, "expiryDate");
                checkCard(accountNum, expiryDate);
                String orderNum = stamp() + random("0123456789", 10);
                String base = call.base();
                JsonObject mpi = obj("ModeCode", "0083", "ShopID", MERCHANT_ID, "OrderNum", orderNum, "Amount", "0",
                        "TermURL", base + "/sppay/threeds/term");
                st.authentications.put(orderNum, obj("customer_id", customerId, "accountNum", accountNum,
                        "expiryDate", expiryDate, "status", "requested"));
                return ok(st, customerId, "bgConnectUrl", base + "/sppay/threeds/acs", "mpiHostingInfo", mpi);
            }
        });

        // The issuer's authentication: the SDK's web view posts the MPI items, the card and the
        // customer's token here; the card is authenticated when they match the opened
        // authentication, and the browser goes on to TermURL.
        server.route("POST", "/sppay/threeds/acs", call -> {
            State st = state(store);
            synchronized (st) {
                String orderNum = call.s("OrderNum");
                JsonObject auth = orderNum == null ? null : st.authentications.get(orderNum);
                String termUrl = call.s("TermURL");
                if (auth == null || termUrl == null) {
                    return StandInServer.Reply.html("3Dセキュア認証", "<p>認証情報が見つかりません。</p>");
                }
                Object[] token = st.tokens.get(call.s("OptionalAreaValue"));
                boolean matches = auth.get("accountNum").getAsString().equals(call.s("PAN"))
                        && auth.get("expiryDate").getAsString().equals(call.s("ExpiryDate"))
                        && "cAccessToken".equals(call.s("OptionalAreaName"))
                        && token != null && auth.get("customer_id").getAsString().equals(token[0])
                        && MERCHANT_ID.equals(call.s("ShopID"));
                if (matches && "requested".equals(Store.str(auth, "status"))) {
                    auth.addProperty("status", "authenticated");
                    auth.addProperty("xid", java.util.Base64.getEncoder().encodeToString(random("0123456789", 20).getBytes()));
                    auth.addProperty("cavv", java.util.Base64.getEncoder().encodeToString(random("0123456789", 20).getBytes()));
                } else {
                    auth.addProperty("status", "failed");
                }
                String sep = termUrl.contains("?") ? "&" : "?";
                return StandInServer.Reply.text(303, "text/html; charset=utf-8", "")
                        .header("Location", termUrl + sep + "OrderNum=" + orderNum);
            }
        });

        // TermURL: the page whose first <pre> the SDK's web view reads as the result.
        server.route("GET", "/sppay/threeds/term", call -> {
            State st = state(store);
            synchronized (st) {
                String orderNum = call.s("OrderNum");
                JsonObject auth = orderNum == null ? null : st.authentications.get(orderNum);
                JsonObject result;
                if (auth == null) {
                    result = error(404, "E400002", "認証情報が見つかりません。", "OrderNum");
                } else if (!"authenticated".equals(Store.str(auth, "status"))) {
                    result = error(400, "E400003", "本人認証に失敗しました。", "3-D Secure");
                } else {
                    String customerId = auth.get("customer_id").getAsString();
                    result = obj("merchantId", MERCHANT_ID, "merchantUserId", merchantUserId(st, customerId),
                            "threeDOrderNum", orderNum, "threeDMsgVerNum", "2.2.0", "threeDXId", Store.str(auth, "xid"),
                            "threeDXStatus", "Y", "threeDEci", "05", "threeDCAVV", Store.str(auth, "cavv"),
                            "threeDCavvAlgorithm", "2", "processingDate", now(), "transactionId", random("0123456789", 20),
                            "statusCode", 200);
                }
                return StandInServer.Reply.text(200, "text/html; charset=utf-8",
                        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><pre>"
                                + StandInServer.Reply.esc(StandInServer.GSON.toJson(result)) + "</pre></body></html>");
            }
        });

        server.route("POST", "/sppay/v1/accounts/credit/threeds", call -> {
            State st = state(store);
            synchronized (st) {
                String customerId = customer(st, call);
                String orderNum = need(call, "threeDOrderNum");
                JsonObject auth = st.authentications.get(orderNum);
                if (auth == null || !"authenticated".equals(Store.str(auth, "status"))
                        || !customerId.equals(Store.str(auth, "customer_id"))
                        || !Store.str(auth, "accountNum").equals(call.s("accountNum"))
                        || !Store.str(auth, "xid").equals(call.s("threeDXId"))
                        || !Store.str(auth, "cavv").equals(call.s("threeDCAVV"))) {
                    throw fail(400, "E400003", "本人認証の結果が確認できません。", "threeDOrderNum");
                }
                JsonElement reply = registerCard(st, customerId, call);
                st.authentications.remove(orderNum);
                return reply;
            }
        });

        server.route("POST", "/sppay/v1/accounts/credit", call -> {
            State st = state(store);
            synchronized (st) {
                return registerCard(st, customer(st, call), call);
            }
        });

        server.route("GET", "/sppay/v1/accounts", call -> {
            State st = state(store);
            synchronized (st) {
                String customerId = customer(st, call);
                Map<String, JsonObject> map = st.accounts.get(customerId);
                if (map == null || map.isEmpty()) throw fail(404, "E500004", "登録された口座がありません。", "accountMethodInfo");
                JsonArray list = new JsonArray();
                for (JsonObject a : map.values()) list.add(a.deepCopy());
                return ok(st, customerId, "accountMethodInfo", list);
            }
        });

        server.route("DELETE", "/sppay/v1/accounts/{accountMethod}", call -> {
            State st = state(store);
            synchronized (st) {
                String customerId = customer(st, call);
                String accountMethod = call.s("accountMethod");
                Map<String, JsonObject> map = st.accounts.get(customerId);
                JsonObject removed = map == null ? null : map.remove(accountMethod);
                if (removed == null) throw fail(404, "E500004", "口座が見つかりません。", "accountMethod");
                st.cardNumbers.get(customerId).remove(accountMethod);
                return ok(st, customerId, "accountMethod", accountMethod, "accountType", Store.str(removed, "accountType"),
                        "accountNum", Store.str(removed, "accountNum"));
            }
        });
    }

    // ---- card accounts ----

    private static JsonElement registerCard(State st, String customerId, StandInServer.Call call) {
        String accountType = need(call, "accountType");
        String accountNum = need(call, "accountNum");
        String expiryDate = need(call, "expiryDate");
        checkCard(accountNum, expiryDate);
        if ("true".equals(call.s("isRequiredAuth"))) {
            String cvv = call.s("cvv");
            if (cvv == null || !cvv.matches("\\d{3,4}")) throw fail(400, "E400001", "セキュリティコードが正しくありません。", "cvv");
        }
        Map<String, String> numbers = st.cardNumbers.computeIfAbsent(customerId, k -> new LinkedHashMap<>());
        if (numbers.containsValue(accountNum)) throw fail(400, "E500002", "このカードは登録済みです。", "accountNum");
        int next = (st.lastAccountMethod.getOrDefault(customerId, 0) % 99) + 1;
        st.lastAccountMethod.put(customerId, next);
        String accountMethod = String.format("%02d", next);
        String masked = accountNum.substring(0, 6) + accountNum.substring(6, accountNum.length() - 4).replaceAll(".", "*")
                + accountNum.substring(accountNum.length() - 4);
        JsonObject account = obj("accountMethod", accountMethod, "accountType", accountType, "accountNum", masked,
                "isValid", true, "expiryDate", expiryDate);
        // the SDK maps every reply item onto a typed field: absent items are left out, never null
        if (call.s("accountLabel") != null) account.addProperty("accountLabel", call.s("accountLabel"));
        if (call.s("limitType") != null) account.addProperty("limitType", call.s("limitType"));
        st.accounts.computeIfAbsent(customerId, k -> new LinkedHashMap<>()).put(accountMethod, account);
        numbers.put(accountMethod, accountNum);
        JsonObject reply = ok(st, customerId);
        for (Map.Entry<String, JsonElement> e : account.entrySet()) {
            if (!"isValid".equals(e.getKey()) && !"expiryDate".equals(e.getKey())) reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** Card number by the Luhn check, expiry MMYY of this month or later. */
    private static void checkCard(String accountNum, String expiryDate) {
        if (!luhn(accountNum)) throw fail(400, "E500004", "ご利用いただけないカードです。", "accountNum");
        if (!expiryDate.matches("(0[1-9]|1[0-2])\\d{2}")) throw fail(400, "E400001", "有効期限が正しくありません。", "expiryDate");
        YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(expiryDate.substring(2)), Integer.parseInt(expiryDate.substring(0, 2)));
        if (expiry.isBefore(YearMonth.now(ZONE))) throw fail(400, "E500001", "有効期限が切れています。", "expiryDate");
    }

    static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---- tokens and replies ----

    /** The customer of the call's bearer token; an unknown or expired token is E100001. */
    private static String customer(State st, StandInServer.Call call) {
        String auth = call.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        Object[] entry = token == null ? null : st.tokens.get(token);
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) {
            throw fail(401, "E100001", "アクセストークンが無効です。", "Authorization");
        }
        return (String) entry[0];
    }

    private static String merchantUserId(State st, String customerId) {
        return st.merchantUserIds.computeIfAbsent(customerId, k -> random("0123456789", 12));
    }

    private static String need(StandInServer.Call call, String name) {
        String v = call.s(name);
        if (v == null || v.isEmpty()) throw fail(400, "E400001", name + "が指定されていません。", name);
        return v;
    }

    private static JsonObject ok(State st, String customerId, Object... kv) {
        JsonObject o = obj("merchantId", MERCHANT_ID, "merchantUserId", merchantUserId(st, customerId),
                "processingDate", now(), "transactionId", random("0123456789", 20), "statusCode", 200);
        JsonObject more = obj(kv);
        for (Map.Entry<String, JsonElement> e : more.entrySet()) {
            if (!e.getValue().isJsonNull()) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject error(int status, String code, String message, String moreInfo) {
        return obj("statusCode", status, "errorMessage", message, "developmentMessage", code, "moreInfo", moreInfo,
                "processingDate", now(), "transactionId", random("0123456789", 20));
    }

    private static StandInServer.ApiException fail(int status, String code, String message, String moreInfo) {
        return new StandInServer.ApiException(200, error(status, code, message, moreInfo));
    }

    private static String now() {
        return OffsetDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
    }

    private static String stamp() {
        return OffsetDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    private static String random(String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }
}
