/*
 * Holds the state of one coupon detail screen: it fetches a coupon detail from CouponRepository,
 * stamps it with a parsed server time and the local receive time, and posts it to one of three
 * LiveData streams depending on which fetch method was called. Only the stream filled by
 * getCouponDetail backs the read-only getters, which derive display text, flags and spans from its
 * latest value and mostly return empty or false until something has been posted. Favorite state
 * and coupon use go through the repository and report back through their own LiveData, with a
 * loading event around each use request. The last block of getters re-exposes the same values
 * under the names the layout binding reads.
 */
package com.ixderix.passport.screen.coupon.detail

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.getAppContext
import com.ixderix.passport.extensions.parseDateCalendar
import com.ixderix.passport.extensions.reformatDateWithLocale
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.SkeletonCouponType
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.LanguageUtils
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

class CouponDetailViewModel(
    application: Application,
    private val appPref: AppPref,
    private val couponRepository: CouponRepository,
    private val appStatusRepository: AppStatusRepository,
    private val applicationRepository: ApplicationRepository
) : AndroidViewModel(application) {

    /**
     * Set only from outside through setUsed; getUsageStatusText reads it, and only after its
     * rank-up and not-yet-available branches have been ruled out.
     */
    private var used = false

    /**
     * Latest result of getCouponDetail; every display getter, toggleFavorite and getSkeletonType
     * read this value, so results posted to the payment or use streams never change what the
     * screen text shows.
     */
    private val detailLiveData = SingleLiveEvent<CouponDetailResponse>()
    private val useDetailLiveData = SingleLiveEvent<CouponDetailResponse>()
    private val paymentDetailLiveData = SingleLiveEvent<CouponDetailResponse>()

    private val favoriteLiveData = MutableLiveData(false)
    /**
     * Carries the coupon, the use count and the passcode exactly as they were passed to useCoupon,
     * not data from the server reply.
     */
    private val useResultLiveData = SingleLiveEvent<Triple<CouponDetailResponse, Int, String?>>()

    private val loadingLiveData = SingleLiveEvent<Boolean>()
    val loadingEvent: SingleLiveEvent<Boolean> = loadingLiveData

    fun getDetailLiveData(): SingleLiveEvent<CouponDetailResponse> = detailLiveData
    fun getFavoriteLiveData(): MutableLiveData<Boolean> = favoriteLiveData

    fun getUseResultLiveData(): SingleLiveEvent<Triple<CouponDetailResponse, Int, String?>> =
        useResultLiveData

    fun getPaymentDetailLiveData(): SingleLiveEvent<CouponDetailResponse> =
        paymentDetailLiveData

    fun getUseDetailLiveData(): SingleLiveEvent<CouponDetailResponse> = useDetailLiveData
    fun getSkeletonType(): SkeletonCouponType? = detailLiveData.value?.skeletonType

    /**
     * Asks for the detail in the device's language, unlike the payment and use fetches, which
     * always pass "ja", and it is the only fetch that also refreshes the favorite flag.
     */
    fun getCouponDetail(coupon: CouponModel, isPayment: Boolean) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            couponRepository.fetchCouponDetailForModel(
                customerId!!,
                coupon,
                LanguageUtils.getLanguageCode(Locale.getDefault()),
                isPayment,
                success = { _, response ->
                    response.serverTimeAt = response.serverTime?.parseDateCalendar(
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        Locale.JAPAN
                    ) ?: Calendar.getInstance(Locale.JAPAN)

                    response.instanceCreateAt = Calendar.getInstance(Locale.JAPAN)

                    response.couponId?.let {
                        // The favorite flag is posted before the detail itself, and it is skipped
                        // entirely when the response has no couponId, so favoriteLiveData keeps
                        // its previous value, false at first.
                        val isFavorite = couponRepository.isCouponFavorite(it)
                        favoriteLiveData.postValue(isFavorite)
                    }
                    detailLiveData.postValue(response)
                },
                failed = { _, _ -> }
            )
        }
    }

    /**
     * Always requests with the payment flag set to true and posts only to paymentDetailLiveData,
     * so the favorite flag and the display getters are left as they were.
     */
    fun getCouponDetailForPayment(coupon: CouponModel) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            couponRepository.fetchCouponDetailForModel(
                customerId!!,
                coupon,
                "ja",
                true,
                success = { _, response ->
                    response.serverTimeAt = response.serverTime?.parseDateCalendar(
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        Locale.JAPAN
                    ) ?: Calendar.getInstance(Locale.JAPAN)
                    response.instanceCreateAt = Calendar.getInstance(Locale.JAPAN)
                    paymentDetailLiveData.postValue(response)
                },
                failed = { _, _ -> }
            )
        }
    }

    /**
     * Same stamping of serverTimeAt and instanceCreateAt as the other fetches, but the result goes
     * only to useDetailLiveData; isPayment is forwarded unchanged.
     */
    fun getCouponDetailForUse(coupon: CouponModel, isPayment: Boolean) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            couponRepository.fetchCouponDetailForModel(
                customerId!!,
                coupon,
                "ja",
                isPayment,
                success = { _, response ->
                    response.serverTimeAt = response.serverTime?.parseDateCalendar(
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        Locale.JAPAN
                    ) ?: Calendar.getInstance(Locale.JAPAN)
                    response.instanceCreateAt = Calendar.getInstance(Locale.JAPAN)
                    useDetailLiveData.postValue(response)
                },
                failed = { _, _ -> }
            )
        }
    }

    /**
     * Flips the value stored in the repository rather than the one in favoriteLiveData, so the
     * stored flag wins if the two ever differ. Nothing happens when no detail has been loaded or
     * the detail has no couponId.
     */
    fun toggleFavorite() {
        val response = detailLiveData.value ?: return
        response.couponId?.let { id ->
            val isFav = !couponRepository.isCouponFavorite(id)
            couponRepository.setCouponFavorite(id, isFav)
            favoriteLiveData.postValue(isFav)
        }
    }

    fun setUsed(used: Boolean) {
        this.used = used
    }

    fun isAvailable(): Boolean {
        // A null detail or any value other than 1 counts as not available.
        return detailLiveData.value?.isAvaliable == 1
    }


    fun hasPrimaryShopType(): Boolean {
        return detailLiveData.value?.hasShopType(1) ?: false
    }

    fun getPrimaryShopTypeName(): String {
        return detailLiveData.value?.getShopTypeName(1).orEmpty()
    }

    fun getPrimaryShopsText(): String {
        // Shop type 1 is the primary group; the names are joined with the separator string from
        // resources, giving an empty string when the list is missing.
        var list = detailLiveData.value
            ?.getShopsNameList(1)
            .orEmpty()
        val app = getAppContext()
        return list.joinToString(app.getString(R.string.coupon_common_display_separator))
    }

    fun hasSalesFloor(): Boolean {
        val response = detailLiveData.value
        // True when either the text or the URL is non-blank; with no detail loaded both are null,
        // so the result is false.
        return (!response?.salesFloor.isNullOrBlank()) || (!response?.salesFloorUrl.isNullOrBlank())
    }

    fun getSalesFloor(): String? = detailLiveData.value?.salesFloor
    fun getSalesFloorUrl(): String? = detailLiveData.value?.salesFloorUrl

    /**
     * Shop type 2 is the secondary group, read the same way as type 1 above.
     */
    fun hasSecondaryShopType(): Boolean {
        return detailLiveData.value?.hasShopType(2) ?: false
    }

    fun getSecondaryShopTypeName(): String {
        return detailLiveData.value?.getShopTypeName(2).orEmpty()
    }

    fun hasExcludeSalesFloor(): Boolean {
        val response = detailLiveData.value
        // Same rule as hasSalesFloor, applied to the excluded floor text and URL.
        return (!response?.excludeSalesFloor.isNullOrBlank())
                || (!response?.excludeSalesFloorUrl.isNullOrBlank())
    }

    fun getExcludeSalesFloor(): String? = detailLiveData.value?.excludeSalesFloor

    fun getExcludeSalesFloorUrl(): String? = detailLiveData.value?.excludeSalesFloorUrl

    fun getSecondaryShopsText(): String {
        var list = detailLiveData.value
            ?.getShopsNameList(2)
            .orEmpty()
        val app = getAppContext()
        return list.joinToString(app.getString(R.string.coupon_common_display_separator))
    }

    fun getRankUpRankName(): String {
        return detailLiveData.value?.rankUpCouponRequirement?.availableRankName.orEmpty()
    }

    fun getRankUpStageText(): String {
        // Empty when there is no rank-up requirement or no stage; otherwise the stage number goes
        // through the toOrdinal extension.
        return detailLiveData.value?.rankUpCouponRequirement?.availableStage?.toOrdinal().orEmpty()
    }

    fun getCouponName(): String {
        return detailLiveData.value?.couponName.orEmpty()
    }

    fun getImageUrl(): String {
        return detailLiveData.value?.imageUrl.orEmpty()
    }

    fun getValidPeriodText(): String {
        val app = getApplication<App>()
        val c = detailLiveData.value ?: return ""

        // When validPeriod is set, only the end date is shown; otherwise the text is a from–to
        // range. Both paths turn dash-separated dates into slash-separated ones, and a missing
        // date turns into an empty part of the text.
        return if (c.validPeriod != null) {
            val validTo = c.validTo?.reformatDateWithLocale(
                "yyyy-MM-dd",
                "yyyy/MM/dd",
                Locale.JAPAN
            ).orEmpty()
            String.format(app.getString(R.string.coupon_common_valid_date_end), validTo)
        } else {
            val validFrom = c.validFrom?.reformatDateWithLocale(
                "yyyy-MM-dd",
                "yyyy/MM/dd",
                Locale.JAPAN
            ).orEmpty()
            val validTo = c.validTo?.reformatDateWithLocale(
                "yyyy-MM-dd",
                "yyyy/MM/dd",
                Locale.JAPAN
            ).orEmpty()
            String.format(app.getString(R.string.coupon_common_valid_date_period), validFrom, validTo)
        }
    }

    fun getBadgeText(): CharSequence {
        val app = getApplication<App>()
        // The badge depends only on the skeleton type: NORMAL shows the remaining count,
        // registration shows a fixed string, rank-up shows text with the rank jewel, and null or
        // any other type gives an empty badge.
        return when (detailLiveData.value?.skeletonType) {
            SkeletonCouponType.NORMAL -> buildRemainingText()
            SkeletonCouponType.MOTIVATE_REGISTRATION -> app.getString(R.string.coupon_book_motivate_registration)
            SkeletonCouponType.MOTIVATE_RANK_UP -> buildRankUpText(app)
            else -> ""
        }
    }

    fun hasChangeIcon(): Boolean = detailLiveData.value?.isChangeIcon == 1
    fun hasPointIcon(): Boolean = detailLiveData.value?.isPointIcon == 1
    fun hasBIcon(): Boolean = detailLiveData.value?.isBIcon == 1
    fun hasGCIcon(): Boolean = detailLiveData.value?.isGCIcon == 1
    /**
     * Feeds hasNotice, so any one set flag is enough to show the notice area even with a blank
     * warning.
     */
    fun hasAnyIcon(): Boolean = hasBIcon() || hasChangeIcon() || hasPointIcon() || hasGCIcon()

    fun getWarning(): String = detailLiveData.value?.warning.orEmpty()
    fun hasNotice(): Boolean {
        return !detailLiveData.value?.warning.isNullOrBlank() || hasAnyIcon()
    }

    fun hasDescription(): Boolean {
        return !detailLiveData.value?.description.isNullOrBlank()
    }

    fun getDescription(): String = detailLiveData.value?.description.orEmpty()

    fun getCategoryNames(): String {
        return detailLiveData.value
            ?.categories
            ?.map { it.categoryName }
            ?.joinToString("\n")
            .orEmpty()
    }

    /**
     * Missing counts are read as 0, and the result can go below zero if more were used than
     * distributed. For example, 5 distributed and 3 used gives 2.
     */
    private fun getRemainingCount(): Int {
        val response = detailLiveData.value

        val distributionCount = response?.distributionNumber ?: 0
        val usedCount = response?.usedNumber ?: 0
        return distributionCount - usedCount
    }

    fun hasMultipleRemaining(): Boolean {
        return getRemainingCount() >= 2
    }

    fun getMaxDisplayCount(): Int {
        // Falls back to 10 when the repository has no coupon time limit.
        return applicationRepository.getCouponTimeLimit() ?: 10
    }

    private fun buildRemainingText(): String {
        val app = getApplication<App>()

        val remaining = getRemainingCount()
        // A count of 1 or less gives an empty string, so a NORMAL coupon with one use left gets no
        // badge and isCompact returns true.
        return if (remaining >= 2) {
            val raw = app.getString(R.string.coupon_book_remain_visible)
            String.format(raw, remaining)
        } else ""
    }

    /**
     * Returns an empty string, not just the plain text, when there is no rank-up requirement or
     * the jewel drawable cannot be loaded.
     */
    private fun buildRankUpText(context: Context): CharSequence {
        val requirement = detailLiveData.value?.rankUpCouponRequirement ?: return ""
        val rawFmt = context.getString(R.string.coupon_book_motivate_available)
        val name = requirement.availableRankName
        val stage = requirement.availableStage?.toOrdinal()
        val base = String.format(rawFmt, name, stage)
        // leading spaces leave room for the rank jewel drawn over the first character
        val display = "  $base"

        val drawable: Drawable = ResourcesCompat.getDrawable(
            context.resources,
            requirement.getRankJewelResource(),
            null
        ) ?: return ""
        // 20 dp turned into pixels, for example 60 px on a screen with density 3.0, giving a
        // square jewel.
        val px = (20 * context.resources.displayMetrics.density).toInt()
        drawable.setBounds(0, 0, px, px)

        return SpannableString(display).apply {
            // The span covers only index 0, so the first leading space is replaced by the jewel
            // and the second stays as a gap before the text.
            setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun getUsageStatusText(context: Context): String {
        val valid = detailLiveData.value?.validFrom?.let {
            DateUtils.parseIso8601(it)
        }
        // The branches are checked in order. For example, a coupon that is not available with 2
        // remaining takes the second branch, while one that is not available with 0 remaining
        // falls through to the used check. With no detail loaded, it also falls through and gives
        // the not-valid text unless used is set.
        return when {
            detailLiveData.value?.skeletonType == SkeletonCouponType.MOTIVATE_RANK_UP -> {
                detailLiveData.value?.rankUpCouponRequirement?.let { requirement ->
                    context.getString(
                        R.string.coupon_book_rank_motivate_available,
                        requirement.availableRankName,
                        requirement.availableStage?.toOrdinal()
                    )
                }.orEmpty()
            }
            !(isAvailable() || getRemainingCount() == 0) -> {
                if (valid != null)
                    String.format(
                        context.getString(R.string.coupon_book_will_valid),
                        "${valid.get(Calendar.MONTH) + 1}/${valid.get(Calendar.DATE)}"
                    )
                else
                    context.getString(R.string.coupon_book_not_valid)
            }
            used -> context.getString(R.string.coupon_book_already_used_short)
            else -> context.getString(R.string.coupon_book_not_valid)
        }
    }

    fun getCustomerStatus(): CustomerStatus? {
        // Returns null until the app status repository holds a value.
        var status =
            appStatusRepository.appStatus.value ?: return null
        return CustomerStatus(appPref, status)
    }

    fun useCoupon(
        coupon: CouponDetailResponse,
        useNumber: Int,
        passcode: String?
    ) {
        val customerId = appPref.customerId().get()
        // Loading is set to true before the request and back to false in both callbacks; only
        // success posts the use result.
        viewModelScope.launch {
            loadingLiveData.postValue(true)
            couponRepository.useCoupon(
                memberId = customerId!!,
                response = coupon,
                useCount = useNumber,
                storeCode = passcode,
                locale = Locale.getDefault(),
                success = { _, _ ->
                    loadingLiveData.postValue(false)
                    useResultLiveData.postValue(Triple(coupon, useNumber, passcode))
                },
                failed = { _, _ ->
                    loadingLiveData.postValue(false)
                }
            )

        }
    }

    // Read by the layout binding (ActivityCouponDetailBindingImpl) under its own names.
    fun getTitleText(): String = getCouponName()
    fun getSubtitleText(): String = getCategoryNames()
    fun getPeriodText(): String = getValidPeriodText()
    fun getSkeletonCouponType(): SkeletonCouponType? = getSkeletonType()
    fun isAvailableUse(): Boolean = isAvailable()
    /**
     * Compact layout means no badge, so this follows the skeleton type and remaining-count rules
     * of getBadgeText.
     */
    fun isCompact(): Boolean = getBadgeText().isEmpty()
    fun getRankUpMessageArg1(): String = getRankUpRankName()
    fun getRankUpMessageArg2(): String = getRankUpStageText()
    fun getCaution(): String = getWarning()
    fun isShowIcons(): Boolean = hasAnyIcon()
    fun isShowFirstIcon(): Boolean = hasBIcon()
    fun isShowSecondIcon(): Boolean = hasChangeIcon()
    fun isShowThirdIcon(): Boolean = hasGCIcon()
    fun isShowFourthIcon(): Boolean = hasPointIcon()
    fun isShowAdditionalInfo(): Boolean = hasDescription()
    fun getAdditionalInfo(): String = getDescription()
    fun isShowCondition(): Boolean = hasSalesFloor()
    fun getConditionText(): String = getSalesFloor().orEmpty()
    fun isShowUsageLabel(): Boolean = hasExcludeSalesFloor()
    fun getUsageNote(): String = getExcludeSalesFloor().orEmpty()
    /**
     * The shops label shows when either shop type group is present; the two groups below map to
     * shop types 1 and 2 in that order.
     */
    fun isShowShopsLabel(): Boolean = hasPrimaryShopType() || hasSecondaryShopType()
    fun isEnableDaimaru(): Boolean = hasPrimaryShopType()
    fun getNameDaimaru(): String = getPrimaryShopTypeName()
    fun getShopsDaimaru(): String = getPrimaryShopsText()
    fun isEnableMatsuzakaya(): Boolean = hasSecondaryShopType()
    fun getNameMatsuzakaya(): String = getSecondaryShopTypeName()
    fun getShopsMatsuzakaya(): String = getSecondaryShopsText()

    // The detail response has no price or shop remarks, so these views stay hidden (empty text).
    fun getPriceText(): String = ""
    fun getShopsRemarks(): String = ""

    companion object
}
