/*
 * Builds the navigation actions that lead from the provisional card confirmation screen to the
 * registration failed dialog and the registration success dialog. Callers get each action from a
 * companion factory method as a plain NavDirections. Each action holds its arguments as data class
 * fields and packs them into a fresh Bundle every time `arguments` is read. A type that can be
 * neither put as Parcelable nor as Serializable makes that read throw rather than drop the value.
 */
package com.ixderix.passport.screen.pointcard.provisional

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import java.io.Serializable

@StabilityInferred(parameters = 0)
class ProvisionalCardConfirmFragmentDirections private constructor() {
    /**
     * Failure route carrying five arguments, two of them primitive-like; being a data class, two
     * instances with equal fields compare equal.
     */
    private data class ActionProvisionalCardConfirmToPointCardRegistrationFailedDialog(
        val screen: GoogleAnalyticsUtils.TrackScreens,
        val failureMessage: FailureMessage,
        val errorCode: String?,
        val isNeedFinish: Boolean,
        val pointCardType: PointCardType,
    ) : NavDirections {
        /**
         * Destination action id; NavController resolves it against the navigation graph, so it
         * must exist in the graph reachable from the current destination.
         */
        override val actionId: Int = R.id.action_provisional_card_confirm_to_pointCardRegistrationFailedDialog

        /**
         * The casts below are checked at compile time against static types the compiler may call
         * unrelated; the isAssignableFrom test right above each one guards it at runtime.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each access, so later field reads are never shared
                // between callers.
                val result = Bundle()
                // Parcelable is tried before Serializable, so a type implementing both is stored
                // with putParcelable under the key "screen".
                if (Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                    result.putParcelable("screen", this.screen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                    result.putSerializable("screen", this.screen as Serializable)
                } else {
                    throw UnsupportedOperationException(GoogleAnalyticsUtils.TrackScreens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                    result.putParcelable("failureMessage", this.failureMessage as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                    result.putSerializable("failureMessage", this.failureMessage as Serializable)
                } else {
                    throw UnsupportedOperationException(FailureMessage::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // errorCode may be null; putString then stores a null under the key, so the dialog
                // can tell an absent code apart from a missing key only by reading it as nullable.
                result.putString("errorCode", this.errorCode)
                result.putBoolean("isNeedFinish", this.isNeedFinish)
                // Same Parcelable-then-Serializable order as for screen and failureMessage, under
                // the key "pointCardType".
                if (Parcelable::class.java.isAssignableFrom(PointCardType::class.java)) {
                    result.putParcelable("pointCardType", this.pointCardType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PointCardType::class.java)) {
                    result.putSerializable("pointCardType", this.pointCardType as Serializable)
                } else {
                    throw UnsupportedOperationException(PointCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Success route carrying only the screen to track and the card type; it shares the key names
     * "screen" and "pointCardType" with the failure route.
     */
    private data class ActionProvisionalCardConfirmToPointCardRegistrationSuccessDialog(
        val screen: GoogleAnalyticsUtils.TrackScreens,
        val pointCardType: PointCardType,
    ) : NavDirections {
        override val actionId: Int = R.id.action_provisional_card_confirm_to_pointCardRegistrationSuccessDialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                    result.putParcelable("screen", this.screen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                    result.putSerializable("screen", this.screen as Serializable)
                } else {
                    throw UnsupportedOperationException(GoogleAnalyticsUtils.TrackScreens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PointCardType::class.java)) {
                    result.putParcelable("pointCardType", this.pointCardType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PointCardType::class.java)) {
                    result.putSerializable("pointCardType", this.pointCardType as Serializable)
                } else {
                    throw UnsupportedOperationException(PointCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * CheckResult flags callers that build the action but never pass it to navigation.
         */
        @CheckResult
        public fun actionToPointCardRegistrationFailedDialog(
            screen: GoogleAnalyticsUtils.TrackScreens,
            failureMessage: FailureMessage,
            errorCode: String?,
            isNeedFinish: Boolean,
            pointCardType: PointCardType,
        ): NavDirections =
            ActionProvisionalCardConfirmToPointCardRegistrationFailedDialog(screen, failureMessage, errorCode,
                isNeedFinish, pointCardType)

        /**
         * Same pattern as the failure factory; the screen argument is chosen by the caller, not
         * fixed here.
         */
        @CheckResult
        public fun actionToPointCardRegistrationSuccessDialog(
            screen: GoogleAnalyticsUtils.TrackScreens,
            pointCardType: PointCardType,
        ): NavDirections =
            ActionProvisionalCardConfirmToPointCardRegistrationSuccessDialog(screen, pointCardType)
    }
}
