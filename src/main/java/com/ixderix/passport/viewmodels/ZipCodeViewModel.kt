/*
 * Looks up an address for a postal code through a repository and passes the first match to
 * observers of addressEvent. searchAddress launches the lookup in viewModelScope, so it is
 * cancelled along with the view model. A success feeds addressEvent, and a failure produces no
 * event.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.AddressModel
import com.ixderix.passport.models.response.SearchAddressResponse
import com.ixderix.passport.repositories.ZipCodeRepository
import com.ixderix.passport.repositories.ZipCodeRepository_
import kotlinx.coroutines.launch

class ZipCodeViewModel(application: Application): AndroidViewModel(application) {
    private val repository: ZipCodeRepository = ZipCodeRepository_.getInstance(application)

    val addressEvent = SingleLiveEvent<AddressModel>()

    fun searchAddress(zipCode: String) {
        viewModelScope.launch { repository.searchAddressByZipCode(zipCode, OnApiCallBack.OnSuccess<SearchAddressResponse> { _, result ->
            result?.addressList?.getOrNull(0)?.let {
                addressEvent.value = it
            }
        },
        OnApiCallBack.OnFailed { _, _ ->
            // Failures are ignored
        }) }
    }
}
