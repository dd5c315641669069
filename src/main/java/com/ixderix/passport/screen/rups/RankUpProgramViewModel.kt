/*
 * Backs the rank-up program screen: it loads program info and then the benefit list for a shop,
 * and publishes results through single-shot LiveData. The call chain runs loadRupsInfo,
 * handleRupsInfo, loadBenefits, then handleBenefits. handleBenefits flags unread or unreserved
 * benefits as new from stored id sets, sorts them, and adds header and footer rows. Deep links
 * from the AppsFlyer repository either reuse the loaded benefits or ask the screen to switch shop.
 * The stored last-shown shop id is shared state read by shop selection, deep-link routing and
 * getCurrentShopId.
 */
package com.ixderix.passport.screen.rups

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.appsflyer.deeplink.DeepLink
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.getDeepLinkSub1
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.RUPSBenefitsResponse
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.models.response.RegisterSelectedShopResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.AppsFlyerRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.RankUpProgramRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class RankUpProgramViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val passportRepository: PassportRepository,
    private val rupsRepository: RankUpProgramRepository,
    private val appsFlyerRepository: AppsFlyerRepository,
) : AndroidViewModel(application) {

    companion object {}

    /**
     * handleDeepLink reads the current value here to pair a deep link with the already-loaded
     * list, which is null before the first load.
     */
    private val benefitsLiveData = SingleLiveEvent<List<BenefitModel>?>()
    private val rupsInfoLiveData = SingleLiveEvent<RUPSInfoResponse?>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    private val deepLinkBenefitsLiveData = SingleLiveEvent<Pair<DeepLink, List<BenefitModel>?>>()
    private val shopSelectLiveData = SingleLiveEvent<Pair<String, DeepLink>>()

    /**
     * Reads the repository's current shop list and is null until that list has loaded.
     */
    val shops
        get() = appRepository.getShopInfo().value?.shops

    fun getLoadingLiveData() = loadingLiveData

    fun getShopSelectLiveData() = shopSelectLiveData

    /**
     * Both the success and failure callbacks do nothing. getCurrentShopId may also persist a
     * fallback shop id as a side effect.
     */
    fun registerSelectedShop() {
        viewModelScope.launch {
            appRepository.registerSelectedShop(
                arrivalDate = appPref.customerId().get(),
                shopID = getCurrentShopId(),
                success = { code, data ->
                    handleShopRegistered(code, data)
                },
                failed = { code, data ->
                    ignoreError(code, data)
                })
        }
    }

    /**
     * Writes the preference only when the id is not already stored. The next handleBenefits then
     * clears isNew for available benefits whose dataType is 1.
     */
    fun markBenefitRead(benefitId: String) {
        val readBenefits = appPref.readBenefitsSet().get().toMutableSet()
        if (!readBenefits.contains(benefitId)) {
            readBenefits.add(benefitId)
            appPref.readBenefitsSet().put(readBenefits)
        }
    }

    /**
     * Same pattern as markBenefitRead, but it drives isNew for available benefits whose dataType
     * is 2.
     */
    fun markShopAllReserved(shopAllReserveId: String) {
        val allReserves = appPref.shopAllReservesSet().get().toMutableSet()
        if (!allReserves.contains(shopAllReserveId)) {
            allReserves.add(shopAllReserveId)
            appPref.shopAllReservesSet().put(allReserves)
        }
    }

    /**
     * Persists the choice before reloading, so getCurrentShopId returns this id later, provided
     * the repository still has the shop.
     */
    fun selectShop(shopId: String) {
        appPref.lastShownShopId().put(shopId)
        loadBenefits(shopId)
    }

    /**
     * With no deep link it returns at once, and an empty sub1 type clears the link. It re-emits
     * the loaded benefits if afSub1 is empty, is "0000", or matches the shown shop. Otherwise it
     * emits the target shop id so the screen can switch. Neither of those two branches clears the
     * deep link.
     */
    fun handleDeepLink() {
        val deepLink = appsFlyerRepository.deepLinkFlow.value ?: return
        val type = deepLink.getDeepLinkSub1() ?: ""
        if (type.isEmpty()) {
            clearDeepLink()
            return
        }

        val shopId = deepLink.afSub1
        val selectedShopId = appPref.lastShownShopId().get()
        if (shopId.isNullOrEmpty() || shopId == selectedShopId || shopId == "0000") {
            deepLinkBenefitsLiveData.value = deepLink to benefitsLiveData.value
        } else {
            // requireNotNull cannot throw here, because the null or empty case took the first
            // branch.
            shopSelectLiveData.value = requireNotNull(shopId) to deepLink
        }
    }

    fun clearDeepLink() {
        appsFlyerRepository.clearDeepLink()
    }

    fun getDeepLinkBenefitsLiveData() = deepLinkBenefitsLiveData

    /**
     * A non-null deep link skips the loading indicator and routes the result to
     * deepLinkBenefitsLiveData. Any failure hides loading and clears the deep link.
     */
    fun loadBenefits(shopId: String, deepLink: DeepLink? = null) {
        if (deepLink == null) {
            loadingLiveData.value = true
        }
        viewModelScope.launch {
            rupsRepository.fetchBenefits(
                customerId = appPref.customerId().get(),
                authToken = shopId,
                success = { code, data ->
                    handleBenefits(code, data, deepLink)
                },
                failed = onFailed
            )
        }
    }

    /**
     * Loading stays true through the chained benefit load and is cleared by handleBenefits or
     * handleRupsInfoFailure.
     */
    fun loadRupsInfo(shopId: String) {
        loadingLiveData.value = true
        viewModelScope.launch {
            passportRepository.fetchRupsInfo(
                appPref.customerId().get(),
                updateLiveData = false,
                success = { code, data ->
                    handleRupsInfo(code, data, shopId)
                },
                failed = { code, data ->
                    handleRupsInfoFailure(code, data)
                })
        }
    }

    /**
     * Fallback order is the stored shop, then the most-used shop, then "0200". For example, if the
     * stored id "A" is no longer a known shop but the most-used id "B" is, it stores "B" and
     * returns it.
     */
    fun getCurrentShopId(): String {
        val selectedShopId = appPref.lastShownShopId().get()
        if (!selectedShopId.isNullOrBlank() && appRepository.hasShop(selectedShopId)) {
            return selectedShopId
        }

        val mostUsedShopId = appStatusRepository.appStatus.value?.mostUsedShopId
        if (mostUsedShopId != null && appRepository.hasShop(mostUsedShopId)) {
            appPref.lastShownShopId().put(mostUsedShopId)
            return mostUsedShopId
        }
        return "0200"
    }

    fun getShopName(shopId: String): String {
        val shop = appRepository.getShopInfo().value?.shops?.find { it.shopId == shopId }
        // Prefers fullName, then name, and gives an empty string when either the shop or both
        // names are missing.
        return shop?.let { it.fullName ?: it.name ?: "" } ?: ""
    }

    fun findSelectedShop(): ShopInfoModel? {
        val shopId = getCurrentShopId()
        return shops?.find { it.shopId == shopId }
    }

    fun getBenefitsLiveData() = benefitsLiveData

    fun getRupsInfoLiveData() = rupsInfoLiveData

    private fun handleRupsInfo(code: Int, data: RUPSInfoResponse, shopId: String) {
        rupsInfoLiveData.value = data
        loadBenefits(shopId)
    }

    private fun handleRupsInfoFailure(code: Int, data: ErrorData?) {
        rupsInfoLiveData.value = null
        loadingLiveData.value = false
    }

    private fun handleBenefits(code: Int, data: RUPSBenefitsResponse, deepLink: DeepLink?) {
        // A mutable copy is needed because header and footer rows are inserted below, and a null
        // benefit list becomes empty.
        val benefits = (data.benefits ?: listOf()).toMutableList()
        val readBenefits = appPref.readBenefitsSet().get()
        val allReserves = appPref.shopAllReservesSet().get()
        benefits.forEach {
            // Only available items (isAvailable 1) can be new. Reservation-type items (dataType 2)
            // check the reserve set, and read-type items (dataType 1) check the read set.
            when {
                (it.isAvailable == 1) && (it.dataType == 2) -> {
                    it.isNew = !allReserves.contains(it.benefitId)
                }
                (it.isAvailable == 1) && (it.dataType == 1) -> {
                    it.isNew = !readBenefits.contains(it.benefitId)
                }
                else -> {
                    it.isNew = false
                }
            }
        }
        // Ascending by rankId, then stage, then sort, then shopId, then benefitId. A null sort
        // counts as Integer.MAX_VALUE, a null shopId as "0000" and a null benefitId as an empty
        // string.
        benefits.sortWith { a, b ->
            when {
                a.rankId != b.rankId -> a.rankId - b.rankId
                a.stage != b.stage -> a.stage - b.stage

                a.sort != b.sort -> (a.sort ?: Integer.MAX_VALUE) - (b.sort
                    ?: Integer.MAX_VALUE)
                a.shopId != b.shopId -> (a.shopId ?: "0000").compareTo(b.shopId ?: "0000")
                else -> (a.benefitId ?: "").compareTo(b.benefitId ?: "")
            }
        }
        // Insert section headers into the sorted list
        if (benefits.isNotEmpty()) {
            // Header 1 goes first only when the top item is sold out (remainingQuantity 0) or
            // isAvailable is non-zero.
            if ((benefits[0].remainingQuantity == 0) || (benefits[0].isAvailable != 0)) {
                benefits.add(0, BenefitModel.createHeader(1))
            }
            // Items with listItemType 1 are skipped. Header 2 is inserted before the first
            // remaining item that still has quantity but is unavailable.
            val notAvailableBenefitIndex =
                benefits.indexOfFirst {
                    (it.listItemType != 1) && (it.remainingQuantity != 0) && (it.isAvailable == 0)
                }
            if (notAvailableBenefitIndex >= 0) {
                benefits.add(notAvailableBenefitIndex, BenefitModel.createHeader(2))
            }
        }
        // A footer is always appended, so even an empty response publishes a one-row list.
        benefits.add(BenefitModel.createFooter())
        // The deep-link path leaves loading alone, because loadBenefits never set it for that
        // path.
        if (deepLink != null) {
            deepLinkBenefitsLiveData.value = deepLink to benefits
        } else {
            benefitsLiveData.value = benefits
            loadingLiveData.value = false
        }
    }

    private val onFailed = OnApiCallBack.OnFailed { code, data ->
        onRequestFailed(code, data)
    }

    /**
     * Clearing the deep link here stops a failed link from being routed again by handleDeepLink.
     */
    private fun onRequestFailed(code: Int, data: ErrorData?) {
        loadingLiveData.value = false
        clearDeepLink()
    }

    private fun handleShopRegistered(code: Int, data: RegisterSelectedShopResponse) {
        // nothing todo
    }

    private fun ignoreError(code: Int, data: ErrorData?) {
        // nothing todo
    }
}
