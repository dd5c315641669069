/*
 * Builds the navigation action that opens the point-card registration failure dialog from the
 * registration type selection screen, packing five values into a Bundle. Callers use only the
 * companion factory, which wraps the values in a private NavDirections implementation; the
 * navigation component then reads actionId and arguments from it. Equality and hashing cover all
 * five values, so actions built from equal inputs compare equal.
 */
package com.ixderix.passport.screen.userregistrationtype.type

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only hosts the companion
 * factory.
 */
class RegistrationTypeSelectInboundFragmentDirections private constructor() {
  private class ActionRegistrationTypeSelectToPointCardRegistrationFailedDialog(
    private val screen: GoogleAnalyticsUtils.TrackScreens,
    private val failureMessage: FailureMessage,
    private val errorCode: String?,
    private val isNeedFinish: Boolean,
    private val pointCardType: PointCardType
  ) : NavDirections {
    /**
     * Fixed for every instance and refers to the action id declared in the app's navigation
     * resources.
     */
    public override val actionId: Int =
        R.id.action_registration_type_select_to_point_card_registration_failed_dialog

    /**
     * A new Bundle is built on each read, so changes to a returned Bundle do not affect later
     * reads. Keys are string literals and do not follow parameter renames.
     */
    public override val arguments: Bundle
      @Suppress(names = ["CAST_NEVER_SUCCEEDS"])
      get() {
        val result = Bundle()
        // The check runs at runtime on the declared class, not on the value; an enum class always
        // implements Serializable, so an enum takes the second branch unless it also implements
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java))
            {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java))
            {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          // Reached only if the type implements neither interface; the getter then throws and no
          // arguments are produced.
          throw UnsupportedOperationException(GoogleAnalyticsUtils.TrackScreens::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
          result.putParcelable("failureMessage", this.failureMessage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
          result.putSerializable("failureMessage", this.failureMessage as Serializable)
        } else {
          throw UnsupportedOperationException(FailureMessage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null errorCode is stored under its key as a null string rather than left out.
        result.putString("errorCode", this.errorCode)
        result.putBoolean("isNeedFinish", this.isNeedFinish)
        if (Parcelable::class.java.isAssignableFrom(PointCardType::class.java)) {
          result.putParcelable("pointCardType", this.pointCardType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PointCardType::class.java)) {
          result.putSerializable("pointCardType", this.pointCardType as Serializable)
        } else {
          throw UnsupportedOperationException(PointCardType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionRegistrationTypeSelectToPointCardRegistrationFailedDialog

      if (screen != other.screen) return false
      if (failureMessage != other.failureMessage) return false
      if (errorCode != other.errorCode) return false
      if (isNeedFinish != other.isNeedFinish) return false
      if (pointCardType != other.pointCardType) return false

      return true
    }

    public override fun hashCode(): Int {
      // Folds the five hashes in field order with multiplier 31, a null errorCode counting as 0:
      // if screen hashes to 1 and every other part to 0, the result is 31^4 = 923521.
      var result = screen.hashCode()
      result = 31 * result + failureMessage.hashCode()
      result = 31 * result + (errorCode?.hashCode() ?: 0)
      result = 31 * result + isNeedFinish.hashCode()
      result = 31 * result + pointCardType.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionRegistrationTypeSelectToPointCardRegistrationFailedDialog(screen=$screen" +
        ", failureMessage=$failureMessage" + ", errorCode=$errorCode" +
        ", isNeedFinish=$isNeedFinish" + ", pointCardType=$pointCardType" + ")"
  }

  companion object {
    @CheckResult
    public fun actionRegistrationTypeSelectToPointCardRegistrationFailedDialog(
      screen: GoogleAnalyticsUtils.TrackScreens,
      failureMessage: FailureMessage,
      errorCode: String?,
      isNeedFinish: Boolean,
      pointCardType: PointCardType
    ): NavDirections =
        ActionRegistrationTypeSelectToPointCardRegistrationFailedDialog(screen, failureMessage,
        errorCode, isNeedFinish, pointCardType)
  }
}
