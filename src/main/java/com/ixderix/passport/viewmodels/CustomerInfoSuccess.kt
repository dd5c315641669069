package com.ixderix.passport.viewmodels

import android.app.Application
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.geofence.GeofenceUtil
import com.ixderix.passport.models.CustomerModel

internal class CustomerInfoSuccess(private val owner: PassportCallbacks) : OnApiCallBack.OnSuccess<CustomerModel?> {
    override fun onSuccess(requestId: Int, data: CustomerModel?) {
        val response = data!!
        with(owner.viewModel) {
            customerInfo.value = response

            // Register the geofences only once for customers with status 2
            if (response.status == 2) {
                // The flag is set only when geofences start, so a success before the shops have
                // loaded leaves it for a later one.
                val field = appPref.canGeofenceEnterLocalPush()
                if (!field.get()) {
                    val shops = applicationRepository.getShopInfo().value?.shops
                    if (shops != null) {
                        field.put(true)
                        GeofenceUtil.startGeofence(getApplication<Application>(), shops) { }
                    }
                }
            }

            // Point card holders without a full name have to enter their member info first
            if (passportData.value?.hasPointCard == true &&
                (response.firstName.isNullOrEmpty() || response.lastName.isNullOrEmpty())) {
                // formType 1 sets pendingCount to 0; any other value sets 1.
                if (response.formType == 1) {
                    pendingCount.value = 0
                } else {
                    pendingCount.value = 1
                }
                // Returns without calling complete(1) or updating inBoundStatus.
                owner.showMessage("会員情報入力", 11)
                return
            }

            // Logged-in users with both names skip the inBoundStatus update below.
            if (awsUtils.isLoggedIn() && !response.firstName.isNullOrEmpty() && !response.lastName.isNullOrEmpty()) {
                owner.complete(1)
                return
            }
            // Any inBound other than 1 is stored as 0.
            if (response.inBound == 1) {
                inBoundStatus.value = 1
            } else {
                inBoundStatus.value = 0
            }
            owner.complete(1)
        }
    }
}
