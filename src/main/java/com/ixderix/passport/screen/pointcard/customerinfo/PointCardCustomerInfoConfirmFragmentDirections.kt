/*
 * Builds navigation directions from the customer-info confirm screen to the point-card
 * registration success dialog, carrying a tracking screen and a card type. The companion factory
 * is the only way to get an instance, because both constructors are private. It returns a
 * NavDirections whose actionId names the navigation action. Its arguments pack both values into a
 * Bundle under "screen" and "pointCardType". Because equals and hashCode compare both fields, two
 * directions built from equal values are equal.
 */
package com.ixderix.passport.screen.pointcard.customerinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import java.io.Serializable

class PointCardCustomerInfoConfirmFragmentDirections private constructor() {
  companion object {
    fun actionPointCardCustomerInfoConfirmToPointCardRegistrationSuccessDialog(screen: TrackScreens, pointCardType: PointCardType): NavDirections =
        ActionPointCardCustomerInfoConfirmToPointCardRegistrationSuccessDialog(screen, pointCardType)
  }

  private class ActionPointCardCustomerInfoConfirmToPointCardRegistrationSuccessDialog(
    private val screen: TrackScreens,
    private val pointCardType: PointCardType
  ) : NavDirections {
    override val actionId: Int = R.id.action_PointCard_CustomerInfo_Confirm_to_PointCardRegistrationSuccessDialog

    /**
     * A fresh Bundle is built on every read, so changing a returned Bundle has no effect on later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. A Kotlin enum implements Serializable through
        // java.lang.Enum, so an enum type takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(TrackScreens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackScreens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          // This is reached only when the type implements neither interface, and it fails at the
          // moment arguments are read.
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

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Uses an exact class match instead of an is-check, so an instance of any other class is
      // never equal.
      if (other == null || other::class.java != ActionPointCardCustomerInfoConfirmToPointCardRegistrationSuccessDialog::class.java) return false

      other as ActionPointCardCustomerInfoConfirmToPointCardRegistrationSuccessDialog

      if (this.screen != other.screen) return false
      if (this.pointCardType != other.pointCardType) return false

      return true
    }

    override fun hashCode(): Int {
      // Combines the two hashes with a multiplier of 31. For example, hashes 2 and 5 give 31*2+5 =
      // 67, while swapping them gives 31*5+2 = 157.
      var result = screen.hashCode()
      result = 31 * result + pointCardType.hashCode()
      return result
    }

    /**
     * Prints both argument values, which helps when comparing directions in logs.
     */
    override fun toString(): String =
        "ActionPointCardCustomerInfoConfirmToPointCardRegistrationSuccessDialog(screen=" +
        "$screen" + ", pointCardType=" + "$pointCardType" + ")"
  }
}
