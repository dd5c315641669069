/*
 * Stand-in for the member-ID (single sign-on) server that UnifyIdApi calls: login with an image
 * captcha, the ID-terms agreement, sign-up and password-reset mails with one-time codes, the
 * password reset and the authorization code (a redirect to redirect_uri?code=...) with the
 * `sid` / `sid_sso_captcha` cookies (Path=/, no Domain: they belong to this server's host).
 * Errors use the member-ID form {errorCode, errorMessage}. Part of StandInServer.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StandInServer.obj;
import static server.Store.num;
import static server.Store.str;

final class UnifyIdRoutes {

    private UnifyIdRoutes() {
    }

    private static final String SESSION = "JSESSIONID";
    /** Captcha shapes; the images showing a circle (TARGET) are the ones to tick. */
    private static final String[] SHAPES = {"circle", "square", "triangle"};
    private static final String TARGET = "circle";

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("POST", "/account/auth/login", call ->
                call.s("AUTH_TYPE") != null ? prepare(store, call) : login(store, call));

        server.route("GET", "/account/auth/getimage/{fileName}", call -> {
            String file = call.s("fileName");
            for (JsonObject session : store.idSessions.values()) {
                JsonObject images = session.getAsJsonObject("images");
                if (images != null && images.has(file)) {
                    return StandInServer.Reply.text(200, "image/svg+xml; charset=utf-8", svg(images.get(file).getAsString()));
                }
            }
            throw idError(404, "CO-AT1404", "no such image");
        });

        server.route("POST", "/account/auth/agreement", call -> {
            JsonObject m = sessionMember(store, call);
            m.addProperty("id_terms_agreed", true);
            return null;
        });

        server.route("POST", "/account/3key/mail/signup", call -> {
            String mail = call.s("mailAddress");
            if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw idError(400, "TK-API-006-400-0002", "invalid mail address");
            JsonObject existing = store.memberByEmail(mail);
            if (existing != null && str(existing, "password") != null) throw idError(400, "TK-API-006-400-0007", "already registered");
            return obj("onetimeTid", store.oneTime("signup", mail, "会員ID登録 確認コードのお知らせ").tid);
        });

        server.route("POST", "/account/3key/mail/password", call -> {
            JsonObject m = store.memberByEmail(call.s("id"));
            if (m == null || str(m, "password") == null) throw idError(400, "TK-API-004-400-0004", "no such ID");
            Store.OneTime o = store.oneTime("password", str(m, "email"), "パスワード再設定 確認コードのお知らせ");
            o.customerId = str(m, "customer_id");
            return obj("onetimeTid", o.tid);
        });

        server.route("PUT", "/account/3key/password/reset", call -> {
            String password = call.s("newPassword");
            if (password == null || password.length() < 8 || password.length() > 256) throw idError(400, "SM-API-500-400-0003", "invalid password");
            Store.OneTime o;
            try {
                o = store.checkOneTime(call.s("onetimeTid"), call.s("onetimePassword"), "password");
            } catch (StandInServer.ApiException e) {
                // 4010 wrong code; 4011 expired and 4012 unknown or used-up request are token errors.
                String code = e.body.getAsJsonObject().getAsJsonArray("errors").get(0).getAsJsonObject().get("code").getAsString();
                throw "4010".equals(code) ? idError(400, "TK-API-003-400-0005", "wrong code")
                        : idError(401, "TK-API-003-401-0003", "one-time request expired or unknown");
            }
            JsonObject m = store.member(o.customerId);
            if (m == null) throw idError(403, "TK-API-003-403-0001", "no such ID");
            m.addProperty("password", password);
            m.addProperty("login_failures", 0);
            return null;
        });

        server.route("POST", "/sso/AuthorizationEndpoint", call -> {
            JsonObject m = sessionMember(store, call);
            if (!"code".equals(call.s("response_type")) || call.s("client_id") == null) throw idError(400, "CO-AT1003", "invalid request");
            if (!Store.flag(m, "id_terms_agreed")) throw idError(403, "CO-AT1007", "terms not agreed");
            String code = Store.token(24);
            store.authCodes.put(code, str(m, "customer_id"));
            String sid = Store.token(32), captchaSid = Store.token(32);
            store.idSessions.put(sid, obj("customer_id", str(m, "customer_id"), "sso", true));
            call.setCookie("sid", sid);
            call.setCookie("sid_sso_captcha", captchaSid);
            // As an OAuth server does: a redirect to redirect_uri carrying the code (the app's cookie
            // interceptor turns it into a 200 whose body is the code); the body holds the code too.
            // The redirect_uri's path on this server, as the passport.server setting maps every host here.
            String path = String.valueOf(call.s("redirect_uri")).replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", "");
            String redirect = call.base() + (path.startsWith("/") ? path : "/sso/InternalAuthoriEndpoint");
            return StandInServer.Reply.text(302, "text/plain; charset=utf-8", code)
                    .header("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
        });

        // The redirect target: a client that follows the redirect reads the code as the body.
        StandInServer.Handler landing = call -> call.s("code") != null
                ? StandInServer.Reply.text(200, "text/plain; charset=utf-8", call.s("code"))
                : StandInServer.Reply.html("認証", "<p>認証が完了しました。</p>");
        server.route("GET", "/sso/InternalAuthoriEndpoint", landing);
        server.route("POST", "/sso/InternalAuthoriEndpoint", landing);
    }

    /** Prepare-login: a new session (cookie) with five captcha images; tick the ones showing a circle. */
    private static JsonObject prepare(Store store, StandInServer.Call call) {
        if (call.s("SITE_ID") == null || call.s("MESSAGE_AUTH") == null || call.s("MESSAGE_AUTH").isEmpty()) {
            return obj("resultCode", "CO-AT1003", "authType", call.s("AUTH_TYPE"), "captchaImages", null, "error_message", "invalid parameter");
        }
        String target = TARGET;
        JsonObject images = new JsonObject();
        List<String> names = new ArrayList<>();
        StringBuilder answer = new StringBuilder();
        int oneTarget = (int) (Math.random() * 5);
        for (int i = 0; i < 5; i++) {
            // One random image always shows the target, so at least one must be ticked.
            String shape = i == oneTarget ? target : SHAPES[(int) (Math.random() * SHAPES.length)];
            String name = "cap" + Store.token(12) + ".svg";
            images.addProperty(name, shape);
            names.add(name);
            answer.append(shape.equals(target) ? '1' : '0');
        }
        String session = Store.token(24);
        store.idSessions.put(session, obj("target", target, "answer", answer.toString(), "images", images));
        call.setCookie(SESSION, session);
        System.out.println("[server] captcha: tick the " + target + " images, answer " + answer);
        return obj("resultCode", "CO-SC0001", "authType", call.s("AUTH_TYPE"), "captchaImages", names, "error_message", null);
    }

    /** Login: CO-SC0003 done, CO-SC0006 the ID terms still need agreeing, CO-AT1003 wrong ID/password/captcha, CO-AT1004 locked. */
    private static JsonObject login(Store store, StandInServer.Call call) {
        JsonObject session = store.idSessions.get(call.cookies.get(SESSION));
        if (session == null) return loginResult("CO-AT1005", "no login session; prepare first");
        JsonObject m = store.memberByEmail(call.s("ID"));
        int max = num(store.app, "max_failures", 5);
        if (m != null && num(m, "login_failures", 0) >= max) return loginResult("CO-AT1004", "account locked");
        // A prepared captcha stays good for further tries of this log-in until one succeeds (or a new prepare replaces it).
        if (!session.get("answer").getAsString().equals(call.s("ANSWER"))) return loginResult("CO-AT1006", "wrong captcha");
        if (m == null || str(m, "password") == null || !str(m, "password").equals(call.s("PWD"))) {
            if (m != null) {
                m.addProperty("login_failures", num(m, "login_failures", 0) + 1);
                if (num(m, "login_failures", 0) >= max) return loginResult("CO-AT1004", "account locked");
            }
            return loginResult("CO-AT1003", "wrong ID or password");
        }
        m.addProperty("login_failures", 0);
        session.addProperty("answer", "used");
        session.addProperty("customer_id", str(m, "customer_id"));
        return loginResult(Store.flag(m, "id_terms_agreed") ? "CO-SC0003" : "CO-SC0006", null);
    }

    private static JsonObject loginResult(String code, String message) {
        return obj("resultCode", code, "authType", "AUTH_SSO_CAPTCHA", "authenticated", code.startsWith("CO-SC") ? "1" : "0",
                "error_message", message);
    }

    private static JsonObject sessionMember(Store store, StandInServer.Call call) {
        JsonObject session = store.idSessions.get(call.cookies.get(SESSION));
        JsonObject m = session == null ? null : store.member(str(session, "customer_id"));
        if (m == null) throw idError(401, "CO-AT1005", "not logged in");
        return m;
    }

    static StandInServer.ApiException idError(int status, String code, String message) {
        return new StandInServer.ApiException(status, obj("errorCode", code, "errorMessage", message));
    }

    /** A 120x120 SVG of one shape. */
    static String svg(String shape) {
        String body;
        switch (shape) {
            case "circle":
                body = "<circle cx=\"60\" cy=\"60\" r=\"40\" fill=\"#d33\"/>";
                break;
            case "square":
                body = "<rect x=\"22\" y=\"22\" width=\"76\" height=\"76\" fill=\"#36c\"/>";
                break;
            default:
                body = "<polygon points=\"60,16 104,100 16,100\" fill=\"#3a3\"/>";
        }
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"120\" viewBox=\"0 0 120 120\">"
                + "<title>" + shape + "</title><rect width=\"120\" height=\"120\" fill=\"#fff\"/>" + body + "</svg>";
    }
}
