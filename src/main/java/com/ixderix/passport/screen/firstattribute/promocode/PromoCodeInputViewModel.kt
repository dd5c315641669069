/*
 * Loads the promotion code list from the repository and checks what the user typed against it,
 * emitting the matched code's type and whether the input is complete. checkPromoCode reads the
 * list back from promoCodeListEvent, so it can only match after getPromoCodeList has succeeded.
 * Until then, every check yields DISABLE_CODE and false.
 */
package com.ixderix.passport.screen.firstattribute.promocode

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.getString
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.PromoCodeListResponse
import com.ixderix.passport.repositories.ApplicationRepository
import kotlinx.coroutines.launch

class PromoCodeInputViewModel(
    application: Application,
    private val repository: ApplicationRepository
) : BaseHandleFragmentViewModel(application) {

    /**
     * DISABLE_CODE means no entry matched. SHORT_CODE means the matched entry's length is 3.
     * LONG_CODE covers any other length, including a null one.
     */
    enum class PromoCodeType {
        DISABLE_CODE,
        SHORT_CODE,
        LONG_CODE
    }

    /**
     * Besides notifying observers, this holds the fetched list that checkPromoCode matches
     * against.
     */
    val promoCodeListEvent = SingleLiveEvent<PromoCodeListResponse?>()

    val promoCodeTypeEvent = SingleLiveEvent<PromoCodeType>()

    val validEvent = SingleLiveEvent<Boolean>()

    fun getPromoCodeList() {
        // Progress is shown before the coroutine starts and is hidden in both the success and
        // failure callbacks.
        showProgress()
        viewModelScope.launch {
        repository.fetchPromoCodeList(object : OnApiCallBack.OnSuccess<PromoCodeListResponse> {
            override suspend fun onSucceed(code: Int, data: PromoCodeListResponse) {
                hideProgress()
                promoCodeListEvent.value = data
            }
        }, object : OnApiCallBack.OnFailed {
            override fun onFailure(code: Int, data: ErrorData) {
                // the list stays null; only the progress indicator is cleared
                hideProgress()
            }
        })
        }
    }

    fun checkPromoCode(leadString: String, endString: String) {
        val promotionCodes = promoCodeListEvent.value?.promotionCodes
        val fullCode = leadString + endString
        // Only a three-character leadString is looked up, and only against a non-empty list;
        // anything else falls through to DISABLE_CODE.
        if (!promotionCodes.isNullOrEmpty() && leadString.length == 3) {
            promotionCodes.firstOrNull {
                leadString == it.promotionCode
            }?.let { code ->
                if (code.length == null || code.length != 3) {
                    // The type is set before validity, so observers receive the type first.
                    promoCodeTypeEvent.value = PromoCodeType.LONG_CODE
                    validEvent.value = code.length == fullCode.length
                } else {
                    promoCodeTypeEvent.value = PromoCodeType.SHORT_CODE
                    validEvent.value = true
                }

                return
            }
        }

        promoCodeTypeEvent.value = PromoCodeType.DISABLE_CODE
        validEvent.value = false
    }

    fun navigateToSelectNoticeShop() {
        navigate(
            PromoCodeInputFragmentDirections.toNoticeShopSelectFragment(
                getString(R.string.select_notice_shop_nav_title)
            )
        )
    }

}
