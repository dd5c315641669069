/*
 * Keeps the application repository's shop info as a private LiveData beside a one-shot event typed
 * for the same response. map { it } passes each value through unchanged, and a LiveData made by
 * map pulls from its source only while it is observed.
 */
package com.ixderix.passport.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import cn.quarovik.javelin.base.SingleLiveEvent

import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository_

class CouponCategoryItemViewModel(application: Application): AndroidViewModel(application) {

    private val applicationRepository = ApplicationRepository_.getInstance(application)

    private val shopInfo: LiveData<ShopInfoResponse?>

    init {
        shopInfo = applicationRepository.getShopInfo().map { it }
    }

    val shopInfoEvent = SingleLiveEvent<ShopInfoResponse?>()

}
