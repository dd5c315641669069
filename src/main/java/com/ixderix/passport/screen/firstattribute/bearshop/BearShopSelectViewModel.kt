/*
 * Loads the shop list and then the country list for a selection screen. The country request is
 * started only from the shop request's success callback, so the two events are always set in that
 * order. Progress is shown before the first request and ended only in the country list's success
 * handler. A separate call records the last page through Utils.
 */
package com.ixderix.passport.screen.firstattribute.bearshop

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.CountryListResponse
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.launch

class BearShopSelectViewModel(
    application: Application,
    private val appPref: AppPref,
    private val applicationRepository: ApplicationRepository
) :
    BaseHandleFragmentViewModel(application) {
    /**
     * Backing event for shopInfo. The getter returns this same instance, so observers of either
     * property see the same values.
     */
    val shopInfoEvent = SingleLiveEvent<ShopInfoResponse>()
    val shopInfo: SingleLiveEvent<ShopInfoResponse> get() = shopInfoEvent

    val countryListEvent = SingleLiveEvent<CountryListResponse>()
    val countryList: SingleLiveEvent<CountryListResponse> get() = countryListEvent

    /**
     * Starts the two-request chain. The progress shown here is not hidden by this method but by
     * fetchCountryList's success handler.
     */
    fun fetchShopList() {
        showProgress()
        viewModelScope.launch {
        applicationRepository.fetchShopInfoList(
            object : OnApiCallBack.OnSuccess<ShopInfoResponse> {
                override suspend fun onSucceed(code: Int, data: ShopInfoResponse) {
                    // This is set before fetchCountryList is called, so the shop info event always
                    // precedes the country list event.
                    shopInfoEvent.value = data
                    fetchCountryList()
                }
            },
            object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, errorData: ErrorData) {
                }
            },
            false
        )
        }
    }

    fun markShopSelectionShown() {
        // Persists step 30 through Utils.updateLastPage; calling this again writes the same value.
        Utils.updateLastPage(appPref, 30)
    }

    /**
     * This is private and only reached from fetchShopList's success callback, so it runs after
     * shopInfoEvent has a value.
     */
    private fun fetchCountryList() {
        viewModelScope.launch {
        applicationRepository.fetchCountryList(
            object : OnApiCallBack.OnSuccess<CountryListResponse> {
                override suspend fun onSucceed(code: Int, data: CountryListResponse) {
                    // This ends the progress begun in fetchShopList before the country list is
                    // published.
                    hideProgress()
                    countryListEvent.value = data
                }
            },
            object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, errorData: ErrorData) {
                }
            }
        )
        }
    }
}
