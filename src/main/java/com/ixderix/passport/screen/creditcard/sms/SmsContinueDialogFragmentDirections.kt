/*
 * Builds the NavDirections the continue dialog uses to leave. actionOnly carries only the
 * action_only id, with no arguments of its own. actionToRegistrationConfirm wraps confirmType and
 * phoneNumber in a private data class. That class writes them into a Bundle under the keys
 * "confirmType" and "phoneNumber".
 */
package com.ixderix.passport.screen.creditcard.sms

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel.ConfirmType
import java.io.Serializable

/**
 * The constructor is private, so the companion factories are the only entry points.
 */
class SmsContinueDialogFragmentDirections private constructor() {
  /**
   * Being a data class, two directions with equal confirmType and phoneNumber compare equal.
   */
  private data class ActionSmsSendCertifyCodeContinueDialogToSmsRegistrationConfirm(
    val confirmType: ConfirmType,
    val phoneNumber: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_smsSendCertifyCodeContinueDialog_to_smsRegistrationConfirm

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        // Parcelable is tried before Serializable, and an enum always reaches at least the
        // Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putParcelable("confirmType", this.confirmType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putSerializable("confirmType", this.confirmType as Serializable)
        } else {
          throw UnsupportedOperationException(ConfirmType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null phoneNumber is still stored under its key, so the receiving side sees the key as
        // present.
        result.putString("phoneNumber", this.phoneNumber)
        return result
      }
  }

  companion object {
    @CheckResult
    fun actionOnly(): NavDirections = ActionOnlyNavDirections(R.id.action_only)

    @CheckResult
    fun actionToRegistrationConfirm(confirmType: ConfirmType, phoneNumber: String?): NavDirections
        = ActionSmsSendCertifyCodeContinueDialogToSmsRegistrationConfirm(confirmType, phoneNumber)
  }
}
