package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.models.response.AddressModel
import com.ixderix.passport.models.response.SearchAddressResponse
import com.ixderix.passport.repositories.ZipCodeRepository
import com.ixderix.passport.repositories.ZipCodeRepository_

class ZipCodeViewModel(application: Application): AndroidViewModel(application) {
    private val repository: ZipCodeRepository = ZipCodeRepository_.getInstance(application)

    val addressEvent = SingleLiveEvent<AddressModel>()

    fun searchAddress(zipCode: String) {
        repository.searchAddress(this, zipCode, OnApiCallBack.OnSuccess<SearchAddressResponse> { _, result ->
            result?.addressList?.getOrNull(0)?.let {
                addressEvent.sendEvent(it)
            }
        },
        OnApiCallBack.OnFailed { _, _ ->
            // Failures are ignored
        })
    }
}
