/*
 * Holds the continue dialog's three navigation arguments and rebuilds them from a Bundle.
 * fromBundle checks continueType, then confirmType, then phoneNumber, and throws
 * IllegalArgumentException at the first key that is missing. The two enum values must also be
 * non-null, while phoneNumber may be null as long as its key exists. equals and hashCode use all
 * three fields, so instances with the same values compare equal and hash alike.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment.ContinueType
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel.ConfirmType
import java.io.Serializable

class SmsContinueDialogFragmentArgs(
  val continueType: ContinueType,
  val confirmType: ConfirmType,
  val phoneNumber: String?
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // This requires the exact same class rather than using an is-check, so a subclass instance
    // never equals this one.
    if (other == null || this::class != other::class) return false
    other as SmsContinueDialogFragmentArgs

    if (continueType != other.continueType) return false
    if (confirmType != other.confirmType) return false
    if (phoneNumber != other.phoneNumber) return false

    return true
  }

  override fun hashCode(): Int {
    // Fields are combined with the usual multiplier of 31, and a null phoneNumber adds 0.
    var result = continueType.hashCode()
    result = 31 * result + confirmType.hashCode()
    result = 31 * result + (phoneNumber?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SmsContinueDialogFragmentArgs(" +
        "continueType=$continueType" +
        ", confirmType=$confirmType" +
        ", phoneNumber=$phoneNumber" +
        ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SmsContinueDialogFragmentArgs {
      // The class loader is set before any read so that enum values stored as Serializable can be
      // resolved.
      bundle.classLoader = SmsContinueDialogFragmentArgs::class.java.classLoader
      val __continueType : ContinueType?
      if (bundle.containsKey("continueType")) {
        // Every enum is Serializable, so for these enum types this test passes and the throw below
        // is not reached.
        if (Parcelable::class.java.isAssignableFrom(ContinueType::class.java) ||
            Serializable::class.java.isAssignableFrom(ContinueType::class.java)) {
          // If the key holds a value of another type, the cast throws ClassCastException.
          __continueType = bundle.get("continueType") as ContinueType?
        } else {
          throw UnsupportedOperationException(ContinueType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, because the field is non-null.
        if (__continueType == null) {
          throw IllegalArgumentException("Argument \"continueType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"continueType\" is missing and does not have an android:defaultValue")
      }
      val __confirmType : ConfirmType?
      if (bundle.containsKey("confirmType")) {
        if (Parcelable::class.java.isAssignableFrom(ConfirmType::class.java) ||
            Serializable::class.java.isAssignableFrom(ConfirmType::class.java)) {
          __confirmType = bundle.get("confirmType") as ConfirmType?
        } else {
          throw UnsupportedOperationException(ConfirmType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__confirmType == null) {
          throw IllegalArgumentException("Argument \"confirmType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"confirmType\" is missing and does not have an android:defaultValue")
      }
      val __phoneNumber : String?
      if (bundle.containsKey("phoneNumber")) {
        // getString returns null both for a stored null and for a value of another type, and both
        // become a null phoneNumber.
        __phoneNumber = bundle.getString("phoneNumber")
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed in constructor order: continueType, confirmType, phoneNumber.
      return SmsContinueDialogFragmentArgs(__continueType, __confirmType, __phoneNumber)
    }
  }
}
