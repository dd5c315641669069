/*
 * Backs the coupon screen by joining repository data, user display options and network fetches.
 * The init block subscribes to the repository's category and coupon LiveData for the ViewModel's
 * whole life: coupon changes become a refresh signal, and category changes become a list that
 * starts with All and Favorite entries. getCouponList and getCouponDetailForPayment show progress,
 * call the repository and hide progress in both callbacks, publishing the results through
 * LiveData. The sort and usable-only setters change private state and fire refresh, so observers
 * call filterCoupons again. onCleared removes both subscriptions.
 */
package com.ixderix.passport.screen.main.coupon

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.parseDateCalendar
import com.ixderix.passport.models.CouponCategoryType
import com.ixderix.passport.models.CouponSortType
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.models.response.CouponCategoryModel
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponDisplayDateResponse
import com.ixderix.passport.models.response.CouponListResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class CouponViewModel(
    application: Application,
    private val appPref: AppPref,
    private val couponRepository: CouponRepository,
    private val appStatusRepository: AppStatusRepository
) : BaseHandleFragmentViewModel(application) {


    /**
     * Read only by filterCoupons; getCouponCount always uses NEW_AVAILABLE whatever this holds.
     */
    private var sortType = CouponSortType.NEW_AVAILABLE
    private var usableOnly = false
    /**
     * Passed unchanged into every fetchCouponList together with showNotUsable;
     * setNotUsableCouponIds neither fetches nor refreshes, so new values take effect on the next
     * getCouponList.
     */
    private var notUsableCouponIds: Array<String> = emptyArray()
    private var showNotUsable = true
    /**
     * One-shot flag set by enableIgnore and cleared by the next successful list fetch. A failed
     * fetch leaves it set, so it still applies to the following success.
     */
    private var ignore = false
    private val couponDetailEvent = SingleLiveEvent<CouponDetailResponse>()

    /**
     * Epoch milliseconds of the device clock at the last successful list fetch that was not
     * ignored.
     */
    val lastFetchTime = MutableLiveData<Long>()
    val categories = MutableLiveData<List<CouponCategoryModel>>()
    /**
     * Only ever set to true, so the value itself carries no meaning; each assignment acts as a
     * signal for observers of refreshTrigger to filter again.
     */
    private val refresh = MutableLiveData<Boolean>()

    // クーポン一覧取得の結果 (0: 成功, 1: 失敗, 2: 失敗・customData あり)
    val errorType = MutableLiveData<Int>()
    val couponCountLiveData: LiveData<Int> = couponRepository.couponCount

    /**
     * Kept as fields so that onCleared can remove exactly these instances.
     */
    private val categoriesObserver = Observer<List<CouponCategoryModel>> { updateCategories(it) }
    private val couponsObserver = Observer<List<CouponModel>> { refresh.value = true }

    /**
     * observeForever is not tied to a lifecycle and dispatches a value that is already set, so
     * categories may be filled while the ViewModel is being built.
     */
    init {
        couponRepository.categories.observeForever(categoriesObserver)
        couponRepository.coupons.observeForever(couponsObserver)
    }

    /**
     * Publishes only when the list really differs, to avoid needless UI updates. Example: the
     * repository sends 3 categories, giving 5 entries; if the old list also has 5 entries with
     * equal type, id and name in the same order, nothing is posted.
     */
    private fun updateCategories(categories: List<CouponCategoryModel>) {
        val newList = mutableListOf(CouponCategoryModel.createCategoryTypeAll(getApplication()), CouponCategoryModel.createCategoryTypeFavorite(getApplication()))
        newList.addAll(categories)
        var isChanged = false
        val oldList = this.categories.value
        if (oldList != null && newList.size == oldList.size) {
            for (index in newList.indices) {
                val newModel = newList[index]
                // Sizes are equal on this branch, so getOrNull never returns null here.
                val oldModel = oldList.getOrNull(index)
                val newName = newModel.categoryName
                val oldName = oldModel?.categoryName
                if (newModel.categoryType != oldModel?.categoryType
                    || newModel.categoryId != oldModel?.categoryId
                    || newName != oldName)
                {
                    isChanged = true
                    break
                }
            }
        } else {
            // A missing old list or a different size always counts as a change.
            isChanged = true
        }
        for (model in newList) {
            Timber.d("Category isChanged:${isChanged}, type:${model.categoryType}, id:${model.categoryId}, name:${model.categoryName}")
        }
        if (isChanged) {
            this.categories.value = newList
        }
    }

    /**
     * Builds a new CustomerStatus on each read; returns null until the repository holds an app
     * status.
     */
    val customerStatus: CustomerStatus?
        get() {
            val appStatus = appStatusRepository.appStatus.value
            return if (appStatus != null) CustomerStatus(appPref, appStatus) else null
        }

    fun isPaymentPrimaryPhone(): Boolean {
        val appStatus = appStatusRepository.appStatus.value
        // When appStatus is null, status is null, so the method returns false.
        val status = appStatus?.checkPaymentStatus(appPref)
        return status == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE
    }

    val refreshTrigger: MutableLiveData<Boolean>
        get() = refresh

    fun filterCoupons(
        categoryId: Int,
        categoryType: CouponCategoryType,
        isPayment: Boolean
    ): Pair<List<CouponModel>, List<CouponModel>> {
        Timber.d("CouponViewModel - filterCoupons categoryId:$categoryId, sortType:${sortType}, usableOnly:${usableOnly}")
        val pair = couponRepository.filterCoupons(categoryType, categoryId, sortType, isPayment)
        // Example: the repository returns 4 and 2 coupons, and 3 of the 4 are usable; the result
        // is 3 coupons and an empty second list.
        return if (usableOnly) {
            Pair(pair.first.filter { it.isUsable() }, emptyList())
        } else {
            pair
        }
    }

    fun getCoupon(couponId: String, shopId:String?): CouponModel? {
        return couponRepository.findCoupon(couponId, shopId)
    }

    /**
     * shopId appears only in the log; the count ignores the current sort and the usable-only
     * option.
     */
    fun getCouponCount(shopId: String, categoryType: CouponCategoryType, categoryId: Int, isPayment: Boolean = false): Int {
        Timber.d("CouponViewModel.getCouponCount shopId:${shopId}, categoryType:${categoryType}, categoryId:${categoryId}")
        val pair = couponRepository.filterCoupons(categoryType, categoryId, CouponSortType.NEW_AVAILABLE, isPayment)
        for ((index, model) in pair.first.withIndex()) {
            val categoryIds = model.categories?.map { it.categoryId }?.joinToString(",")
            val shopIds = model.shops?.map { it.shopName }?.joinToString(",")
            Timber.d("normalCoupon[${index}] id:${model.couponId}, name:${model.couponName}, categories:[${categoryIds}], shop:[${shopIds}]")
        }
        for ((index, model) in pair.second.withIndex()) {
            val categoryIds = model.categories?.map { it.categoryId }?.joinToString(",")
            val shopIds = model.shops?.map { it.shopName }?.joinToString(",")
            Timber.d("skeletonCoupon[${index}] id:${model.couponId}, name:${model.couponName}, categories:[${categoryIds}], shop:[${shopIds}]")
        }
        // Counts both lists, which the logs above label normal and skeleton.
        return pair.first.size + pair.second.size
    }

    val couponDetail: SingleLiveEvent<CouponDetailResponse>
        get() = couponDetailEvent

    fun getCouponDetailForPayment(coupon: CouponModel) {
        val customerId = appPref.customerId().get()
        // Progress is shown here and hidden in each callback, so every call ends with
        // hideProgress.
        showProgress()
        viewModelScope.launch {
            couponRepository.fetchCouponDetailForModel(
                customerId!!,
                coupon,
                "ja",
                true,
                object : OnApiCallBack.OnSuccess<CouponDetailResponse> {
                    override suspend fun onSucceed(id: Int, response: CouponDetailResponse) {
                        response.apply {
                            // サーバ時間を処理
                            val dateFormat = "yyyy-MM-dd'T'HH:mm:ssZ"
                            // Falls back to the device's current time when serverTime is null or
                            // parseDateCalendar gives null.
                            val serverDate =
                                response.serverTime?.parseDateCalendar(dateFormat, Locale.JAPAN)
                                    ?: Calendar.getInstance(Locale.JAPAN)
                            serverTimeAt = serverDate
                            // Stores the device time at receipt next to serverTimeAt on the same
                            // response.
                            instanceCreateAt = Calendar.getInstance(Locale.JAPAN)
                            // The event is posted before progress is hidden.
                            couponDetailEvent.value = this
                            hideProgress()
                        }
                    }
                },
                OnApiCallBack.OnFailed { _: Int, errorData: ErrorData ->
                    hideProgress()
                }
            )
        }
    }

    /**
     * ローディング付き
     */
    fun getCouponList(shopId: String, isPayment: Boolean = false, ignoreError: Boolean = true) {
        // Clears ignore and sets errorType to 0 on success; refresh fires after the display-date
        // call is made.
        Timber.d("getCouponList - shopId:$shopId, ignore:${ignore}")
        val customerId = appPref.customerId().get()
        showProgress()

        viewModelScope.launch {
            couponRepository.fetchCouponList(
                customerId!!,
                shopId,
                isPayment,
                notUsableCouponIds,
                showNotUsable,
                ignoreError,
                object : OnApiCallBack.OnSuccess<CouponListResponse?> {
                    override suspend fun onSucceed(id: Int, response: CouponListResponse?) {
                        // When ignore is set, the data is fetched but lastFetchTime keeps its old
                        // value.
                        if (!ignore) {
                            lastFetchTime.value = Calendar.getInstance().timeInMillis
                        }
                        ignore = false
                        errorType.value = 0
                        hideProgress()

                        // Fire-and-forget: both callbacks of the display-date registration do
                        // nothing.
                        if (!isPayment) {
                            // 決済時以外はクーポン表示日を登録する
                            couponRepository.registerCouponDisplayDate(
                                customerId!!,
                                shopId,
                                object : OnApiCallBack.OnSuccess<CouponDisplayDateResponse?> {
                                    override suspend fun onSucceed(
                                        id: Int,
                                        response: CouponDisplayDateResponse?
                                    ) {
                                        // クーポン表示処理結果は特に何もしない。
                                    }
                                },
                                OnApiCallBack.OnFailed { _: Int, _: ErrorData ->
                                    // 何もしない
                                })
                        }

                        refresh.value = true
                    }
                },
                OnApiCallBack.OnFailed { id: Int, errorData: ErrorData ->
                    // customData がある場合は 2、ない場合は 1
                    errorType.value =
                        if (errorData.customData == null) 1 else 2
                    hideProgress()
                }
            )
        }
    }

    fun hasCoupons(): Boolean {
        return couponRepository.hasPaymentUsableCoupons()
    }

    fun triggerRefresh() {
        refresh.value = true
    }

    /**
     * Resets only sort and usable-only; the not-usable ids and showNotUsable keep their values.
     */
    fun resetShowFlags() {
        Timber.d("CouponViewModel - resetShowFlags")
        sortType = CouponSortType.NEW_AVAILABLE
        usableOnly = false
        refresh.value = true
    }

    fun setNotUsableCouponIds(
        notUsableCouponIdList: Array<String>,
        showNotUsable: Boolean
    ) {
        notUsableCouponIds = notUsableCouponIdList
        this.showNotUsable = showNotUsable
    }

    /**
     * Forwards the flag to the repository's setCouponFavorite and fires no refresh.
     */
    fun setCouponUsable(couponId: String, flag: Boolean) {
        couponRepository.setCouponFavorite(couponId, flag)
    }

    /**
     * 次の取得時の挙動を変更
     * 最終取得時間を更新せず取得のみ行う
     */
    fun enableIgnore() {
        ignore = true
    }

    /**
     * Like setSortType, this only changes state and signals refresh; no fetch is made.
     */
    fun setShowUsableOnly(showUsableOnly: Boolean) {
        Timber.d("CouponViewModel - setShowUsableOnly showUsableOnly:${showUsableOnly}")
        usableOnly = showUsableOnly
        refresh.value = true
    }

    fun setSortType(sortType: CouponSortType) {
        Timber.d("CouponViewModel - setSortType sortType:${sortType}")
        this.sortType = sortType
        refresh.value = true
    }

    /**
     * Builds new All and Favorite entries on each read; these match the first two entries built in
     * updateCategories.
     */
    val defaultCategories: List<CouponCategoryModel>
        get() = listOf(
            CouponCategoryModel.createCategoryTypeAll(getApplication()),
            CouponCategoryModel.createCategoryTypeFavorite(getApplication())
        )

    /**
     * Needed because the repository's LiveData would otherwise keep these forever-observers, and
     * through them this ViewModel, referenced after it is cleared.
     */
    override fun onCleared() {
        couponRepository.categories.removeObserver(categoriesObserver)
        couponRepository.coupons.removeObserver(couponsObserver)
        super.onCleared()
    }

    companion object

}
