/*
 * Validates a candidate payment PIN and, once the base class accepts it, navigates to the
 * confirmation screen with that PIN. A PIN is valid only when it is four characters long and
 * passes the digit check. It must also differ from tempPasscode, must not be one digit repeated,
 * and must not be a listed ascending run. A non-blank temporary passcode selects the reset failure
 * group; otherwise the registration group is used.
 */
package com.ixderix.passport.screen.creditcard.pin

import android.app.Application
import com.ixderix.passport.extensions.matchesRegex
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.screen.base.BasePaymentPinInputViewModel
import com.ixderix.passport.utils.LockPref
import timber.log.Timber

/**
 * 決済用暗証番号再登録入力画面
 */
open class PaymentPinReregistrationViewModel(
    private val tempPasscode: String?,
    lockPref: LockPref,
    application: Application,
) : BasePaymentPinInputViewModel(lockPref, application) {

  /**
   * Only ascending runs are listed, so a descending PIN such as "3210" passes this check.
   */
  companion object {
    // 3.連続番号となる暗証番号の場合エラー
    private val continuousPinNumbers = listOf(
        "0123",
        "1234",
        "2345",
        "3456",
        "4567",
        "5678",
        "6789",
    )
  }

  /**
   * Fixed at construction. For example, a tempPasscode of "  " is blank, so the registration group
   * is chosen.
   */
  private val failureGroup = when {
    // 一時パスコードが有効な場合は再設定
    !tempPasscode.isNullOrBlank() -> FailureGroup.GROUP_RESET_PAYMENT_PIN_CODE
    // そうでない場合は登録
    else -> FailureGroup.GROUP_REGISTER_PAYMENT_CODE_PIN
  }

  enum class ValidateType {
    OK,
    NOT_NUMBER,
    SAME_TEMP_PIN_NUMBER,
    DOUBLET_NUMBER,
    CONTINUOUS_NUMBER,
  }

  override fun isPinValid(pin: String): Boolean {
    // 1.入力数字が4桁であり、数字のみで構成されているか
    if (pin.length != 4) {
      return false
    }

    // The first matching case wins, so "1111" equal to tempPasscode is reported as
    // SAME_TEMP_PIN_NUMBER. The type only affects the log; every non-OK type returns false.
    val type = when {
      pin.matchesRegex("\\D") -> ValidateType.NOT_NUMBER

      // 2.「仮暗証番号」を入力要求している場合は、仮暗証番号と同一ではない
      pin == tempPasscode -> ValidateType.SAME_TEMP_PIN_NUMBER

      // 3.全てが同じ数字の場合エラー
      pin[0] == pin[1] && pin[0] == pin[2] && pin[0] == pin[3] -> ValidateType.DOUBLET_NUMBER

      // 3.連続番号となる暗証番号の場合エラー
      pin in continuousPinNumbers -> ValidateType.CONTINUOUS_NUMBER

      else -> ValidateType.OK
    }
    Timber.d("PaymentPinReregistrationViewModel.checkPinCode - result:$type")
    return type == ValidateType.OK
  }

  /**
   * The PIN becomes the newPinNumber argument of the confirmation action.
   */
  override fun onPinAccepted(pin: String) {
    navigate(
        PaymentPinReregistrationFragmentDirections.actionToPaymentPinRegistrationConfirm(pin)
    )
  }

  override fun getFailureGroup() = failureGroup
}
