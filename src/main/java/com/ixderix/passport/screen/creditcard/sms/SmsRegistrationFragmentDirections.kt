/*
 * Builds the navigation requests that lead away from the SMS registration screen, either to a
 * continue dialog or to a confirm screen. Each companion factory wraps its arguments in a private
 * data class that reports a fixed action id and packs the arguments into a Bundle. The Bundle keys
 * are "continueType", "confirmType" and "phoneNumber", and the receiving screen must read the same
 * keys.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment.ContinueType
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel.ConfirmType
import java.io.Serializable

/**
 * The private constructor allows no instances, so callers reach the actions only through the
 * companion.
 */
class SmsRegistrationFragmentDirections private constructor() {
  private data class ActionSmsRegistrationToSmsContinueDialog(
    val continueType: ContinueType,
    val confirmType: ConfirmType,
    val phoneNumber: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_smsRegistration_to_smsContinueDialog

    /**
     * A new Bundle is built each time this property is read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs at runtime and tries Parcelable before Serializable. A Kotlin enum
        // that is not Parcelable takes the Serializable branch, because java.lang.Enum implements
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(ContinueType::class.java)) {
          result.putParcelable("continueType", this.continueType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContinueType::class.java)) {
          result.putSerializable("continueType", this.continueType as Serializable)
        } else {
          // This throws only when the type implements neither interface.
          throw UnsupportedOperationException(ContinueType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putParcelable("confirmType", this.confirmType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putSerializable("confirmType", this.confirmType as Serializable)
        } else {
          throw UnsupportedOperationException(ConfirmType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null phone number is still stored under its key, as a null value.
        result.putString("phoneNumber", this.phoneNumber)
        return result
      }
  }

  private data class ActionSmsRegistrationToSmsRegistrationConfirm(
    val confirmType: ConfirmType,
    val phoneNumber: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_smsRegistration_to_smsRegistrationConfirm

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putParcelable("confirmType", this.confirmType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putSerializable("confirmType", this.confirmType as Serializable)
        } else {
          throw UnsupportedOperationException(ConfirmType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("phoneNumber", this.phoneNumber)
        return result
      }
  }

  companion object {
    /**
     * The result has no effect until it is passed to a NavController to navigate.
     */
    @CheckResult
    public fun actionSmsRegistrationToSmsContinueDialog(
      continueType: ContinueType,
      confirmType: ConfirmType,
      phoneNumber: String?
    ): NavDirections = ActionSmsRegistrationToSmsContinueDialog(continueType, confirmType,
        phoneNumber)

    @CheckResult
    public fun actionSmsRegistrationToSmsRegistrationConfirm(confirmType: ConfirmType,
        phoneNumber: String?): NavDirections = ActionSmsRegistrationToSmsRegistrationConfirm(confirmType,
        phoneNumber)
  }
}
