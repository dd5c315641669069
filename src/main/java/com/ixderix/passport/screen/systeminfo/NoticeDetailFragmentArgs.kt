/*
 * Carries the notice screen's two arguments and converts them to and from a Bundle under the keys
 * "message" and "fromPopup". toBundle stores the model as Parcelable if it implements that, else
 * as Serializable, and throws if it implements neither; fromBundle reads it back the same way.
 */
package com.ixderix.passport.screen.systeminfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.models.response.SystemInfoModel
import java.io.Serializable

data class NoticeDetailFragmentArgs(
    val message: SystemInfoModel,
    val fromPopup: Boolean,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a model implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SystemInfoModel::class.java)) {
            result.putParcelable("message", this.message as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SystemInfoModel::class.java)) {
            result.putSerializable("message", this.message as Serializable)
        } else {
            throw UnsupportedOperationException(SystemInfoModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("fromPopup", this.fromPopup)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoticeDetailFragmentArgs {
            // Sets the class loader so the model class can be resolved when the bundle is
            // unparcelled.
            bundle.classLoader = NoticeDetailFragmentArgs::class.java.classLoader
            val message : SystemInfoModel?
            if (bundle.containsKey("message")) {
                // A missing key and a stored null both throw IllegalArgumentException, since
                // message is required.
                if (Parcelable::class.java.isAssignableFrom(SystemInfoModel::class.java) || Serializable::class.java.isAssignableFrom(SystemInfoModel::class.java)) {
                    message = bundle.get("message") as SystemInfoModel?
                    if (message == null) {
                        throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SystemInfoModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val fromPopup : Boolean
            // fromPopup is optional and defaults to false when the key is absent.
            if (bundle.containsKey("fromPopup")) {
                fromPopup = bundle.getBoolean("fromPopup")
            } else {
                fromPopup = false
            }
            return NoticeDetailFragmentArgs(message, fromPopup)
        }
    }
}
