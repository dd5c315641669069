/*
 * Builds the navigation action that opens the point-card registration failure dialog from the card
 * input screen, with its five values packed into a Bundle. The companion factory is the only way
 * to create the private action class. Callers pass the returned NavDirections to navigation, which
 * reads actionId and arguments. Each object-typed value is stored as Parcelable or Serializable,
 * depending on what its class implements, and that check runs each time arguments is read.
 */
package com.ixderix.passport.screen.pointcard.alipay

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.GoogleAnalyticsUtils

class AlipayCardInputFragmentDirections private constructor() {
    private data class ActionPointCardInputToPointCardRegistrationFailedDialog(
        val screen: GoogleAnalyticsUtils.TrackScreens,
        val failureMessage: FailureMessage,
        val errorCode: String?,
        val isNeedFinish: Boolean,
        val pointCardType: PointCardType
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_pointCardInput_to_pointCardRegistrationFailedDialog
        /**
         * Each read builds a fresh Bundle, using the constructor parameter names as keys.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a type implementing both is stored as
            // Parcelable. Java enums are Serializable, so an enum type lands in the second branch.
            if (Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                result.putParcelable("screen", this.screen as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                result.putSerializable("screen", this.screen as java.io.Serializable)
            } else {
                // This is thrown only when the class implements neither interface. It surfaces
                // when arguments is read, not when the action is created.
                throw UnsupportedOperationException(GoogleAnalyticsUtils.TrackScreens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                result.putParcelable("failureMessage", this.failureMessage as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                result.putSerializable("failureMessage", this.failureMessage as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(FailureMessage::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // errorCode may be null. The key is still written, holding null.
            result.putString("errorCode", this.errorCode)
            result.putBoolean("isNeedFinish", this.isNeedFinish)
            // The same Parcelable-then-Serializable order applies to the card type.
            if (Parcelable::class.java.isAssignableFrom(PointCardType::class.java)) {
                result.putParcelable("pointCardType", this.pointCardType as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(PointCardType::class.java)) {
                result.putSerializable("pointCardType", this.pointCardType as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(PointCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        @CheckResult
        fun actionPointCardInputToPointCardRegistrationFailedDialog(
            screen: GoogleAnalyticsUtils.TrackScreens,
            failureMessage: FailureMessage,
            errorCode: String?,
            isNeedFinish: Boolean,
            pointCardType: PointCardType
        ): NavDirections = ActionPointCardInputToPointCardRegistrationFailedDialog(screen, failureMessage,
                errorCode, isNeedFinish, pointCardType)
    }
}
