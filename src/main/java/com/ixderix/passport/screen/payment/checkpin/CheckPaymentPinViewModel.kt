/*
 * Holds biometric state for the payment PIN screen. It requests the prompt once when created, and
 * an accepted PIN or a successful biometric check both lead to payment confirmation.
 */
package com.ixderix.passport.screen.payment.checkpin

import android.app.Application
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.appContext
import com.ixderix.passport.extensions.isBiometricAvailable
import com.ixderix.passport.screen.base.BaseCheckPaymentPinInputViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref

/**
 * 認証画面ViewModel
 */
class CheckPaymentPinViewModel(
    private val appPref: AppPref,
    lockPref: LockPref,
    application: Application,
) : BaseCheckPaymentPinInputViewModel(
    appPref, lockPref, application
) {

    //==============================================================================================================
    //region LiveData 変数
    //==============================================================================================================
    private val biometricEventSource = SingleLiveEvent<Boolean>()
    val biometricEvent: SingleLiveEvent<Boolean> = biometricEventSource

    /**
     * Runs once per view model instance, so the automatic prompt is requested when it is created,
     * not on each view creation.
     */
    init {
        if (canUseBiometrics()) {
            //生体認証をオンにしている場合のみリクエストを行う
            biometricEvent.value = true
        }
    }

    override fun onPinAccepted(pin: String) {
        //NOTE:後続処理
        navigate(CheckPaymentPinFragmentDirections.toConfirmPayment())
    }

    /**
     * True only when the payment biometrics setting is on and the device supports biometrics.
     */
    fun canUseBiometrics(): Boolean = appPref.paymentUseBiometrics().get() && isBiometricAvailable(appContext)

    /**
     * 生体認証成功通知
     */
    fun onBiometricSucceeded() {
        // Only the setting is rechecked here. The lock is cleared before navigating, and
        // onPinAccepted doesn't use its pin argument.
        if (appPref.paymentUseBiometrics().get()) {
            clearLock()
            //PIN入力成功
            onPinAccepted("")
        }
    }
}
