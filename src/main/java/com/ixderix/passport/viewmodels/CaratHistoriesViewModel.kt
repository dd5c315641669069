/*
 * Loads the current customer's histories through the RUPS repository and hands them to the screen
 * as one-shot events. loadHistories sets loadingEvent to true, and the shared success and failure
 * callbacks both set it back to false. A spinner bound to it therefore stops whichever way the
 * call ends, but only success posts historiesEvent.
 */
package com.ixderix.passport.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack

import com.ixderix.passport.models.response.RUPSHistoriesResponse
import com.ixderix.passport.repositories.RUPSRepository_
import com.ixderix.passport.utils.AppPref_

import timber.log.Timber

class CaratHistoriesViewModel(application: Application) : AndroidViewModel(application) {

    private val appPref = AppPref_(application)
    private val rankUpRepository = RUPSRepository_.getInstance(application)

    val historiesEvent = SingleLiveEvent<RUPSHistoriesResponse>()
    val loadingEvent = SingleLiveEvent<Boolean>()//ローディング状態の変更
    private val successCallback =
        OnApiCallBack.OnSuccess<RUPSHistoriesResponse> { code, response ->
            historiesEvent.value = response
            loadingEvent.value = false
        }

    private val failCallback = OnApiCallBack.OnFailed { code, errData ->
        loadingEvent.value = false
        // The error data is only written to the debug log, and the screen learns of the failure
        // only through the loading flag.
        Timber.d("^^^^^^^^^^^${errData.toString()}")
    }

    fun loadHistories() {
        loadingEvent.value = true
        rankUpRepository.getHistories(
            this,
            0,
            appPref.customerId().get(),
            successCallback,failCallback)
    }


}
