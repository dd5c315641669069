/*
 * Keeps a coupon screen's category tabs and filter settings in step with a shared coupon
 * repository. On creation it observes the repository's categories and coupons; each category
 * change rebuilds the tab list, and each coupon change sets reloadRequired so the screen queries
 * filterCoupons again. Sort order and the usable-only flag live only here and are applied at query
 * time, and changing them also raises reloadRequired. loadCouponList starts a fetch whose
 * callbacks update loading, refreshing and lastUpdateTime, and onCleared detaches the observers.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.CouponCategoryType
import com.ixderix.passport.models.CouponSortType
import com.ixderix.passport.models.response.CouponCategoryModel
import com.ixderix.passport.models.response.CouponListResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.repositories.CouponRepository_
import com.ixderix.passport.utils.AppPref_
import java.util.Calendar
import kotlinx.coroutines.launch
import timber.log.Timber

class CouponViewModel(application: Application) : AndroidViewModel(application) {

    private val appPref = AppPref_(application)
    private val repository = CouponRepository_.getInstance(application)

    private var sortType: CouponSortType = CouponSortType.NEW_AVAILABLE
    private var usableOnly = false
    val lastUpdateTime = MutableLiveData<Long>()
    val categories = MutableLiveData<MutableList<CouponCategoryModel>>()
    val loading = MutableLiveData<Boolean>()
    val reloadRequired = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    /**
     * The observers are kept in fields because observeForever has no lifecycle owner, so the same
     * instances must be passed to removeObserver in onCleared.
     */
    private val categoriesObserver = Observer<List<CouponCategoryModel>> { updateCategories(it.toMutableList()) }
    private val couponsObserver = Observer<List<CouponModel>> { reloadRequired.value = true }

    init {
        repository.categories.observeForever(categoriesObserver)
        repository.coupons.observeForever(couponsObserver)
    }

    private fun updateCategories(newCategories: MutableList<CouponCategoryModel>) {
        val context = getApplication<Application>()
        // The tab list always begins with the All and Favorite entries, followed by the repository
        // categories in their original order.
        val names = mutableListOf<CouponCategoryModel>(
            CouponCategoryModel.createCategoryTypeAll(context),
            CouponCategoryModel.createCategoryTypeFavorite(context)
        )
        names.addAll(newCategories)

        var isChanged: Boolean
        val oldList = categories.value
        // Lists are compared by type, id and name at each index. For example, with five old and
        // five new items where only item 3's name differs, isChanged becomes true and the list is
        // published. Identical lists are not published, so observers are not re-run on repeats.
        if (oldList == null || names.size != oldList.size) {
            isChanged = true
        } else {
            isChanged = false
            names.forEachIndexed { i, item ->
                val oldItem = oldList.getOrNull(i)
                if (item.categoryType != oldItem?.categoryType
                    || item.categoryId != oldItem?.categoryId
                    || item.categoryName != oldItem?.categoryName
                ) {
                    isChanged = true
                }
            }
        }

        names.forEach {
            Timber.d("Category isChanged:${isChanged}, type:${it.categoryType}, id:${it.categoryId}, name:${it.categoryName}")
        }

        if (isChanged) {
            categories.value = names
        }
    }

    /**
     * Returns a fresh copy of the repository categories without the two fixed entries. It is empty
     * before any categories have loaded.
     */
    val allCategories: MutableList<CouponCategoryModel>
        get() = repository.categories.value.orEmpty().toMutableList()

    fun countCoupons(shopId: String, categoryType: CouponCategoryType, categoryId: Int): Int {
        Timber.d("CouponViewModel.getCouponCount shopId:${shopId}, categoryType:${categoryType}, categoryId:${categoryId}")
        // Always counts with the default sort and no usable filter, whatever the current settings
        // are. shopId is used only in the log.
        val allData = repository.filterCoupons(categoryType, categoryId, CouponSortType.NEW_AVAILABLE, false).first
        allData.forEachIndexed { i, coupon ->
            val categoryNames: String? = coupon.categories?.map { it.categoryId }?.joinToString(",")
            val shopNames: String? = coupon.shops?.map { it.shopName }?.joinToString(",")
            Timber.d("coupon[${i}] id:${coupon.couponId}, name:${coupon.couponName}, categories:[${categoryNames}], shop:[${shopNames}]")
        }
        return allData.size
    }

    fun findCoupon(couponId: String, shopId: String?): CouponModel? {
        return repository.findCoupon(couponId, shopId)
    }

    /**
     * Changes the loaded coupon object in place without emitting new LiveData, so reloadRequired
     * is not raised. Nothing happens if no coupons are loaded or the id is unknown.
     */
    fun setCouponUsed(
        couponId: String, used: Boolean
    ) {
        // A used coupon is no longer usable in the loaded list.
        repository.coupons.value?.firstOrNull { it.couponId == couponId }?.isCurrentlyUsable = !used
    }

    fun filterCoupons(categoryId: Int, categoryType: CouponCategoryType): List<CouponModel> {
        Timber.d("CouponViewModel - filterCoupons categoryId:${categoryId}, sortType:${sortType}, usableOnly:${usableOnly}")
        // The repository applies the category and sort. The usable-only filter is applied below on
        // its result.
        var result: List<CouponModel> = repository.filterCoupons(categoryType, categoryId, sortType, false).first
        if (usableOnly) {
            result = result.filter { it.isUsable() }
        }
        return result
    }

    /**
     * Without this step, the repository's LiveData would keep referencing and calling into this
     * cleared view model.
     */
    override fun onCleared() {
        repository.categories.removeObserver(categoriesObserver)
        repository.coupons.removeObserver(couponsObserver)
        super.onCleared()
    }

    fun setShowUsableOnly(showUsableOnly: Boolean) {
        Timber.d("CouponViewModel - setShowUsableOnly showUsableOnly:${showUsableOnly}")
        usableOnly = showUsableOnly
        // The reload is signalled even when the flag is set to its current value.
        reloadRequired.value = true
    }

    fun setSortType(sortType: CouponSortType) {
        Timber.d("CouponViewModel - setSortType sortType:${sortType}")
        this.sortType = sortType
        reloadRequired.value = true
    }

    fun resetFilters() {
        Timber.d("CouponViewModel - resetShowFlags")
        sortType = CouponSortType.NEW_AVAILABLE
        usableOnly = false
        reloadRequired.value = true
    }

    fun loadCouponList(shopId: String, ignore: Boolean = false) {
        Timber.d("getCouponList - shopId:${shopId}, ignore:${ignore}")
        // The customer id is read from preferences on every call, so the latest stored value is
        // used.
        val customerId = appPref.customerId().get()
        loading.value = true
        viewModelScope.launch { repository.fetchCouponList(customerId, shopId, success = OnApiCallBack.OnSuccess<CouponListResponse> { _, _ ->
            if (!ignore) {
                lastUpdateTime.value = Calendar.getInstance().timeInMillis
            }
            refreshing.value = false
            loading.value = false
        }, failed = OnApiCallBack.OnFailed { _, _ ->
            refreshing.value = true
            loading.value = false
        }) }
    }

}
