/*
 * Builds the navigation actions that leave the add-card type selection screen for failure screens.
 * The companion's factory returns the point-card failure action typed as NavDirections. Its
 * actionId is a fixed resource id, and its arguments getter packs five values into a new Bundle on
 * every read. The credit-card failure class keeps its values in private mutable fields and writes
 * its own equality, hashing and text form over four of them.
 */
package com.ixderix.passport.screen.userregistrationtype.addcard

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
 * The private constructor leaves the companion as the only way to obtain directions.
 */
class AddCardTypeSelectFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal field values compare equal and hash alike.
   */
  private data class ActionAddCardTypeSelectToPointCardRegistrationFailed(
    val screen: GoogleAnalyticsUtils.TrackScreens,
    val failureMessage: FailureMessage,
    val errorCode: String?,
    val isNeedFinish: Boolean,
    val pointCardType: PointCardType
  ) : NavDirections {
    override val actionId: Int = R.id.action_addCardTypeSelect_to_pointCardRegistrationFailed

    /**
     * The keys must match the argument names the destination reads. Nothing is cached.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage form for each object value is picked by reflection on its declared class. A
        // class that is neither Parcelable nor Serializable makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoogleAnalyticsUtils.TrackScreens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          throw UnsupportedOperationException(GoogleAnalyticsUtils.TrackScreens::class.java.name
              + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
          result.putParcelable("failureMessage", this.failureMessage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
          result.putSerializable("failureMessage", this.failureMessage as Serializable)
        } else {
          throw UnsupportedOperationException(FailureMessage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null errorCode is still stored, so the key exists with a null value.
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
   * A plain class with hand-written equals, hashCode and toString over failureMessage, errorCode,
   * errorMessage and isNeedFinish.
   */
  private class ActionAddCardTypeSelectToCreditCardRegistrationFailed : NavDirections {
    private lateinit var failureMessage: FailureMessage

    private var errorCode: String? = null

    private var errorMessage: String? = null

    private var isNeedFinish: Boolean = false

    // No destination id is ever assigned to this action.
    override val actionId: Int = 0

    /**
     * Same packing pattern as the point-card action, with both strings possibly stored as null.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FailureMessage::class.java)) {
          result.putParcelable("failureMessage", this.failureMessage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FailureMessage::class.java)) {
          result.putSerializable("failureMessage", this.failureMessage as Serializable)
        } else {
          throw UnsupportedOperationException(FailureMessage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("errorCode", this.errorCode)
        result.putString("errorMessage", this.errorMessage)
        result.putBoolean("isNeedFinish", this.isNeedFinish)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The exact class is compared, so a subclass instance never equals this one.
      if (other == null || other::class != ActionAddCardTypeSelectToCreditCardRegistrationFailed::class) return false

      other as ActionAddCardTypeSelectToCreditCardRegistrationFailed

      if (failureMessage != other.failureMessage) return false
      if (errorCode != other.errorCode) return false
      if (errorMessage != other.errorMessage) return false
      if (isNeedFinish != other.isNeedFinish) return false

      return true
    }

    /**
     * Each field folds in with the multiplier 31, and null strings add 0. For example, with both
     * strings null and isNeedFinish false, the result is h·31³ + 1237, where h is failureMessage's
     * hash.
     */
    override fun hashCode(): Int {
      var result = failureMessage.hashCode()
      result = 31 * result + (errorCode?.hashCode() ?: 0)
      result = 31 * result + (errorMessage?.hashCode() ?: 0)
      result = 31 * result + isNeedFinish.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionAddCardTypeSelectToCreditCardRegistrationFailed(failureMessage=$failureMessage, errorCode=$errorCode, errorMessage=$errorMessage, isNeedFinish=$isNeedFinish)"
    }
  }

  companion object {
    @CheckResult
    public fun actionAddCardTypeSelectToPointCardRegistrationFailed(
      screen: GoogleAnalyticsUtils.TrackScreens,
      failureMessage: FailureMessage,
      errorCode: String?,
      isNeedFinish: Boolean,
      pointCardType: PointCardType
    ): NavDirections =
        ActionAddCardTypeSelectToPointCardRegistrationFailed(screen, failureMessage, errorCode,
        isNeedFinish, pointCardType)
  }
}
