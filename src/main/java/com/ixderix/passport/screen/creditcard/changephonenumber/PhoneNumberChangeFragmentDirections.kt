/*
 * Builds the navigation requests that lead from the phone-number-change screen to either the SMS
 * registration confirm destination or the SMS certify-code continue dialog. Callers use the
 * companion factories, which wrap the arguments in private data classes. Navigation then reads
 * each object's actionId and arguments, and the arguments getter packs the stored values into a
 * new Bundle under fixed keys on every read.
 */
package com.ixderix.passport.screen.creditcard.changephonenumber

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment.ContinueType
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel.ConfirmType
import java.io.Serializable

/**
 * The private constructor blocks instances, so only the companion factories produce directions.
 */
class PhoneNumberChangeFragmentDirections private constructor() {
  private data class ActionPhoneNumberChangeToSmsRegistrationConfirm(
    val confirmType: ConfirmType,
    val phoneNumber: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_phoneNumberChange_to_smsRegistrationConfirm

    override val arguments: Bundle
      /**
       * The casts below only run after the runtime check shows the class is assignable, which is
       * why the cast warning is silenced.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // An enum ConfirmType fails this check unless it implements Parcelable, but it passes the
        // Serializable check because Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putParcelable("confirmType", this.confirmType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          result.putSerializable("confirmType", this.confirmType as Serializable)
        } else {
          // This is thrown on each read of arguments, not when the direction is built.
          throw UnsupportedOperationException(ConfirmType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null phoneNumber is still stored under its key, so the receiving side must accept a
        // missing number.
        result.putString("phoneNumber", this.phoneNumber)
        return result
      }
  }

  private data class ActionPhoneNumberChangeToSmsSendCertifyCodeContinueDialog(
    val continueType: ContinueType,
    val confirmType: ConfirmType,
    val phoneNumber: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_phoneNumberChange_to_smsSendCertifyCodeContinueDialog

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ContinueType::class.java)) {
          result.putParcelable("continueType", this.continueType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContinueType::class.java)) {
          result.putSerializable("continueType", this.continueType as Serializable)
        } else {
          throw UnsupportedOperationException(ContinueType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each enum type is checked on its own, so either one can make the getter throw.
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
     * Lint flags a call whose returned directions are never used, such as never passed to
     * navigate.
     */
    @CheckResult
    public fun toSmsRegistrationConfirm(confirmType: ConfirmType, phoneNumber: String?):
        NavDirections = ActionPhoneNumberChangeToSmsRegistrationConfirm(confirmType, phoneNumber)

    @CheckResult
    public fun toSmsSendCertifyCodeContinueDialog(
      continueType: ContinueType,
      confirmType: ConfirmType,
      phoneNumber: String?
    ): NavDirections = ActionPhoneNumberChangeToSmsSendCertifyCodeContinueDialog(continueType,
        confirmType, phoneNumber)
  }
}
