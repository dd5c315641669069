/*
 * Keeps the member's coupon state in LiveData and wraps the coupon REST calls behind callbacks.
 * fetchCouponList is the only method that loads data into that state: it marks favorites and
 * usability and picks the motivate coupons before passing the response on to the caller.
 * findCoupon, filterCoupons and hasPaymentUsableCoupons read only what the last successful list
 * fetch stored, so they return nothing useful before it. Favorites are kept in CouponPref and
 * mirrored onto the in-memory models. The detail, use and display-date calls only add the wrapper
 * settings and hand results to the caller's callbacks, except that a display-date success also
 * cancels the coupon notification.
 */
package com.ixderix.passport.repositories

import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.CouponCategoryType
import com.ixderix.passport.models.CouponSortType
import com.ixderix.passport.models.CouponType
import com.ixderix.passport.models.SkeletonCouponType
import com.ixderix.passport.models.request.CouponDetailRequest
import com.ixderix.passport.models.request.CouponDisplayDateRequest
import com.ixderix.passport.models.request.CouponUseMultipleRequest
import com.ixderix.passport.models.request.CouponUseRequest
import com.ixderix.passport.models.response.CouponCategoryModel
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponDisplayDateResponse
import com.ixderix.passport.models.response.CouponListResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.CouponUseMultipleResponse
import com.ixderix.passport.models.response.CouponUseResponse
import com.ixderix.passport.models.response.getCouponType
import com.ixderix.passport.utils.CouponPref
import com.ixderix.passport.utils.NotificationUtils
import java.util.Locale

/**
 * Open class whose three collaborators are injected through the constructor; it holds no other
 * state than the LiveData fields below.
 */
open class CouponRepository(
    private val couponPref: CouponPref,
    private val restManager: AppRestManager,
    private val notificationUtils: NotificationUtils
) {
    /**
     * Public so screens can observe them; categories and coupons are replaced only when the list
     * response carries a non-null value for them.
     */
    val categories = MutableLiveData<List<CouponCategoryModel>>()
    val coupons = MutableLiveData<List<CouponModel>>()
    /**
     * Private: it is read only by findCoupon and filterCoupons, and every successful list fetch
     * overwrites it, with an empty list when no motivate coupons came back.
     */
    private val motivateCoupons = MutableLiveData<List<CouponModel>>()
    /**
     * Counts only coupons flagged new, not every coupon in the list; it starts at 0 until a list
     * fetch succeeds.
     */
    val couponCount = MutableLiveData(0)
    /**
     * Starts false and is recomputed only when a list response contains coupons.
     */
    val hasExpiringCoupons = MutableLiveData(false)

    /**
     * クーポン一覧取得
     *
     * @param memberId 会員ID
     * @param storeCode 店番
     * @param skipPassCodeCheck パスコード利用可否チェックスキップ
     * @param usedCouponIds 使った済みクーポン
     * @param onDevelopment 開発・テスト用
     */
    suspend fun fetchCouponList(
        memberId: String,
        storeCode: String,
        onDevelopment: Boolean = false,
        usedCouponIds: Array<String> = arrayOf(),
        skipPassCodeCheck: Boolean = true,
        handleErrorLocally: Boolean = true,
        success: OnApiCallBack.OnSuccess<CouponListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // All LiveData writes below use value assignment, which LiveData only allows on the main
        // thread, so the success callback must run there.
        restManager.getCouponList(memberId, storeCode,
            DataCallWrapper<CouponListResponse>(211)
                .setHandleErrorLocally(handleErrorLocally)
                .setOnSuccess(object : OnApiCallBack.OnSuccess<CouponListResponse> {
                    override suspend fun onSucceed(code: Int, response: CouponListResponse) {
                        // A null categories field leaves the previously loaded categories in place
                        // rather than clearing them.
                        response.categories?.let { categories.value = it }
                        // When coupons is null, coupons, couponCount and hasExpiringCoupons all
                        // keep their previous values.
                        response.coupons?.let { list ->
                            val favCouponsIdSet = couponPref.getFavoriteSet().get()
                            // Flags are written onto the response's own model objects, so the list
                            // handed to success below carries the same flags.
                            list.forEach { model ->
                                model.isFavorite = favCouponsIdSet.contains(model.couponId)
                                // Example: with usedCouponIds = ["A"], coupon A is unusable either
                                // way, while coupon B with needPassCode 1 is usable only when
                                // skipPassCodeCheck is true.
                                if (skipPassCodeCheck) {
                                    // パスコード判定を飛ばすパターン
                                    model.isCurrentlyUsable = !usedCouponIds.contains(model.couponId)
                                } else {
                                    // パスコード利用クーポンを駄目だとするパターン
                                    model.isCurrentlyUsable =
                                        !usedCouponIds.contains(model.couponId) && model.needPassCode == 0
                                }
                            }
                            // Assigned only after every model is flagged, so observers never see a
                            // half-marked list.
                            coupons.value = list
                            // Example: three coupons with isNew 1, 0 and 1 give a count of 2.
                            couponCount.value = list.count { it.isNew == 1 }
                            // True only if some coupon has a non-empty expiration message and a
                            // remaining count above zero; an expiring coupon with nothing left
                            // does not count.
                            hasExpiringCoupons.value =
                                list.any { !it.expirationMessage.isNullOrEmpty() && it.getRemainingCount() > 0 }
                        }

                        // モチベートクーポンセット
                        when {
                            // 新規会員登録クーポン取得？
                            !response.motivateRegistrationCoupons.isNullOrEmpty() -> {
                                // Registration coupons win: when both motivate lists are
                                // non-empty, the rank-up list is ignored for this fetch.
                                response.motivateRegistrationCoupons!!.forEach { model ->
                                    model.skeletonCouponType =
                                        SkeletonCouponType.MOTIVATE_REGISTRATION
                                }
                                // Each model is tagged with its skeleton type first so later
                                // readers of motivateCoupons can tell the two kinds apart.
                                motivateCoupons.value = response.motivateRegistrationCoupons
                            }
                            // ランクアップクーポン取得？
                            !response.motivateRankUpCoupons.isNullOrEmpty() -> {
                                response.motivateRankUpCoupons!!.forEach { model ->
                                    model.skeletonCouponType = SkeletonCouponType.MOTIVATE_RANK_UP
                                }
                                // Reached only when there are no registration coupons and the
                                // rank-up list is non-empty.
                                motivateCoupons.value = response.motivateRankUpCoupons
                            }
                            else -> {
                                // クーポン取得無し？
                                motivateCoupons.value = listOf()
                            }
                        }

                        // Listenerにそのまま渡しちゃう
                        success.onSucceed(code, response)
                    }
                }).setOnFailed(failed),
            onDevelopment
        )
    }

    /**
     * クーポン詳細取得
     *
     * @param memberId 会員ID
     * @param couponId クーポンID
     * @param storeCode 店番
     * @param onDevelopment 開発・テスト用
     */
    suspend fun fetchCouponDetail(
        memberId: String,
        couponId: String,
        storeCode: String,
        onDevelopment: Boolean = false,
        success: OnApiCallBack.OnSuccess<CouponDetailResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // Sends only member, coupon and store; errors are handled locally, unlike the model-based
        // variant below.
        restManager.getCouponDetail(
            CouponDetailRequest(memberId, couponId, storeCode),
            DataCallWrapper<CouponDetailResponse>(212)
                .setHandleErrorLocally(true)
                .setOnSuccess(success).setOnFailed(failed),
            onDevelopment
        )
    }

    /**
     * クーポン詳細取得
     *
     * @param memberId 会員ID
     * @param couponModel クーポンモデル
     * @param storeCode 店番
     * @param onDevelopment 開発・テスト用
     */
    suspend fun fetchCouponDetailForModel(
        memberId: String,
        couponModel: CouponModel,
        storeCode: String,
        onDevelopment: Boolean,
        success: OnApiCallBack.OnSuccess<CouponDetailResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // Each required model field is checked before the request is built, so a null id, an
        // unrecognised type or a null validTo throws IllegalArgumentException and no network call
        // is made.
        restManager.getCouponDetail(
            CouponDetailRequest(
                memberId,
                couponModel.couponId ?: throw IllegalArgumentException("coupon is null"),
                storeCode,
                couponModel.getCouponType()?.value ?: throw java.lang.IllegalArgumentException("illegal coupon type:${couponModel.couponType}"),
                couponModel.validTo ?: throw java.lang.IllegalArgumentException("validTo is null")
            ),
            DataCallWrapper<CouponDetailResponse>(212)
                .setHandleErrorLocally(false)
                .setOnSuccess(success).setOnFailed(failed),
            onDevelopment
        )
    }

    /**
     * クーポンを使う
     *
     * @param memberId 会員ID
     * @param response クーポン詳細の返却値
     * @param useCount 利用するクーポンの数
     */
    suspend fun useCoupon(
        memberId: String,
        response: CouponDetailResponse,
        useCount: Int,
        storeCode: String?,
        locale: Locale,
        success: OnApiCallBack.OnSuccess<CouponUseResponse>,
        failed: OnApiCallBack.OnFailed,
    ) {
        // The id and type are checked before any request, so a detail response missing either
        // throws IllegalArgumentException instead of calling the server.
        val couponId = response.couponId ?: throw java.lang.IllegalArgumentException("useCoupon - invalid coupon id:${response.couponId}")
        // The coupon type decides which request shape is sent; a type that getCouponType cannot
        // resolve throws.
        when (getCouponType(response) ?: throw java.lang.IllegalArgumentException("useCoupon - invalid coupon type:${response.couponType}")) {
            CouponType.SEGMENT -> {
                useSegmentCoupon(memberId, couponId, useCount, storeCode, locale, success, failed)
            }
            CouponType.INDIVIDUAL -> {
                // Takes the first useCount customer coupon ids, e.g. ids [5, 7, 9] with useCount 2
                // send [5, 7]; useCount must be between 0 and the list size or subList throws, and
                // a null id list sends an empty list.
                val customerCouponIds = response.customerCouponIds?.subList(0, useCount) ?: emptyList()
                useIndividualCoupon(memberId, couponId, useCount, customerCouponIds, storeCode, locale, success, failed)
            }
        }
    }

    /**
     * 個別クーポンを使う
     */
    private suspend fun useIndividualCoupon(
        memberId: String,
        couponId: String,
        useCount: Int,
        customerCouponIds: List<Int>,
        storeCode: String?,
        locale: Locale,
        success: OnApiCallBack.OnSuccess<CouponUseResponse>,
        failed: OnApiCallBack.OnFailed,
    ) {
        // The individual request carries the chosen customer coupon ids and passes the store code
        // as storeCode.
        restManager.postUseCoupon(
            CouponUseRequest(
                memberId,
                couponId = couponId,
                couponType = CouponType.INDIVIDUAL.value,
                useCount,
                customerCouponIds = customerCouponIds,
                storeCode
            ),
            DataCallWrapper<CouponUseResponse>(213)
                .setLocale(locale)
                .setHandleErrorLocally(false)
                .setOnSuccess(success).setOnFailed(failed)
        )
    }

    /**
     * セグメントクーポンを使う
     */
    private suspend fun useSegmentCoupon(
        memberId: String,
        couponId: String,
        useCount: Int,
        storeCode: String?,
        locale: Locale,
        success: OnApiCallBack.OnSuccess<CouponUseResponse>,
        failed: OnApiCallBack.OnFailed,
    ) {
        // Unlike the individual path, no customer coupon ids are sent and the store code travels
        // in the passcode parameter.
        restManager.postUseCoupon(
            CouponUseRequest(
                memberId,
                couponId = couponId,
                couponType = CouponType.SEGMENT.value,
                useCount,
                passcode = storeCode
            ),
            DataCallWrapper<CouponUseResponse>(213)
                .setLocale(locale)
                .setHandleErrorLocally(false)
                .setOnSuccess(success).setOnFailed(failed)
        )
    }

    /**
     * Sends caller-built requests unchanged in one call and updates none of the repository's
     * LiveData; the caller must refresh the list afterwards if it needs the new state.
     */
    suspend fun useMultipleCoupons(
        memberId: String,
        couponUseRequests: List<CouponUseRequest>,
        locale: Locale,
        success: OnApiCallBack.OnSuccess<CouponUseMultipleResponse>,
        failed: OnApiCallBack.OnFailed,
    ) {
        restManager.postUseMultipleCoupons(
            CouponUseMultipleRequest(
                memberId,
                couponUseRequests
            ),
            DataCallWrapper<CouponUseMultipleResponse>(214)
                .setLocale(locale)
                .setHandleErrorLocally(false)
                .setOnSuccess(success).setOnFailed(failed)
        )
    }

    /**
     * クーポン表示日登録
     */
    suspend fun registerCouponDisplayDate(
        memberId: String,
        couponId: String,
        success: OnApiCallBack.OnSuccess<CouponDisplayDateResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // Errors are handled locally here, while failure callbacks still go straight to the
        // caller.
        restManager.putCouponDisplayDate(
            CouponDisplayDateRequest(memberId, couponId),
            DataCallWrapper<CouponDisplayDateResponse>(215)
                .setHandleErrorLocally(true)
                .setOnSuccess(object : OnApiCallBack.OnSuccess<CouponDisplayDateResponse> {
                    override suspend fun onSucceed(code: Int, response: CouponDisplayDateResponse) {
                        // The notification is cancelled before the caller hears of success, and
                        // only on success; a failed registration leaves it showing.
                        notificationUtils.cancelCouponNotification()
                        success.onSucceed(code, response)
                    }
                })
                .setOnFailed(failed)
        )
    }

    /**
     * A coupon matches only when both id and validTo are equal, so the same id with another
     * validTo is a different coupon; a null validTo matches only a null validTo.
     */
    fun findCoupon(couponId: String, validTo: String?): CouponModel? {
        val model = coupons.value?.firstOrNull {
            it.couponId == couponId && it.validTo == validTo
        }
        return if (model != null) {
            model
        } else {
            // Motivate coupons are searched only when the regular list has no match or has not
            // been loaded.
            motivateCoupons.value?.firstOrNull {
                it.couponId == couponId && it.validTo == validTo
            }
        }
    }

    /**
     * Returns the regular coupons in the first slot and the motivate coupons in the second; both
     * come from the last list fetch, and either is empty when nothing is loaded.
     */
    fun filterCoupons(
        categoryType: CouponCategoryType,
        categoryId: Int,
        sortType: CouponSortType,
        showForPaymentOnly: Boolean
    ): Pair<List<CouponModel>, List<CouponModel>> {
        // The payment-only filter applies to regular coupons alone; motivate coupons are never
        // filtered by it.
        val couponsAll = if (showForPaymentOnly) {
            coupons.value?.filter {
                it.isForPaymentCoupon()
            }
        } else {
            coupons.value
        }
        val allCoupons = couponsAll?.let { couponList ->
            when (sortType) {
                CouponSortType.NEW_AVAILABLE -> {
                    // sortedBy is stable, so the last sort is the main key: coupons with uses left
                    // come first, then newest acquiredAt, then ascending sort id. Example: an
                    // older usable coupon still comes before a newer used-up one.
                    couponList
                        .sortedBy { it.getCouponSortId() }
                        .sortedByDescending { it.acquiredAt }
                        .sortedBy { if (it.getRemainingCount() > 0) 0 else 1 }
                }
                CouponSortType.EXPIRATION_DATE -> {
                    // Same stable chaining: usable coupons first, then earliest validTo, then
                    // ascending sort id.
                    couponList
                        .sortedBy { it.getCouponSortId() }
                        .sortedBy { it.validTo }
                        .sortedBy { if (it.getRemainingCount() > 0) 0 else 1 }
                }
            }
        } ?: listOf()
        // Motivate coupons ignore sortType and are always ordered newest acquiredAt first, with
        // sort id breaking ties.
        val allMotivateCoupons = motivateCoupons.value
            ?.sortedBy { it.getCouponSortId() }
            ?.sortedByDescending { it.acquiredAt } ?: listOf()

        // Any category type other than all or favorites is treated as a category filter using
        // categoryId.
        return when (categoryType) {
            CouponCategoryType.ALL_COUPONS -> {
                Pair(allCoupons, allMotivateCoupons)
            }

            CouponCategoryType.FAVORITE_COUPONS -> {
                // Favorites are read from preferences rather than from the models' isFavorite
                // flags, and this case always returns no motivate coupons.
                val favoriteCouponsIdSet = couponPref.getFavoriteSet().get()
                val resCoupons = allCoupons.filter { favoriteCouponsIdSet.contains(it.couponId) }
                Pair(resCoupons, listOf())
            }

            else -> {
                // A coupon with null categories never matches, because the null comparison with
                // true is false.
                Pair(allCoupons.filter {
                    it.categories?.any { category ->
                        categoryId == category.categoryId
                    } == true
                }, allMotivateCoupons.filter {
                    it.categories?.any { category ->
                        categoryId == category.categoryId
                    } == true
                })
            }
        }
    }

    // クーポンにお気に入り登録
    fun setCouponFavorite(couponId: String, favorite: Boolean) {
        // Copied into a mutable set because the stored set is read-only; the whole set is written
        // back below.
        val favCouponsIdSet = couponPref.getFavoriteSet().get().toMutableSet()
        if (favorite) {
            if (!favCouponsIdSet.contains(couponId))
                favCouponsIdSet.add(couponId)
        } else {
            if (favCouponsIdSet.contains(couponId))
                favCouponsIdSet.remove(couponId)
        }
        // The stored favorites change even when no coupon is loaded, so the preference and
        // in-memory flags can both be set before the list exists.
        couponPref.getFavoriteSet().put(favCouponsIdSet)

        // Every loaded model with this id is updated, which covers the same coupon listed with
        // different validTo values.
        coupons.value?.let {
            it.filter { model -> model.couponId == couponId }.forEach { model ->
                model.isFavorite = favorite
            }
            // The same list is assigned again so observers are notified of the changed isFavorite
            // flags.
            coupons.value = it
        }
    }

    fun isCouponFavorite(couponId: String): Boolean {
        val favCouponsIdSet = couponPref.getFavoriteSet().get()
        return favCouponsIdSet.contains(couponId)
    }

    /**
     * False when no coupons are loaded or none is payment-usable; motivate coupons are not
     * checked.
     */
    fun hasPaymentUsableCoupons(): Boolean =
        !coupons.value
            ?.filter { it.isPaymentUsable() }
            .isNullOrEmpty()

}
