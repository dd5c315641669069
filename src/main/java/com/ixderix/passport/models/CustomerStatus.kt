/*
 * Builds a read-only snapshot of a customer's account, card and payment state from one
 * AppStatusResponse plus local AppPref, with every field computed once in init. Construction
 * throws when the customer id is missing or, for users with a stored unify id sid, when the status
 * code is not 1, 2 or 3. Private helpers scan the response's payments list for counts and per-type
 * lookups. The public queries only read the stored fields, so the object reflects the response as
 * it was at construction.
 */
package com.ixderix.passport.models

import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.extensions.parseIso8601Calendar
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.DeletedCreditCardCustomerIdsModel
import com.ixderix.passport.models.response.InstantIssuedCardModel
import com.ixderix.passport.models.response.PaymentsModel
import com.ixderix.passport.models.response.checkNewDeletedCard
import com.ixderix.passport.models.response.checkPaymentIncomplete
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType

import java.io.Serializable
import java.util.Calendar
import java.util.Locale

class CustomerStatus (appPref: AppPref, appStatus: AppStatusResponse) : Serializable {

    /**
     * TEMP_NO_ID comes from AppPref alone; the other three come from status codes 1, 2 and 3.
     */
    enum class UserStatus {
        TEMP_NO_ID, TEMP, REAL, WITHDRAWAL
    }

    enum class PaymentStatus {
        CARD_NOT_REGISTERED, PAYMENT_REFERENCE_CARD, PAYMENT_PRIMARY_PHONE, PAYMENT_SECONDARY_PHONE
    }

    /**
     * カードが登録されていない・支払用・参照用それぞれの登録枠が空いているかの状態
     */
    enum class CreditCardVacantStatus(val isPaymentRegistrationEnabled: Boolean, val isReferenceRegistrationEnabled: Boolean) {
        /**
         * カード未登録
         */
        CARD_NOT_REGISTERED(true, true),

        /**
         * 参照用カードのみ かつ 支払用は枠が空いている
         */
        REFERENCE_WITH_VACANT_PAYMENT_ONLY(true, false),

        /**
         * 参照用カードのみ かつ 両方とも枠が空いている
         */
        REFERENCE_WITH_VACANT_CARD(true, true),

        /**
         * 支払用サブ かつ 両方とも枠が埋まっている
         */
        SECONDARY_WITH_CARD_FULL(false, false),

        /**
         * 支払用サブ かつ 支払用の枠のみ空いている
         */
        SECONDARY_WITH_VACANT_PAYMENT_ONLY(true, false),

        /**
         * 支払用サブ かつ 両方とも枠が空いている
         */
        SECONDARY_WITH_VACANT_REFERENCE_ONLY(true, true),

        /**
         * 支払用プライマリ かつ 両方とも枠が埋まっている
         */
        PRIMARY_WITH_CARD_FULL(false, false),

        /**
         * 支払用プライマリ かつ 支払用の枠のみ空いている
         */
        PRIMARY_WITH_VACANT_PAYMENT_ONLY(true, false),

        /**
         * 支払用プライマリ かつ 両方とも枠が空いている
         */
        PRIMARY_WITH_VACANT_CARD(true, true)
    }

    val customerId: String
    val userStatus: UserStatus
    val isInbound: Boolean
    val isAcceptMail: Boolean
    val isShowConnaissButton: Boolean
    val isVvip: Boolean
    val gaishoInformation: GaishoInformation?
    val gaishoStatus: GaishoStatus
    val footShapeId: String?
    val paymentStatus: PaymentStatus
    val isPaymentIncomplete: Boolean
    val isPaymentCreditCard: Boolean
    val isPaymentLoyalCard: Boolean
    /**
     * Number of payments with isPayment true; referenceCardCount holds the rest, so the two sum to
     * the payments list size.
     */
    val paymentCardCount: Int
    val referenceCardCount: Int
    val newDeletedCard: DeletedCreditCardCustomerIdsModel?
    val instantIssuedCard: InstantIssuedCardModel?
    val isInstantIssuedCardUnregistered: Boolean
    /**
     * Parsed agreement time, read only by checkPaymentTermsUpdate; null when the response carries
     * none.
     */
    private val termsOfPayServiceAgreedAt: Calendar?

    init {
        // A missing customer id aborts construction with an exception instead of leaving the field
        // null.
        this.customerId = appStatus.customerId ?: throw Exception("customer id is null")

        // Without a stored unify id sid the user is TEMP_NO_ID whatever the status code; otherwise
        // codes 1, 2 and 3 map to TEMP, REAL and WITHDRAWAL, and anything else, including null,
        // throws.
        this.userStatus = if (!appPref.hasUnifyIdSid()) UserStatus.TEMP_NO_ID else {
            when (appStatus.status) {
                1 -> UserStatus.TEMP
                2 -> UserStatus.REAL
                3 -> UserStatus.WITHDRAWAL
                else -> throw Exception("invalid user status : ${appStatus.status}")
            }
        }
        // These flags are true only for the exact value 1; null or any other value gives false.
        this.isInbound = appStatus.isInbound == 1
        this.isAcceptMail = appStatus.isAcceptMail == 1
        // Defaults to shown: null or 1 yields true, while any other value, such as 0, yields
        // false.
        this.isShowConnaissButton = !(appStatus.isShowConnaissButton?.let { it != 1 } ?: false)
        this.isVvip = appStatus.isVvip == 1
        this.gaishoInformation = appStatus.gaishoInformation
        // A payment with raw card type 3 forces GAISHO regardless of gaishoInformation; otherwise
        // GaishoStatus.fromInt decides, and it may receive null.
        this.gaishoStatus = if (hasLoyalCard(appStatus)) GaishoStatus.GAISHO
        else GaishoStatus.fromInt(appStatus.gaishoInformation?.status)
        this.footShapeId = appStatus.footShapeId
        this.paymentStatus = appStatus.checkPaymentStatus(appPref)
        this.isPaymentIncomplete = appStatus.checkPaymentIncomplete()
        // Only the first CreditCard-typed and the first GoldCard-typed payment are checked; either
        // one having isPayment true makes this true, and a null isPayment counts as false.
        this.isPaymentCreditCard =
            (getPaymentModel(appStatus, CreditCardType.CreditCard)?.let { it.isPayment == true }
                ?: false) ||
            (getPaymentModel(appStatus, CreditCardType.GoldCard)?.let { it.isPayment == true } ?: false)
        this.isPaymentLoyalCard = getPaymentModel(appStatus, CreditCardType.LoyalCard)?.let { it.isPayment == true } ?: false
        this.paymentCardCount = getPaymentCardCount(appStatus)
        this.referenceCardCount = getReferenceCardCount(appStatus)
        this.newDeletedCard = appStatus.checkNewDeletedCard(appPref)
        this.instantIssuedCard = appStatus.instantIssuedCard
        // True whenever the instant-issued card carries a creditCardCustomerId; false when the
        // card or that id is null.
        this.isInstantIssuedCardUnregistered = instantIssuedCard?.creditCardCustomerId != null
        this.termsOfPayServiceAgreedAt = appStatus.termsOfPayServiceAgreedAt?.parseIso8601Calendar(Locale.JAPAN)
    }

    /**
     * カード登録済みか
     */
    fun hasCreditCard(): Boolean {
        // True if the payments list had at least one entry of either kind.
        return paymentCardCount > 0 || referenceCardCount > 0
    }

    /**
     * 足型登録済みか
     *
     * @return true:登録済み, false:未登録
     */
    fun hasFootShapeId(): Boolean {
        // Blank strings, such as only spaces, count as unregistered, the same as null.
        return !footShapeId.isNullOrBlank()
    }

    /**
     * 本ユーザーか
     *
     * @return true:本ユーザー, false:仮ユーザー
     */
    val isRealUser: Boolean
        get() {
            return userStatus == UserStatus.REAL
        }

    /**
     * 仮ユーザーか
     *
     * @return true:仮ユーザー, false:本ユーザー
     */
    val isTempUser: Boolean
        get() {
            // WITHDRAWAL is neither temp nor real, so isTempUser and isRealUser are both false for
            // it.
            return userStatus == UserStatus.TEMP_NO_ID || userStatus == UserStatus.TEMP
        }

    /**
     * The return 0 inside let exits the whole method on an empty list. With three payments of
     * which two have isPayment true, this returns 2 and getReferenceCardCount returns 1.
     */
    private fun getPaymentCardCount(response: AppStatusResponse): Int {
        return response.payments?.let { it ->
            if (it.isNullOrEmpty()) return 0
            it.count { p -> p.isPayment }
        } ?: 0
    }

    private fun getReferenceCardCount(response: AppStatusResponse): Int {
        return response.payments?.let { it ->
            if (it.isNullOrEmpty()) return 0
            it.count { p -> !p.isPayment }
        } ?: 0
    }

    /**
     * Types are compared after CreditCardType.fromValue maps the raw integer; the result is null
     * when the list is null or nothing matches.
     */
    private fun getPaymentModel(response: AppStatusResponse, type: CreditCardType): PaymentsModel? {
        return response.payments?.let { model ->
            model.firstOrNull { CreditCardType.fromValue(it.creditCardType) == type }
        }
    }

    /**
     * Compares the raw creditCardType with 3 directly rather than going through
     * CreditCardType.fromValue.
     */
    private fun hasLoyalCard(response: AppStatusResponse): Boolean {
        return response.payments?.let { model ->
            model.firstOrNull { it.creditCardType == 3 }
        } != null
    }

    /**
     * True only for PAYMENT_PRIMARY_PHONE users whose stored agreement time is missing or strictly
     * earlier than the parsed target; a null or unparseable target gives false. A stored time one
     * day before the target returns true, and equal times return false.
     */
    fun checkPaymentTermsUpdate(targetTermsOfPayServiceAgreedAt: String?): Boolean {
        if (paymentStatus != PaymentStatus.PAYMENT_PRIMARY_PHONE) return false
        val target = targetTermsOfPayServiceAgreedAt?.parseIso8601Calendar(Locale.JAPAN)
            ?: return false
        return termsOfPayServiceAgreedAt?.before(target) ?: true
    }
}
