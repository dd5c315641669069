/*
 * Keeps one optional PaymentInfoModel in memory for as long as the view model lives. The value
 * starts as null, and setPaymentInfo replaces it; passing null clears it.
 */
package com.ixderix.passport.screen.payment

import android.app.Application
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.models.PaymentInfoModel

class PaymentViewModel(application: Application) : BaseHandleActivityViewModel(application) {
    private var paymentInfo: PaymentInfoModel? = null

    fun getPaymentInfo(): PaymentInfoModel? {
        return paymentInfo
    }

    fun setPaymentInfo(info: PaymentInfoModel?) {
        paymentInfo = info
    }

}
