/*
 * Reads and writes the payment biometric preference through AppPref and starts the move to the
 * re-registration screen.
 */
package com.ixderix.passport.screen.creditcard.pinchange

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.getAppContext
import com.ixderix.passport.extensions.isBiometricAvailable
import com.ixderix.passport.utils.AppPref

@StabilityInferred(parameters = 0)
class PaymentPinChangeViewModel(
  private val appPref: AppPref,
  application: Application
) : BaseHandleFragmentViewModel(application) {

    /**
     * 生体認証が利用可能かどうかを取得
     * @return true:生体認証を使用可能 false:使用不可
     */
    fun canUseBiometrics(): Boolean {
        val isEnabled = appPref.paymentUseBiometrics().get()
        // Both must hold; for example, a stored true on a device without biometrics gives false,
        // and the stored value is left unchanged.
        return isEnabled && getAppContext().isBiometricAvailable()
    }

    /**
     * 生体認証の設定を変更
     */
    fun setUseBiometrics(use: Boolean) {
        // Stores the given value without checking device support; the fragment passes true only
        // after a successful prompt.
        appPref.paymentUseBiometrics().put(use)
    }

    /**
     * 決済コード再登録画面への遷移
     */
    fun navigateToReregistration() {
        // Opens re-registration without any temporary passcode.
        val directions = PaymentPinChangeFragmentDirections.toReregistrationAction(tempPasscode = null)
        navigate(directions)
    }
}
