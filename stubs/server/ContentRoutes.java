/*
 * Stand-in for the static host (config appconfig_N.json, nationality list, images, rank
 * animations), the news recommendation service and the web pages the config, shops and reserve
 * links name. Part of StandInServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StandInServer.arr;
import static server.StandInServer.obj;
import static server.Store.num;
import static server.Store.str;

/**
 * Serves the app's content endpoints from the in-memory Store: register binds GET routes for the
 * app config, the nationality list, images, rank animations, recommended news, web pages and a
 * reserve page. config deep-copies store.config and points each page key at a URL under base +
 * "/web/" built by slug (for example "faq_url" becomes "/web/japanese/faq"), and page maps the
 * last path part back to a title through the same two tables and slug. recommend keeps only news
 * of the requested shop, puts news of the member's selected or most-used shop first, then orders
 * by views and returns at most limit entries (10 by default). page only reads the store, except on
 * the instant-issue page, which adds a new card to store.creditCards on every visit. lottie builds
 * a rank's animation from its color_after, which must be a "#RRGGBB" string or null.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    /** Config URL keys that name a web page, with the page title. */
    private static final String[][] CONFIG_PAGES = {
            {"terms_of_pay_service_url", "お支払いサービス利用規約"}, {"about_3d_secure_url", "3Dセキュアについて"},
            {"ec_url", "オンラインストア"}, {"depaco_url", "コスメサイト"}, {"jfr_card_url", "ハウスカードのご案内"},
            {"jfr_card_online_url", "ハウスカード オンライン入会"}, {"jfr_card_instant_issue_url", "ハウスカード 即時発行"},
            {"terms_of_jfr_card_immediate_issue_url", "即時発行規約"}, {"point_card_url", "ポイントカードのご案内"},
            {"connaissligne_url", "コンシェルジュサイト"}, {"footprint_measure_url", "足形計測"},
            {"credit_card_migration_url", "カード切替のご案内"}, {"unsubscribe_mail_magazine_url", "メールマガジン配信停止"}};

    /** Per-language config URL keys with the page title. */
    private static final String[][] LANGUAGE_PAGES = {
            {"android_store_url", "アプリストア"}, {"terms_of_use_url", "利用規約"}, {"privacy_policy_url", "プライバシーポリシー"},
            {"terms_of_ixderix_id_url", "会員ID規約"}, {"ixderix_withdrawal_agreement_url", "退会に関する同意事項"},
            {"about_rup_url", "ランクアッププログラムについて"}, {"about_rup_carat_expiration_url", "カラットの有効期限"},
            {"about_ixderix_id_url", "会員IDについて"}, {"faq_url", "よくあるご質問"}, {"faq_check_in_url", "チェックインについて"},
            {"faq_confirm_code_url", "確認コードについて"}, {"contact_us", "お問い合わせ"},
            {"ixderix_mail_address_error_url", "メールが届かない場合"}};

    private static final String[] LANGUAGES = {"japanese", "english", "chinese_simplified", "chinese_traditional", "korean"};

    /** A 1x1 grey PNG for every image URL. */
    private static final byte[] PNG = png(0x99, 0x99, 0x99);

    /** A valid 1x1 opaque RGB PNG of one colour: signature, IHDR, IDAT (zlib of filter byte 0 + pixel), IEND. */
    private static byte[] png(int r, int g, int b) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(1).putInt(1).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(new byte[]{0, (byte) r, (byte) g, (byte) b});
        deflater.finish();
        byte[] buf = new byte[64];
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, deflater.deflate(buf)));
        deflater.end();
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.route("GET", "/static/{file}", call -> {
            String file = call.s("file");
            if (file.matches("appconfig_\\d+\\.json")) return config(store, call.base());
            if (file.equals("nationality_list.json")) return obj("countries", store.seed.get("countries"));
            throw StandInServer.ApiException.status(404, "404", "no such file " + file);
        });
        server.route("GET", "/static/images/**", call ->
                new StandInServer.Reply(200, "image/png", PNG));
        server.route("GET", "/static/rank/{file}", call -> {
            String id = call.s("file").replaceAll("\\D", "");
            JsonObject rank = null;
            for (JsonObject r : store.ranks) if (String.valueOf(num(r, "rups_rank_id", 0)).equals(id)) rank = r;
            if (rank == null) throw StandInServer.ApiException.status(404, "404", "no rank " + id);
            return lottie(str(rank, "color_after"));
        });

        // Recommendation service: ranked or correlated with the member, news of one shop.
        StandInServer.Handler recommend = call -> recommend(store, call);
        server.route("GET", "/recommend/**", recommend);
        server.route("GET", "/v3/api/user/recommend_news", recommend);
        // The same list under /out/recommendations, for a member given as userId.
        server.route("GET", "/out/recommendations", recommend);

        // Web pages (WebView and browser targets).
        server.route("GET", "/web/**", call -> page(store, call));
        server.route("GET", "/v3/api/reserve/{customer_id}", call -> {
            JsonObject m = store.member(call.s("customer_id"));
            if (m == null) return StandInServer.Reply.html("予約", "<p>会員が見つかりません。</p>");
            String menu = call.s("reserve_menu_id");
            StringBuilder sb = new StringBuilder("<p>会員番号 " + str(m, "customer_id") + "</p><ul>");
            for (JsonObject b : store.benefits.values()) {
                if (str(b, "reserve_menu_id") == null) continue;
                // The app asks for a benefit's menu by the benefit's ID.
                boolean chosen = str(b, "benefit_id").equals(menu);
                sb.append("<li>").append(chosen ? "<b>" : "").append(StandInServer.Reply.esc(str(b, "name")))
                        .append(chosen ? "</b>" : "").append("</li>");
            }
            sb.append("</ul><p>言語: ").append(StandInServer.Reply.esc(String.valueOf(call.s("language")))).append("</p>");
            if (call.s("email") != null) sb.append("<p>連絡先: ").append(StandInServer.Reply.esc(call.s("email"))).append("</p>");
            return StandInServer.Reply.html("ご予約", sb.toString());
        });
    }

    static JsonObject config(Store store, String base) {
        JsonObject appInfo = obj("service_status", num(store.app, "service_status", 0),
                "android_version", str(store.app, "android_version"), "api_base_url", base, "images_base_url", base + "/");
        JsonObject cfg = store.config.deepCopy();
        cfg.addProperty("nationality_list_url", "{{IMAGES_BASE_URL}}static/nationality_list.json");
        cfg.addProperty("connaissligne_banner_image_url", "{{IMAGES_BASE_URL}}static/images/connaissligne_banner.png");
        for (String[] p : CONFIG_PAGES) cfg.addProperty(p[0], base + "/web/" + slug(p[0]));
        for (String lang : LANGUAGES) {
            JsonObject l = new JsonObject();
            for (String[] p : LANGUAGE_PAGES) {
                l.addProperty(p[0], p[0].equals("contact_us") ? base + "/web/contact-us" : base + "/web/" + lang + "/" + slug(p[0]));
            }
            cfg.add(lang, l);
        }
        return obj("app_info", appInfo, "app_config", cfg);
    }

    private static String slug(String key) {
        return key.replaceAll("_url$", "").replace('_', '-');
    }

    private static StandInServer.Reply page(Store store, StandInServer.Call call) {
        String rest = call.s("**");
        String[] parts = rest.split("/");
        if (parts.length >= 2 && parts[0].equals("shop") && store.shops.containsKey(parts[1])) {
            JsonObject shop = store.shops.get(parts[1]);
            if (parts.length >= 3 && parts[2].equals("menu")) {
                return StandInServer.Reply.html(str(shop, "name") + " メニュー", "<ul><li><a href=\"/web/shop/" + parts[1]
                        + "\">店舗トップ</a></li><li><a href=\"/web/shop/" + parts[1] + "/floor\">フロアガイド</a></li></ul>");
            }
            if (parts.length >= 3 && parts[2].equals("floor")) {
                return StandInServer.Reply.html(str(shop, "name") + " フロアガイド", "<p>" + StandInServer.Reply.esc(String.valueOf(str(shop, "full_name"))) + "</p>");
            }
            StringBuilder sb = new StringBuilder("<p>" + StandInServer.Reply.esc(String.valueOf(str(shop, "full_name")))
                    + "</p><p><a href=\"/web/shop/" + parts[1] + "/floor\">フロアガイド</a></p><ul>");
            for (JsonObject n : store.news.values()) {
                if (parts[1].equals(str(n, "shop_id"))) sb.append("<li>").append(StandInServer.Reply.esc(str(n, "title"))).append("</li>");
            }
            return StandInServer.Reply.html(str(shop, "name"), sb.append("</ul>").toString());
        }
        if (parts.length == 2 && (parts[0].equals("news") || parts[0].equals("info"))) {
            JsonObject n = parts[0].equals("news") ? store.news.getOrDefault(parts[1], store.siteNews.get(parts[1])) : store.systemInfo.get(parts[1]);
            if (n != null) {
                return StandInServer.Reply.html(str(n, "title"), "<p>" + StandInServer.Reply.esc(String.valueOf(str(n, "content")))
                        + "</p><p>" + StandInServer.Reply.esc(String.valueOf(str(n, "published_at"))) + "</p>");
            }
        }
        String last = parts[parts.length - 1];
        String title = last;
        for (String[][] table : new String[][][]{CONFIG_PAGES, LANGUAGE_PAGES}) {
            for (String[] p : table) if (slug(p[0]).equals(last) || (last.equals("contact-us") && p[0].equals("contact_us"))) title = p[1];
        }
        // Single sign-on targets greet the member whose member-ID session cookie came with the request.
        String who = "";
        String sid = call.cookies.get("sid");
        if (sid != null) {
            JsonObject session = store.idSessions.get(sid);
            JsonObject m = session == null ? null : store.member(str(session, "customer_id"));
            if (m != null) who = "<p>ログイン中: " + StandInServer.Reply.esc(String.valueOf(str(m, "email"))) + "</p>";
        }
        // The issuer's instant-issue application issues a new house card and hands its card ID back to the app.
        if (last.equals(slug("jfr_card_instant_issue_url"))) {
            int n = store.creditCards.size() + 1;
            JsonObject card = obj("credit_card_customer_id", String.valueOf(1000000000000000L + n), "credit_card_type", 1,
                    "credit_card_name", "ハウスカード", "card_id", String.format("V%04d", n), "payments", new JsonArray());
            store.creditCards.put(str(card, "credit_card_customer_id"), card);
            return StandInServer.Reply.html(title, who + "<p>ハウスカードを発行しました (カード ID " + str(card, "card_id") + ")。</p>"
                    + "<p><a href=\"https://www2.card-issuer.example/olentry/online_nyukai/input.do?p00=" + str(card, "card_id") + "\">アプリに戻る</a></p>");
        }
        return StandInServer.Reply.html(title, who + "<p>" + StandInServer.Reply.esc(title) + "のページです。</p>");
    }

    /**
     * Recommended news as the recommendation service answers it: a JSON array of
     * {item_id, column_455_9397 (shop name), column_455_9405 (title), column_455_9406 (thumbnail),
     * column_455_9404 (url), click_param}. With a member ID (individual_id / user_id / customer_id),
     * news of the member's own shops come first; else the most viewed first.
     */
    private static JsonArray recommend(Store store, StandInServer.Call call) {
        String shopId = first(call, "shop_id", "shopId", "news_order");
        String userId = first(call, "individual_id", "user_id", "userId", "customer_id");
        int limit = Integer.parseInt(String.valueOf(firstOr(call, "10", "limit", "news_cnt")));
        JsonObject member = store.member(userId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : store.news.values()) if (shopId == null || shopId.equals(str(n, "shop_id"))) list.add(n);
        Comparator<JsonObject> byViews = Comparator.comparingInt(n -> -num(n, "views", 0));
        if (member != null) {
            String own = str(member, "selected_shop_id") != null ? str(member, "selected_shop_id") : str(member, "most_used_shop_id");
            list.sort(Comparator.<JsonObject>comparingInt(n -> String.valueOf(own).equals(str(n, "shop_id")) ? 0 : 1).thenComparing(byViews));
        } else {
            list.sort(byViews);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list.subList(0, Math.min(limit, list.size()))) {
            JsonObject shop = store.shops.get(str(n, "shop_id"));
            out.add(obj("item_id", str(n, "id"), "column_455_9397", shop == null ? null : str(shop, "name"),
                    "column_455_9405", str(n, "title"), "column_455_9406", call.base() + "/static/images/news_" + str(n, "id") + ".png",
                    "column_455_9404", call.base() + "/web/news/" + str(n, "id"), "click_param", "rc=" + str(n, "id")));
        }
        return arr(out);
    }

    private static String first(StandInServer.Call call, String... names) {
        return firstOr(call, null, names);
    }

    private static String firstOr(StandInServer.Call call, String def, String... names) {
        for (String n : names) if (call.s(n) != null && !call.s(n).isEmpty()) return call.s(n);
        return def;
    }

    /** A small valid Lottie animation: one circle of [color] that pulses once a second. */
    static JsonObject lottie(String color) {
        String hex = color == null ? "#C9A227" : color;
        double r = Integer.parseInt(hex.substring(1, 3), 16) / 255.0, g = Integer.parseInt(hex.substring(3, 5), 16) / 255.0,
                b = Integer.parseInt(hex.substring(5, 7), 16) / 255.0;
        JsonObject ellipse = obj("ty", "el", "p", obj("a", 0, "k", List.of(0, 0)), "s", obj("a", 0, "k", List.of(160, 160)), "nm", "circle");
        JsonObject fill = obj("ty", "fl", "c", obj("a", 0, "k", List.of(r, g, b, 1)), "o", obj("a", 0, "k", 100), "r", 1, "nm", "fill");
        JsonObject transform = obj("ty", "tr", "p", obj("a", 0, "k", List.of(0, 0)), "a", obj("a", 0, "k", List.of(0, 0)),
                "s", obj("a", 0, "k", List.of(100, 100)), "r", obj("a", 0, "k", 0), "o", obj("a", 0, "k", 100));
        JsonObject scale = obj("a", 1, "k", List.of(
                obj("t", 0, "s", List.of(90, 90, 100), "i", obj("x", List.of(0.5), "y", List.of(1)), "o", obj("x", List.of(0.5), "y", List.of(0))),
                obj("t", 15, "s", List.of(100, 100, 100), "i", obj("x", List.of(0.5), "y", List.of(1)), "o", obj("x", List.of(0.5), "y", List.of(0))),
                obj("t", 30, "s", List.of(90, 90, 100))));
        JsonObject layer = obj("ddd", 0, "ind", 1, "ty", 4, "nm", "rank", "sr", 1,
                "ks", obj("o", obj("a", 0, "k", 100), "r", obj("a", 0, "k", 0), "p", obj("a", 0, "k", List.of(100, 100, 0)),
                        "a", obj("a", 0, "k", List.of(0, 0, 0)), "s", scale),
                "ao", 0, "shapes", List.of(obj("ty", "gr", "it", List.of(ellipse, fill, transform), "nm", "group")),
                "ip", 0, "op", 30, "st", 0, "bm", 0);
        return obj("v", "5.7.4", "fr", 30, "ip", 0, "op", 30, "w", 200, "h", 200, "nm", "rank", "ddd", 0,
                "assets", new JsonArray(), "layers", List.of(layer));
    }
}
