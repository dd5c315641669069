/*
 * Builds the navigation directions that leave the point-card confirm screen: one plain action with
 * no arguments, and two actions to the registration failed and success dialogs that carry
 * arguments. The companion factories wrap the values in private data classes implementing
 * NavDirections, and the navigation component reads actionId and arguments from them. Each
 * arguments getter builds a fresh Bundle on every read. For each argument it picks putParcelable
 * or putSerializable from the declared type and throws if the type is neither, using bundle keys
 * identical to the parameter names.
 */
package com.ixderix.passport.screen.pointcard.confirm

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers only use the companion factories.
 */
class PointCardConfirmFragmentDirections private constructor() {
  /**
   * Holds the five failed-dialog arguments; as a data class, two instances with equal values
   * compare equal.
   */
  private data class ActionPointCardConfirmToPointCardRegistrationFailedDialog(
    private val screen: TrackScreens,
    private val failureMessage: FailureMessage,
    private val errorCode: String?,
    private val isNeedFinish: Boolean,
    private val pointCardType: PointCardType
  ) : NavDirections {
    /**
     * Ties these arguments to one navigation action id, so the bundle keys built below must match
     * the arguments that destination declares.
     */
    override val actionId: Int = R.id.action_pointcard_confirm_to_pointcard_registration_failed_dialog

    override val arguments: Bundle
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the runtime value, and Parcelable is tested
        // first, so a type implementing both is stored as Parcelable; enums land in the
        // Serializable branch because every enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(TrackScreens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackScreens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          // This is thrown when arguments is read during navigation, not when the directions
          // object is created.
          throw UnsupportedOperationException(TrackScreens::class.java.name +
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

        // errorCode may be null and is stored as a null string under its key.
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
  }

  /**
   * Carries only the screen and card type, since the success dialog needs no failure details.
   */
  private data class ActionPointCardConfirmToPointCardRegistrationSuccessDialog(
    private val screen: TrackScreens,
    private val pointCardType: PointCardType
  ) : NavDirections {
    override val actionId: Int = R.id.action_pointcard_confirm_to_pointcard_registration_success_dialog

    override val arguments: Bundle
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TrackScreens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackScreens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          throw UnsupportedOperationException(TrackScreens::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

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
  }

  companion object {
    /**
     * Navigates with no arguments; the bundle this produces is empty.
     */
    @CheckResult
    fun actionOnly(): NavDirections = ActionOnlyNavDirections(R.id.action_pointcard_confirm_to_only)

    /**
     * CheckResult makes the IDE warn when the returned directions are built but never passed to
     * navigation.
     */
    @CheckResult
    fun toRegistrationFailedDialog(
      screen: TrackScreens,
      failureMessage: FailureMessage,
      errorCode: String?,
      isNeedFinish: Boolean,
      pointCardType: PointCardType
    ): NavDirections = ActionPointCardConfirmToPointCardRegistrationFailedDialog(screen, failureMessage, errorCode, isNeedFinish, pointCardType)

    @CheckResult
    fun toRegistrationSuccessDialog(screen: TrackScreens, pointCardType: PointCardType): NavDirections =
        ActionPointCardConfirmToPointCardRegistrationSuccessDialog(screen, pointCardType)
  }
}
