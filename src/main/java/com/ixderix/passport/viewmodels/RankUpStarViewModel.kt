/*
 * Loads a customer's benefit list through the repository and turns it into observable events for a
 * view. loadBenefits flattens each benefit's products, sorted within that benefit, and collects
 * the rank ids of the products it keeps. addBenefit sends a single add request whose response
 * lands in addResponse. checkBenefitEligibility fetches the list again, picks the first product
 * that is both inbound and available, adds it, and then posts a user dialog with or without the
 * add result. Every result is posted from a callback, and the customer id is read from AppPref on
 * each request.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.models.ProductsModel
import com.ixderix.passport.models.RUPSBenefitsModel
import com.ixderix.passport.models.UserDialogModel
import com.ixderix.passport.models.request.RUPSBenefitsAddRequest
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.repositories.RUPSRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.NetWorkUtils

/**
 * ＜開発ルール＞
 * ・AACのViewModel
 *
 * ＜使用用途＞
 * ・ランクアップスター特典リストのViewModel
 */

class RankUpStarViewModel(application: Application) :
    AndroidViewModel(application) {

    private val repository = RUPSRepository_.getInstance(application)

    val products = SingleLiveEvent<List<ProductsModel>>()
    /**
     * Nullable rank ids; being a set, repeated ids from several products collapse to one entry.
     */
    val rankIds = SingleLiveEvent<Set<Int?>>()

    // 特典追加の戻り値
    val addResponse = SingleLiveEvent<RUPSBenefitsAddResponse>()

    // 特典ユーザ情報のダイアログ
    val userDialog = SingleLiveEvent<UserDialogModel>()

    val loading = SingleLiveEvent<Boolean>()

    /**
     * Set by loadBenefits, and only 0 or 1 is ever stored there.
     */
    private var filterStage: Int? = 0

    private var appPref = AppPref_(application)

    private val benefitsCallback =
        OnApiCallBack.OnSuccess<RUPSBenefitsModel> { requestCode, responseData ->
            val tmp = responseData.benefits
            val allBenefits = mutableListOf<ProductsModel>()
            val rankIds = mutableSetOf<Int?>()
            // Sorting happens per benefit, so the benefits keep their response order. Within a
            // benefit, products sort by sort, where null counts as Int.MAX_VALUE, then by stage,
            // then by id. For example, sorts 2, null, 1 become 1, 2, null.
            tmp?.forEach { benefit ->
                benefit.products?.let { products ->
                    allBenefits.addAll(products.sortedWith(compareBy({ it.sort ?: Int.MAX_VALUE }, { it.stage }, { it.id })))
                }
                // A rank id is kept when isInbound is 0, or when isInbound is anything else (null
                // included) and isAvailabled is 1. So a product with isInbound 1 and isAvailabled
                // 0 contributes nothing.
                benefit.products?.forEach { product ->
                    if (product.isInbound == 0) {
                        rankIds.add(product.rankId)
                    } else if (product.isAvailabled == 1) {
                        rankIds.add(product.rankId)
                    }
                }
            }

            // this.rankIds is the event field; the plain rankIds here is the local set that
            // shadows it.
            this.rankIds.postValue(rankIds)
            products.postValue(allBenefits)
            loading.postValue(false)
        }

    private val addCallback =
        OnApiCallBack.OnSuccess<RUPSBenefitsAddResponse> { requestCode, responseData ->
            addResponse.postValue(responseData)
        }

    /**
     * Shared by loadBenefits and addBenefit; it only ends loading, and the error itself is not
     * exposed to observers.
     */
    private val failureCallback = OnApiCallBack.OnFailed { requestCode, error ->
        loading.postValue(false)
    }

    fun loadBenefits(stage: Int?) {
        // Only an exact 1 gives 1; null or any other stage gives 0.
        filterStage = if (stage != null && stage == 1) 1 else 0
        loading.postValue(true)
        // Needs a stored customer id, since a null pref value makes the cast throw.
        val customerId = appPref.customerId().get() as String
        repository.getBenefits(
            this,
            13,
            customerId,
            "0200",
            "1",
            benefitsCallback, failureCallback
        )
    }

    private fun requestAddBenefitDefault(
        integer: Int?,
        callBack: OnApiCallBack.OnSuccess<RUPSBenefitsAddResponse>,
        failedCallBack: OnApiCallBack.OnFailed
    ) {
        // Passes true for isPostResultWhenError, which goes unchanged to repository.addBenefits;
        // checkBenefitEligibility passes false instead.
        sendAddBenefit(integer, callBack, failedCallBack, true)
    }

    private fun sendAddBenefit(
        integer: Int?,
        callBack: OnApiCallBack.OnSuccess<RUPSBenefitsAddResponse>,
        failedCallBack: OnApiCallBack.OnFailed,
        isPostResultWhenError: Boolean
    ) {
        repository.addBenefits(
            this,
            114,
            RUPSBenefitsAddRequest().apply {
                customerId = appPref.customerId().get() as String
                // benefitId stays null when no id is given.
                benefitId = integer?.toString()
            },
            callBack, failedCallBack, isPostResultWhenError
        )
    }

    fun addBenefit(integer: Int?) {
        requestAddBenefitDefault(
            integer,
            addCallback,
            failureCallback
        )
    }

    /**
     * Posts a dialog whose benifits is null, meaning there is no add result to show.
     */
    private fun postUserDialog(addType: Int, isClickBtn: Boolean = false) {
        userDialog.postValue(
            UserDialogModel().apply {
                userType = addType
                benifits = null
                isClickAdd = isClickBtn
            }
        )
    }

    /**
     * クーポンを取得する前にAPIの実行してエラーの有無に応じて処理を変える
     */
    fun checkBenefitEligibility(addType: Int, isClickBtn: Boolean = false) {
        // A separate fetch from loadBenefits: it never touches loading, products or rankIds.
        repository.fetchBenefits(
            this,
            1313,
            appPref.customerId().get() as String,
            "0200",
            "1",
            OnApiCallBack.OnSuccess { requestCode, responseData ->
                val firstCheckedProduct =
                    responseData.benefits?.firstOrNull { benefit -> // 追加可能特典
                        benefit.products?.any { product -> product.isInbound == 1 && product.isAvailabled == 1} == true
                    }

                // Takes the first benefit with any inbound-and-available product, then that
                // benefit's first such product in raw response order, unlike the sorted order used
                // by benefitsCallback.
                val firstCheckedBenefit =
                    firstCheckedProduct?.products?.firstOrNull { product -> product.isInbound == 1 && product.isAvailabled == 1 } // 追加可能特典のうち一番上位の特典

                // If no product qualifies or its id is null, nothing is added and the dialog is
                // posted without benefits.
                if (firstCheckedBenefit != null && firstCheckedBenefit.id != null) {
                    sendAddBenefit(
                        firstCheckedBenefit.id,
                        OnApiCallBack.OnSuccess { _, responseData ->
                            userDialog.postValue(
                                UserDialogModel().apply {
                                    userType = addType
                                    benifits = responseData
                                    isClickAdd = isClickBtn
                                }
                            )
                        },
                        OnApiCallBack.OnFailed { _, error ->
                            if (!NetWorkUtils.isNetworkError(error.code)) {
                                // Network errors post nothing, so no dialog appears; other errors
                                // still show the dialog without a result.
                                postUserDialog(addType, isClickBtn)
                            }
                        },
                        false
                    )
                } else {
                    postUserDialog(addType, isClickBtn)
                }
            },
            OnApiCallBack.OnFailed { requestCode, error ->
                if (!NetWorkUtils.isNetworkError(error.code)) {
                    // Same rule as the add failure: a network error posts no dialog.
                    postUserDialog(addType, isClickBtn)
                }
            },
            false
        )
    }

    companion object
}
