/*
 * Gives a shop selection screen the cached shop list and two one-shot results. shops reads the
 * current value of the application repository's shop info each time it is accessed, so it is a
 * snapshot that does not notify anyone when it changes. It is null while that value or its shop
 * list is null. updateUserSettings and getCountries each launch a coroutine in viewModelScope that
 * calls a repository with success and failure callbacks. Those callbacks post to boolEvent or
 * countriesEvent.
 */
package com.ixderix.passport.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack

import com.ixderix.passport.models.response.CountryListResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.BearShopRepository
import com.ixderix.passport.repositories.BearShopRepository_
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.launch

class BearShopSelectViewModel(application: Application) : AndroidViewModel(application) {

    val shops: List<ShopInfoModel>?
        get() = applicationRepository.getShopInfo().value?.shops
    val boolEvent = SingleLiveEvent<Boolean>()
    val countriesEvent = SingleLiveEvent<CountryListResponse>()

    private val appPref = AppPref_(application)
    private val applicationRepository: ApplicationRepository = ApplicationRepository_.getInstance(application)
    private val userRepository: UserRepository = UserRepository_.getInstance(application)
    private val bearShopRepository: BearShopRepository = BearShopRepository_.getInstance(application)

    fun setPrefTimeout() {
        // Builds a fresh AppPref from the application instead of using the appPref field, and
        // passes 30 as given.
        Utils.updateLastPage(AppPref(getApplication()), 30)
    }

    fun updateUserSettings() {
        // boolEvent carries true on success and false on failure, so a single observer handles
        // both outcomes of the activation call.
        viewModelScope.launch { userRepository.activateCustomers(AppPref(getApplication()), OnApiCallBack.OnSuccess { _, _ ->
            boolEvent.value = true
        }, OnApiCallBack.OnFailed { _, _ ->
            boolEvent.value = false
        }) }
    }

    fun getCountries() {
        // A failed country fetch posts nothing, so observers of countriesEvent only ever receive a
        // response.
        viewModelScope.launch { applicationRepository.fetchCountryList(OnApiCallBack.OnSuccess<CountryListResponse> { _, response ->
            countriesEvent.value = response
        }, OnApiCallBack.OnFailed { _, _ ->

        }) }
    }

}
