/*
 * Rebuilds the success dialog's two required arguments from a Bundle, which navArgs does when the
 * dialog's args are first read. The keys are checked in order, screen then pointCardType. Any
 * missing or null value stops construction with an exception, so a built instance always holds
 * both values.
 */
package com.ixderix.passport.screen.pointcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class PointCardRegistrationSuccessDialogArgs(
    val screen: GoogleAnalyticsUtils.TrackScreens,
    val pointCardType: PointCardType
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PointCardRegistrationSuccessDialogArgs {
            // The bundle must unmarshal classes defined in this app, so it gets this class's
            // loader before any get call.
            bundle.classLoader = PointCardRegistrationSuccessDialogArgs::class.java.classLoader
            val __screen: GoogleAnalyticsUtils.TrackScreens?
            if (bundle.containsKey("screen")) {
                // Only types that a Bundle can store pass; an enum is Serializable, so an enum
                // type passes this check.
                if (Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java) ||
                    Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)
                ) {
                    __screen =
                        bundle.get("screen") as GoogleAnalyticsUtils.TrackScreens?
                } else {
                    throw UnsupportedOperationException(GoogleAnalyticsUtils.TrackScreens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__screen == null) {
                    throw IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default, so the caller must put "screen" into the arguments.
                throw IllegalArgumentException("Required argument \"screen\" is missing and does not have an android:defaultValue")
            }
            val __pointCardType: PointCardType?
            if (bundle.containsKey("pointCardType")) {
                // PointCardType is an enum and so Serializable, which means this check always
                // passes for it.
                if (Parcelable::class.java.isAssignableFrom(PointCardType::class.java) ||
                    Serializable::class.java.isAssignableFrom(PointCardType::class.java)
                ) {
                    __pointCardType = bundle.get("pointCardType") as PointCardType?
                } else {
                    throw UnsupportedOperationException(
                        PointCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected, just like a missing key.
                if (__pointCardType == null) {
                    throw IllegalArgumentException("Argument \"pointCardType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pointCardType\" is missing and does not have an android:defaultValue")
            }
            return PointCardRegistrationSuccessDialogArgs(__screen, __pointCardType)
        }
    }
}
