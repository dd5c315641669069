/*
 * Builds the navigation actions that lead away from the point card input screen, each as a
 * NavDirections value pairing an action id with a Bundle of arguments. The wrapper has a private
 * constructor and the action classes are private, so the companion factories are the only way to
 * obtain them. Each arguments getter creates a fresh Bundle on every read, and type checks on the
 * stored values happen only at that read, not when an action is created.
 */
package com.ixderix.passport.screen.pointcard.input

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import java.io.Serializable

class PointCardInputFragmentDirections private constructor() {
    private data class ActionPointCardInputToPointCardConfirm(
        @JvmField val cardNumber: String,
        @JvmField val isAddCard: Boolean,
    ) : NavDirections {
        /**
         * Identifies the navigation action; the arguments below travel with it.
         */
        override val actionId: Int = R.id.action_pointCardInput_to_pointCardConfirm

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // cardNumber is non-null, so the destination always finds a string under this key.
                result.putString("cardNumber", cardNumber)
                result.putBoolean("isAddCard", isAddCard)
                return result
            }
    }

    private data class ActionPointCardInputToPointCardRegistrationFailedDialog(
        @JvmField val screen: TrackScreens,
        @JvmField val failureMessage: FailureMessage,
        @JvmField val errorCode: String?,
        @JvmField val isNeedFinish: Boolean,
        @JvmField val pointCardType: PointCardType,
    ) : NavDirections {
        override val actionId: Int = R.id.action_pointCardInput_to_pointCardRegistrationFailedDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Picks the Bundle writer by checking at runtime whether TrackScreens implements
                // Parcelable, then Serializable; Parcelable wins when a type implements both, and
                // a type implementing neither throws UnsupportedOperationException when arguments
                // is read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(TrackScreens::class.java)) {
                    result.putParcelable("screen", this.screen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TrackScreens::class.java)) {
                    result.putSerializable("screen", this.screen as Serializable)
                } else {
                    throw UnsupportedOperationException(TrackScreens::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // FailureMessage goes through the same Parcelable-then-Serializable check, with
                // the same failure when arguments is read.
                if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                    result.putParcelable("failureMessage", this.failureMessage as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                    result.putSerializable("failureMessage", this.failureMessage as Serializable)
                } else {
                    throw UnsupportedOperationException(FailureMessage::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // errorCode may be null; putString still records the key, with a null value.
                result.putString("errorCode", this.errorCode)
                result.putBoolean("isNeedFinish", this.isNeedFinish)
                // An enum is Serializable in Java, so if PointCardType is an enum that does not
                // implement Parcelable, it takes the second branch.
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

    private data class ActionPointCardInputToProvisionalCardConfirm(
        @JvmField val cardNumber: String,
    ) : NavDirections {
        /**
         * Unlike the point card confirm action, this one passes only the card number, with no
         * add-card flag.
         */
        override val actionId: Int = R.id.action_pointCardInput_to_provisionalCardConfirm

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardNumber", cardNumber)
                return result
            }
    }

    companion object {
        @CheckResult
        fun actionPointCardInputToPointCardConfirm(cardNumber: String, isAddCard: Boolean):
                NavDirections = ActionPointCardInputToPointCardConfirm(cardNumber, isAddCard)

        @CheckResult
        fun actionPointCardInputToPointCardRegistrationFailedDialog(
            screen: TrackScreens,
            failureMessage: FailureMessage,
            errorCode: String?,
            isNeedFinish: Boolean,
            pointCardType: PointCardType,
        ): NavDirections = ActionPointCardInputToPointCardRegistrationFailedDialog(screen,
            failureMessage, errorCode, isNeedFinish, pointCardType)

        /**
         * Each call returns a new data-class instance; two instances with equal card numbers
         * compare equal.
         */
        @CheckResult
        fun actionPointCardInputToProvisionalCardConfirm(cardNumber: String): NavDirections =
            ActionPointCardInputToProvisionalCardConfirm(cardNumber)
    }
}
