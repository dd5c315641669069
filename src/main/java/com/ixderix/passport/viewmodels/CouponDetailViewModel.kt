/*
 * Backs a coupon detail screen. It fetches coupon details, the favorite flag, a loyalty point card
 * and coupon use results through repositories on viewModelScope, and publishes each result through
 * SingleLiveEvents. getCouponDetail fills couponDetailEvent, and the derived getters (shop names,
 * icons, barcode, button text, validity text, remaining count) read its current value. Until that
 * fetch succeeds, those getters return empty strings, false, zero or null. Both fetch methods
 * stamp the response with a server time and a local creation time, which serverTimeText combines
 * into a running clock. useCoupon needs couponDetailEvent to be set first and throws otherwise.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.util.CalendarUtils
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.models.CommonCardModel
import com.ixderix.passport.models.CouponType
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.CouponUseResponse
import com.ixderix.passport.models.response.getCouponType
import com.ixderix.passport.models.response.getDMPointCard
import com.ixderix.passport.repositories.CouponRepository_
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.RakutenRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.BarCodeUtils
import com.ixderix.passport.utils.LanguageUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class CouponDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every fetch and use call reads the customer id from here when it is called, not when this
     * view model is created.
     */
    private val appPref = AppPref_(application)
    /**
     * Used only by getDMPointCardInfo to decide whether the real point value may be shown.
     */
    private val cognitoUtils = AWSCognitoUtils_.getInstance(application)

    private val couponRepository = CouponRepository_.getInstance(application)
    private val rakutenRepository = RakutenRepository_.getInstance(application)
    private val passportRepository = PassportRepository_.getInstance(application)

    /**
     * Besides notifying observers, its stored value is read back by the getters below, so it also
     * serves as the screen's coupon state.
     */
    val couponDetailEvent = SingleLiveEvent<CouponDetailResponse>()
    /**
     * Filled only by getCouponDetailForUse. None of the getters here read it, so its data reaches
     * observers only.
     */
    val couponDetailForUseEvent = SingleLiveEvent<CouponDetailResponse>()
    val dmPointCardEvent = SingleLiveEvent<CommonCardModel>()
    /**
     * Set only on a successful use call. A failed call posts nothing, so observers get no signal.
     */
    val useCouponEvent = SingleLiveEvent<CouponUseResponse>()

    /**
     * Starts false and changes only when getCouponDetail loads a coupon id or toggleFavorite runs.
     */
    val favoriteState = MutableLiveData(false)

    // 付与可能数取得
    private val numberAvailable: Int
        get() {
            // For example, distributionNumber 5 and usedNumber 2 give 3. Either field being null
            // counts as 0. The result is not clamped, so usedNumber above distributionNumber gives
            // a negative count.
            couponDetailEvent.value?.also {
                // 配布数(distributionNumber) - 使用済数(usedNumber)
                return (it.distributionNumber ?: 0) - (it.usedNumber ?: 0)
            }
            // Reached when no coupon detail has been loaded yet.
            return 0
        }

    // 対象事業所の名称を取得
    private fun getShopName(shopType: Int, shopNameSeparator: Int): String {
        val app = getApplication<App>()
        // Keeps shops of the given type, drops null names and joins the rest with the separator
        // string resource. For example, names A and B with separator S give "ASB". No detail or no
        // shops give "".
        return couponDetailEvent.value?.shops?.filter {
            // shopTypeでフィルター
            it.shopType == shopType
        }?.mapNotNull {
            // shopName: 名称
            it.shopName
        }?.joinToString(app.getString(shopNameSeparator)) ?: ""
    }

    // 対象事業所の名称を取得(共通)
    val type2ShopNames: String
        get() = getShopName(2, R.string.common_shop_separator)

    // 対象事業所の名称を取得(バーコード用)
    val type2BarcodeShopNames: String
        get() = getShopName(2, R.string.coupon_barcode_shop_separator)

    // 売場情報の有無を取得
    val hasSalesFloor: Boolean
        get() = !getSalesFloor().isNullOrBlank() || !getSalesFloorUrl().isNullOrBlank()

    // 売場情報の取得
    fun getSalesFloor(): String? {
        return couponDetailEvent.value?.salesFloor
    }

    // 売場情報URLの取得
    fun getSalesFloorUrl(): String? {
        return couponDetailEvent.value?.salesFloorUrl
    }

    // 例外売場情報の有無を取得
    val hasExcludeSalesFloor: Boolean
        get() = !getExcludeSalesFloor().isNullOrBlank() || !getExcludeSalesFloorUrl().isNullOrBlank()

    // 例外売場情報の取得
    fun getExcludeSalesFloor(): String? {
        return couponDetailEvent.value?.excludeSalesFloor
    }

    // 例外売場情報URLの取得
    fun getExcludeSalesFloorUrl(): String? {
        return couponDetailEvent.value?.excludeSalesFloorUrl
    }

    // 注意事項エリアの表示有無を取得
    val shouldShowWarning: Boolean
        get() = !couponDetailEvent.value?.warning.isNullOrBlank() || this.hasAnyIcon

    // 注意事項の取得
    fun getWarning(): String {
        return couponDetailEvent.value?.warning ?: ""
    }

    // アイコンの有無を取得
    val hasAnyIcon: Boolean
        get() = this.hasBIcon || this.hasChangeIcon || this.hasPointIcon || this.hasGcIcon

    // Bアイコンの有無を取得
    val hasBIcon: Boolean
        get() = couponDetailEvent.value?.isBIcon == 1

    // 変アイコンの有無を取得
    val hasChangeIcon: Boolean
        get() = couponDetailEvent.value?.isChangeIcon == 1

    // Pアイコンの有無を取得
    val hasPointIcon: Boolean
        get() = couponDetailEvent.value?.isPointIcon == 1

    // Gアイコンの有無を取得
    val hasGcIcon: Boolean
        get() = couponDetailEvent.value?.isGCIcon == 1

    // バーコードの有無を取得
    val hasBarcode: Boolean
        get() = !couponDetailEvent.value?.barcode.isNullOrBlank()

    // バーコード画像の取得
    fun getBarcodeBitmap(): Bitmap? {
        // The barcode is sized at 320 by 40 density-independent units. At density 2.0 this comes
        // to 640 by 80 pixels.
        val density = getApplication<App>().resources.displayMetrics.density
        // Barcode表示サイズ
        val width = (320 * density).toInt()
        val height = (40 * density).toInt()

        // Returns null when there is no barcode. A value of exactly 19 characters is drawn as
        // Codabar, and any other length as Code 128.
        return couponDetailEvent.value?.barcode?.let { barcode ->
            if (barcode.length == 19) {
                BarCodeUtils.encodeCodabar(barcode, width, height)
            } else {
                BarCodeUtils.encodeCode128(barcode, width, height)
            }
        }
    }

    // バーコード番号の取得
    fun getBarcode(): String {
        return couponDetailEvent.value?.barcode ?: ""
    }

    // 楽天情報読み込み
    fun loadRakutenInfo() {
        // The watch is bound to viewModelScope, so it is cancelled along with this view model.
        rakutenRepository.startWatchBarcode(viewModelScope)
    }

    // 楽天情報更新
    fun refreshRakutenInfo() {
        // Calls stopWatchBarcode with the same scope that loadRakutenInfo passed when starting the
        // watch.
        rakutenRepository.stopWatchBarcode(viewModelScope)
    }

    // サーバー時刻の取得
    val serverTimeText: String?
        get() {
            // 保持しておいたサーバー時刻に、インスタンス生成からの経過時間を加算して現時刻を算出する
            val cal = Calendar.getInstance(Locale.JAPAN)
            // クーポンデータ取得時に保持しておいたインスタンス生成時刻
            val calCreateAt = couponDetailEvent.value?.instanceCreateAt ?: Calendar.getInstance(
                Locale.JAPAN
            )
            // Elapsed time is the device time now minus instanceCreateAt. For example, if the
            // stored server time is 10:00:00.000 and the response was stamped 90,000 ms ago, the
            // result is 10:01:30.000.
            val calNow = Calendar.getInstance(Locale.JAPAN)
            // 前回インスタンス生成からの経過時間を取得
            var pastTime = calNow.timeInMillis - calCreateAt.timeInMillis
            // A backwards change of the device clock would make the elapsed time negative and move
            // the shown time earlier than the server time. Clamping to 0 prevents that.
            if (pastTime < 0) {
                // マイナスの場合はゼロに補正
                pastTime = 0
            }
            // クーポンデータ取得時に保持しておいたサーバー時刻
            val calAt = couponDetailEvent.value?.serverTimeAt
            // Without a stored server time, cal keeps the device's current time, and elapsed time
            // is added on top of it.
            if (calAt != null) {
                cal.time = calAt.time // サーバー時刻セット
            }
            cal.add(Calendar.MILLISECOND, pastTime.toInt()) // 経過時間を現時刻に加算

            // The output has millisecond precision, so the text changes on every read.
            return SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss.SSS",
                Locale.JAPAN
            ).format(cal.time)
        }

    /**
     * The repository flag, not favoriteState, is read and inverted. favoriteState is then updated
     * to match what was stored. The method does nothing when no coupon id is loaded.
     */
    fun toggleFavorite() {
        val couponId = couponDetailEvent.value?.couponId ?: return
        val favorited = !couponRepository.isCouponFavorite(couponId)
        couponRepository.setCouponFavorite(couponId, favorited)
        favoriteState.value = favorited
    }

    /**
     * Throws IllegalArgumentException if the detail, its coupon id or its resolved coupon type is
     * missing. The password is passed to the repository as storeCode.
     */
    fun useCoupon(
        useCount: Int,
        password: String?
    ) {
        val couponDetail = couponDetailEvent.value ?: throw IllegalArgumentException(
            "useCoupon - coupon detail not found"
        )
        val couponId = couponDetail.couponId ?: throw IllegalArgumentException(
            "useCoupon - invalid coupon id:${couponDetail.couponId}"
        )
        val couponType = getCouponType(couponDetail) ?: throw IllegalArgumentException(
            "useCoupon - invalid coupon type:${couponDetail.couponType}"
        )
        val customerId = appPref.customerId().get()

        // Only SEGMENT and INDIVIDUAL coupons reach the repository. For any other type, nothing is
        // sent and no event is posted.
        when (couponType) {
            CouponType.SEGMENT -> {
                // Locale.getDefault() is passed as a positional argument between named ones, so
                // its place in the argument list matters.
                viewModelScope.launch { couponRepository.useCoupon(
                    memberId = customerId,
                    response = couponDetail,
                    useCount = useCount,
                    storeCode = password,
                    Locale.getDefault(),
                    success = { statusCode, body ->
                        useCouponEvent.value = body
                    },
                    failed = { statusCode, body ->
                        // トーストは表示しない
                    }
                )
                }
            }
            CouponType.INDIVIDUAL -> {
                // subList throws IndexOutOfBoundsException when useCount is negative or larger
                // than the list, before any request is launched.
                val customerCouponIds = couponDetail.customerCouponIds?.subList(0, useCount)
                // The repository takes the same first useCount ids of customerCouponIds.
                viewModelScope.launch { couponRepository.useCoupon(
                    memberId = customerId,
                    response = couponDetail,
                    useCount = useCount,
                    storeCode = password,
                    Locale.getDefault(),
                    success = { statusCode, body ->
                        useCouponEvent.value = body
                    },
                    failed = { statusCode, body ->
                        // トーストは表示しない
                    }
                )
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The language code from the default locale is sent as storeCode, with onDevelopment set to
     * false.
     */
    fun getCouponDetail(coupon: CouponModel) {
        val customerId = appPref.customerId().get()
        val languageCode = LanguageUtils.getLanguageCode(Locale.getDefault())

        // The timestamps are set before the body is posted. This way, observers that read
        // serverTimeText as soon as they are notified already see both values.
        viewModelScope.launch { couponRepository.fetchCouponDetailForModel(
            memberId = customerId,
            couponModel = coupon,
            storeCode = languageCode,
            onDevelopment = false,
            success = { statusCode, body ->
                body?.also { couponDetail ->
                    // サーバー時刻の保持
                    couponDetail.serverTime?.also { serverTimeStr ->
                        // サーバ時刻のフォーマットを指定
                        val sdfServerTime = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ssZ",
                            Locale.JAPAN
                        )
                        // サーバー時刻を保持
                        couponDetail.serverTimeAt = try {
                            // The pattern's trailing Z expects a numeric offset such as +0900.
                            // Text without one fails to parse and falls back to the device time.
                            val calServerTime = Calendar.getInstance(Locale.JAPAN)
                            // If parse returns null, the current device time is used, the same as
                            // when parsing throws.
                            val dateServerTime = sdfServerTime.parse(serverTimeStr) ?: Date()
                            calServerTime.time = dateServerTime
                            calServerTime
                        } catch (e: Exception) {
                            null
                        } ?: Calendar.getInstance(Locale.JAPAN)
                    } ?: let {
                        // With no serverTime in the response, the device time is used, so
                        // serverTimeText then just shows a running device clock.
                        couponDetail.serverTimeAt = Calendar.getInstance(Locale.JAPAN)
                    }
                    // インスタンス生成時刻の保持
                    couponDetail.instanceCreateAt = Calendar.getInstance(Locale.JAPAN)
                    // The favorite flag is refreshed from the repository only when the response
                    // carries a coupon id.
                    couponDetail.couponId?.also {
                        // A null body is still posted to couponDetailEvent below, which resets
                        // every getter to its empty value.
                        favoriteState.value = couponRepository.isCouponFavorite(it)
                    }
                }

                couponDetailEvent.value = body
            },
            failed = { statusCode, body ->
            }
        )
        }
    }

    /**
     * Differs from getCouponDetail in three ways: it always sends "ja" as storeCode with
     * onDevelopment set to true, it leaves favoriteState alone, and it posts to
     * couponDetailForUseEvent.
     */
    fun getCouponDetailForUse(coupon: CouponModel) {
        val customerId = appPref.customerId().get()
        val languageCode = "ja"
        viewModelScope.launch { couponRepository.fetchCouponDetailForModel(
            memberId = customerId,
            couponModel = coupon,
            storeCode = languageCode,
            onDevelopment = true,
            success = { statusCode, body ->
                // サーバー時刻の保持
                body?.serverTime?.also { serverTime ->
                    // サーバ時刻のフォーマットを指定
                    val sdfServerTime = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        Locale.JAPAN
                    )
                    // サーバー時刻を保持
                    body.serverTimeAt = try {
                        val calServerTime = Calendar.getInstance(Locale.JAPAN)
                        val dateServerTime = sdfServerTime.parse(serverTime) ?: Date()
                        calServerTime.time = dateServerTime
                        calServerTime
                    } catch (e: Exception) {
                        null
                    } ?: Calendar.getInstance(Locale.JAPAN)
                } ?: let {
                    // This branch also runs when body itself is null, in which case the safe call
                    // does nothing.
                    body?.serverTimeAt = Calendar.getInstance(Locale.JAPAN)
                }
                // インスタンス生成時刻の保持
                body?.instanceCreateAt = Calendar.getInstance(Locale.JAPAN)

                couponDetailForUseEvent.value = body
            },
            failed = { statusCode, body ->
            }
        )
        }
    }

    /**
     * Posts null when the body is null or contains no point card, so observers must handle an
     * empty card.
     */
    fun getDMPointCardInfo() {
        val customerId = appPref.customerId().get()
        viewModelScope.launch { passportRepository.fetchDmPoints(
            success = { statusCode, body ->
                var item: CommonCardModel? = null
                body?.getDMPointCard()?.also {
                    // This masked text stays in place unless the Cognito user id is non-blank and
                    // the card reports a real member.
                    var pointText = "--- --- ---"

                    cognitoUtils.getUserId()?.also { deviceId ->
                        if (deviceId.isNotBlank() && it.isRealMember()) {
                            // IDが空でなく、かつ本会員の場合のみ実際のポイントを表示する
                            pointText = it.pointString
                        }
                    }

                    item = CommonCardModel().apply {
                        barcodeNumber = it.barcodeNumber
                        // A null point becomes 0, but pointStr may still show the masked text.
                        point = it.point ?: 0
                        pointStr = pointText
                        originalCardNumber = it.cardNumber
                        // cardNumber holds the formatted form for display, while
                        // originalCardNumber keeps the raw value.
                        cardNumber = it.cardNumber?.formatCardNumber()
                        barcodeNumber = it.barcodeNumber
                        // isPC is true only when the card's flag equals exactly 1.
                        isPC = it.isPC == 1
                    }
                }

                dmPointCardEvent.value = item
            },
            failed = { statusCode, body ->
            },
            customerId = customerId
        )
        }
    }

    // クーポン利用可能状態の取得
    val isAvailable: Boolean
        get() = couponDetailEvent.value?.isAvaliable == 1

    // 利用ボタン文言の取得
    val useButtonText: String
        get() {
            val res = getApplication<Application>().resources
            val validFrom = couponDetailEvent.value?.validFrom

            // The special text needs three things at once: the coupon is unavailable, the
            // remaining count is non-zero (negative counts included), and validFrom is present.
            // Otherwise the plain label is used.
            return if (!isAvailable && numberAvailable != 0 && validFrom != null) {
                // イベントクーポンの特殊文言
                val validFromDate = CalendarUtils.toCalendar(validFrom)
                // Calendar.MONTH is zero-based, so one is added. Neither the month nor the day is
                // zero-padded.
                val formattedDate =
                    "${validFromDate[Calendar.MONTH] + 1}/${validFromDate[Calendar.DAY_OF_MONTH]}"
                String.format(res.getString(R.string.coupon_detail_use_button_not_usable), formattedDate)
            } else {
                res.getString(R.string.coupon_detail_use_button)
            }
        }

    // 利用時パスワード要否の取得
    val needsPassword: Boolean
        get() = couponDetailEvent.value?.needPassword == 1

    // 残り利用可能数のタイトル表示有無の取得
    val hasTwoOrMoreRemaining: Boolean
        get() = numberAvailable >= 2

    // 残り利用可能数のタイトル文言の取得
    val remainingTitle: String
        get() = getApplication<App>().let {
            // Uses the same threshold as hasTwoOrMoreRemaining. For example, a remaining count of
            // 1 gives "", and 3 gives the title formatted with 3.
            numberAvailable.let { remainingCount ->
                if (remainingCount < 2) {
                    ""
                } else {
                    String.format(
                        it.getString(R.string.coupon_detail_remaining_title_comma),
                        remainingCount
                    )
                }
            }
        }

    // クーポン画像URLの取得
    val imageUrl: String
        get() {
            return couponDetailEvent.value?.imageUrl ?: ""
        }

    // カテゴリ名の取得
    val categoryNames: String
        get() {
            // Each category name goes on its own line. Missing detail or categories give "".
            return couponDetailEvent.value?.categories?.map {
                it.categoryName
            }?.joinToString("\n") ?: ""
        }

    // クーポン名の取得
    val couponName: String
        get() {
            return couponDetailEvent.value?.couponName ?: ""
        }

    // 利用可能期間の取得
    val validPeriodText: String
        get() {
            val app = getApplication<App>()
            // Returns "" when no coupon detail is loaded.
            return couponDetailEvent.value?.let {
                val validPeriodFormat = app.getString(R.string.coupon_item_expiration_date_format)
                val timePeriodFormat = app.getString(R.string.coupon_item_valid_period_format)

                // validPeriod is only checked for presence. When it is present, only validTo is
                // formatted into the expiration text, and validPeriod's own value is not shown.
                it.validPeriod?.let { validPeriod ->
                    val text = it.validTo?.let { v -> DateUtils.formatDate(v, "yyyy-MM-dd", "yyyy/MM/dd", Locale.JAPAN) }
                        ?: ""

                    // A missing validTo leaves an empty string inside the formatted text rather
                    // than dropping the text.
                    String.format(validPeriodFormat, text)
                } ?: let { _ ->
                    // validPeriodがnullの場合は開始日と終了日を表示
                    val fromString = it.validFrom?.let { v -> DateUtils.formatDate(v,
                        "yyyy-MM-dd",
                        "yyyy/MM/dd",
                        Locale.JAPAN
                    ) } ?: ""
                    // Both ends are converted from yyyy-MM-dd to yyyy/MM/dd. A missing end becomes
                    // "" in the period format.
                    val toString = it.validTo?.let { v -> DateUtils.formatDate(v, "yyyy-MM-dd", "yyyy/MM/dd", Locale.JAPAN) } ?: ""
                    String.format(timePeriodFormat, fromString, toString)
                }
            } ?: ""
        }

    // クーポン説明文の有無を取得
    val hasDescription: Boolean
        get() = !couponDetailEvent.value?.description.isNullOrBlank()

    // クーポン説明文の取得
    val description: String
        get() {
            return couponDetailEvent.value?.description ?: ""
        }

    // 対象事業所(shopType 1)の有無を取得
    val hasType1Shop: Boolean
        get() = couponDetailEvent.value?.shops?.any { it.shopType == 1 } ?: false

    // 対象事業所(shopType 2)の有無を取得
    val hasType2Shop: Boolean
        get() = couponDetailEvent.value?.shops?.any { it.shopType == 2 } ?: false

    // 対象事業所タイプ名(shopType 1)の取得
    val type1ShopTypeName: String
        get() = couponDetailEvent.value?.shops?.firstOrNull { it.shopType == 1 }?.shopTypeName ?: ""

    // 対象事業所タイプ名(shopType 2)の取得
    val type2ShopTypeName: String
        get() = couponDetailEvent.value?.shops?.firstOrNull { it.shopType == 2 }?.shopTypeName ?: ""

    // 対象事業所の名称を取得(共通)
    val type1ShopNames: String
        get() = getShopName(1, R.string.common_shop_separator)

    // 対象事業所の名称を取得(バーコード用)
    val type1BarcodeShopNames: String
        get() = getShopName(1, R.string.coupon_barcode_shop_separator)
}
