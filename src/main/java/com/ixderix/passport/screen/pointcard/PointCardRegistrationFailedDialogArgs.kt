/*
 * Rebuilds the failure dialog's navigation arguments from a Bundle. fromBundle reads five keys in
 * a fixed sequence and checks that each key is present before reading it. Missing keys and null
 * values are rejected with IllegalArgumentException. The values are then passed to the constructor
 * in declaration order. errorCode is the only value allowed to be null, although its key must
 * still be present.
 */
package com.ixderix.passport.screen.pointcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import java.io.Serializable

/**
 * Holds everything the dialog reads through navArgs; the data class provides equality and copy.
 */
data class PointCardRegistrationFailedDialogArgs(
    val screen: GoogleAnalyticsUtils.TrackScreens,
    val failureMessage: FailureMessage,
    val errorCode: String?,
    val isNeedFinish: Boolean,
    val pointCardType: PointCardType
): NavArgs {
    companion object {
        /** Reads the arguments from [bundle], failing when a required one is missing or null. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PointCardRegistrationFailedDialogArgs {
            // The class loader is set first so that the get calls below can unmarshal app classes
            // such as FailureMessage.
            bundle.setClassLoader(PointCardRegistrationFailedDialogArgs::class.java.classLoader)
            if (!bundle.containsKey("screen")) {
                throw IllegalArgumentException("Required argument \"screen\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared class, not the stored value, so it throws only when
            // TrackScreens implements neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)
                && !Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
                throw UnsupportedOperationException(GoogleAnalyticsUtils.TrackScreens::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of another type fails this cast with ClassCastException; a stored
            // null reaches the elvis branch and is rejected.
            val screen = bundle.get("screen") as GoogleAnalyticsUtils.TrackScreens?
                ?: throw IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("failureMessage")) {
                throw IllegalArgumentException("Required argument \"failureMessage\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)
                && !Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
                throw UnsupportedOperationException(FailureMessage::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val failureMessage = bundle.get("failureMessage") as FailureMessage?
                ?: throw IllegalArgumentException("Argument \"failureMessage\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("errorCode")) {
                throw IllegalArgumentException("Required argument \"errorCode\" is missing and does not have an android:defaultValue")
            }
            // getString returns null both for a stored null and for a non-String value; the
            // dialog's isNotBlank check then treats either case as having no code.
            val errorCode = bundle.getString("errorCode")
            if (!bundle.containsKey("isNeedFinish")) {
                throw IllegalArgumentException("Required argument \"isNeedFinish\" is missing and does not have an android:defaultValue")
            }
            // getBoolean yields false if the stored value is not a Boolean.
            val isNeedFinish = bundle.getBoolean("isNeedFinish")
            if (!bundle.containsKey("pointCardType")) {
                throw IllegalArgumentException("Required argument \"pointCardType\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(PointCardType::class.java)
                && !Serializable::class.java.isAssignableFrom(PointCardType::class.java)) {
                throw UnsupportedOperationException(PointCardType::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val pointCardType = bundle.get("pointCardType") as PointCardType?
                ?: throw IllegalArgumentException("Argument \"pointCardType\" is marked as non-null but was passed a null value.")
            // The argument order matches the constructor's parameter order.
            return PointCardRegistrationFailedDialogArgs(screen, failureMessage, errorCode, isNeedFinish, pointCardType)
        }
    }
}
