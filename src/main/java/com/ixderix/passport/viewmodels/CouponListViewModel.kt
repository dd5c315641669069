/*
 * Mirrors the coupon repository's coupons into a LiveData owned by this view model. The observer
 * added with observeForever stays attached with no lifecycle to end it. onCleared must therefore
 * remove that same observer instance, or the repository would keep holding this view model.
 */
package com.ixderix.passport.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.repositories.CouponRepository_

class CouponListViewModel(application: Application) : AndroidViewModel(application) {

    private val couponRepository = CouponRepository_.getInstance(application)
    private val couponsLiveData = MutableLiveData<List<CouponModel>>()

    private val couponsObserver = Observer<List<CouponModel>> { coupons ->
        couponsLiveData.value = coupons
    }

    init {
        couponRepository.coupons.observeForever(couponsObserver)
    }

    override fun onCleared() {
        couponRepository.coupons.removeObserver(couponsObserver)
        super.onCleared()
    }
}
