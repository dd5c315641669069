/*
 * Builds navigation actions away from the SMS certification code screen. The companion functions
 * are the only way to get them, because the constructor is private. Two actions carry no
 * arguments. The other two wrap their values in private NavDirections classes that pack the values
 * into a Bundle under the keys confirmType, continueType and phoneNumber when arguments is read.
 * The storage kind is chosen from the declared type: Parcelable, then Serializable, otherwise an
 * exception. equals and hashCode compare by value, so two actions with equal arguments count as
 * equal.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment.ContinueType
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel.ConfirmType
import java.io.Serializable

class SmsSendCertifyCodeFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionWithoutArguments(): NavDirections = ActionOnlyNavDirections(R.id.action_withoutArguments)

    /**
     * phoneNumber may be null, and it is then stored as a null string under its key.
     */
    @CheckResult
    fun actionToSmsRegistrationConfirm(confirmType: ConfirmType, phoneNumber: String?):
        NavDirections = ActionSmsSendCertifyCodeToSmsRegistrationConfirm(confirmType, phoneNumber)

    @CheckResult
    fun actionWithoutArgumentsSecond(): NavDirections = ActionOnlyNavDirections(R.id.action_withoutArguments_second)

    @CheckResult
    fun actionToSmsSendCertifyCodeContinueDialog(
        continueType: ContinueType,
        confirmType: ConfirmType,
        phoneNumber: String?
    ): NavDirections = ActionSmsSendCertifyCodeToSmsSendCertifyCodeContinueDialog(continueType,
        confirmType, phoneNumber)
  }

  private class ActionSmsSendCertifyCodeToSmsRegistrationConfirm(
    private val confirmType: ConfirmType,
    private val phoneNumber: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_sms_send_certify_code_to_sms_registration_confirm

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test checks the declared class, not the instance. An enum type falls through to the
        // Serializable branch, because every Java enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putParcelable("confirmType", confirmType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putSerializable("confirmType", confirmType as Serializable)
        } else {
          // This is thrown only when arguments is read, not when the action is constructed.
          throw UnsupportedOperationException(ConfirmType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("phoneNumber", phoneNumber)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing javaClass rejects subclasses and every other NavDirections type, even one with
      // the same fields.
      if (other?.javaClass != javaClass) return false

      other as ActionSmsSendCertifyCodeToSmsRegistrationConfirm
      if (confirmType != other.confirmType) return false
      if (phoneNumber != other.phoneNumber) return false

      return true
    }

    override fun hashCode(): Int {
      // Example: a confirmType hash of 5 with a null phoneNumber gives 31 * 5 + 0 = 155.
      var result = confirmType.hashCode()
      result = 31 * result + (phoneNumber?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionSmsSendCertifyCodeToSmsRegistrationConfirm(confirmType=$confirmType, phoneNumber=$phoneNumber)"
  }

  private class ActionSmsSendCertifyCodeToSmsSendCertifyCodeContinueDialog(
    private val continueType: ContinueType,
    private val confirmType: ConfirmType,
    private val phoneNumber: String?
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_sms_send_certify_code_to_sms_send_certify_code_continue_dialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ContinueType::class.java)) {
          result.putParcelable("continueType", continueType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContinueType::class.java)) {
          result.putSerializable("continueType", continueType as Serializable)
        } else {
          throw UnsupportedOperationException(ContinueType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // confirmType is checked on its own after continueType, and a failure in either check
        // throws before any bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putParcelable("confirmType", confirmType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putSerializable("confirmType", confirmType as Serializable)
        } else {
          throw UnsupportedOperationException(ConfirmType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The bundle always gets a phoneNumber key, even when the value is null.
        result.putString("phoneNumber", phoneNumber)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionSmsSendCertifyCodeToSmsSendCertifyCodeContinueDialog
      if (continueType != other.continueType) return false
      if (confirmType != other.confirmType) return false
      if (phoneNumber != other.phoneNumber) return false

      return true
    }

    override fun hashCode(): Int {
      // Example: hashes of 2 for continueType and 3 for confirmType, with a null phoneNumber, give
      // 31 * (31 * 2 + 3) + 0 = 2015.
      var result = continueType.hashCode()
      result = 31 * result + confirmType.hashCode()
      result = 31 * result + (phoneNumber?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionSmsSendCertifyCodeToSmsSendCertifyCodeContinueDialog(continueType=$continueType, confirmType=$confirmType, phoneNumber=$phoneNumber)"
  }
}
