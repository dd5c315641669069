/*
 * Builds the navigation directions that lead from the registration type select screen to failure
 * dialogs, and packs their typed arguments into a Bundle. Each private data class implements
 * NavDirections with a fixed action id and builds a new Bundle every time its arguments property
 * is read. The companion object exposes a factory that returns the plain NavDirections interface,
 * so callers only pass the result to a NavController. Object arguments are stored as Parcelable if
 * their type implements it, else as Serializable, else reading arguments throws
 * UnsupportedOperationException.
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
 * The private constructor blocks instances, so the class serves only as a namespace for its nested
 * directions and its companion factory.
 */
class RegistrationTypeSelectFragmentDirections private constructor() {
    private data class ActionRegistrationTypeSelectToCreditCardFailedDialog(
        val failureMessage: FailureMessage,
        val errorCode: String?,
        val errorMessage: String?,
        val isNeedFinish: Boolean
    ) : NavDirections {
        /**
         * This id must match an action declared in the navigation graph, or navigate fails when it
         * looks up the action.
         */
        override val actionId = R.id.action_registration_type_select_to_credit_card_failed_dialog

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // The Bundle keys below must match the argument names the destination reads;
                // renaming one on either side loses that value.
                val result = Bundle()
                // The type check runs against the declared class, not the runtime object, so the
                // branch chosen is the same for every instance.
                if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                    result.putParcelable("failureMessage", this.failureMessage as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                    result.putSerializable("failureMessage", this.failureMessage as Serializable)
                } else {
                    // This is thrown when the arguments are read during navigation, not when the
                    // directions object is constructed.
                    throw UnsupportedOperationException(FailureMessage::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null errorCode or errorMessage is stored as a null entry under its key, not
                // left out.
                result.putString("errorCode", this.errorCode)
                result.putString("errorMessage", this.errorMessage)
                result.putBoolean("isNeedFinish", this.isNeedFinish)
                return result
            }
    }

    /**
     * Carries five values: two plain values and three object values, each object value going
     * through the Parcelable or Serializable check.
     */
    private data class ActionRegistrationTypeSelectToPointCardFailedDialog(
        val screen: GoogleAnalyticsUtils.TrackScreens,
        val failureMessage: FailureMessage,
        val errorCode: String?,
        val isNeedFinish: Boolean,
        val pointCardType: PointCardType
    ) : NavDirections {
        override val actionId = R.id.action_registration_type_select_to_point_card_failed_dialog

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                    result.putParcelable("screen", this.screen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                    result.putSerializable("screen", this.screen as Serializable)
                } else {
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
                result.putString("errorCode", this.errorCode)
                // isNeedFinish is a primitive and always goes in with putBoolean, so it needs no
                // type check.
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

    companion object {
        /**
         * The caller has to use the returned directions, and lint warns if the result is dropped.
         * Returning NavDirections keeps the private data class hidden from callers.
         */
        @CheckResult
        fun actionRegistrationTypeSelectToPointCardFailedDialog(
            screen: GoogleAnalyticsUtils.TrackScreens,
            failureMessage: FailureMessage,
            errorCode: String?,
            isNeedFinish: Boolean,
            pointCardType: PointCardType
        ): NavDirections = ActionRegistrationTypeSelectToPointCardFailedDialog(screen, failureMessage,
                errorCode, isNeedFinish, pointCardType)
    }
}
