/*
 * Stand-in for the partner point SDK's back-ends (jp.co.valvilio), which cannot be had here: the
 * login host's OAuth endpoints, the partner gateway (one-time barcode, compatibility, SMS auth,
 * mail magazine, content, point CSV) and the beginner-limit content file. The SDK reaches them
 * through the setting `passport.server` (ApiConstants.serverUrl / AuthConfig).
 * State in memory, per server: issued codes and tokens, one partner user per token, SMS codes.
 * Every answer is computed from that state and the request.
 *
 * What the SDK calls, gateway calls with "Authorization: <access token>" (401 when unknown):
 *   GET  /authorize ?redirect_uri,state,client_id,nonce        -> 302 redirect_uri?code=..&state=..
 *   POST /token form grant_type=authorization_code(code) | refresh_token(refresh_token), client_id
 *        -> {access_token, refresh_token, token_type, expires_in, [scope], id_token (iss,sub,aud,exp,iat,nonce)}
 *   POST /point-partner/onetimebarcode/v4_1 form app_id,app_ver,app_key,is_test,client_clock,client_type,pp_device_id
 *        -> {result_status, result_detail, barcode_number, issue_at, renew_after ("yyyy-MM-dd'T'HH:mm:ss+0900"),
 *            points_usable (0|1), beginner_limit_level}
 *   POST /point-partner/nonlogin/compatibility/android/v1 JSON {app_id, app_ver, app_key, is_test, client_clock,
 *        install_id, sdk_ver, device_model{..}, device_os{release, sdk_int}, device_carrier{..}, device_display{..}}
 *        -> {result_status, result_detail, landscape[{compatible, message}], portrait[..]}   (no token)
 *   POST /point-partner/checksmsauth/v3 form app_id,app_ver,app_key,pp_device_id
 *   POST /point-partner/smsauth/requestsmsauthcode/v3 form app_id,app_ver,app_key,device_id,tel_no (SMS to the store's mails)
 *   POST /point-partner/smsauth/verifysmsauthcode/v3 form app_id,app_ver,app_key,device_id,code
 *        -> {result_status, result_detail[], auth_status, lock_countdown, lock_type}
 *   POST /point-partner/checksmsauth/v1 (linkage-only partners) -> XML <root><result_status/><result_detail/>
 *        <auth_status/><lock_type/></root>
 *   POST /point-partner/web/tt/get/v3 form content_id -> {result_status, contents[{title, image_url, link_url}]}
 *   POST /point-partner/mail-magazine/subscriptions/v1 -> 200, no body
 *   GET  /point-partner/point/csv/v1 -> CSV "result_status,normal_point,limited_point,cash_point,total_point" + a row
 *   GET  /sp/inc/output/app/rpc_app_content_json_file.json -> {data: {level_1: {msg, primary_title, primary_body,
 *        secondary_title, secondary_body}, level_2: {msg, secondary_title, secondary_body}}}
 *   GET  /sp/inc/app_sdk/pointpartner_psdk_information.json -> {items[{title, image_url, link_url}]}
 *   GET  /sp/inc/app_sdk/tnc3_mail/ -> the terms page, agree links to .../sp/inc/app_sdk/tnc/complete/?mail_maga=0|1
 * The app then sends each barcode with PUT /v3/auth/rakuten/onetime (AppApiRoutes). The engine calls
 * (engine/token, gtoken, token_cancel, token_validate; EngineClient) have no caller in the app and are not served.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static server.StandInServer.obj;

public final class RpcRoutes {

    /** Life of an access token; a one-time barcode is renewed after this many seconds. */
    static final int ACCESS_TOKEN_SECONDS = 3600;
    static final int BARCODE_RENEW_SECONDS = 300;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Offsets without a colon ("+0900"): both the SDK's ZZZZZ (Android) and Z (host JVM) read them. */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final ZoneOffset JST = ZoneOffset.ofHours(9);
    private static final Map<Store, State> STATES = new WeakHashMap<>();

    /** The partner back-ends' state for one server. */
    static final class State {
        final Map<String, String[]> codes = new LinkedHashMap<>();        // authorization code -> {user, client_id, nonce}
        final Map<String, Object[]> accessTokens = new LinkedHashMap<>(); // token -> {user, expiry millis}
        final Map<String, String> refreshTokens = new LinkedHashMap<>();  // refresh token -> user
        final Map<String, JsonObject> users = new LinkedHashMap<>();      // user -> partner user
        int nextUser = 1;
    }

    private RpcRoutes() {
    }

    static State state(Store store) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, s -> new State());
        }
    }

    /** The partner user a bearer token belongs to, or null (expired or unknown). */
    static JsonObject user(State st, StandInServer.Call call) {
        String auth = call.header("Authorization");
        if (auth == null) return null;
        String token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        Object[] t = st.accessTokens.get(token.trim());
        if (t == null || (long) t[1] < System.currentTimeMillis()) return null;
        return st.users.get((String) t[0]);
    }

    public static void register(StandInServer server) {
        final Store store = server.store();

        // ---- login host (OAuth 2 / OpenID) ----
        server.route("GET", "/authorize", call -> {
            State st = state(store);
            synchronized (st) {
                String redirect = call.need("redirect_uri");
                String user = "partner-user-" + st.nextUser++;
                st.users.put(user, obj("user", user, "points", 1200, "limited_points", 200, "cash_points", 0,
                        "phone", null, "sms_status", "NEED_AUTHENTICATION", "sms_code", null, "mail_magazine", false,
                        "barcodes", new JsonArray()));
                String code = random(24);
                st.codes.put(code, new String[] {user, call.s("client_id"), call.s("nonce")});
                String state = call.s("state");
                String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                        + (state != null ? "&state=" + state : "");
                return StandInServer.Reply.text(302, "text/plain", "").header("Location", location);
            }
        });
        server.route("POST", "/token", call -> {
            State st = state(store);
            synchronized (st) {
                String grant = call.need("grant_type");
                String user;
                String nonce = null;
                if ("authorization_code".equals(grant)) {
                    String[] issued = st.codes.remove(call.need("code"));
                    user = issued == null ? null : issued[0];
                    nonce = issued == null ? null : issued[2];
                } else if ("refresh_token".equals(grant)) {
                    user = st.refreshTokens.remove(call.need("refresh_token"));
                } else {
                    throw StandInServer.ApiException.status(400, "unsupported_grant_type", grant);
                }
                if (user == null) throw StandInServer.ApiException.status(400, "invalid_grant", "unknown code or token");
                String access = random(32);
                String refresh = random(32);
                st.accessTokens.put(access, new Object[] {user, System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000L});
                st.refreshTokens.put(refresh, user);
                JsonObject answer = obj("access_token", access, "refresh_token", refresh, "token_type", "Bearer",
                        "expires_in", ACCESS_TOKEN_SECONDS,
                        "id_token", idToken(call.base(), user, call.s("client_id"), nonce));
                if (call.s("scope") != null) answer.addProperty("scope", call.s("scope"));
                return answer;
            }
        });

        // ---- gateway ----
        server.route("POST", "/point-partner/onetimebarcode/v4_1", call -> {
            State st = state(store);
            synchronized (st) {
                JsonObject u = user(st, call);
                if (u == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                call.need("client_clock");
                StringBuilder number = new StringBuilder("9");
                for (int i = 0; i < 15; i++) number.append(RANDOM.nextInt(10));
                u.getAsJsonArray("barcodes").add(number.toString());
                OffsetDateTime now = OffsetDateTime.now(JST).withNano(0);
                int limited = u.get("limited_points").getAsInt();
                return obj("result_status", "SUCCESS", "result_detail", null,
                        "barcode_number", number.toString(),
                        "issue_at", ISO.format(now),
                        "renew_after", ISO.format(now.plusSeconds(BARCODE_RENEW_SECONDS)),
                        "points_usable", limited > 0 ? 0 : 1,
                        "beginner_limit_level", limited > 0 ? "level_1" : null);
            }
        });
        server.route("POST", "/point-partner/nonlogin/compatibility/android/v1", call -> {
            JsonObject os = call.json.getAsJsonObject("device_os");
            int sdk = os != null && os.has("sdk_int") ? Integer.parseInt(os.get("sdk_int").getAsString()) : 0;
            // Android 7 and later: white (0); older: gray (2).
            String verdict = sdk >= 24 ? "0" : "2";
            String message = sdk >= 24 ? "" : "This device is not guaranteed to work.";
            JsonArray landscape = new JsonArray();
            landscape.add(obj("compatible", verdict, "message", message));
            JsonArray portrait = new JsonArray();
            portrait.add(obj("compatible", verdict, "message", message));
            return obj("result_status", "SUCCESS", "result_detail", null, "landscape", landscape, "portrait", portrait);
        });
        server.route("POST", "/point-partner/web/tt/get/v3", call -> {
            State st = state(store);
            synchronized (st) {
                if (user(st, call) == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                String contentId = call.need("content_id");
                JsonArray contents = new JsonArray();
                contents.add(obj("title", contentId, "image_url", call.base() + "/sp/inc/app_sdk/" + contentId + ".png",
                        "link_url", call.base() + "/info/" + contentId));
                return obj("result_status", "SUCCESS", "contents", contents);
            }
        });
        server.route("POST", "/point-partner/mail-magazine/subscriptions/v1", call -> {
            State st = state(store);
            synchronized (st) {
                JsonObject u = user(st, call);
                if (u == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                u.addProperty("mail_magazine", true);
                return StandInServer.Reply.text(200, "application/json", "");
            }
        });
        StandInServer.Handler checkSms = call -> {
            State st = state(store);
            synchronized (st) {
                JsonObject u = user(st, call);
                if (u == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                return sms(u, "SUCCESS");
            }
        };
        server.route("POST", "/point-partner/checksmsauth/v3", checkSms);
        server.route("POST", "/point-partner/checksmsauth/v1", call -> {
            State st = state(store);
            synchronized (st) {
                JsonObject u = user(st, call);
                if (u == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><result_status>SUCCESS</result_status>"
                        + "<result_detail></result_detail><auth_status>" + u.get("sms_status").getAsString()
                        + "</auth_status><lock_type></lock_type></root>";
                return StandInServer.Reply.text(200, "application/xml; charset=utf-8", xml);
            }
        });
        server.route("POST", "/point-partner/smsauth/requestsmsauthcode/v3", call -> {
            State st = state(store);
            synchronized (st) {
                JsonObject u = user(st, call);
                if (u == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                String tel = call.need("tel_no");
                if (!tel.matches("0[0-9]{9,10}")) {
                    u.addProperty("sms_status", "INVALID_PHONE_NUMBER");
                    return sms(u, "INPUT_ERROR");
                }
                u.addProperty("phone", tel);
                u.addProperty("sms_code", String.format("%06d", RANDOM.nextInt(1_000_000)));
                store.mail(tel, "Partner SMS auth code", u.get("sms_code").getAsString());   // "sends" the SMS
                u.addProperty("sms_status", "NEED_VERIFICATION");
                return sms(u, "SUCCESS");
            }
        });
        server.route("POST", "/point-partner/smsauth/verifysmsauthcode/v3", call -> {
            State st = state(store);
            synchronized (st) {
                JsonObject u = user(st, call);
                if (u == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                String expected = u.get("sms_code").isJsonNull() ? null : u.get("sms_code").getAsString();
                boolean ok = expected != null && expected.equals(call.need("code"));
                u.addProperty("sms_status", ok ? "AUTHENTICATED" : "WRONG_CODE");
                if (ok) u.add("sms_code", com.google.gson.JsonNull.INSTANCE);
                return sms(u, ok ? "SUCCESS" : "INPUT_ERROR");
            }
        });
        server.route("GET", "/point-partner/point/csv/v1", call -> {
            State st = state(store);
            synchronized (st) {
                JsonObject u = user(st, call);
                if (u == null) throw StandInServer.ApiException.status(401, "invalid_token", "access token");
                int total = u.get("points").getAsInt();
                int limited = u.get("limited_points").getAsInt();
                int cash = u.get("cash_points").getAsInt();
                String csv = "result_status,normal_point,limited_point,cash_point,total_point\n"
                        + "SUCCESS," + (total - limited - cash) + "," + limited + "," + cash + "," + total + "\n";
                return StandInServer.Reply.text(200, "text/csv; charset=utf-8", csv);
            }
        });

        // ---- content host ----
        server.route("GET", "/sp/inc/app_sdk/pointpartner_psdk_information.json", RpcRoutes::information);
        server.route("GET", "/sp/inc/app_sdk/tnc3_mail/", call -> terms());
        server.route("GET", "/sp/inc/output/app/rpc_app_content_json_file.json", call -> obj("data", obj(
                "level_1", obj("msg", "Some points are limited", "primary_title", "About points",
                        "primary_body", "For a while after sign-up, the points you can use are limited.",
                        "secondary_title", "About points", "secondary_body", "The points you can use are limited."),
                "level_2", obj("msg", "Some points are limited", "secondary_title", "About points",
                        "secondary_body", "The points you can use are limited."))));
    }

    /** The SDK's information list: one entry a content the server knows. */
    private static JsonObject information(StandInServer.Call call) {
        JsonArray items = new JsonArray();
        items.add(obj("title", "Point card information", "image_url", call.base() + "/sp/inc/app_sdk/information.png",
                "link_url", call.base() + "/info/app03_notice/"));
        return obj("items", items);
    }

    /**
     * The point card's terms page: its agree links lead to the completion page, which the SDK's terms
     * screen takes as the user's agreement (mail_maga=1: with the mail magazine).
     */
    private static StandInServer.Reply terms() {
        String complete = "https://pointcard.example/sp/inc/app_sdk/tnc/complete/?mail_maga=";
        return StandInServer.Reply.html("Point card terms of use",
                "<p>To use the point card in this app, please read and agree to the point card terms of use"
                + " and the privacy policy.</p>"
                + "<p><a href=\"" + complete + "1\">Agree and receive the mail magazine</a></p>"
                + "<p><a href=\"" + complete + "0\">Agree</a></p>");
    }

    /** The SMS-auth answer for a user's current state. */
    private static JsonObject sms(JsonObject u, String resultStatus) {
        return obj("result_status", resultStatus, "result_detail", new JsonArray(),
                "auth_status", u.get("sms_status").getAsString(), "lock_countdown", null, "lock_type", null);
    }

    /**
     * An unsigned OpenID id token for the user: issuer, subject, audience (the client), expiry,
     * issue time and the nonce of the authorization request, as the sign-in library checks them.
     */
    private static String idToken(String issuer, String user, String clientId, String nonce) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = obj("iss", issuer, "sub", user, "aud", clientId == null ? "" : clientId,
                "exp", now + ACCESS_TOKEN_SECONDS, "iat", now);
        if (nonce != null) claims.addProperty("nonce", nonce);
        String header = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + ".";
    }

    private static String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }
}
