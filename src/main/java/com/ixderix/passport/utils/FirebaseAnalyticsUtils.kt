/*
 * Sends app analytics events to Firebase Analytics and builds tagged outbound URLs. Each log
 * method turns a typed event into a map of string parameters, and in two cases also a map of long
 * parameters. Some of these methods first copy the event's user properties into Firebase. All of
 * them then hand off to logEvent, which packs both maps into one Bundle. URL-valued parameters
 * pass through filterUrlQuery, which strips identifier parameters and caps the length, while
 * addAnalyticsParameters adds those same identifiers to links that leave the screen. The app
 * instance id lives in the companion object, so it is shared by every instance, and it is only
 * available after fetchAppInstanceId has succeeded.
 */
package com.ixderix.passport.utils

import android.net.Uri
import com.ixderix.passport.R
import com.ixderix.passport.models.IconEnableType
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import timber.log.Timber

/**
 * Holds no event state of its own: the only per-instance state is the AppPref it reads the
 * customer id from and the Firebase handle, so one instance can serve any number of calls.
 */
class FirebaseAnalyticsUtils(
    private val appPref: AppPref,
) {
    /**
     * Resolved once when the object is built, from the default Firebase app via the Kotlin
     * extension property.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    companion object {
        /**
         * Kept in the companion, so one fetch fills it for every instance in the process. It stays
         * null until the first successful fetch, and a success callback carrying a null id sets it
         * back to null.
         */
        private var appInstanceId: String? = null

        /**
         * Returns whatever the last successful fetch stored; it does not start a fetch itself, so
         * before fetchAppInstanceId completes it returns null.
         */
        fun getAppInstanceId(): String? = appInstanceId
    }

    /**
     * A null list is a no-op. A property is skipped when its value is null or the literal text
     * "null", which a null formatted into a string produces; every other value, including an empty
     * string, is sent.
     */
    private fun setUserProperties(userProperties: List<UserProperty>?) {
        userProperties?.forEach {
            it.value?.takeIf { value -> value != "null" }?.let { value ->
                firebaseAnalytics.setUserProperty(it.key, it.value)
            }
        }
    }

    /**
     * Splits only on "&" and drops every piece that contains one of the RemoveURLParameter names.
     * The part before "?" is always kept, and "?" is dropped when no parameter remains. Example:
     * "p?x=1&gaAppUserId=7&y=2" becomes "p?x=1&y=2". An empty input returns "" without splitting.
     */
    private fun filterUrlQuery(url: String): String {
        return if (url.isEmpty()) {
            ""
        } else {
            val sepatator = "&"
            // With no "?" in the input, the whole string becomes the path and the query part is
            // "", so the result is the path alone (cut to 100 characters).
            val path = url.substringBefore("?")
            // The 100-character cap is applied after the path and the kept query are joined again,
            // so a long path can push the whole query past the cut.
            url.substringAfter("?", "").split(sepatator)
                .toMutableList()
                .also {
                    // Matching is by substring anywhere in the piece, so "x=gaAppUserId" or
                    // "mygaAppClientId=3" is dropped as well as the exact parameter names.
                    it.removeIf { param ->
                        param.contains(RemoveURLParameter.GA_APP_USER_ID.value) ||
                                param.contains(RemoveURLParameter.FB_APP_INSTANCE_ID.value) ||
                                param.contains(RemoveURLParameter.GA_APP_CLIENT_ID.value)
                    }
                }
                .joinToString(sepatator)
                .let { query -> if (query.isEmpty()) path else "$path?$query" }
                .take(100)
        }
    }

    //画面パラメータ
    fun logScreenView(event: FirebaseScreenView) {
        // User properties are set before the event is logged, so they already apply to this
        // screen_view.
        setUserProperties(event.userProperties)
        // Screen name and class are seeded first; an event parameter with the same key overwrites
        // them because later puts replace earlier ones.
        val params = mutableMapOf<String, String>(
            event.screenName.key to event.screenName.value,
            event.screenClass.key to event.screenClass.value,
        )
        // A null parameter list adds nothing beyond the two seed entries.
        event.parameters?.forEach {
            // Parameters whose value is the text "null" are left out rather than sent as that
            // word.
            if (it.value != "null") {
                // Only WebViewUrlParameter values are stripped of identifier query parameters and
                // capped; other parameters are copied as they are.
                if (it is EventParameter.WebViewUrlParameter) {
                    params[it.key] = filterUrlQuery(it.value)
                } else {
                    params[it.key] = it.value
                }
            }
        }
        // The event name here is the literal "screen_view", not a CustomEvent entry.
        logEvent(
            "screen_view",
            params,
        )
    }

    //プッシュ通知パラメータ
    fun logPushOpen(event: FirebasePushOpen) {
        // Exactly three fixed pairs; this event carries no user properties and applies no "null"
        // filtering.
        val params = mapOf(
            event.category.key to event.category.value,
            event.action.key to event.action.value,
            event.notificationId.key to event.notificationId.value,
        )

        logEvent(
            CustomEvent.PUSH_OPEN.value,
            params,
        )
    }

    /**
     * Splits parameters by type: PointUsed goes into the long map, and everything else goes into
     * the string map.
     */
    fun logSelectContent(event: FirebaseSelectContent) {
        setUserProperties(event.userProperties)
        val stringParams = mutableMapOf<String, String>(
            event.contentType.key to event.contentType.value,
            event.itemId.key to event.itemId.value,
        )
        val longParams = mutableMapOf<String, Long>()

        event.parameters?.forEach {
            if (it.value != "null") {
                if (it is EventParameter.LinkUrlParameter) {
                    stringParams[it.key] = filterUrlQuery(it.value)
                } else if (it is EventParameter.PointUsed) {
                    // toLong parses the decimal text, e.g. "1500" becomes 1500L; text that is not
                    // a whole number throws NumberFormatException, which is not caught here.
                    longParams[it.key] = it.value.toLong()
                } else {
                    stringParams[it.key] = it.value
                }
            }
        }

        // Both maps go into the same Bundle; logEvent adds strings first, so a key present in both
        // ends up with the long value.
        logEvent("select_content", stringParams, longParams)
    }

    //アプリダイアログ表示パラメータ
    fun logDialogView(event: FirebaseDialogView) {
        // Null entries are removed before the properties are set; the "null"-text check inside
        // setUserProperties still applies after that.
        setUserProperties(event.userProperties?.filterNotNull())
        val params = mutableMapOf<String, String>(
            event.category.key to event.category.value,
            event.detail.key to event.detail.value,
        )
        // Unlike logScreenView, this loop drops only null elements and copies the text "null"
        // through unchanged.
        event.parameters?.filterNotNull()?.forEach {
            params[it.key] = it.value
        }
        logEvent(
            CustomEvent.DIALOG_VIEW.value,
            params,
        )
    }

    //アプリ表示エラーパラメータ
    fun logDisplayError(event: FirebaseDisplayError) {
        // The category, detail and error message are sent with no other parameters.
        val params = mapOf(
            event.category.key to event.category.value,
            event.detail.key to event.detail.value,
            event.errorMessage.key to event.errorMessage.value.take(100), //100文字までに制限
        )
        logEvent(
            CustomEvent.DISPLAY_ERROR.value,
            params,
        )
    }

    /**
     * Every extra parameter is copied as it is, with no "null" check, and a key equal to category
     * or detail replaces that entry.
     */
    fun logInputForm(event: FirebaseInputForm) {
        val params = mutableMapOf<String, String>(
            event.category.key to event.category.value,
            event.detail.key to event.detail.value,
        )
        event.parameters?.forEach {
            params[it.key] = it.value
        }
        logEvent(
            CustomEvent.INPUT_FORM.value,
            params,
        )
    }

    //アプリ外リンク・起動パラメータ
    fun logLaunchApp(event: FirebaseLaunchApp) {
        // Category and app type are seeded first, and the optional parameters follow.
        val params = mutableMapOf<String, String>(
            event.category.key to event.category.value,
            event.appType.key to event.appType.value,
        )
        // No "null" filtering here; only LinkUrlParameter values are stripped and cut to 100
        // characters.
        event.parameters?.forEach {
            if (it is EventParameter.LinkUrlParameter) {
                params[it.key] = filterUrlQuery(it.value)
            } else {
                params[it.key] = it.value
            }
        }
        logEvent(
            CustomEvent.LAUNCH_APP.value,
            params,
        )
    }

    /**
     * Store id and news id are always sent; the news category is added only when the event has
     * one.
     */
    fun logNotificationDisplay(event: FirebaseNotificationDisplay) {
        val params = mutableMapOf<String, String>(
            event.storeId.key to event.storeId.value,
            event.newsId.key to event.newsId.value,
        )
        event.newsCategory?.let { params[it.key] = it.value }
        logEvent(
            CustomEvent.NOTIFICATION_DISPLAY.value,
            params,
        )
    }

    /**
     * The message is cut to its first 100 characters; for example, a 250-character server message
     * arrives as characters 0 to 99.
     */
    fun logApiErrorOccur(event: FirebaseApiErrorOccur) {
        val params = mapOf(
            event.category.key to event.category.value,
            event.code.key to event.code.value,
            event.message.key to event.message.value.take(100),
        )

        logEvent(
            CustomEvent.API_ERROR_OCCUR.value,
            params,
        )
    }

    fun logCognitoError(event: FirebaseCognitoErrorOccur) {
        // Sent as an API error event; the ERROR_COGNITO category tells the two apart.
        val params = mapOf(
            event.category.key to event.category.value,
            event.code.key to event.code.value,
            event.message.key to event.message.value.take(100),
        )

        logEvent(
            CustomEvent.API_ERROR_OCCUR.value,
            params,
        )
    }

    // 　決済完了ログ
    fun logAppPaymentComplete(event: FirebaseAppPaymentComplete) {
        // Card type and payment type are always present; payment number and card ids are added
        // only when available.
        val params = mutableMapOf<String, String>(
            event.cardType.key to event.cardType.value,
            event.paymentType.key to event.paymentType.value,
        )
        // The payment number is left out when its value is the text "null".
        event.paymentNumber.value.takeIf { it != "null" }?.let {
            params[event.paymentNumber.key] = event.paymentNumber.value
        }
        // Ids are numbered from 1 in list order, so a list of ["A","B"] produces
        // CouponIdNumber(1,"A") and CouponIdNumber(2,"B"); the key each entry gets comes from
        // CouponIdNumber.
        event.cardIds?.forEachIndexed { index, value ->
            val couponIdNumber = (index + 1)
            val couponId = EventParameter.CouponIdNumber(couponIdNumber, value)
            params[couponId.key] = couponId.value
        }
        // Points used are sent as a long value; non-numeric text throws NumberFormatException when
        // the map is built, before anything is logged.
        val longParams = mapOf(
            event.pointUsed.key to event.pointUsed.value.toLong()
        )
        logEvent(CustomEvent.APP_PAYMENT_COMPLETE.value, params, longParams)
    }

    // 　dmid退会パラメータ
    fun logWithdrawalDmId(event: FirebaseWithdrawalDmId) {
        // A single parameter; no user properties are touched.
        val params = mapOf(
            event.withdrawalPointCard.key to event.withdrawalPointCard.value,
        )

        logEvent(
            CustomEvent.WITHDRAWAL_DMID.value,
            params,
        )
    }

    /**
     * Reads the stored customer id at call time, so call it again after the id changes for
     * Firebase to see the new value.
     */
    fun setUserId() {
        firebaseAnalytics.setUserId(appPref.customerId().get())
    }

    fun logScanBarcode(event: FirebaseScanBarcode) {
        // Category and detail are the only parameters of this event.
        val params =
            mapOf(
                event.category.key to event.category.value,
                event.detail.key to event.detail.value,
            )

        logEvent(
            CustomEvent.SCAN_BARCODE.value,
            params,
        )
    }

    /**
     * Sends the event name with no parameters, after applying the event's user properties.
     */
    fun logRegisterCreditCardComplete(event: FirebaseRegisterCreditCardComplete) {
        setUserProperties(event.userProperties)
        logEvent(
            CustomEvent.REGISTER_CREDITCARD_COMPLETE.value,
        )
    }

    /**
     * Same shape as logRegisterCreditCardComplete: user properties first, then a bare event.
     */
    fun logRegisterPointCardComplete(event: FirebaseRegisterPointCardComplete) {
        setUserProperties(event.userProperties)
        logEvent(
            CustomEvent.REGISTER_POINTCARD_COMPLETE.value,
        )
    }

    /**
     * Same shape again, under the point-check credit card event name.
     */
    fun logRegisterPointCheckCreditCardComplete(event: FirebaseRegisterPointCheckCreditCardComplete) {
        setUserProperties(event.userProperties)
        logEvent(
            CustomEvent.REGISTER_POINT_CHECK_CREDIT_CARD_COMPLETE.value,
        )
    }

    //リファラル付きURL生成
    fun addAnalyticsParameters(url: String, type: WebType): String {
        // Writes the incoming URL to the debug log, identifier parameters included.
        Timber.d("addAnalyticsParameters original : $url, type : $type")
        // Uri.parse does not validate, so malformed input still produces a Uri; the scheme,
        // authority, path and fragment carry over through buildUpon.
        val uri = Uri.parse(url)
        // 既存のクエリパラメータ名を取得
        val originalQueryParameterNames = uri.queryParameterNames
        // 全クエリ除外clearQuery()
        val builder = uri.buildUpon().clearQuery()
        // Read once, so one call uses a single snapshot of the customer id.
        val customerId = appPref.customerId().get()
        // Logs the URL after the query is cleared, before any parameter is added back.
        Timber.d("addAnalyticsParameters simple : ${builder.build()}")
        //特定のクエリ除外パターン
        val excludeList = listOf(
            "passport_app",
            "utm_source",
            "utm_medium",
            "gaAppUserId",
            "gaAppClientId",
            "fb_app_instance_id"
        )
        // excludeList以外のクエリをoriginalQueryParameterNamesから取得
        val originalNewQueryParameterNames =
            originalQueryParameterNames.filter { !excludeList.contains(it) }
        // 除外対象以外の既存のクエリパラメータを追加
        originalNewQueryParameterNames.forEach {
            // queryParameterNames holds each name once and getQueryParameter returns only the
            // first value, so "x=1&x=2" comes back as just "x=1"; values are decoded here and
            // encoded again by appendQueryParameter.
            builder.appendQueryParameter(it, uri.getQueryParameter(it))
        }
        // Logs the URL with only the kept original parameters restored.
        Timber.d("addAnalyticsParameters exclude : ${builder.build()}")
        // 固定のクエリを追加
        // WebViewのWebのみ判別のためのパラメータ
        if (type == WebType.WEB_VIEW) {
            // Added only for in-app WebView links, so pages opened in an external browser do not
            // carry it.
            builder.appendQueryParameter("passport_app", "1")
        }
        // customerIdがある場合のみ付与
        if (!customerId.isNullOrBlank()) {
            // A null or blank id, such as "   ", adds no user parameter at all; the key is the
            // same name that filterUrlQuery strips out when this URL is logged later.
            builder.appendQueryParameter(RemoveURLParameter.GA_APP_USER_ID.value, customerId)
        }
        // 必須のパラメータ
        builder.appendQueryParameter("utm_source", "dm_passport_app")
        // The WebType value becomes the medium: "webview" or "referral".
        builder.appendQueryParameter("utm_medium", type.value)
        // Added only once fetchAppInstanceId has stored an id; before that, links carry no
        // instance id.
        appInstanceId?.let { builder.appendQueryParameter(RemoveURLParameter.FB_APP_INSTANCE_ID.value, it) }

        // Returns the encoded string form of the rebuilt Uri and logs it at debug level.
        return builder.build().toString().also {
            Timber.d("addAnalyticsParameters complete : $it")
        }
    }

    /**
     * The task runs asynchronously and returns at once; only a success listener is attached, so on
     * failure onSuccess never runs and the stored id keeps its earlier value.
     */
    fun fetchAppInstanceId(onSuccess: (String) -> Unit) {
        firebaseAnalytics.getAppInstanceId().addOnSuccessListener { id ->
            appInstanceId = id
            // The stored id is updated even when it is null, but the callback runs only for a
            // non-null id.
            id?.let { appInstanceId ->
                onSuccess(appInstanceId)
            }
            Timber.d("FirebaseAnalyticsUtils.getAppInstanceId: id = $id")
        }
    }

    /**
     * Public, so callers can log any event name; both maps default to empty, which produces an
     * event with an empty parameter Bundle.
     */
    fun logEvent(
        eventName: String,
        stringParams: Map<String, String> = emptyMap(),
        longParams: Map<String, Long> = emptyMap()
    ) {
        // ParametersBuilder fills a Bundle; putting the same key twice keeps the last value, so
        // long parameters override string ones with the same key.
        val builder = ParametersBuilder()
        stringParams.forEach {
            builder.param(it.key, it.value)
        }
        longParams.forEach {
            builder.param(it.key, it.value)
        }
        firebaseAnalytics.logEvent(
            eventName,
            builder.bundle
        )
        // Only the string parameters are written to the debug log; long parameters are sent but
        // not printed.
        Timber.d("FirebaseAnalyticsUtils.logEvent: eventName = $eventName, param = $stringParams")
    }

    enum class Actions {
        OPEN,
    }

    /**
     * Each value is the exact event name string passed to logEvent.
     */
    enum class CustomEvent(val value: String) {
        API_ERROR_OCCUR("api_error_occur"),
        DIALOG_VIEW("dialog_view"),
        DISPLAY_ERROR("display_error"),
        LAUNCH_APP("launch_app"),
        LOCAL_PUSH_OPEN("local_push_open"),
        LOCAL_PUSH_RECEIVE("local_push_receive"),
        PUSH_OPEN("push_open"),
        LOGOUT("logout"),
        CANCEL_APP_USE("cancel_app_use"),
        WITHDRAWAL_DMID("withdrawal_dmid"),
        SCAN_BARCODE("scan_barcode"),
        INPUT_FORM("input_form"),
        REGISTER_CREDITCARD_COMPLETE("register_creditcard_complete"),
        REGISTER_POINTCARD_COMPLETE("register_pointcard_complete"),
        APP_PAYMENT_COMPLETE("app_payment_complete"),
        NOTIFICATION_DISPLAY("notification_display"),
        REGISTER_POINT_CHECK_CREDIT_CARD_COMPLETE("register_point_check_creditcard_complete"), //ポイント参照用クレジットカード登録完了
    }

    enum class ApplyType {
        APPLY_CARD, APPLY_INSTANT_CARD
    }

    enum class ItemIdValue {
        BUTTON_SKIP,
        BUTTON_START,
        BUTTON_HAVE,
        BUTTON_NOT_HAVE,
        DIALOGUE_BUTTON_OK,
        DIALOGUE_BUTTON_CANCEL,
        BUTTON_NOTIFICATION, //お知らせボタン
        BUTTON_QR,
        BUTTON_ADD_CARD, //カード登録ボタン
        BUTTON_RAKUTEN, //楽天会員情報登録バナー
        BUTTON_RAKUTEN_PAY, //楽天ペイボタン
        BUTTON_RANK_UP_PROGRAM,
        BUTTON_CURRENT_CARAT, //たまったカラットボタン
        BUTTON_USE_RANK_SERVICE_REWARD, //利用するボタン
        BUTTON_APPLY_CARD, //カード発行ボタン
        BUTTON_CHECKIN, //チェックインカード
        BUTTON_NOT_CHECKIN, //チェックインしない
        BUTTON_SHOPPING, //ショッピング
        BUTTON_CONNAISSLIGNE, //コネリニュ
        BUTTON_PAY_WITH_CARD, //カード決済ボタン
        BUTTON_CARD_HISTORY, //カード利用履歴ボタン
        BUTTON_CARD_POINT_1,
        BUTTON_CARD_POINT_2,
        BUTTON_CARD_POINT_3,
        DIALOGUE_BUTTON_REGISTER_ACCOUNT, //会員ID作成ボタン
        DIALOGUE_BUTTON_USE_COUPON, //クーポンを利用する
        CHANGE_CARD, //カードを切り替え
        DIALOGUE_BUTTON_CHANGE_STORE, //店舗を切り替えて表示する
        DIALOGUE_BUTTON_NOT_CHANGE_STORE, //店舗切り替えずに予約状況を確認する
        LINK_RESERVATION, //予約導線
        LINK_INQUIRY, //お問い合わせリンク
        LINK_DMONLINESHOP, //ONLINE SHOP(オンラインショップ)
        LINK_DMCREDITCARD, //DMクレジットカード
        LINK_DMPOINTCARD, //dmポイントカード
        LINK_CONNAISSLIGNE, //コネリニュボタン
        LINK_APPLY_NEW_CARD, //０円カード申し込みボタン
        DIALOGUE_BUTTON_RAKUTEN_LOGOUT_OK,   //楽天会員情報連携解除OK
        DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL,   //楽天会員情報連携解除Cancel
        LINK_JFRCARD_ONLINE, //カードボタン（オンラインショップ）
        DIALOGUE_BUTTON_DELETE_CARD_OK,   //カードの登録解除OK
        DIALOGUE_BUTTON_DELETE_CARD_CANCEL,   //カードの登録解除Cancel
        DIALOGUE_BUTTON_USE, //ポイント使用
        DIALOGUE_BUTTON_NOT_USE, //ポイント使用しない
        DIALOGUE_BUTTON_PASSCODE_SUBMIT,     //パスコード決定
        DIALOGUE_BUTTON_PASSCODE_BACK,        //パスコード戻る
        DIALOGUE_BUTTON_USE_DONE,             //利用完了 ポイント使用完了
        DIALOGUE_BUTTON_USE_DONE_BACK, //利用完了「戻る」
        BUTTON_STORENAME,                     //店舗詳細
        BROWSER, //ブラウザ
        LINK_DEPACO, //DEPACO
        LINK_RAKURICH, //ラクリッチ
        COPY_CODE, //コードをコピーする
        SEND_CODE_VIA_MAIL, //コードをメールで送信する
        POINT_USE, //ポイントを使用する
        BUTTON_REGISTER, //登録ボタン
        BUTTON_NOT_REGISTER_NOW, //今は登録しないボタン
        BUTTON_NEXT, //次へボタン
        BUTTON_CONFIRM, //確認ボタン
        BUTTON_DAILY_CARAT, //毎日1カラットもらうボタン
        BUTTON_REGISTER_ACCOUNT, //アカウントを登録する → ログイン画面（新規登録）
        BUTTON_VIEW_MORE_PICKUP_NEWS, //もっと読む
        BUTTON_EXPIRING_COUPON, //まもなく期限を迎えるクーポン
        DIALOGUE_BUTTON_LOCATION_SETTING, //位置情報設定ダイアログの設定ボタン
        BUTTON_APPLY_INSTANT_CREDITCARD, //即時発行ボタン クレジットカードを作る（アプリから申し込み・カード発行ボタン）
        DIALOGUE_BUTTON_NOT_REGISTER_NOW, //今は登録しない ダイアログ
        DIALOGUE_BUTTON_REGISTER, //ダイアログ 登録する
        BUTTON_REGISTER_POINT_CHECK_CREDITCARD, //ポイント参照用クレジットカードを登録する

        //マイカード用
        //未登録カードエリア
        BUTTON_REGISTER_POINTCARD, //現金ポイントカード登録ボタン
        BUTTON_NO_CARD,
        BUTTON_REGISTER_CREDITCARD, //クレジットカード登録
        BUTTON_REGISTER_CONNAISSLIGNE, //登録ボタン　コネリニュ
        TOGGLE_BUTTON_CONNAISSLIGNE_BANNER_DISPLAY, //トグルボタン   コネッサリグネバナー表示非表示
        LINK_CONNAISSLIGNE_BOTTOM, //コネックルのリンク誘導（下段のモジュール）
    }

    enum class Category {
        REGIST_ACCOUNT,//新規アカウント登録
        STORE_INFOMATION,//店舗のお知らせ
        NOTICE_LIST,//お知らせ
        NOTICE_DETAIL_NATIVE,//お知らせ詳細（ネイティブ）
        NOTICE_DETAIL_WEBVIEW,//お知らせ詳細（WebView）
        NEWS_LIST,//ニュース
        NEWS_DETAIL_NATIVE,//ニュース詳細（ネイティブ）
        NEWS_DETAIL_WEBVIEW,//ニュース詳細（WebView）
        FAQ,
        POINT_DETAIL,
        HOME_TAB,
        PUSH,
        CARD_AUTO_INPUT,
        IDENTIFICATION,
        CREDITCARD_IDENTIFICATION,
        PERSONAL_INFO_INPUT,
        SHOPPING_NEWS_DETAIL_NATIVE, //ショッピングニュース詳細（ネイティブ）
        SHOPPING_NEWS_DETAIL_WEBVIEW, //ショッピングニュース詳細（WebView）
        PICKUP_NEWS_DETAIL_NATIVE, //ピックアップニュース詳細（ネイティブ）
        PICKUP_NEWS_DETAIL_WEBVIEW, //ピックアップニュース詳細（WebView）
        SHOPPING_SITE_INFORMATION, //チェックインダイアログ → ショッピング_サイト案内
        CONNAISSLIGNE_WEBVIEW, //コネリニュ（WebView）
    }

    enum class Details {
        //アプリ表示エラー
        DIALOGUE_ALREADY_EXIST,
        RANKUP_JEWEL,
        RANKUP_STAGE,
        DIALOGUE_NOT_VALID_CARD,
        DONE_CARD_SCAN,
        DIALOGUE_ERROR_CARD_REGISTRATION,
        DIALOGUE_ERROR_CREDITCARD_REGISTRATION,
        DIALOGUE_ERROR_CREDITCARD_REGISTRATION_3D_SECURE_AUTH_FAILURE,
        DAILY_CARAT,
        //入力チェック種類
        INPUT_KANJI_FAMILYNAME,
        INPUT_KANJI_FIRSTNAME,
        INPUT_KATAKANA_FAMILYNAME,
        INPUT_KATAKANA_FIRSTNAME,
        INPUT_BIRTHDATE,
        INPUT_GENDER,
        INPUT_PHONENUMBER,
        INPUT_ZIPCODE,
        BUTTON_INPUT_ADDRESS,
        INPUT_PREFECTURE,
        INPUT_CITY,
        INPUT_TOWN,
        INPUT_HOUSENUMBER,
        INPUT_FIRSTNAME,
        INPUT_FAMILYNAME,
    }

    enum class ErrorCategories {
        //パスワードリセット依頼
        LOGIN,
        // 会員情報編集
        PERSONAL_INFO_EDIT,
        // パスワード変更
        PASSWORD_CHANGE,
        // api error
        ERROR_API,
        // cognito error
        ERROR_COGNITO,
    }

    enum class ErrorDetails {
        // パスワードリセットエラー
        ERROR_MAIL_SEND,
        // 会員情報・パスワード変更エラー
        ERROR_EDIT,
    }

    //画面表示
    enum class ScreenParamValue(val value: String) {
        SPLASH("スプラッシュ"), //open画面用
        LOGIN("ログイン"), //自動ログイン
        HOME_TAB("ホーム"),
        WALK_THROUGH_1("チュートリアル1"),
        WALK_THROUGH_2("チュートリアル2"),
        WALK_THROUGH_3("チュートリアル3"),
        WALK_THROUGH_4("チュートリアル4"),
        FIRST_USE_CONFIRMATION("会員ID確認"),
        REGIST_ACCOUNT("会員ID作成"),
        CONFIRMATION_CODE("確認コード入力"),
        CONFIRMATION_CODE_DONE_ACCOUNT_REGISTRATION("確認コード入力_完了"),
        PASSWORD_RESET("パスワードリセット"),
        PASSWORD_RESET_CONFIRM("パスワードリセット確認コード"),
        PASSWORD_RESET_DONE_PASSWORD_RESET("パスワードリセット完了"),
        SETTING_TAB("設定"),
        PERSONAL_INFO("会員登録情報確認"),
        PERSONAL_INFO_EDIT("会員登録情報変更"),
        PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT("会員登録情報変更"),
        PASSWORD_CHANGE("パスワード変更"),
        PASSWORD_CHANGE_DONE_PASSWORD_CHANGE("パスワード変更完了"),
        POINTCARD_DETAIL("現金ポイントカード情報"),
        CREDITCARD_DETAIL("クレジットカード情報"),
        NOTIFICATION_STORE_CHANGE("お知らせ受取店舗変更"),
        NOTIFICATION_STORE_CHANGE_DONE_CHANGE("お知らせ受取店舗変更_完了"),
        TERMS_OF_SERVICE("利用規約"),
        PRIVACY_POLICY("プライバシーポリシー"),
        SOFTWARE_LICENSE("ライセンス"),
        FAQ("よくあるご質問"),
        COMPLETED_CHECK_IN("チェックイン確認"),
        POINT_DETAIL("カード詳細情報"),
        COUPON_LIST("クーポン一覧"),
        COUPON_DETAIL("クーポン詳細"),
        COUPON_STORE_CHANGE("店舗切り替えメニュー"),
        COUPON_USE("クーポン"),
        COUPON_DISPLAY_TIMEOUT("クーポン表示時間切れ"),
        STORE_INFORMATION("店舗サイトトップ"),
        STORE_INFORMATION_STORE_CHANGE("店舗切り替えメニュー"),
        STORE_INFORMATION_WEBVIEW("店舗サイトトップ"),
        NOTICE_LIST("お知らせ"),
        NOTICE_DETAIL_NATIVE("お知らせ詳細（ネイティブ）"),
        NOTICE_DETAIL_WEBVIEW("お知らせ詳細（WebView）"),
        NEWS_LIST("ニュース"),
        NEWS_DETAIL_NATIVE("ニュース詳細（ネイティブ）"),
        NEWS_DETAIL_WEBVIEW("ニュース詳細（WebView）"),
        RUP_DETAIL("Rups"),
        RUP_SERVICE_DETAIL("サービス詳細"),
        RUP_SERVICE_WEBVIEW("サービス詳細"),
        RUP_SERVICE_DETAIL_FASHIONNAVI("サービス詳細（ファッションナビ）"),
        CARAT_HISTORY("カラット取得履歴"),
        RUP_STORE_CHANGE("店舗切り替えメニュー"),
        RUP_DESCRIPTION("Rups説明 "),
        MAINTENANCE("ホームメンテナンス（バーコードなし）"),
        MAINTENANCE_WITH_BARCODE("ホームメンテナンス"),
        OFFLINE_NO_BARCODE("ホームオフライン（バーコードなし）"),
        OFFLINE_WITH_BARCODE("ホームオフライン"),
        OFFLINE("オフライン"),
        FORCE_UPDATE("アップデート"),
        END_OF_SERVICE("サービス終了"),
        NOTIFICATION_DIALOGUE("お知らせダイアログ"),
        DMID_TERMS_OF_SERVICE("サンプル百貨店ID規約"),
        APP_PAYMENT_HISTORY("アプリ決済利用履歴"),
        RUP_SERVICE_USED("サービス利用完了"),
        SMS_AUTHENTICATION("SMS認証電話番号"),
        APP_PAYMENT_PASSCODE_ENTER("アプリ決済暗証番号入力"),
        APP_PAYMENT_PASSCODE_CHANGE("アプリ決済暗証番号変更"),
        APP_PAYMENT_PASSCODE_REGISTER("アプリ決済暗証番号登録"),
        APP_PAYMENT_TERMS_OF_SERVICE("アプリ決済利用規約"),
        APP_PAYMENT_TERMS_OF_SERVICE_AGREEMENT("アプリ決済利用規約_同意"),
        APP_PAYMENT_PASSCODE_LOCK("アプリ決済暗証番号ロック"),
        APP_PAYMENT_PASSCODE_FORGOT_PASSCODE("アプリ決済暗証番号変更_番号忘れ"),
        TEMPORARY_APP_PAYMENT_PASSCODE_SEND("臨時アプリ決済暗証番号発行"),
        TEMPORARY_APP_PAYMENT_PASSCODE_ENTER("臨時アプリ決済暗証番号入力"),
        LOGOUT_CONFIRM("ログアウト"),
        CANCEL_APP_USE("アプリ利用解除"),
        CANCEL_APP_USE_CONFIRM("アプリ利用解除確認"),
        WITHDRAWAL_DMID("サンプル百貨店ID退会"),
        WITHDRAWAL_DMID_CONFIRM("サンプル百貨店ID退会確認"),
        WITHDRAWAL_DMID_UNABLE("サンプル百貨店ID退会_退会不可"),
        APP_PAYMENT("決済"),
        APP_PAYMENT_POINT_USE("ポイント利用"),
        APP_PAYMENT_BENEFIT_QR("特典QR"),
        APP_PAYMENT_PASSCODE_INPUT("アプリ決済支払暗証番号入力"),
        APP_PAYMENT_QR("決済QR"),
        APP_PAYMENT_DONE("支払い完了"),
        APP_PAYMENT_UNABLE("決済利用不可"),
        HOME_NETWORK_ERROR_WITH_BARCODE("ホーム通信エラー"),
        HOME_NETWORK_ERROR_NO_BARCODE("ホーム通信エラー(バーコードなし）"),
        NETWORK_ERROR_WITH_BARCODE("通信エラー"),
        NETWORK_ERROR_NO_BARCODE("通信エラー"),
        CARD_CHECK("現金ポイントカード登録"),
        CARD_AUTO_INPUT("カード読み取り（現金ポイントカード）"),
        CARD_AUTO_INPUT_CONFIRMATION("現金ポイントカード登録_読み取り"),
        CARD_MANUAL_INPUT("現金ポイントカード登録_手入力"),
        IDENTIFICATION("本人確認（現金ポイントカード）"),
        IDENTIFICATION_DONE_CARD_REGISTRATION("カード紐付け_完了（現金ポイントカード）"),
        CONFIRM_POINT_ADDUP("カード番号確認（仮会員証）"),
        IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION("カード紐付け_完了（仮会員証）"),
        CREDITCARD_CHECK("クレジットカード登録"),
        PERSONAL_INFO_INPUT("会員情報入力"),
        PERSONAL_INFO_CONFIRM("会員情報確認"),
        PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION("会員情報_登録完了"),
        CARD_PERSONAL_INFO_CONFIRM("会員情報確認_クレジットカード"),
        CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION("クレジットカード登録完了"),
        CREDITCARD_INFO_INPUT("クレジットカード情報入力"),
        POINTCARD_PERSONAL_INFO_CONFIRM("会員情報確認_現金ポイントカード"),
        POINTCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION("現金ポイントカード＆会員登録完了"),
        REGISTER_USAGE_INFO("利用情報登録"),
        REGISTER_NOTIFICATION_STORE("利用情報登録_通知のみ受け取り店舗"),
        PICKUP_NEWS_DETAIL_NATIVE("ピックアップニュース詳細（ネイティブ）"),
        PICKUP_NEWS_DETAIL_WEBVIEW("ピックアップニュース詳細（WebView）"),
        SHOPPING_SITE_INFORMATION("ショッピング_サイト案内"),
        CHECKIN_PERSONAL_INFO_UNREGISTERED("チェックインダイアログ_未登録"),
        CHECKIN_NOT_IN_STORE("チェックインダイアログ_店舗不在"),
        SHOPPING_INBOUND("ショッピング_インバウンド"),
        SHOPPING_NEWS_DETAIL_NATIVE("ショッピングニュース詳細（ネイティブ）"),
        SHOPPING_NEWS_DETAIL_WEBVIEW("ショッピングニュース詳細（WebView）"),
        CONNAISSLIGNE_WEBVIEW("コネスリーニュ（WebView）"),
        INSTANT_CREDITCARD_ISSUANCE_BEGIN("クレジットカード即時発行開始"),
        INSTANT_CREDITCARD_ISSUANCE_TERMS_OF_SERVICE("クレジットカード即時発行利用規約"),
        INSTANT_CREDITCARD_ISSUANCE_WEBVIEW("クレジットカード即時発行WebViewフレーム"),
        INSTANT_CREDITCARD_ISSUANCE_FAILURE("クレジットカード即時発行失敗"),
        VPASS_LINK("Vpass連携中"),
        VPASS_LINK_FAILURE("Vpass連携失敗"),
        INSTANT_CREDITCARD_ISSUANCE_APP_BEGIN("即時発行カードアプリ登録開始"),
        REGISTRATION_APP_PAYMENT_TERMS_OF_SERVICE("会員・カード登録_アプリ決済利用規約"),
        SMS_AUTHENTICATION_PHONENUMBER_ENTER("SMS認証"),
        AUTHENTICATION_CODE("認証コード"),
        REGISTRATION_APP_PAYMENT_PASSCODE_REGISTER("会員・カード登録_アプリ決済暗証番号登録"),
        REGISTRATION_APP_PAYMENT_PASSCODE_REENTER("会員・カード登録_アプリ決済暗証番号再入力"),
        BIOMETRIC_AUTHENTICATION_REGISTER("生体認証登録"),
        BIOMETRIC_AUTHENTICATION_REGISTER_DONE("生体認証登録完了"),
        INSTANT_CREDITCARD_ISSUANCE_DONE("クレジットカード登録完了（クレジットカード即時発行）"),
        INSTANT_CREDITCARD_UNREGISTERED("即時発行カード未登録"),
        PERSONAL_INFO_REGISTRATION_METHOD("会員登録方法"),
        POINT_CHECK_CREDITCARD_CHECK("クレジットカード登録_ポイント参照用"),
        POINT_CHECK_CREDITCARD_PERSONAL_INFO_CONFIRM("会員情報確認_ポイント参照用クレジットカード"),
        CARD_REGISTRATION("カード登録"),
        POINT_CHECK_CREDITCARD_INFO_INPUT("ポイント参照用クレジットカード情報入力"),
        POINT_CHECK_CREDITCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION("ポイント参照用クレジットカード＆会員登録完了"), //ポイント参照用クレジットカード登録完了
        LOYAL_MEMBER_INVITATION_01("アプリ外商招待 (01)"),
        LOYAL_MEMBER_INVITATION_02("アプリ外商招待 (02)"),
        LOYAL_MEMBER_INVITATION_03("アプリ外商招待 (03)"),
        LOYAL_MEMBER_INVITATION_04("アプリ外商招待 (04)"),
        LOYAL_MEMBER_REMINDER("アプリ外商再案内"),
        LOYAL_MEMBER_FINAL_REMINDER("アプリ外商最終案内"),
    }

    /**
     * The value is written as utm_medium by addAnalyticsParameters; WEB_VIEW also decides whether
     * passport_app=1 is added.
     */
    enum class WebType(val value: String) {
        WEB_VIEW("webview"),
        Browser("referral")
    }

    enum class DmSetting {
        RECEIVE, //受信する
        NOT_RECEIVE, //受信しない
        NOT_SET,
    }

    enum class OsNotificationSetting {
        RECEIVE, //受信する
        NOT_RECEIVE, //受信しない
        NOT_SET,
    }

    enum class MailMagazineSetting {
        RECEIVE, //受信する
        NOT_RECEIVE, //受信しない
    }

    enum class WithdrawalPointCard {
        TRUE, FALSE
    }

    enum class NotificationTypes {
        CHECKIN,
        OTHER,
    }

    /**
     * The value matches the entry name, so fromValue accepts the exact upper-case name.
     */
    enum class DisplayCardType(val value: String) {
        POINT("POINT"),
        CREDIT_NORMAL("CREDIT_NORMAL"),
        CREDIT_GOLD("CREDIT_GOLD"),
        CREDIT_LOYAL("CREDIT_LOYAL"),
        OTHER("OTHER"); // このバージョンで発行可能なカードがない

        companion object {
            /**
             * Exact, case-sensitive match; any other text, for example "credit_gold" or "", gives
             * OTHER.
             */
            fun fromValue(displayCardType: String): DisplayCardType {
                return entries.find {
                    it.value == displayCardType
                } ?: OTHER
            }
        }
    }

    enum class CreditCardType {
        CREDIT_NORMAL,
        CREDIT_GOLD,
        OTHER // このバージョンで発行可能なカードがない
    }

    enum class LoyalCreditCardType {
        CREDIT_LOYAL, // ロイヤルカード
        OTHER // このバージョンで発行可能なカードがない
    }

    /**
     * typeString is the exact text matched by fromTypeString.
     */
    enum class CreditCategory(val typeString: String) {
        POINT("POINT"),        // 現金ポイントカード
        CREDIT("CREDIT"),      // クレジットカード
        LOYAL("LOYAL");        // ロイヤルカード
        companion object  {
            /**
             * There is no fallback entry of its own, so any unrecognised string, "" included, is
             * treated as POINT.
             */
            fun fromTypeString(creditTypeString: String): CreditCategory {
                return entries.find { it.typeString == creditTypeString } ?: POINT
            }
        }
    }

    enum class LoginStatus {
        LOGGED_IN,
        NOT_LOGGED_IN,
    }

    enum class LoyalStatus {
        PRE_LOYAL,    // 外商候補
        APP_LOYAL,    // アプリ外商
        LOYAL,        // ロイヤル
        NONE,         // ロイヤルですらない
    }

    enum class PhoneType {
        MOBILE,   //携帯
        HOME,     //自宅
    }

    enum class CardRegistration {
        DONE, //登録済み
        NOT_YET //未登録
    }

    enum class LoyalCardRegistration {
        DONE, //登録済み
        NOT_YET //未登録
    }

    enum class CreditCardRegistration {
        DONE, //登録済み
        NOT_YET //未登録
    }

    enum class Registration {
        DONE, //登録済み
        NOT_YET //未登録
    }

    enum class MemberInfoRegistration {
        DONE, //登録済み
        NOT_YET //未登録
    }

    enum class PaymentType {
        NEXT_MONTH, // 一括払
        TWO_INSTALLMENTS, // 2回払い
        BONUS, // ボーナス 一括
        SPECIFIED_NUMBER, // 指定回数
        SPECIFIED_NUMBER_WITH_BONUS, // 指定回数＋ボーナス
        REVOLVING, // リボ払い
    }

    enum class VvipStatus {
        VVIP,
        NONE
    }

    /**
     * Each entry holds the view id of a radio button in a layout, so a checked-button id can be
     * mapped back to an option.
     */
    enum class PointUseOption(val id: Int) {
        NONE(R.id.radioPointNone), //ポイントを使用しない
        ALL(R.id.radioPointAll), //すべて使う (100%)
        PARTIAL(R.id.radioPointPartial); //一部使う（50%・100%の部分入力もあり）

        companion object {
            /**
             * Returns null for any id that is not one of the three radio buttons, for example
             * View.NO_ID (-1) when nothing is checked.
             */
            fun findById(id: Int): PointUseOption? = entries.find {
                it.id == id
            }
        }
    }

    // 起動アプリ名
    enum class AppNames {
        QIRA,
        APP_STORE,
    }

    enum class AppTypes {
        PHONE,
        BROWSER,
        APP,
        OTHER, ;

        companion object {
            fun fromUrl(url: String): AppTypes =
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    BROWSER
                } else if (url.startsWith("app:")) {
                    APP
                } else if (url.startsWith("tel:")) {
                    PHONE
                } else {
                    OTHER
                }
        }
    }

    enum class ContentTypeValue {
        HOME_TAB,
        POINT_DETAIL,
        COMPLETED_CHECK_IN,
        STORE_INFORMATION_STORE_CHANGE,
        RUP_DETAIL,
        RUP_SERVICE_DETAIL,
        RUP_SERVICE_DETAIL_FASHIONNAVI,
        RUP_STORE_CHANGE,
        WALK_THROUGH_1,
        WALK_THROUGH_2,
        WALK_THROUGH_3,
        WALK_THROUGH_4,
        FIRST_USE_CONFIRMATION,
        REGIST_ACCOUNT,
        SETTING_TAB,
        SMS_AUTHENTICATION,
        APP_PAYMENT,
        RAKUTEN_LOGOUT,
        CREDITCARD_DETAIL,
        COUPON_USE,
        COUPON_STORE_CHANGE,
        NOTIFICATION_DIALOGUE,
        CONFIRM_POINT_ADDUP,
        PERSONAL_INFO_INPUT,
        REGISTER_USAGE_INFO,
        REGISTER_NOTIFICATION_STORE,
        NEWS_STORE_CHANGE, //ニュースの「店舗切り替えメニュー」
        COUPON_DETAIL, //クーポン詳細
        SHOPPING_SITE_INFORMATION,  //チェックインダイアログ → ショッピング_サイト案内
        CHECKIN_NOT_IN_STORE, //チェックインダイアログ 店舗以外でのリンク・ボタンをタップ
        PERSONAL_INFO_REGISTRATION_METHOD, //会員登録方法ダイアログ
        POINT_CHECK_CREDITCARD_CHECK, //ポイント参照用クレジットカードの本人確認
        CARD_REGISTRATION, //カード登録画面
        //ロイヤル会員情報登録化
        INSTANT_CREDITCARD_UNREGISTERED,//即時発行カード未登録
        LOYAL_MEMBER_INVITATION_01, //アプリ外商招待(01)
        LOYAL_MEMBER_INVITATION_02, //アプリ外商招待(02)
        LOYAL_MEMBER_INVITATION_03, //アプリ外商招待(03)
        LOYAL_MEMBER_INVITATION_04, //アプリ外商招待(04)
        LOYAL_MEMBER_REMINDER, //アプリ外商再案内
        LOYAL_MEMBER_FINAL_REMINDER, //アプリ外商最終案内
        POINT_CHECK_CREDITCARD_INFO_INPUT, //ポイント参照用クレジットカード情報入力
        ;

        companion object {
            /**
             * Only the three store-switch screens have a matching content type; every other screen
             * falls through to HOME_TAB.
             */
            fun fromScreenParamValue(screenParamValue: ScreenParamValue): ContentTypeValue {
                return when (screenParamValue) {
                    ScreenParamValue.STORE_INFORMATION_STORE_CHANGE -> STORE_INFORMATION_STORE_CHANGE
                    ScreenParamValue.COUPON_STORE_CHANGE -> COUPON_STORE_CHANGE
                    ScreenParamValue.RUP_STORE_CHANGE -> RUP_STORE_CHANGE
                    else -> HOME_TAB
                }
            }
        }
    }

    enum class DisplayType(val value: String) {
        SPRING("春"),
        SUMMER("夏"),
        AUTUMN("秋"),
        WINTER("冬"),
        TERMINAL_LANGUAGE_JAPAN("端末言語日本語"),
        TERMINAL_LANGUAGE_OTHER_JAPAN("端末言語日本語以外"),
        TEMPORARY_MEMBER("仮会員"),
        RANK_UP("ランクアップ"),
    }

    enum class ToggleStatus { // 状態 ON or OFF
        ON,
        OFF;

        companion object {
            /**
             * Maps true to ON and false to OFF.
             */
            fun fromBoolean(isOn: Boolean) = when (isOn) {
                true -> ON
                false -> OFF
            }
        }
    }

    /**
     * Ties each availability result to the icon state it is shown with.
     */
    enum class UsingBenefitConfirmTypes(val iconEnableType: IconEnableType) { // 利用可能チェック結果
        UNAVAILABLE_ALREADY_USED(IconEnableType.USED), // 「使用済み」
        AVAILABLE(IconEnableType.AVAILABLE), // 「利用可能」
        UNAVAILABLE_OUT_OF_RANK(IconEnableType.UNAVAILABLE), // 「利用不可」
        ;
        companion object {
            /**
             * A null or unmatched type gives UNAVAILABLE_OUT_OF_RANK, which is also the exact
             * match for IconEnableType.UNAVAILABLE, so both cases end in the same entry.
             */
            fun fromIconEnableType(type: IconEnableType?) = entries.find {
                it.iconEnableType == type
            } ?: UNAVAILABLE_OUT_OF_RANK
        }
    }

    enum class JewelyRankCode(val value: String) {
        TOPAZ("TOPAZ"),
        EMERALD("EMERALD"),
        SAPPHIRE("SAPPHIRE"),
        RUBY("RUBY"),
        DIAMOND("DIAMOND"),
        OTHER("OTHER");

        companion object {
            /**
             * Exact, case-sensitive match on the rank text; anything else, including "", gives
             * OTHER.
             */
            fun fromRankValue(rankValue: String) = entries.find {
                it.value == rankValue
            } ?: OTHER
        }
    }

    // クエリパラメータを取り除くため
    enum class RemoveURLParameter(val value: String) {
        GA_APP_USER_ID("gaAppUserId"),
        FB_APP_INSTANCE_ID("fb_app_instance_id"),
        GA_APP_CLIENT_ID("gaAppClientId"),
    }
}
