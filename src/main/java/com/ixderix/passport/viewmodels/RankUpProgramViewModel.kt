/*
 * Drives the rank-up program screen. loadRupsInfo fetches the customer's rank data, may store the
 * new rank, stage and name in preferences, publishes the data and then chains into loadBenefits
 * for the given shop. loadBenefits marks each benefit as new by checking two persisted id sets,
 * sorts the list, inserts section headers and a footer, and publishes it. markBenefitRead and
 * markShopAllReserve add to those sets, so later loads mark fewer items as new. selectShop records
 * the shop that getCurrentShopId prefers later, and loadingLiveData is true from each fetch until
 * benefits are published or a request fails.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.RUPSBenefitsModel
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.RUPSRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import kotlinx.coroutines.launch
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack

class RankUpProgramViewModel(application: Application) : AndroidViewModel(application) {

    private val appPref = AppPref_(application)
    private val cognitoUtils = AWSCognitoUtils_.getInstance(application)

    private val rankUpProgramRepository = RUPSRepository_.getInstance(application)
    private val passportRepository = PassportRepository_.getInstance(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)
    private val customerInfoRepository = RegisterInfoRepository_.getInstance(application)

    val benefitsLiveData = SingleLiveEvent<List<BenefitModel>>()
    val rupsInfoLiveData = SingleLiveEvent<RUPSInfoResponse>()
    val loadingLiveData = SingleLiveEvent<Boolean>()

    /**
     * This failure handler is shared by every benefits request and only ends the loading state, so
     * benefitsLiveData keeps its previous value.
     */
    private val onFailed = object : OnApiCallBack.OnFailed {
        override fun onFailed(statusCode: Int, errorData: ErrorData) {
            loadingLiveData.value = false
        }
    }

    private fun loadBenefits(shopId: String) {
        loadingLiveData.value = true
        val customerId = appPref.customerId().get()
        val onSuccess = object : OnApiCallBack.OnSuccess<RUPSBenefitsModel> {
            override fun onSuccess(statusCode: Int, response: RUPSBenefitsModel) {
                // A missing benefits list becomes empty, and the copy is mutable because headers
                // and a footer are inserted below.
                val benefits = response.benefits.orEmpty().toMutableList()

                val readSet = appPref.readBenefitsSet().get()
                val shopAllReserves = appPref.shopAllReservesSet().get()

                // A benefit is new only while isAvailable is 1. Then dataType 2 is checked against
                // the shop-all-reserve set, dataType 1 against the read set, and any other
                // dataType is never new.
                benefits.forEach {
                    it.isNew = when (it.isAvailable == 1) {
                        false -> false
                        true -> when (it.dataType == 2) {
                            true -> !shopAllReserves.contains(it.benefitId)
                            else -> when (it.dataType == 1) {
                                true -> !readSet.contains(it.benefitId)
                                else -> false
                            }
                        }
                    }
                }

                with(benefits) {
                    // Orders by rankId, then stage, then sort, where a null sort counts as
                    // Int.MAX_VALUE, so sort 5 comes before null. When all three tie, differing
                    // shopIds are compared as strings with null read as "0000"; otherwise
                    // benefitIds are compared with null read as "".
                    sortWith { a, b ->
                        when {
                            a.rankId != b.rankId -> a.rankId - b.rankId
                            a.stage != b.stage -> a.stage - b.stage
                            a.sort != b.sort -> (a.sort ?: Int.MAX_VALUE) - (b.sort
                                ?: Int.MAX_VALUE)
                            else -> {
                                val x = if (a.shopId != b.shopId) a.shopId ?: "0000"
                                else a.benefitId ?: ""
                                val y = if (a.shopId != b.shopId) b.shopId ?: "0000"
                                else b.benefitId ?: ""
                                x.compareTo(y)
                            }
                        }
                    }
                    // An empty list gets no header, but the footer below is still added.
                    takeIf { it.isNotEmpty() }?.let {
                        val first = this[0]
                        // Example: for [A(isAvailable 1), B(isAvailable 0, remainingQuantity 3)],
                        // header 1 goes to index 0, giving [H1, A, B]. The search below then finds
                        // B at index 2 and puts header 2 there, giving [H1, A, H2, B].
                        if (first.remainingQuantity == 0 || first.isAvailable != 0) {
                            add(0, BenefitModel.createHeader(1))
                        }
                        // Items with listItemType 1 are skipped. The index is taken after the
                        // first header is inserted, so it already counts that header.
                        val index = indexOfFirst {
                            it.listItemType != 1
                                    && it.remainingQuantity != 0
                                    && it.isAvailable == 0
                        }
                        if (index >= 0) {
                            add(index, BenefitModel.createHeader(2))
                        }
                    }
                    add(BenefitModel.createFooter())
                }
                benefitsLiveData.value = benefits
                loadingLiveData.value = false
            }
        }
        // The request passes this view model, FIRST_REQ, the saved customer id, the shop id and an
        // empty string. The result arrives through the two callbacks above.
        rankUpProgramRepository.getBenefits(
            this, FIRST_REQ, customerId, shopId, "", onSuccess, onFailed
        )
    }

    fun selectShop(shopId: String) {
        // The id is stored before loading, so getCurrentShopId returns this shop on later calls
        // while hasShop still accepts it.
        appPref.lastShownShopId().put(shopId)
        loadBenefits(shopId)
    }

    fun markBenefitRead(id: String) {
        // Copies the stored set, adds the id and writes back only when the id is new. Benefits of
        // dataType 1 with this id are then not marked new on later loads.
        val readSet = appPref.readBenefitsSet().get().toMutableSet()
        if (!readSet.contains(id)) {
            readSet.add(id)
            appPref.readBenefitsSet().put(readSet)
        }
    }

    fun markShopAllReserve(id: String) {
        // Follows the same pattern as markBenefitRead, but feeds the dataType 2 check in
        // loadBenefits.
        val shopAllReservesSet = appPref.shopAllReservesSet().get().toMutableSet()
        if (!shopAllReservesSet.contains(id)) {
            shopAllReservesSet.add(id)
            appPref.shopAllReservesSet().put(shopAllReservesSet)
        }
    }

    fun loadRupsInfo(shopId: String) {
        loadingLiveData.value = true
        val onSuccess = object : ApiCallBack.OnSuccess<RUPSInfoResponse> {
            override suspend fun onSucceed(statusCode: Int, response: RUPSInfoResponse) {
                val rupsInfo = response!!
                val oldRank = appPref.rupsRank().get()
                val oldStage = appPref.rupsStage().get()
                val oldRupsName = appPref.rupsName().get()
                // Built from a fresh preferences wrapper before any of the rank, stage or name
                // values below are overwritten.
                val rankUpgradeType = RankUpgradeData(
                    AppPref(getApplication()), rupsInfo
                ).upgradeType
                // The stored rank, stage and name are replaced only when upgradeType is 0; for any
                // other type they keep their old values.
                if (rankUpgradeType == 0) {
                    appPref.rupsRank().put(rupsInfo.rupsRankId)
                    appPref.rupsStage().put(rupsInfo.stage)
                    appPref.rupsName().put(rupsInfo.rupsRankName)
                }
                rupsInfoLiveData.value = rupsInfo
                // loadingLiveData stays true here, and the chained benefits load clears it.
                loadBenefits(shopId)
            }
        }

        val onFailed = object : ApiCallBack.OnFailed {
            override fun onFailure(statusCode: Int, errorData: com.ixderix.passport.models.ErrorData) {
                // Publishes null so observers can tell that the rank request failed; no benefits
                // load follows.
                rupsInfoLiveData.value = null
                loadingLiveData.value = false
            }
        }

        val customerId = appPref.customerId().get()
        viewModelScope.launch { passportRepository.fetchRupsInfo(customerId, false, false, onSuccess, onFailed) }
    }

    fun getShopName(shopId: String): String {
        // Reads the cached shop list without fetching. A missing list or an unknown id gives "",
        // and fullName is preferred over name.
        return applicationRepository.getShopInfo().value?.shops?.firstOrNull {
            it.shopId == shopId
        }?.let {
            it.fullName ?: it.name
        } ?: ""
    }

    fun getCurrentShopId(): String {
        val shopId = appPref.lastShownShopId().get()
        // Tries the last shown shop, then the customer's most-used shop, and then the fixed id
        // below. Each of the first two is used only if it is non-blank and hasShop accepts it.
        if (!shopId.isNullOrBlank() && applicationRepository.hasShop(shopId)) {
            return shopId
        }
        // let runs even when the customer data or its id is null, and isNullOrBlank sends that
        // case on to the fixed id.
        customerInfoRepository.getCustomerData().value?.mostUsedShopId.let {
            if (!it.isNullOrBlank() && applicationRepository.hasShop(it)) {
                return it
            }
        }
        return "0200"
    }

    fun getShops(): List<ShopInfoModel>? {
        return applicationRepository.getShopInfo().value?.shops
    }

    companion object {
        private const val FIRST_REQ = 13
    }
}
