/*
 * Builds the NavDirections values that move the customer info screen to its destinations. A caller
 * gets a direction from a companion factory, which wraps the given values in a private direction
 * class. The navigation component then reads actionId and arguments from it. Each
 * argument-carrying class writes its values into a new Bundle under fixed keys on every read of
 * arguments, and compares by value, so two directions with equal arguments are equal and hash
 * alike. The two argument-free actions use ActionOnlyNavDirections, which carries only an action
 * id.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.utils.CreditCardType
import java.io.Serializable

/**
 * The constructor is private, so callers reach every direction through the companion functions
 * rather than through an instance of this class.
 */
@StabilityInferred(parameters = 0)
class CustomerInfoFragmentDirections private constructor() {
    /**
     * Carries one CustomerInfoResponse, stored under the key customerInfo, to the destination of
     * actionCustomerInfoFragmentToCustomerInfoChangeForeignFragment.
     */
    private class ActionCustomerInfoFragmentToCustomerInfoChangeForeignFragment(
        private val customerInfo: CustomerInfoResponse
    ) : NavDirections {
        override val actionId: Int = R.id.actionCustomerInfoFragmentToCustomerInfoChangeForeignFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A fresh Bundle is built on each read, so changing one returned bundle does not
                // affect later reads.
                val result = Bundle()
                // The branch depends on the declared class CustomerInfoResponse, not on the
                // runtime object. Parcelable is tested first, so a type that implements both
                // interfaces goes through putParcelable. If the type implements neither, the
                // exception is thrown when arguments is read, not when the direction is created.
                if (Parcelable::class.java.isAssignableFrom(CustomerInfoResponse::class.java)) {
                    result.putParcelable("customerInfo", this.customerInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CustomerInfoResponse::class.java)) {
                    result.putSerializable("customerInfo", this.customerInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(CustomerInfoResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact-class check keeps a direction of another action unequal to this one, even
            // when both hold an equal customerInfo.
            if (other == null || other !is ActionCustomerInfoFragmentToCustomerInfoChangeForeignFragment) return false

            return customerInfo == other.customerInfo
        }

        /**
         * Hashes only customerInfo, matching the single field that equals compares.
         */
        override fun hashCode(): Int {
            return customerInfo.hashCode()
        }

        override fun toString(): String {
            return "ActionCustomerInfoFragmentToCustomerInfoChangeForeignFragment(customerInfo=$customerInfo)"
        }
    }

    /**
     * Has the same argument handling as the foreign-change direction. The only difference is the
     * action id, so the two classes never compare equal.
     */
    private class ActionCustomerInfoFragmentToCustomerInfoChangeFragment(
        private val customerInfo: CustomerInfoResponse
    ) : NavDirections {
        override val actionId: Int = R.id.actionCustomerInfoFragmentToCustomerInfoChangeFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // As above, this branch follows the static type and prefers Parcelable when both
                // interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(CustomerInfoResponse::class.java)) {
                    result.putParcelable("customerInfo", this.customerInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CustomerInfoResponse::class.java)) {
                    result.putSerializable("customerInfo", this.customerInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(CustomerInfoResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCustomerInfoFragmentToCustomerInfoChangeFragment) return false

            return customerInfo == other.customerInfo
        }

        override fun hashCode(): Int {
            return customerInfo.hashCode()
        }

        override fun toString(): String {
            return "ActionCustomerInfoFragmentToCustomerInfoChangeFragment(customerInfo=$customerInfo)"
        }
    }

    /**
     * Passes only the card number, as a plain string under the key cardNumber, with no type
     * dispatch.
     */
    private class ActionCustomerInfoFragmentToRegisteredCardInfoFragment(
        private val cardNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.actionCustomerInfoFragmentToRegisteredCardInfoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardNumber", this.cardNumber)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCustomerInfoFragmentToRegisteredCardInfoFragment) return false

            // Equality and hashing depend on the card number alone.
            return cardNumber == other.cardNumber
        }

        override fun hashCode(): Int {
            return cardNumber.hashCode()
        }

        override fun toString(): String {
            return "ActionCustomerInfoFragmentToRegisteredCardInfoFragment(cardNumber=$cardNumber)"
        }
    }

    /**
     * Carries five values to the registered credit card destination. The two strings and the
     * boolean go in directly; the two typed values go through the same
     * Parcelable-then-Serializable dispatch.
     */
    private class ActionCustomerInfoFragmentToRegisteredCreditCardInfoFragment(
        private val cardNumber: String,
        private val cardName: String,
        private val cardType: CreditCardType,
        private val isPayment: Boolean,
        private val paymentStatus: CustomerStatus.PaymentStatus
    ) : NavDirections {
        override val actionId: Int = R.id.actionCustomerInfoFragmentToRegisteredCreditCardInfoFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("cardNumber", this.cardNumber)
                result.putString("cardName", this.cardName)
                // CreditCardType is checked by its class. The third branch throws when arguments
                // is read.
                if (Parcelable::class.java.isAssignableFrom(CreditCardType::class.java)) {
                    result.putParcelable("cardType", this.cardType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CreditCardType::class.java)) {
                    result.putSerializable("cardType", this.cardType as Serializable)
                } else {
                    throw UnsupportedOperationException(CreditCardType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isPayment", this.isPayment)
                // PaymentStatus is handled after isPayment is stored. If this check throws, the
                // partly filled bundle is discarded.
                if (Parcelable::class.java.isAssignableFrom(CustomerStatus.PaymentStatus::class.java)) {
                    result.putParcelable("paymentStatus", this.paymentStatus as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CustomerStatus.PaymentStatus::class.java)) {
                    result.putSerializable("paymentStatus", this.paymentStatus as Serializable)
                } else {
                    throw UnsupportedOperationException(CustomerStatus.PaymentStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCustomerInfoFragmentToRegisteredCreditCardInfoFragment) return false

            // All five fields must match for equality, so two directions that differ only in
            // isPayment are unequal.
            return cardNumber == other.cardNumber && cardName == other.cardName && cardType == other.cardType && isPayment == other.isPayment && paymentStatus == other.paymentStatus
        }

        override fun hashCode(): Int {
            // The field hashes are combined as ((((h1*31+h2)*31+h3)*31+h4)*31+h5), with Int
            // overflow wrapping silently. For example, if every field hash were 1, the result
            // would be 923521+29791+961+31+1 = 954305.
            var result = cardNumber.hashCode()
            result = 31 * result + cardName.hashCode()
            result = 31 * result + cardType.hashCode()
            result = 31 * result + isPayment.hashCode()
            result = 31 * result + paymentStatus.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionCustomerInfoFragmentToRegisteredCreditCardInfoFragment(cardNumber=$cardNumber, cardName=$cardName, cardType=$cardType, isPayment=$isPayment, paymentStatus=$paymentStatus)"
        }
    }

    companion object {
        /**
         * CheckResult marks the returned direction as meant to be used. These factories only build
         * a value and never navigate on their own.
         */
        @CheckResult
        fun actionToCustomerInfoChangeForeignFragment(customerInfo: CustomerInfoResponse):
                NavDirections =
            ActionCustomerInfoFragmentToCustomerInfoChangeForeignFragment(customerInfo)

        @CheckResult
        fun actionToCustomerInfoChangeFragment(customerInfo: CustomerInfoResponse): NavDirections =
            ActionCustomerInfoFragmentToCustomerInfoChangeFragment(customerInfo)

        /**
         * Returns a direction with no arguments, so its arguments bundle is empty and equality
         * depends only on the action id.
         */
        @CheckResult
        fun actionOnlyNavigationOne(): NavDirections =
            ActionOnlyNavDirections(R.id.actionOnlyNavigationOne)

        @CheckResult
        fun actionToRegisteredCardInfoFragment(cardNumber: String): NavDirections =
            ActionCustomerInfoFragmentToRegisteredCardInfoFragment(cardNumber)

        /**
         * The parameters are passed positionally into the constructor in the same order, so
         * reordering one list without the other would put values under the wrong keys.
         */
        @CheckResult
        fun actionToRegisteredCreditCardInfoFragment(
            cardNumber: String,
            cardName: String,
            cardType: CreditCardType,
            isPayment: Boolean,
            paymentStatus: CustomerStatus.PaymentStatus
        ): NavDirections =
            ActionCustomerInfoFragmentToRegisteredCreditCardInfoFragment(cardNumber, cardName,
                    cardType, isPayment, paymentStatus)

        /**
         * Like actionOnlyNavigationOne, this carries only the action id actionOnlyNavigationTwo.
         */
        @CheckResult
        fun actionOnlyNavigationTwo(): NavDirections =
            ActionOnlyNavDirections(R.id.actionOnlyNavigationTwo)
    }
}
