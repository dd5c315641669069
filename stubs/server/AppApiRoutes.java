/*
 * Stand-in for the app API (AppRestApi, /v3/api/* before login and /v3/auth/* after it): every
 * endpoint the app calls, answered from the Store. Calls need the Application-Key header; /v3/auth
 * calls also need "Authorization: Bearer <access token>" of the member they name (401 with code
 * 4042 for an unknown or revoked session, 401 with TK-API-003-401-0003 for an expired access
 * token, which the token refresh PUT /v3/api/refresh-token renews). Errors are {errors:[{code,message,debug_message,remain_failure_count}]};
 * during maintenance every call answers 200 with X-Extra-Status: 1. Part of StandInServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.StandInServer.ApiException;
import static server.StandInServer.Call;
import static server.StandInServer.Handler;
import static server.StandInServer.arr;
import static server.StandInServer.obj;
import static server.Store.child;
import static server.Store.childArray;
import static server.Store.flag;
import static server.Store.num;
import static server.Store.str;

/**
 * Registers every app route on the StandInServer. Each handler reads and changes member
 * JsonObjects held by the Store and builds its answer with obj. Routes added through api() or
 * auth() always run behind guard(), so a handler only starts after the key, service-status and
 * (for auth) token checks have passed.
 */
final class AppApiRoutes {


    /**
     * Field names that saveProfile copies from the request body onto the member (all but email)
     * and that customerInfo echoes back, missing ones as JSON null. A name added here is both
     * saved and answered.
     */
    private static final String[] PROFILE = {"last_name", "first_name", "last_name_kana", "first_name_kana", "birthday", "gender_id",
            "zip", "address", "mobile_phone_number", "phone_number", "is_subscribe_mail_magazine", "is_subscribe_dm", "email", "form_type"};

    /**
     * Kept to add routes through route(); all shared state is reached through store instead.
     */
    private final StandInServer server;
    /**
     * Taken once from the server in the constructor and used by every handler, so all routes work
     * on the same members, cards and coupons.
     */
    private final Store store;

    private AppApiRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    /**
     * Entry point for the server: builds one instance and adds all routes to it in a single pass.
     */
    static void register(StandInServer server) {
        new AppApiRoutes(server).registerAll();
    }

    /**
     * Adds the route groups one after another; each group method only calls api() or auth().
     */
    private void registerAll() {
        account();
        cards();
        coupons();
        content();
        rankUp();
        payment();
    }

    // ---- guards ----

    /** A pre-login call: Application-Key only. */
    private void api(String method, String path, Handler h) {
        // Wraps the handler with guard(false): the Application-Key and service-status checks run,
        // but no token is read and call.member stays unset.
        server.route(method, path, guard(false, h));
    }

    /** A logged-in call: also the member's access token; a customer_id it names must be that member's. */
    private void auth(String method, String path, Handler h) {
        // Wraps the handler with guard(true), which sets call.member from the bearer token before
        // the handler runs, so handlers added here can use call.member directly.
        server.route(method, path, guard(true, h));
    }

    /**
     * Builds the wrapper that runs the checks in a fixed order: key, service status, token, token
     * expiry, named customer_id. For example, with service_status 1 a call to /v3/auth/coupons
     * with no token gets the maintenance answer rather than 401, because the status check comes
     * before the token check.
     */
    private Handler guard(boolean auth, Handler h) {
        return call -> {
            String key = call.header("Application-Key");
            // A missing or empty key is rejected before anything else, even on the service-status
            // route.
            if (key == null || key.isEmpty()) throw ApiException.status(403, "4030", "Application-Key missing");
            // A store.app without service_status counts as 0, meaning the service is running.
            int status = num(store.app, "service_status", 0);
            // Only the service-status route gets past a non-zero status, so the app can still read
            // why the service is down.
            if (status != 0 && !call.path.equals("/v3/api/service-status")) {
                // Status 1 gives the "maintenance" message; any other non-zero value gives "end of
                // service". Both are sent with HTTP 200 and marked through extra().
                throw new ApiException(200, Store.error("5901", status == 1 ? "maintenance" : "end of service", "service_status " + status)).extra();
            }
            if (auth) {
                // String.valueOf turns a missing header into the text "null". That text fails the
                // Bearer test, so token becomes empty instead of the call throwing.
                String authorization = String.valueOf(call.header("Authorization"));
                // substring(7) drops the seven characters of "Bearer ". trim removes any spaces
                // around the token.
                String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
                // The entry is used as a pair: t[0] is the member's customer id and t[1] is the
                // expiry time in epoch milliseconds, written as decimal text.
                String[] t = store.accessTokens.get(token);
                call.member = t == null ? null : store.member(t[0]);
                // An unknown token, or a token whose member is gone, fails here with 4042. The
                // expiry check below therefore only runs when t is non-null.
                if (call.member == null) throw ApiException.status(401, "4042", "session expired");
                // An expired token gets its own code, separate from 4042, so the app can tell a
                // refreshable token from a lost session.
                if (System.currentTimeMillis() > Long.parseLong(t[1])) throw ApiException.status(401, "TK-API-003-401-0003", "access token expired");
                // When the call names a customer_id, it must be the token's member. An absent or
                // empty customer_id is not checked.
                String named = call.s("customer_id");
                if (named != null && !named.isEmpty() && !named.equals(id(call.member))) {
                    throw ApiException.status(403, "4031", "customer_id is not the token's member");
                }
            }
            return h.handle(call);
        };
    }

    // ---- account: sign-up, tokens, status, customer information ----

    private void account() {
        // Answers the status together with the maintenance title and message. Both are null for
        // any status other than 1, including 2.
        api("GET", "/v3/api/service-status", call -> {
            int status = num(store.app, "service_status", 0);
            return obj("status", status, "title", status == 1 ? str(store.app, "maintenance_title") : null,
                    "message", status == 1 ? str(store.app, "maintenance_message") : null);
        });
        // Lists every shop. A language beginning with "ja" picks name and full_name; any other
        // language picks the _en variants. The full language value is echoed on each shop.
        api("GET", "/v3/api/shops", call -> {
            List<JsonObject> out = new ArrayList<>();
            boolean ja = call.lang().startsWith("ja");
            for (JsonObject shop : store.shops.values()) {
                String id = str(shop, "shop_id");
                out.add(obj("shop_id", id, "name", ja ? str(shop, "name") : str(shop, "name_en"),
                        "full_name", ja ? str(shop, "full_name") : str(shop, "full_name_en"),
                        "shop_url", call.base() + "/web/shop/" + id, "menu_url", call.base() + "/web/shop/" + id + "/menu",
                        "shop_type", num(shop, "shop_type", 1), "shop_type_name", str(shop, "shop_type_name"),
                        "location", obj("latitude", str(shop, "latitude"), "longitude", str(shop, "longitude"), "radius", str(shop, "radius")),
                        "language", call.lang()));
            }
            return obj("shops", out);
        });
        // Answers the seed's promotion code list as it stands, so the app sees the same entries
        // the promotion-code route checks against.
        api("GET", "/v3/api/promotion-codes", call -> obj("promotion_codes", store.seed.get("promotion_codes")));
        api("GET", "/v3/api/zip/search", call -> {
            // Hyphens are removed before the lookup, so "100-0001" looks up "1000001". A seed with
            // no zip table behaves as an empty one and gives 4401 for every code.
            String zip = call.need("zip_code").replace("-", "");
            JsonObject zips = store.seed.has("zip") ? store.seed.getAsJsonObject("zip") : new JsonObject();
            if (!zips.has(zip)) throw ApiException.bad("4401", "no address for " + zip);
            return obj("zip_code", zip, "address_list", zips.get(zip));
        });

        // New member from a sign-up mail's one-time code.
        api("PUT", "/v3/api/customers/sign-up", call -> {
            String password = call.s("password");
            Store.OneTime o = store.checkOneTime(call.s("onetime_tid"), call.s("onetime_password"), "signup");
            checkPassword(password);
            if (store.memberByEmail(o.address) != null && str(store.memberByEmail(o.address), "password") != null) {
                throw ApiException.bad("4014", "mail address already registered");
            }
            // The new member is marked as already past first login, and the tokens are issued with
            // 1, the same value token-put passes for a first login.
            JsonObject m = store.newMember(o.address, password, call.s("device_id"));
            m.addProperty("first_login", false);
            return store.tokens(m, 1);
        });
        // A member who used the app without an ID gets one (token or device ID).
        auth("POST", "/v3/auth/customers/authinfo", call -> {
            giveId(call.member, call);
            return null;
        });
        // Gives a login ID without a token. Instead, the device_id must equal the member's stored
        // one; a missing device_id is compared as the text "null".
        api("POST", "/v3/api/customers/authinfo/no-token", call -> {
            JsonObject m = store.member(call.need("customer_id"));
            if (m == null || !String.valueOf(call.s("device_id")).equals(str(m, "device_id"))) throw ApiException.status(401, "4042", "unknown member or device");
            giveId(m, call);
            return store.tokens(m, 0);
        });
        // A member without an ID, known by device only.
        api("PUT", "/v3/api/customers/activate", call -> {
            String device = call.need("device_id");
            // bearerMember does not look at t[1], so an access token past its expiry still selects
            // its member on this route.
            JsonObject m = bearerMember(call);
            if (m == null) {
                m = store.newMember(null, null, device);
                return store.tokens(m, 1);
            }
            m.addProperty("device_id", device);
            m.addProperty("activated_at", Store.now());
            return store.tokens(m, 0);
        });
        // Reactivates a member named only by customer_id, with no token or one-time check; an
        // unknown id gives 4042.
        api("PUT", "/v3/api/customers/activate-appid", call -> {
            JsonObject m = store.member(call.need("customer_id"));
            if (m == null) throw ApiException.status(401, "4042", "unknown member");
            m.addProperty("device_id", call.need("device_id"));
            m.addProperty("activated_at", Store.now());
            return store.tokens(m, 0);
        });
        // Login: the member-ID server's authorization code for tokens.
        api("PUT", "/v3/api/token-put", call -> {
            // remove makes each authorization code single-use: a second call with the same code
            // finds no customer id and gets 4042.
            String customerId = store.authCodes.remove(call.need("code"));
            JsonObject m = store.member(customerId);
            if (m == null) throw ApiException.status(401, "4042", "invalid authorization code");
            m.addProperty("device_id", call.s("device_id"));
            // first_login is read before it is cleared, so only the member's first login passes 1
            // to tokens.
            boolean first = flag(m, "first_login");
            m.addProperty("first_login", false);
            return store.tokens(m, first ? 1 : 0);
        });
        // The refresh token must map to the customer_id given in the call. Only a new access token
        // is answered; the refresh token itself is not replaced here.
        api("PUT", "/v3/api/refresh-token", call -> {
            String customerId = store.refreshTokens.get(call.need("refresh_token"));
            if (customerId == null || !customerId.equals(call.s("customer_id")) || store.member(customerId) == null) {
                throw ApiException.status(401, "4042", "session expired");
            }
            return obj("access_token", store.refreshAccess(customerId));
        });
        auth("DELETE", "/v3/auth/logout", call -> {
            store.revokeTokens(id(call.member));
            return null;
        });
        // The password must match and the member must have no unsettled payment before
        // removeMember runs; either failure leaves the member unchanged.
        auth("DELETE", "/v3/auth/withdrawal", call -> {
            if (!String.valueOf(call.s("password")).equals(str(call.member, "password"))) throw ApiException.bad("4017", "wrong password");
            if (flag(call.member, "has_unsettled_payment")) throw ApiException.bad("4018", "cannot withdraw now");
            store.removeMember(id(call.member));
            return null;
        });
        // Drops every held card at once by replacing the array, without the deleted_cards entries
        // that removeCard writes, and clears the payment terms agreement.
        auth("DELETE", "/v3/auth/unsubscribe", call -> {
            call.member.add("payments", new JsonArray());
            call.member.remove("terms_of_pay_service_agreed_at");
            return null;
        });

        // Both status paths answer the same appStatus document.
        auth("GET", "/v3/auth/status/{customer_id}", call -> appStatus(call.member));
        auth("GET", "/v3/auth/payment/status/{customer_id}", call -> appStatus(call.member));
        auth("PUT", "/v3/auth/customers/language", call -> {
            call.member.addProperty("language", call.need("language"));
            return obj("customer_id", id(call.member), "language", str(call.member, "language"));
        });
        // shop() rejects an unknown shop id with 4201 before anything is stored.
        auth("PUT", "/v3/auth/customers/selected-shop", call -> {
            String shop = shop(call.need("shop_id"));
            call.member.addProperty("selected_shop_id", shop);
            return obj("customer_id", id(call.member), "shop_id", shop);
        });
        auth("PUT", "/v3/auth/customers/setting", call -> {
            // A missing flag stores 1, the same default appStatus uses when reading it.
            call.member.addProperty("is_show_connaiss_banner", call.i("is_show_connaiss_banner", 1));
            return null;
        });
        auth("PUT", "/v3/auth/payment-email-setting", call -> {
            call.member.addProperty("is_accept_mail", call.i("is_accept_mail", 1));
            return common(call);
        });
        // Each seed entry gives a prefix and a length. With prefix "ABC" and length 3, "ABC000000"
        // passes because the text after the first 3 characters is all zeros, while "ABC000100"
        // fails. Because of |=, a match with any one entry is enough.
        auth("POST", "/v3/auth/customers/promotion-code", call -> {
            // The app pads the code to 9 characters with '0'; all zeros means the user has none.
            String code = call.s("promotion_code") == null ? null : call.s("promotion_code").trim();
            // "0*" also matches the empty string, so an empty code and an all-zero code are both
            // treated as none, and no promotion_code is stored.
            if (code != null && code.matches("0*")) code = null;
            if (code != null && !code.isEmpty()) {
                boolean ok = false;
                for (JsonElement e : store.seed.getAsJsonArray("promotion_codes")) {
                    JsonObject p = e.getAsJsonObject();
                    int length = num(p, "length", 0);
                    ok |= code.startsWith(str(p, "promotion_code")) && code.length() >= length && code.substring(length).matches("0*");
                }
                if (!ok) throw ApiException.bad("4701", "invalid promotion code");
                call.member.addProperty("promotion_code", code);
            }
            // country_code is required even when no promotion code is given. is_inbound is 0 only
            // for "JP", and 1 for every other country.
            call.member.addProperty("country_code", call.need("country_code"));
            call.member.addProperty("is_inbound", "JP".equals(call.s("country_code")) ? 0 : 1);
            if (call.s("most_used_shop_id") != null && !call.s("most_used_shop_id").isEmpty()) {
                call.member.addProperty("most_used_shop_id", shop(call.s("most_used_shop_id")));
                // The most used shop becomes the selected shop only when the member has not
                // selected one yet.
                if (str(call.member, "selected_shop_id") == null) call.member.addProperty("selected_shop_id", call.s("most_used_shop_id"));
            }
            return obj("customer_id", id(call.member), "promotion_code", code, "country_code", call.s("country_code"),
                    "most_used_shop_id", call.s("most_used_shop_id"));
        });
        auth("POST", "/v3/auth/points/new-registration", call -> {
            // The registration_points_given flag makes this a one-time grant: later calls change
            // nothing and still answer success.
            if (!flag(call.member, "registration_points_given")) {
                call.member.addProperty("registration_points_given", true);
                call.member.addProperty("points", num(call.member, "points", 0) + num(store.app, "registration_points", 0));
                store.addCarats(call.member, num(store.app, "registration_carat", 0), "新規登録", null);
            }
            return common(call);
        });
        auth("PUT", "/v3/auth/add-push-token", call -> {
            call.member.addProperty("push_token", call.need("push_token"));
            call.member.addProperty("os_type_id", call.i("os_type_id", 2));
            return null;
        });
        // Each listed shop id is checked by shop(). If an unknown id appears, the shops before it
        // in the list keep the settings already written.
        auth("POST", "/v3/auth/push-settings", call -> {
            JsonObject settings = child(call.member, "notice_shops");
            JsonArray shops = call.json.has("shops") ? call.json.getAsJsonArray("shops") : new JsonArray();
            for (JsonElement e : shops) {
                JsonObject s = e.getAsJsonObject();
                settings.addProperty(shop(str(s, "shop_id")), flag(s, "is_notification"));
            }
            return null;
        });
        // Lists every shop in the store; a shop the member never set reports false.
        auth("GET", "/v3/auth/push-settings/{customer_id}", call -> {
            JsonObject settings = child(call.member, "notice_shops");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : store.shops.values()) {
                String id = str(shop, "shop_id");
                out.add(obj("name", str(shop, "name"), "shop_id", id, "is_notification", settings.has(id) && settings.get(id).getAsBoolean()));
            }
            return obj("customer_id", id(call.member), "shops", out);
        });

        // Customer information
        auth("POST", "/v3/auth/customers", call -> saveProfile(call));
        auth("PUT", "/v3/auth/customers", call -> saveProfile(call));
        // When credit_card_customer_id names a card the member holds, the answer also carries that
        // card's holder details. A card the member does not hold adds nothing. The member itself
        // is not changed here.
        auth("POST", "/v3/auth/customers/{customer_id}", call -> {
            // With a card the member holds, the details its issuer registered for the holder (the reference card's confirm page).
            JsonObject info = customerInfo(call.member), held = payment(call.member, call.s("credit_card_customer_id"));
            if (held != null) takeHolder(info, creditCard(str(held, "credit_card_customer_id")));
            return info;
        });
        auth("POST", "/v3/auth/email-address", call -> {
            // Stored as email_address, the contact address that contactMail prefers. The login ID
            // in email is left unchanged.
            call.member.addProperty("email_address", call.need("email_address"));
            return common(call);
        });
        auth("GET", "/v3/auth/contact-information", call ->
                obj("phone_number", str(call.member, "mobile_phone_number"), "email_address", contactMail(call.member)));
        // Sends a mail to the contact address with the requested type in its subject.
        auth("GET", "/v3/auth/email", call -> {
            int type = call.i("type", 0);
            store.mail(contactMail(call.member), "お知らせメール (種別 " + type + ")", null);
            return common(call);
        });
        // Answers HTTP 200 whether or not the password matches; only result_code, authenticated
        // and error_message differ.
        auth("POST", "/v3/auth/customers/password-authentication", call -> {
            boolean ok = String.valueOf(call.s("password")).equals(str(call.member, "password"));
            return obj("result_code", ok ? "CO-SC0003" : "CO-AT1003", "auth_type", call.s("auth_type"),
                    "authenticated", ok ? "1" : "0", "error_message", ok ? null : "wrong password");
        });
        auth("PUT", "/v3/auth/customers/password-change", call -> {
            // The current password is checked before the new one is validated, so a wrong current
            // password gives 4016 even when the new one is also invalid.
            if (!String.valueOf(call.s("old_password")).equals(str(call.member, "password"))) throw ApiException.bad("4016", "wrong current password");
            checkPassword(call.s("new_password"));
            call.member.addProperty("password", call.s("new_password"));
            return null;
        });
        auth("GET", "/v3/auth/customers/mail-change-send", call -> {
            String newId = call.need("new_id");
            // Any member already holding the new address blocks the change, the caller included.
            if (store.memberByEmail(newId) != null) throw ApiException.bad("4014", "mail address already in use");
            Store.OneTime o = store.oneTime("mail-change", newId, "会員ID変更 確認コードのお知らせ");
            // The requesting member is recorded on the one-time code, so mail-change can refuse
            // the code when another member presents it.
            o.customerId = id(call.member);
            return obj("onetime_tid", o.tid);
        });
        auth("PUT", "/v3/auth/customers/mail-change", call -> {
            Store.OneTime o = store.checkOneTime(call.s("onetime_tid"), call.s("onetime_password"), "mail-change");
            // The code must be of the "mail-change" kind and issued for this member. Only then is
            // the login ID replaced.
            if (!id(call.member).equals(o.customerId)) throw ApiException.bad("4012", "request of another member");
            call.member.addProperty("email", o.address);
            return null;
        });
        auth("POST", "/v3/auth/foot-shapes/add", call -> {
            call.member.addProperty("foot_shape_id", call.need("foot_shape_id"));
            return obj("customer_id", id(call.member), "foot_shape_id", str(call.member, "foot_shape_id"));
        });
        auth("PUT", "/v3/auth/rakuten/onetime", call -> {
            // Each code is appended; the same code sent twice is kept twice.
            childArray(call.member, "partner_barcodes").add(call.need("rakuten_onetime_code"));
            return null;
        });
        // A pre-login route: the member comes from the path's customer_id, and no token or device
        // check is made.
        api("PUT", "/v3/api/customers/{customer_id}/credit-card-customer-id-notification", call -> {
            JsonObject m = store.member(call.s("customer_id"));
            if (m == null) throw ApiException.bad("4001", "unknown member");
            m.addProperty("notified_credit_card_customer_id", call.need("credit_card_customer_id"));
            return null;
        });

        // Phone number and SMS codes
        auth("POST", "/v3/auth/phone-number", call -> {
            // Stores the number first, then sends an SMS code to it.
            call.member.addProperty("mobile_phone_number", call.need("phone_number"));
            sendSms(call.member);
            return common(call);
        });
        auth("POST", "/v3/auth/send-certify-code", call -> {
            // Needs a number already on record, since the code is sent there.
            if (str(call.member, "mobile_phone_number") == null) throw ApiException.bad("4505", "no phone number");
            sendSms(call.member);
            return common(call);
        });
        // One handler shared by both certify paths. It checks sms_code against the "sms" failure
        // counter. On success it marks the phone verified and makes the given device the payment
        // device.
        Handler certify = call -> remainCheck(call.member, "sms", "sms_code", call.s("sms_certify_code"), call.s("device_id"), () -> {
            call.member.addProperty("phone_verified", true);
            call.member.addProperty("payment_device_id", call.s("device_id"));
            // the code that moves payment to another phone, issued with the first certified payment phone
            if (str(call.member, "phone_number_change_code") == null) call.member.addProperty("phone_number_change_code", Store.digits(8));
        });
        auth("PUT", "/v3/auth/certify", certify);
        auth("PUT", "/v3/auth/login-certify", certify);
        auth("PUT", "/v3/auth/phone-number", call -> {
            // The old number must match before the change code is checked, so a wrong old number
            // does not count as a code failure.
            if (!String.valueOf(call.s("old_phone_number")).equals(str(call.member, "mobile_phone_number"))) {
                throw ApiException.bad("4705", "old phone number does not match");
            }
            return remainCheck(call.member, "phone_change", "phone_number_change_code", call.s("change_code"), null, () -> {
                call.member.addProperty("mobile_phone_number", call.s("new_phone_number"));
                // A new change code replaces the used one, so each change code works for one
                // change only.
                call.member.addProperty("phone_number_change_code", Store.digits(8));   // the app takes 8 characters
            });
        });
    }

    // ---- point cards, credit cards ----

    private void cards() {
        // Worked case with max 5: four failures so far, then an unknown number raises the count to
        // 5 and answers remain 0. From then on the early return answers 0 without looking up the
        // card. A card owned by another member also counts as a failure.
        auth("GET", "/v3/auth/card-status/{customer_id}", call -> {
            String number = call.need("card_number");
            JsonObject card = store.pointCards.get(number);
            int max = num(store.app, "max_failures", 5);
            JsonObject failures = child(call.member, "failures");
            if (num(failures, "card", 0) >= max) return obj("customer_id", id(call.member), "card_number", number, "remain_failure_count", 0, "card_status", null);
            String owner = card == null ? null : str(card, "owner");
            if (card == null || (owner != null && !owner.equals(id(call.member)))) {
                failures.addProperty("card", num(failures, "card", 0) + 1);
                return obj("customer_id", id(call.member), "card_number", number, "remain_failure_count", max - num(failures, "card", 0), "card_status", null);
            }
            // A match resets the counter, which this route shares with PUT /v3/auth/cards.
            failures.addProperty("card", 0);
            return obj("customer_id", id(call.member), "card_number", number, "remain_failure_count", max, "card_status", num(card, "card_status", 2));
        });
        // Registers a point card using the same "card" failure counter as card-status. A card with
        // no owner, or one the member already owns, can be taken.
        auth("PUT", "/v3/auth/cards", call -> {
            String number = call.need("card_number");
            JsonObject card = store.pointCards.get(number);
            int max = num(store.app, "max_failures", 5);
            JsonObject failures = child(call.member, "failures");
            if (num(failures, "card", 0) >= max) throw ApiException.remain("4711", "card input locked", 0);
            // Only the digits of the birthday are kept, so "1990-01-02" is compared as "19900102".
            // A missing or empty birthday skips the birthday check.
            String birthday = call.s("birthday") == null ? null : call.s("birthday").replaceAll("\\D", "");
            String owner = card == null ? null : str(card, "owner");
            boolean ok = card != null && (owner == null || owner.equals(id(call.member)))
                    && (birthday == null || birthday.isEmpty() || birthday.equals(str(card, "birthday")));
            if (!ok) {
                failures.addProperty("card", num(failures, "card", 0) + 1);
                // remain is computed after the increment: from four failures with max 5, the fifth
                // failure leaves 0 and answers 4711 instead of 4702.
                int remain = max - num(failures, "card", 0);
                throw remain <= 0 ? ApiException.remain("4711", "card input locked", 0) : ApiException.remain("4702", "card number or birthday does not match", remain);
            }
            failures.addProperty("card", 0);
            // The member's earlier point card, if different, is released so that only one card
            // names this member as owner.
            JsonObject previous = store.pointCards.get(String.valueOf(str(call.member, "card_number")));
            if (previous != null && previous != card) previous.remove("owner");
            card.addProperty("owner", id(call.member));
            // Read before card_number is overwritten, so carats are granted only for the member's
            // first point card.
            boolean first = str(call.member, "card_number") == null;
            call.member.addProperty("card_number", number);
            call.member.addProperty("status", 2);
            // The member takes the details registered with the card's holder (the confirm page shows them).
            takeHolder(call.member, card);
            if (first) store.addCarats(call.member, num(store.app, "card_registration_carat", 0), "カード登録", null);
            return null;
        });
        // alipay() checks the card and counts failures; this answer only reveals the card's
        // gender.
        auth("POST", "/v3/auth/cards/check-alipay", call -> obj("gender_id", num(alipay(call), "gender_id", 0)));
        auth("POST", "/v3/auth/alipay-cards", call -> {
            JsonObject card = alipay(call);
            // The listed personal fields are copied from the request body; ones that are absent or
            // JSON null keep their old values.
            for (String f : new String[]{"last_name", "first_name", "birthday", "gender_id", "phone_number"}) copy(call, call.member, f);
            card.addProperty("owner", id(call.member));
            call.member.addProperty("alipay_card_number", str(card, "card_number"));
            call.member.addProperty("status", 2);
            return customerInfo(call.member);
        });

        // Answers the card's type from the issuer's record, 1 when it has none. Nothing is
        // changed.
        auth("POST", "/v3/auth/credit-cards/confirm", call -> {
            JsonObject card = creditCard(call.s("credit_card_customer_id"));
            return obj("customer_id", id(call.member), "card_type", num(card, "credit_card_type", 1));
        });
        auth("POST", "/v3/auth/credit-cards/upgrade", call -> {
            JsonObject card = creditCard(call.s("credit_card_customer_id"));
            JsonObject held = payment(call.member, str(card, "credit_card_customer_id"));
            // Only a card the member already holds can be upgraded.
            if (held == null) throw ApiException.bad("4512", "card not registered");
            // The issuer's record is the truth: the held card takes its current type and name.
            held.addProperty("credit_card_type", num(card, "credit_card_type", 1));
            held.addProperty("credit_card_name", str(card, "credit_card_name"));
            return obj("customer_id", id(call.member), "card_type", num(card, "credit_card_type", 1));
        });
        // Adds a card for payment, with the first-card carat rules of addCard.
        auth("POST", "/v3/auth/credit-cards/add", call -> addCard(call, true));
        auth("POST", "/v3/auth/reference-credit-cards/individual-add", call -> {
            // The member takes the details the issuer registered for the card's holder.
            takeHolder(call.member, creditCard(call.s("credit_card_customer_id")));
            return addCard(call, false);
        });
        auth("POST", "/v3/auth/reference-credit-cards/add", call -> {
            JsonObject card = creditCard(call.s("credit_card_customer_id"));
            // String.valueOf turns a missing birthday into "null", and removing non-digits leaves
            // "", so the comparison fails and counts as a failure.
            String birthday = String.valueOf(call.s("birthday")).replaceAll("\\D", "");
            JsonObject failures = child(call.member, "failures");
            int max = num(store.app, "max_failures", 5);
            // Uses its own "reference" counter. Failures here do not lock point card or Alipay
            // input.
            if (num(failures, "reference", 0) >= max) throw ApiException.remain("4716", "reference card input locked", 0);
            if (!birthday.equals(str(card, "birthday"))) {
                failures.addProperty("reference", num(failures, "reference", 0) + 1);
                int remain = max - num(failures, "reference", 0);
                throw remain <= 0 ? ApiException.remain("4716", "reference card input locked", 0) : ApiException.remain("4702", "birthday does not match", remain);
            }
            failures.addProperty("reference", 0);
            // Holds the card only as a reference; it is not marked for payment.
            holdCard(call.member, card, false);
            return common(call);
        });
        // Payment and reference cards are removed in the same way.
        auth("DELETE", "/v3/auth/credit-cards", call -> {
            removeCard(call.member, call.s("credit_card_customer_id"));
            return common(call);
        });
        auth("DELETE", "/v3/auth/reference-credit-cards", call -> {
            removeCard(call.member, call.s("credit_card_customer_id"));
            return common(call);
        });
        auth("DELETE", "/v3/auth/credit-cards/all", call -> {
            // Loops over a deepCopy, because removeCard removes from the live array during the
            // loop.
            for (JsonElement p : childArray(call.member, "payments").deepCopy()) {
                removeCard(call.member, str(p.getAsJsonObject(), "credit_card_customer_id"));
            }
            return common(call);
        });
        auth("POST", "/v3/auth/customer-payments", call -> {
            JsonObject held = payment(call.member, call.s("credit_card_customer_id"));
            // A card not held yet is added as held and marked for payment.
            if (held == null) held = holdCard(call.member, creditCard(call.s("credit_card_customer_id")), true);
            // Marks exactly the chosen card as the payment card and clears the flag on all others.
            // held is compared by reference, as the same object payment() or holdCard() returned.
            for (JsonElement p : childArray(call.member, "payments")) p.getAsJsonObject().addProperty("is_payment", p == held);
            held.addProperty("account_method", call.s("account_method"));
            call.member.addProperty("payment_device_id", call.need("device_id"));
            // A provisional member paying by card becomes a member with the details the issuer registered for the holder.
            if (num(call.member, "status", 1) == 1) {
                takeHolder(call.member, creditCard(call.s("credit_card_customer_id")));
                call.member.addProperty("status", 2);
            }
            return common(call);
        });
        auth("POST", "/v3/auth/terms-of-pay-service-agreements", call -> {
            call.member.addProperty("terms_of_pay_service_agreed_at", Store.now());
            return common(call);
        });
        // Links the card (payment-centre member ID card_id) with the card issuer's member site; answers the site's URL.
        auth("POST", "/v3/auth/vpass", call -> {
            String cardId = call.need("card_id");
            JsonObject card = null;
            // Searches every issuer card for the card_id; when several match, the last one found
            // wins.
            for (JsonObject c : store.creditCards.values()) if (cardId.equals(str(c, "card_id"))) card = c;
            if (card != null) holdCard(call.member, card, false).addProperty("vpass_linked", true);
            // The link is recorded even when no card matches; the answer then has a null
            // credit_card_customer_id.
            child(call.member, "vpass_links").addProperty(cardId, Store.now());
            return obj("customer_id", id(call.member), "card_id", cardId,
                    "credit_card_customer_id", card == null ? null : str(card, "credit_card_customer_id"),
                    "url", call.base() + "/web/vpass/" + cardId);
        });
        auth("DELETE", "/v3/auth/customers/{customer_id}/vpass/{account_method}", call -> {
            for (JsonElement p : childArray(call.member, "payments")) {
                JsonObject o = p.getAsJsonObject();
                // The test matches a card with the given account method or any card already
                // linked, so every linked card is unlinked, not just the one named.
                if (call.s("account_method").equals(str(o, "account_method")) || flag(o, "vpass_linked")) {
                    o.addProperty("vpass_linked", false);
                    o.remove("account_method");
                }
            }
            return null;
        });
        // The payment centre's customer access token (CspRoutes keeps the payment centre's state).
        auth("GET", "/v3/auth/customers/{customer_id}/cyvotec_token", call -> CspRoutes.issueToken(store, id(call.member)));
        auth("GET", "/v3/auth/tmp-payment-passcodes", call -> {
            // A fresh code replaces any earlier one, so only the latest mailed code can certify.
            String code = Store.digits(4);   // entered in the app's 4-digit PIN field
            call.member.addProperty("tmp_pay_passcode", code);
            call.member.addProperty("tmp_pay_device_id", call.need("device_id"));
            store.mail(contactMail(call.member), "お支払い仮発行コードのお知らせ", code);
            return common(call);
        });
        // Checks the temporary passcode against the "tmp_pay" counter. On success, the device
        // given in this call becomes the payment device.
        auth("PUT", "/v3/auth/tmp-payment-passcodes/certify", call ->
                remainCheck(call.member, "tmp_pay", "tmp_pay_passcode", call.s("tmp_pay_passcode"), call.s("device_id"),
                        () -> call.member.addProperty("payment_device_id", call.s("device_id"))));
    }

    // ---- coupons and campaigns ----

    private void coupons() {
        // One list handler and one detail handler serve both the plain and the /payment paths.
        Handler list = call -> couponList(call.member, call.s("shop_id"), call);
        auth("GET", "/v3/auth/coupons", list);
        auth("GET", "/v3/auth/payment/coupons", list);
        Handler detail = call -> couponDetail(call.member, coupon(call.s("coupon_id")), call);
        auth("GET", "/v3/auth/coupons/{coupon_id}", detail);
        auth("GET", "/v3/auth/payment/coupons/{coupon_id}", detail);
        // The request body itself is the single coupon request, and the single result is answered
        // without a list around it.
        auth("POST", "/v3/auth/coupons", call -> useCoupons(call.member, List.of(call.json), call).get(0));
        auth("POST", "/v3/auth/coupons/multiple", call -> {
            List<JsonObject> requests = new ArrayList<>();
            // Rejects a missing or non-array coupons field before any coupon is checked. Each
            // element must be a JSON object.
            if (!call.json.has("coupons") || !call.json.get("coupons").isJsonArray()) throw ApiException.bad("4000", "coupons is required");
            for (JsonElement e : call.json.getAsJsonArray("coupons")) requests.add(e.getAsJsonObject());
            return obj("customer_id", id(call.member), "coupons", useCoupons(call.member, requests, call));
        });
        auth("PUT", "/v3/auth/customers/coupon-displayed", call -> {
            String shop = shop(call.need("shop_id"));
            child(call.member, "coupon_displayed").addProperty(shop, Store.now());
            return obj("customer_id", id(call.member), "shop_id", shop);
        });
        auth("POST", "/v3/auth/actions/campaign", call -> {
            JsonObject campaign = store.campaigns.get(String.valueOf(call.s("campaign_code")));
            // A request without type defaults to the campaign's own type, so it always passes this
            // check. A campaign without type reads 0 here.
            if (campaign == null || num(campaign, "type", 0) != call.i("type", num(campaign, "type", 0))) {
                throw ApiException.bad("4510", "invalid campaign code");
            }
            JsonObject applied = child(call.member, "campaigns");
            // A campaign code can be used once per member. The time of use is stored under the
            // campaign's code.
            if (applied.has(str(campaign, "campaign_code"))) throw ApiException.bad("4511", "campaign code already used");
            applied.addProperty(str(campaign, "campaign_code"), Store.now());
            // Here a missing type reads as 1, so a campaign with no type grants carats. Its rups
            // value is the number of carats.
            if (num(campaign, "type", 1) == 1) {
                store.addCarats(call.member, num(campaign, "rups", 0), str(campaign, "title"), null);
                return obj("customer_id", id(call.member), "title", str(campaign, "title"), "rups", num(campaign, "rups", 0), "type", 1);
            }
            JsonObject coupon = coupon(str(campaign, "coupon_id"));
            // Other campaigns raise the member's granted count for the coupon by acquired_number,
            // 1 when absent. couponModel adds this count to the coupon's distribution_number.
            int n = num(campaign, "acquired_number", 1);
            JsonObject granted = child(call.member, "coupon_granted");
            granted.addProperty(str(coupon, "coupon_id"), num(granted, str(coupon, "coupon_id"), 0) + n);
            return obj("customer_id", id(call.member), "coupon_id", str(coupon, "coupon_id"), "coupon_type", str(coupon, "type"),
                    "coupon_title", str(coupon, "title"), "shops", couponShops(coupon), "acquired_number", n,
                    "title", str(campaign, "title"), "type", 2);
        });
    }

    // ---- news, notices, popups ----

    private void content() {
        auth("GET", "/v3/auth/messages", call -> {
            String shop = call.s("shop_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : store.news.values()) {
                // No shop_id, or an empty one, returns all news; otherwise only news for that
                // shop.
                if (shop == null || shop.isEmpty() || shop.equals(str(n, "shop_id"))) out.add(news(n, call));
            }
            return obj("messages", out, "categories", store.seed.get("news_categories"));
        });
        auth("GET", "/v3/auth/messages/home", call -> {
            // Uses the member's selected shop. With none selected, every pickup item is returned.
            String shop = str(call.member, "selected_shop_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : store.news.values()) {
                if (flag(n, "is_pickup") && (shop == null || shop.equals(str(n, "shop_id")))) out.add(news(n, call));
            }
            return obj("messages", out, "categories", store.seed.get("news_categories"));
        });
        auth("GET", "/v3/auth/messages/site", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : store.siteNews.values()) out.add(news(n, call));
            return obj("messages", out);
        });
        auth("GET", "/v3/auth/messages/{information_id}", call -> {
            // Looks in regular news first, then in site news.
            JsonObject n = store.news.get(call.s("information_id"));
            if (n == null) n = store.siteNews.get(call.s("information_id"));
            if (n == null) throw ApiException.status(404, "4404", "no such news");
            return news(n, call);
        });
        auth("GET", "/v3/auth/system-information", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : store.systemInfo.values()) out.add(systemInfo(n, call));
            return obj("messages", out);
        });
        auth("GET", "/v3/auth/system-information/{system_information_id}", call -> {
            JsonObject n = store.systemInfo.get(call.s("system_information_id"));
            if (n == null) throw ApiException.status(404, "4404", "no such notice");
            return systemInfo(n, call);
        });
        // Popups use the news shape, with their own type added and shops removed.
        auth("GET", "/v3/auth/users/{customer_id}/popups", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : store.popups.values()) {
                JsonObject n = news(p, call);
                n.addProperty("type", str(p, "type"));
                n.remove("shops");
                out.add(n);
            }
            return obj("messages", out);
        });
    }

    // ---- rank-up programme: carats, benefits, check-in ----

    private void rankUp() {
        auth("GET", "/v3/auth/rups/{customer_id}", call -> {
            int rups = num(call.member, "rups", 0);
            JsonObject rank = store.rank(rups), next = store.nextRank(rups);
            // Worked case: current rank min 100, next rank min 300, rups 150 gives next_rank_rups
            // 150 and arrival_rate 50*100/200 = 25. At the top rank, next is null, giving 0 and
            // 100. Math.max keeps the divisor at least 1 when two ranks share a min.
            int from = num(rank, "min", 0), to = next == null ? rups : num(next, "min", 0);
            return obj("customer_id", id(call.member), "rups_rank_id", num(rank, "rups_rank_id", 1),
                    "rups_rank_name", str(rank, "name"), "rups_rank_name_en", str(rank, "name_en"), "stage", store.stage(rups),
                    "next_rank_rups", next == null ? 0 : to - rups,
                    "arrival_rate", next == null ? 100 : (rups - from) * 100 / Math.max(1, to - from),
                    "rups", rups, "expire_rups", 0, "expired_at", LocalDate.now(Store.ZONE).withDayOfYear(1).plusYears(1).minusDays(1) + "T23:59:59+09:00",
                    "rank_color_after", str(rank, "color_after"), "rank_color_before", str(rank, "color_before"),
                    "language", call.lang(), "rups_rank_animation_path", call.base() + "/static/rank/rank_" + num(rank, "rups_rank_id", 1) + ".json");
        });
        auth("GET", "/v3/auth/rups/histories/{customer_id}", call -> {
            JsonArray history = childArray(call.member, "rups_history");
            JsonArray newestFirst = new JsonArray();
            // Copies the history in reverse order, so the stored array itself is not changed.
            for (int i = history.size() - 1; i >= 0; i--) newestFirst.add(history.get(i));
            LocalDate today = LocalDate.now(Store.ZONE);
            // The period runs from 1 January of the current year in Store.ZONE to today.
            return obj("customer_id", id(call.member), "aggligation_period_from", today.withDayOfYear(1).toString(),
                    "aggligation_period_to", today.toString(), "histories", newestFirst);
        });
        auth("GET", "/v3/auth/benefits/{customer_id}", call -> {
            String shop = call.s("shop_id");
            List<JsonObject> out = new ArrayList<>();
            int sort = 0;
            for (JsonObject b : store.benefits.values()) {
                // A shop filter drops benefits of other shops before numbering. sort counts 1, 2,
                // 3… over the benefits that remain, in store order.
                if (shop != null && !shop.isEmpty() && !shop.equals(str(b, "shop_id"))) continue;
                out.add(benefit(call.member, b, call, ++sort));
            }
            return obj("benefits", out);
        });
        auth("POST", "/v3/auth/benefits", call -> {
            JsonObject b = store.benefits.get(String.valueOf(call.s("benefit_id")));
            if (b == null) throw ApiException.bad("4601", "no such benefit");
            // Availability comes from benefit(), which needs both the rank stage and a use left.
            // The passcode is only checked after that.
            if (num(benefit(call.member, b, call, 0), "is_available", 0) != 1) throw ApiException.bad("4602", "benefit not available");
            if (flag(b, "needs_passcode") && !String.valueOf(call.s("passcode")).equals(str(b, "passcode"))) {
                throw ApiException.bad("4603", "wrong passcode");
            }
            JsonObject used = child(call.member, "benefit_used");
            used.addProperty(str(b, "benefit_id"), num(used, str(b, "benefit_id"), 0) + 1);
            return obj("benefit_id", str(b, "benefit_id"));
        });
        auth("POST", "/v3/auth/actions/check-in", call -> {
            String shop = shop(call.need("shop_id"));
            JsonObject checkIns = child(call.member, "check_ins");
            // One check-in per shop per day, compared as Store.today() text. Another shop on the
            // same day still counts.
            if (Store.today().equals(str(checkIns, shop))) throw ApiException.bad("4901", "already checked in today");
            checkIns.addProperty(shop, Store.today());
            // Carats default to 10 when store.app does not set check_in_carat.
            int rups = num(store.app, "check_in_carat", 10);
            store.addCarats(call.member, rups, "チェックイン", shop);
            return obj("customer_id", id(call.member), "shop_id", shop, "checkined_at", Store.now(), "rups", rups);
        });
        // Geofence transitions of the older screens: type 1 counts an entry of the store, 2 an exit.
        auth("PUT", "/v3/auth/geofence", call -> {
            String shop = shop(call.need("shop_id"));
            int type = call.i("type", 0);
            // Any type other than 1 or 2 is rejected before a count is touched.
            if (type != 1 && type != 2) throw ApiException.bad("4000", "type must be 1 or 2");
            // Counts are kept per shop, inside the member's geofence object.
            JsonObject counts = child(child(call.member, "geofence"), shop);
            String key = type == 1 ? "enter" : "exit";
            counts.addProperty(key, num(counts, key, 0) + 1);
            counts.addProperty("last_at", Store.now());
            return obj("customer_id", id(call.member), "shop_id", shop, "type", type);
        });
        auth("POST", "/v3/auth/actions/daily", call -> {
            // Once per member per day. The date stored in daily_carat_date is what blocks a
            // repeat.
            if (Store.today().equals(str(call.member, "daily_carat_date"))) throw ApiException.bad("4801", "daily carat already given today");
            call.member.addProperty("daily_carat_date", Store.today());
            int rups = num(store.app, "daily_carat", 5);
            store.addCarats(call.member, rups, "デイリーカラット", null);
            return obj("rups", rups, "processed_at", Store.now());
        });
    }

    // ---- points and payment ----

    private void payment() {
        // Both point paths answer the same points() document.
        auth("GET", "/v3/auth/points/{customer_id}", call -> points(call.member));
        auth("GET", "/v3/auth/payment/points/{customer_id}", call -> points(call.member));
        auth("GET", "/v3/auth/payment/transaction", call -> {
            JsonObject held = payment(call.member, call.need("credit_card_customer_id"));
            // The card must be held and be the payment card, and the device must be the recorded
            // payment device, before any token is made.
            if (held == null || !flag(held, "is_payment")) throw ApiException.bad("4512", "not a payment card");
            if (!call.need("device_id").equals(str(call.member, "payment_device_id"))) throw ApiException.bad("4513", "not the payment device");
            // Each call makes a new 10-character token and overwrites the member's previous one.
            String token = Store.token(10);
            call.member.addProperty("transaction_token", token);
            return obj("customer_id", id(call.member), "transaction_token", token, "processing_date", Store.stamp());
        });
        auth("GET", "/v3/auth/payment-histories/{customer_id}/{credit_card_customer_id}", call -> {
            // The member must hold the card; the issuer's record then supplies the history.
            JsonObject held = payment(call.member, call.s("credit_card_customer_id"));
            if (held == null) throw ApiException.bad("4512", "card not registered");
            JsonObject card = creditCard(call.s("credit_card_customer_id"));
            // The history is deep-copied, so adding credit_card_customer_id to each entry does not
            // change the issuer's stored card.
            JsonArray payments = card.has("payments") ? card.getAsJsonArray("payments").deepCopy() : new JsonArray();
            for (JsonElement p : payments) p.getAsJsonObject().addProperty("credit_card_customer_id", str(card, "credit_card_customer_id"));
            return obj("credit_card_customer_id", str(card, "credit_card_customer_id"), "credit_card_type", num(card, "credit_card_type", 1),
                    "credit_card_name", str(card, "credit_card_name"), "payments", payments);
        });
    }

    // ---- answers built from state ----

    JsonObject appStatus(JsonObject m) {
        int rups = num(m, "rups", 0);
        return obj("individual_id", "IND" + id(m), "status", num(m, "status", 1), "customer_id", id(m),
                "is_accept_mail", num(m, "is_accept_mail", 1), "country_code", str(m, "country_code"),
                "most_used_shop_id", str(m, "most_used_shop_id"), "is_inbound", num(m, "is_inbound", 0), "is_vvip", num(m, "is_vvip", 0),
                "language", str(m, "language"), "is_show_connaiss_banner", num(m, "is_show_connaiss_banner", 1),
                "payments", paymentList(m), "phone_number_change_code", str(m, "phone_number_change_code"),
                "deleted_credit_card_customer_ids", childArray(m, "deleted_cards"), "instant_issued_card", m.get("instant_issued_card"),
                "device_id", str(m, "device_id"), "foot_shape_id", str(m, "foot_shape_id"),
                "gaisho_information", obj("status", store.stage(rups) >= 4 ? 1 : 0, "jun_gaisho_from", str(m, "jun_gaisho_from"), "jun_gaisho_to", str(m, "jun_gaisho_to"),
                        "sales_current_year", num(m, "sales_current_year", 0)),
                "terms_of_pay_service_agreed_at", str(m, "terms_of_pay_service_agreed_at"));
    }

    /**
     * Exposes four fields per held card; account_method, added_at and vpass_linked are not
     * answered.
     */
    private JsonArray paymentList(JsonObject m) {
        JsonArray out = new JsonArray();
        for (JsonElement e : childArray(m, "payments")) {
            JsonObject p = e.getAsJsonObject();
            out.add(obj("is_payment", flag(p, "is_payment"), "credit_card_type", num(p, "credit_card_type", 1),
                    "credit_card_name", str(p, "credit_card_name"), "credit_card_customer_id", str(p, "credit_card_customer_id")));
        }
        return out;
    }

    /**
     * Builds the customer document. credit_card_customer_id starts as null and takes the payment
     * card's id; if several cards were flagged, the last one in the array wins.
     */
    JsonObject customerInfo(JsonObject m) {
        // "id" is the member ID (login mail address), which the app keeps as its ID mail address.
        JsonObject info = obj("id", str(m, "email"), "customer_id", id(m), "card_number", str(m, "card_number"), "country_code", str(m, "country_code"),
                "language", str(m, "language"), "credit_card_customer_id", null);
        for (String f : PROFILE) info.add(f, m.has(f) ? m.get(f) : null);
        if (!m.has("email")) info.add("email", null);
        // A member who has not chosen a form yet gets the one for the nationality: the Japanese form for Japan, else the foreign one.
        if (!m.has("form_type")) info.addProperty("form_type", str(m, "country_code") == null || "JP".equals(str(m, "country_code")) ? 1 : 2);
        for (JsonElement p : childArray(m, "payments")) {
            if (flag(p.getAsJsonObject(), "is_payment")) info.addProperty("credit_card_customer_id", str(p.getAsJsonObject(), "credit_card_customer_id"));
        }
        return info;
    }

    /** Copies into [into] the details the issuer registered for [card]'s holder. */
    private static void takeHolder(JsonObject into, JsonObject card) {
        child(card, "holder").entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
    }

    /**
     * Copies the profile fields from the body. A body email goes to email_address (the contact
     * address), so the login ID is never changed here.
     */
    private JsonObject saveProfile(Call call) {
        for (String f : PROFILE) if (!f.equals("email")) copy(call, call.member, f);
        if (call.s("email") != null) call.member.addProperty("email_address", call.s("email"));
        // The member becomes status 2 once last_name and birthday are both on record, including
        // when one of them came from an earlier save.
        if (str(call.member, "last_name") != null && str(call.member, "birthday") != null) call.member.addProperty("status", 2);
        return customerInfo(call.member);
    }

    /**
     * The first entry is the point card and later entries are held credit cards. Every entry
     * carries the same total, the member's points plus the point card's points.
     */
    private JsonObject points(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        String card = str(m, "card_number");
        JsonObject pc = card == null ? null : store.pointCards.get(card);
        int point = num(m, "points", 0) + num(pc, "point", 0);
        out.add(obj("point", point, "retroactive_date", null, "retroactive_expire_at", null,
                "expirations", List.of(obj("expired_at", LocalDate.now(Store.ZONE).plusMonths(6).withDayOfMonth(1) + "T00:00:00+09:00",
                        "expire_point", point / 10)),
                "retroactive_point", 0, "is_pc", 1, "is_registered", card != null ? 1 : 0, "credit_card_customer_id", null,
                "credit_card_type", -1, "card_status", pc == null ? 1 : num(pc, "card_status", 2), "card_number", card != null ? card : str(m, "point_card_no"),
                "barcode_number", card != null ? card : str(m, "point_card_no"), "credit_card_name", null));
        for (JsonElement e : childArray(m, "payments")) {
            JsonObject p = e.getAsJsonObject();
            out.add(obj("point", point, "expirations", new JsonArray(), "retroactive_point", 0, "is_pc", 0, "is_registered", 1,
                    "credit_card_customer_id", str(p, "credit_card_customer_id"), "credit_card_type", num(p, "credit_card_type", 1),
                    "card_status", 2, "card_number", str(p, "credit_card_customer_id"), "barcode_number", str(m, "point_card_no"),
                    "credit_card_name", str(p, "credit_card_name")));
        }
        return obj("customer_id", id(m), "points", out);
    }

    private JsonObject couponList(JsonObject m, String shop, Call call) {
        List<JsonObject> usable = new ArrayList<>(), rankLocked = new ArrayList<>();
        int stage = store.stage(num(m, "rups", 0));
        for (JsonObject c : store.coupons.values()) {
            // A coupon without a shops array passes the shop filter, because jsonContains treats a
            // null array as all shops.
            if (shop != null && !shop.isEmpty() && !jsonContains(c.getAsJsonArray("shops"), shop)) continue;
            // A campaign-only coupon is listed only after a campaign has granted it to this
            // member.
            if (flag(c, "campaign_only") && num(child(m, "coupon_granted"), str(c, "coupon_id"), 0) == 0) continue;
            if (!validToday(c)) continue;
            JsonObject model = couponModel(m, c, call);
            // A coupon above the member's stage is still listed, but in the rank-up list, with the
            // rank that unlocks it.
            if (num(c, "min_stage", 0) > stage) {
                // min_stage 3 picks ranks[2]. A stage beyond the number of ranks is clamped to the
                // last rank.
                JsonObject rank = store.ranks.get(Math.min(store.ranks.size(), num(c, "min_stage", 1)) - 1);
                model.add("rankup_motivation_coupon_requirement", obj("available_stage", num(c, "min_stage", 1),
                        "available_rups_rank_id", num(rank, "rups_rank_id", 1), "available_rups_rank_name", str(rank, "name"),
                        "available_rups_rank_name_en", str(rank, "name_en")));
                rankLocked.add(model);
            } else {
                usable.add(model);
            }
        }
        // The register-motivation list is always empty in this answer.
        return obj("categories", store.seed.get("coupon_categories"), "coupons", usable,
                "skeleton_rankup_motivation_coupons", rankLocked, "skeleton_register_motivation_coupons", new JsonArray());
    }

    private JsonObject couponModel(JsonObject m, JsonObject c, Call call) {
        String id = str(c, "coupon_id");
        int used = num(child(m, "coupon_used"), id, 0);
        return obj("coupon_id", id, "title", str(c, "title"), "type", str(c, "type"), "acquired_at", str(m, "created_at"),
                "barcode", str(c, "barcode"), "needs_passcode", num(c, "needs_passcode", 0),
                "distribution_number", num(c, "distribution_number", 1) + num(child(m, "coupon_granted"), id, 0), "used_number", used,
                "valid_period", (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(Store.ZONE), LocalDate.parse(str(c, "valid_to"))),
                "valid_from", str(c, "valid_from"), "valid_to", str(c, "valid_to"),
                "expiration_message", str(c, "valid_to").replace('-', '/') + "まで", "is_new", used == 0 ? 1 : 0,
                "image_url", call.base() + "/static/images/coupon_" + id + ".png", "categories", couponCategories(c), "shops", couponShops(c));
    }

    private JsonObject couponDetail(JsonObject m, JsonObject c, Call call) {
        JsonObject d = couponModel(m, c, call);
        int available = store.available(m, c);
        int total = num(d, "distribution_number", 1);
        List<Integer> units = new ArrayList<>();
        // Numbers the remaining uses from the top: with total 5 and 2 available, the units are 4
        // and 5.
        for (int i = total - available + 1; i <= total; i++) units.add(i);
        d.addProperty("language", call.lang());
        d.addProperty("server_datetime", Store.now());
        d.add("warning", null);
        d.add("last_used_at", child(m, "coupon_last_used").get(str(c, "coupon_id")));
        // the coupon's own kind, as the list sorts it: 2 one the member's rank can't use yet (rank-up motivation), else 0 an ordinary one
        d.addProperty("coupon_display_type", num(c, "min_stage", 0) > store.stage(num(m, "rups", 0)) ? 2 : 0);
        d.addProperty("description", str(c, "description"));
        // Usable only with a use left, within its dates, and with the member's stage at least the
        // coupon's min_stage.
        d.addProperty("is_available", available > 0 && validToday(c) && num(c, "min_stage", 0) <= store.stage(num(m, "rups", 0)) ? 1 : 0);
        d.addProperty("available_number", available);
        d.add("customer_individual_coupons", arr(units));
        d.addProperty("sales_floor", str(c, "sales_floor"));
        d.addProperty("sales_floor_url", str(c, "sales_floor") == null ? null : call.base() + "/web/floor/" + str(c, "coupon_id"));
        d.add("inapplicable_sales_floor", null);
        d.add("inapplicable_sales_floor_url", null);
        for (String icon : new String[]{"is_b_icon", "is_change_icon", "is_gc_icon", "is_point_icon"}) d.addProperty(icon, num(c, icon, 0));
        // Removes three fields that only the list model carries.
        d.remove("expiration_message");
        d.remove("is_new");
        d.remove("acquired_at");
        return d;
    }

    /** Uses coupons, all or none: each must exist, be valid, carry the right passcode and have enough uses left. */
    private List<JsonObject> useCoupons(JsonObject m, List<JsonObject> requests, Call call) {
        int stage = store.stage(num(m, "rups", 0));
        // The first pass only checks. A failure on any request throws before the second pass, so
        // no coupon is marked used.
        for (JsonObject r : requests) {
            JsonObject c = coupon(str(r, "coupon_id"));
            int n = num(r, "use_number", 1);
            if (!validToday(c) || num(c, "min_stage", 0) > stage) throw ApiException.bad("4303", "coupon not usable");
            if (flag(c, "needs_passcode") && !String.valueOf(str(r, "passcode")).equals(str(c, "passcode"))) {
                throw ApiException.bad("4304", "wrong passcode");
            }
            // use_number defaults to 1. Zero, a negative number, or more than store.available
            // reports gives 4302.
            if (n < 1 || n > store.available(m, c)) throw ApiException.bad("4302", "no uses left");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : requests) {
            JsonObject c = coupon(str(r, "coupon_id"));
            String id = str(c, "coupon_id");
            JsonObject used = child(m, "coupon_used");
            // Adds the number of uses to the member's count and stamps the time of last use;
            // couponDetail reads both.
            used.addProperty(id, num(used, id, 0) + num(r, "use_number", 1));
            child(m, "coupon_last_used").addProperty(id, Store.now());
            out.add(obj("coupon_id", id, "title", str(c, "title"), "type", str(c, "type"),
                    "image_url", call.base() + "/static/images/coupon_" + id + ".png", "used_number", num(used, id, 0), "language", call.lang()));
        }
        return out;
    }

    private JsonObject benefit(JsonObject m, JsonObject b, Call call, int sort) {
        int stage = store.stage(num(m, "rups", 0));
        int used = num(child(m, "benefit_used"), str(b, "benefit_id"), 0);
        int original = num(b, "original_quantity", 1);
        JsonObject rank = null;
        // When several ranks share the benefit's rank_id, the last one wins; with no match,
        // rank_name is null.
        for (JsonObject r : store.ranks) if (num(r, "rups_rank_id", 0) == num(b, "rank_id", 0)) rank = r;
        // Only benefits with a reserve_menu_id get a reservation link. The link carries the
        // benefit's own id, the member id and the language.
        String reserve = str(b, "reserve_menu_id") == null ? null
                : call.base() + "/v3/api/reserve/" + id(m) + "?reserve_menu_id=" + str(b, "benefit_id") + "&language=" + call.lang();
        return obj("benefit_id", str(b, "benefit_id"), "shop_id", str(b, "shop_id"), "rank_id", num(b, "rank_id", 1),
                "rank_name", rank == null ? null : str(rank, "name"), "needs_passcode", num(b, "needs_passcode", 0), "name", str(b, "name"),
                "description", str(b, "description"), "image_url", call.base() + "/static/images/benefit_" + str(b, "benefit_id") + ".png",
                "valid_to", LocalDate.now(Store.ZONE).withDayOfYear(1).plusYears(1).minusDays(1).toString(),
                "is_available", stage >= num(b, "stage", 1) && used < original ? 1 : 0, "stage", num(b, "stage", 1),
                "used_quantity", used, "remaining_quantity", Math.max(0, original - used), "original_quantity", original,
                "introduction_label", reserve == null ? null : "予約する", "introduction_url", reserve, "warning", null,
                "data_type", num(b, "data_type", 1), "link_url", reserve, "is_inbound", num(m, "is_inbound", 0), "sort", sort);
    }

    private JsonObject news(JsonObject n, Call call) {
        JsonObject shop = store.shops.get(String.valueOf(str(n, "shop_id")));
        String category = null;
        for (JsonElement e : store.seed.getAsJsonArray("news_categories")) {
            // The defaults differ (-1 and -2), so a missing category id on either side never
            // matches, and the category name stays null.
            if (num(e.getAsJsonObject(), "category_id", -1) == num(n, "category_id", -2)) category = str(e.getAsJsonObject(), "category_name");
        }
        return obj("id", str(n, "id"), "shop_id", str(n, "shop_id"), "shop_name", shop == null ? null : str(shop, "name"),
                "title", str(n, "title"), "content", str(n, "content"), "url", call.base() + "/web/news/" + str(n, "id"),
                "thumbnail_url", call.base() + "/static/images/news_" + str(n, "id") + ".png", "category_id", n.get("category_id"),
                "category_name", category, "is_pickup", num(n, "is_pickup", 0), "is_large_display", num(n, "is_large_display", 0),
                "language", call.lang(), "published_at", str(n, "published_at"), "expired_at", str(n, "expired_at"),
                "shops", shop == null ? new JsonArray() : arr(List.of(obj("shop_id", str(shop, "shop_id"), "name", str(shop, "name")))));
    }

    private JsonObject systemInfo(JsonObject n, Call call) {
        return obj("content", str(n, "content"), "expired_at", str(n, "expired_at"), "language", call.lang(), "id", str(n, "id"),
                "published_at", str(n, "published_at"), "thumbnail_url", call.base() + "/static/images/info_" + str(n, "id") + ".png",
                "title", str(n, "title"), "url", call.base() + "/web/info/" + str(n, "id"));
    }

    // ---- helpers ----

    private String id(JsonObject m) {
        return str(m, "customer_id");
    }

    /**
     * The minimal success answer: just the member's id.
     */
    private JsonObject common(Call call) {
        return obj("customer_id", id(call.member));
    }

    private String contactMail(JsonObject m) {
        // Prefers email_address, the contact address set by the email-address route or a profile
        // save, then falls back to the login email.
        return str(m, "email_address") != null ? str(m, "email_address") : str(m, "email");
    }

    /**
     * Unlike guard, this check never throws and does not check the token's expiry. A missing or
     * unknown token just gives null.
     */
    private JsonObject bearerMember(Call call) {
        String authorization = String.valueOf(call.header("Authorization"));
        String[] t = authorization.startsWith("Bearer ") ? store.accessTokens.get(authorization.substring(7).trim()) : null;
        return t == null ? null : store.member(t[0]);
    }

    private void checkPassword(String password) {
        // Passwords must be 8 to 256 characters long; null is rejected too.
        if (password == null || password.length() < 8 || password.length() > 256) throw ApiException.bad("4013", "invalid password");
    }

    /** Gives a member without an ID the login ID and password of a sign-up one-time code. */
    private void giveId(JsonObject m, Call call) {
        // The one-time code must be of the "signup" kind. It is checked before the password, and
        // the address is checked last.
        Store.OneTime o = store.checkOneTime(call.s("onetime_tid"), call.s("onetime_password"), "signup");
        checkPassword(call.s("password"));
        JsonObject other = store.memberByEmail(o.address);
        // The same member may run this again with its own address; only another member holding it
        // blocks.
        if (other != null && other != m) throw ApiException.bad("4014", "mail address already registered");
        m.addProperty("email", o.address);
        m.addProperty("password", call.s("password"));
        m.addProperty("id_terms_agreed", true);
    }

    private String shop(String shopId) {
        // Null and unknown ids are both rejected; a known id is returned unchanged.
        if (shopId == null || !store.shops.containsKey(shopId)) throw ApiException.bad("4201", "unknown shop " + shopId);
        return shopId;
    }

    private JsonObject coupon(String couponId) {
        // Null and unknown coupon ids both give 4301.
        JsonObject c = couponId == null ? null : store.coupons.get(couponId);
        if (c == null) throw ApiException.bad("4301", "no such coupon");
        return c;
    }

    private JsonObject creditCard(String creditCardCustomerId) {
        // Null and unknown ids both give 4512, the same code used for cards the member does not
        // hold.
        JsonObject c = creditCardCustomerId == null ? null : store.creditCards.get(creditCardCustomerId);
        if (c == null) throw ApiException.bad("4512", "unknown credit card customer id");
        return c;
    }

    private JsonObject alipay(Call call) {
        JsonObject card = store.alipayCards.get(String.valueOf(call.s("card_number")));
        JsonObject failures = child(call.member, "failures");
        int max = num(store.app, "max_failures", 5);
        // Uses its own "alipay" counter. At max failures, even a correct card is refused.
        if (num(failures, "alipay", 0) >= max) throw ApiException.remain("4711", "card input locked", 0);
        // Card number, birth year and passcode must all match; missing values are compared as the
        // text "null".
        if (card == null || !String.valueOf(call.s("birth_year")).equals(str(card, "birth_year"))
                || !String.valueOf(call.s("passcode")).equals(str(card, "passcode"))) {
            failures.addProperty("alipay", num(failures, "alipay", 0) + 1);
            int remain = max - num(failures, "alipay", 0);
            // With max 5, the fifth failure leaves remain 0 and gives the locked code 4711 instead
            // of 4702.
            throw remain <= 0 ? ApiException.remain("4711", "card input locked", 0) : ApiException.remain("4702", "card does not match", remain);
        }
        failures.addProperty("alipay", 0);
        return card;
    }

    private JsonObject payment(JsonObject m, String creditCardCustomerId) {
        for (JsonElement p : childArray(m, "payments")) {
            // A null id is compared as "null", which matches no ordinary card id.
            if (String.valueOf(creditCardCustomerId).equals(str(p.getAsJsonObject(), "credit_card_customer_id"))) return p.getAsJsonObject();
        }
        return null;
    }

    /**
     * Adds the card to the member at most once. forPayment only sets is_payment to true and never
     * clears it on other cards; customer-payments does that.
     */
    private JsonObject holdCard(JsonObject m, JsonObject card, boolean forPayment) {
        JsonObject held = payment(m, str(card, "credit_card_customer_id"));
        if (held == null) {
            held = obj("credit_card_customer_id", str(card, "credit_card_customer_id"), "credit_card_type", num(card, "credit_card_type", 1),
                    "credit_card_name", str(card, "credit_card_name"), "is_payment", false, "added_at", Store.now());
            childArray(m, "payments").add(held);
        }
        // A card already held as a reference becomes a payment card when it is held again for
        // payment.
        if (forPayment) held.addProperty("is_payment", true);
        return held;
    }

    /** Registers a credit card (payment or reference); carats are granted for the first card only. */
    private JsonObject addCard(Call call, boolean forPayment) {
        JsonObject card = creditCard(call.s("credit_card_customer_id"));
        // The card is first only when the member holds no card and has never been granted card
        // carats, so removing every card and adding one again grants nothing.
        boolean first = childArray(call.member, "payments").size() == 0 && !flag(call.member, "card_carat_given");
        holdCard(call.member, card, forPayment);
        if (forPayment && call.s("device_id") != null) call.member.addProperty("payment_device_id", call.s("device_id"));
        if (first) {
            call.member.addProperty("card_carat_given", true);
            store.addCarats(call.member, num(store.app, "card_registration_carat", 0), "クレジットカード登録", null);
        }
        // Any card registration makes the member a status 2 member, whether or not carats were
        // granted.
        call.member.addProperty("status", 2);
        return obj("is_grant_rups", first);
    }

    private void removeCard(JsonObject m, String creditCardCustomerId) {
        JsonArray payments = childArray(m, "payments");
        // Walks backwards so a removal does not shift the entries still to be checked. Each
        // removed entry is logged in deleted_cards, which appStatus reports. An unknown id removes
        // nothing.
        for (int i = payments.size() - 1; i >= 0; i--) {
            if (String.valueOf(creditCardCustomerId).equals(str(payments.get(i).getAsJsonObject(), "credit_card_customer_id"))) {
                payments.remove(i);
                childArray(m, "deleted_cards").add(obj("credit_card_customer_id", creditCardCustomerId, "deleted_at", Store.now()));
            }
        }
    }

    private void sendSms(JsonObject m) {
        // Each send replaces sms_code, so only the latest code certifies.
        String code = Store.digits(4);   // the app takes a 4-character SMS code
        m.addProperty("sms_code", code);
        store.mail(str(m, "mobile_phone_number"), "SMS認証コード", code);
    }

    /**
     * Checks a code held on the member with a failure count: success answers is_successful =
     * Base64(SHA-256(device ID)) (the app compares it), failure answers an empty is_successful
     * with remain_failure_count (0 = locked).
     */
    private JsonObject remainCheck(JsonObject m, String counter, String field, String given, String deviceId, Runnable onSuccess) {
        JsonObject failures = child(m, "failures");
        int max = num(store.app, "max_failures", 5);
        int failed = num(failures, counter, 0);
        String expected = str(m, field);
        if (failed < max && expected != null && expected.equals(given)) {
            failures.addProperty(counter, 0);
            onSuccess.run();
            return obj("is_successful", Store.sha256Base64(deviceId != null ? deviceId : String.valueOf(str(m, "payment_device_id"))),
                    "remain_failure_count", max);
        }
        if (failed < max) failures.addProperty(counter, ++failed);
        return obj("is_successful", "", "remain_failure_count", max - failed);
    }

    private void copy(Call call, JsonObject to, String field) {
        JsonElement e = call.json.get(field);
        // A field that is absent or JSON null is skipped, so this copy can set fields but never
        // clear them.
        if (e != null && !e.isJsonNull()) to.add(field, e);
    }

    /**
     * Compares dates as text, which orders correctly when Store.today() and the coupon dates share
     * the yyyy-MM-dd form. A missing bound leaves that side open.
     */
    private boolean validToday(JsonObject c) {
        String today = Store.today();
        return (str(c, "valid_from") == null || today.compareTo(str(c, "valid_from")) >= 0)
                && (str(c, "valid_to") == null || today.compareTo(str(c, "valid_to")) <= 0);
    }

    private boolean jsonContains(JsonArray a, String v) {
        // A null array means no shop restriction, so every shop matches.
        if (a == null) return true;
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    private JsonArray couponShops(JsonObject c) {
        JsonArray out = new JsonArray();
        // Shop ids the store does not know are left out of the answer.
        for (JsonElement e : c.getAsJsonArray("shops")) {
            JsonObject s = store.shops.get(e.getAsString());
            if (s != null) out.add(obj("shop_id", str(s, "shop_id"), "name", str(s, "name"), "shop_type", num(s, "shop_type", 1),
                    "shop_type_name", str(s, "shop_type_name")));
        }
        return out;
    }

    private JsonArray couponCategories(JsonObject c) {
        JsonArray out = new JsonArray();
        JsonArray ids = c.has("categories") ? c.getAsJsonArray("categories") : new JsonArray();
        // The categories come out in the seed's order, not in the order of the coupon's ids.
        for (JsonElement cat : store.seed.getAsJsonArray("coupon_categories")) {
            for (JsonElement id : ids) if (id.getAsInt() == num(cat.getAsJsonObject(), "coupon_category_id", -1)) out.add(cat);
        }
        return out;
    }
}
