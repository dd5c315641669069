/*
 * Builds the navigation actions for the credit-card input screen. Two actions carry no arguments.
 * The failure-dialog action wraps its four values in a private NavDirections class that packs them
 * into a Bundle under fixed keys each time arguments is read. Equality and hashing cover all four
 * values, so two actions built from the same inputs compare equal.
 */
package com.ixderix.passport.screen.creditcard.input

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.FailureMessage
import java.io.Serializable

class CreditCardInputFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionToFirst(): NavDirections = ActionOnlyNavDirections(R.id.actionToFirst)

    @CheckResult
    fun actionToSecond(): NavDirections = ActionOnlyNavDirections(R.id.actionToSecond)

    /**
     * Declared as the NavDirections interface, so callers never see the private concrete class.
     */
    @CheckResult
    fun actionToRegistrationFailedDialog(
      failureMessage: FailureMessage,
      errorCode: String?,
      errorMessage: String?,
      isNeedFinish: Boolean,
    ): NavDirections = ActionCreditCardInputToCreditCardRegistrationFailedDialog(
        failureMessage, errorCode, errorMessage, isNeedFinish)

    private class ActionCreditCardInputToCreditCardRegistrationFailedDialog(
      private val failureMessage: FailureMessage,
      private val errorCode: String?,
      private val errorMessage: String?,
      private val isNeedFinish: Boolean,
    ) : NavDirections {
      // Graph action ID that the navigation controller resolves when this direction is navigated.
      override val actionId: Int = R.id.actionCreditCardInputToCreditCardRegistrationFailedDialog

      // Rebuilt on every access, so each read returns a new Bundle.
      override val arguments: Bundle
        get() {
          val result = Bundle()
          // FailureMessage's type is checked at runtime, with Parcelable preferred over
          // Serializable. If the type implements neither, every read of arguments throws.
          if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
            result.putParcelable("failureMessage", this.failureMessage as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
            result.putSerializable("failureMessage", this.failureMessage as Serializable)
          } else {
            throw UnsupportedOperationException(FailureMessage::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          // Nullable strings are stored as they are, so a null code or message becomes a null
          // entry under its key.
          result.putString("errorCode", this.errorCode)
          result.putString("errorMessage", this.errorMessage)
          result.putBoolean("isNeedFinish", this.isNeedFinish)
          return result
        }

      override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class before the four values are compared.
        if (other?.javaClass != javaClass) return false

        other as ActionCreditCardInputToCreditCardRegistrationFailedDialog

        if (failureMessage != other.failureMessage) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (isNeedFinish != other.isNeedFinish) return false

        return true
      }

      override fun hashCode(): kotlin.Int {
        // Uses the usual 31-multiplier combination. Null strings contribute 0, which keeps hashing
        // consistent with equals.
        var result = failureMessage.hashCode()
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + isNeedFinish.hashCode()
        return result
      }

      override fun toString(): String = "ActionCreditCardInputToCreditCardRegistrationFailedDialog(failureMessage=$failureMessage, errorCode=$errorCode, errorMessage=$errorMessage, isNeedFinish=$isNeedFinish)"
    }
  }
}
