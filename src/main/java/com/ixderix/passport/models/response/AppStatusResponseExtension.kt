/*
 * Derives card and customer state from an AppStatusResponse. Card counts split payments by
 * isPayment. checkPaymentStatus combines those counts with the device id read through AppPref, and
 * checkVacantStatus maps that result, plus the total and payment counts, onto a finer vacancy
 * status. checkNewDeletedCard compares the newest server-side deletion time with the last time
 * stored in AppPref. A null payments list counts as zero cards.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.extensions.parseIso8601Calendar
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.utils.AppPref

val AppStatusResponse.creditCardList: List<PaymentsModel>
    get() {
        return this.payments ?: listOf()
    }

val AppStatusResponse.paymentCardCount: Int
    get() {
        return this.payments?.count { it.isPayment } ?: 0
    }

val AppStatusResponse.referenceCardCount: Int
    get() {
        return this.payments?.count { !it.isPayment } ?: 0
    }

/**
 * True only when the server reports a non-blank device id but no payment card; a null or blank id
 * gives false.
 */
fun AppStatusResponse.checkPaymentIncomplete(): Boolean {
    val deviceId = this.deviceId
    return deviceId?.isNotBlank() == true && this.paymentCardCount == 0
}

fun AppStatusResponse.canAddPaymentCreditCard(): Boolean {
    // Two payment cards block adding another, whatever the instant-issued card says.
    if (this.paymentCardCount == 2) {
        return false
    }
    val instantIssuedCard = this.instantIssuedCard
    // An instant-issued card blocks adding unless its isAllowCardRegistration equals 1; with no
    // such card, only the count check applies.
    if (instantIssuedCard != null && instantIssuedCard.isAllowCardRegistration != 1) {
        return false
    }
    return true
}

val AppStatusResponse.suspendedCreditCardCustomerId: String?
    get() {
        // Only for TEMP_USER status is the first listed card's creditCardCustomerId returned; any
        // other status, or empty or null payments, gives null.
        if (this.status == AppStatusResponse.TEMP_USER) {
            // 停止状態
            val creditCardList = this.creditCardList
            if (creditCardList.isNotEmpty()) {
                this.payments?.firstOrNull()?.let {
                    return it.creditCardCustomerId
                }
            }
        }
        return null
    }

fun AppStatusResponse.checkNewDeletedCard(appPref: AppPref): DeletedCreditCardCustomerIdsModel? {
    // Picks the entry with the latest parsed deletedAt; missing or unparseable dates compare as
    // null, which compareBy orders before any number.
    val largestKey = this.deletedCreditCardCustomerIds?.maxWithOrNull(compareBy {
        it.deletedAt?.parseIso8601Calendar()?.timeInMillis
    })

    // A null or empty list, or a newest entry without a parseable date, returns null.
    val deletedUnix = largestKey?.deletedAt?.parseIso8601Calendar()?.timeInMillis ?: return null

    val lastCheckedUnix: Long? = appPref.lastCreditCardDeletedTime().get()?.parseIso8601Calendar()?.timeInMillis

    // The entry is returned when nothing is stored or it is strictly newer; e.g. a deletion at
    // 1000 ms with 1000 ms stored gives null, while 999 ms stored gives the entry.
    return if (lastCheckedUnix != null && deletedUnix <= lastCheckedUnix) {
        null
    } else {
        largestKey
    }
}

fun AppStatusResponse.checkPaymentStatus(appPref: AppPref): CustomerStatus.PaymentStatus {
    val cardCount = this.paymentCardCount
    // Device id from AppPref, compared below with the server's deviceId to tell the primary phone
    // from a secondary one.
    val deviceId = appPref.getOrCreatePaymentCardDeviceId()
    val cardList = this.payments

    // Order matters: no cards at all is checked first, then cards that are all reference cards;
    // e.g. one reference card gives PAYMENT_REFERENCE_CARD. Only with at least one payment card
    // does the device match decide.
    return when {
        (cardList?.count() ?: 0) == 0 -> CustomerStatus.PaymentStatus.CARD_NOT_REGISTERED
        cardCount == 0 -> CustomerStatus.PaymentStatus.PAYMENT_REFERENCE_CARD
        else -> {
            val deviceMatch = this.deviceId == deviceId
            when {
                deviceMatch -> CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE
                else -> CustomerStatus.PaymentStatus.PAYMENT_SECONDARY_PHONE
            }
        }
    }
}

fun AppStatusResponse.checkVacantStatus(appPref: AppPref): CustomerStatus.CreditCardVacantStatus {

    // Two entries in payments count as full; e.g. on the primary phone one payment plus one
    // reference card gives PRIMARY_WITH_VACANT_PAYMENT_ONLY, while two payment cards give
    // PRIMARY_WITH_CARD_FULL.
    return when (this.checkPaymentStatus(appPref)) {
        CustomerStatus.PaymentStatus.CARD_NOT_REGISTERED -> CustomerStatus.CreditCardVacantStatus.CARD_NOT_REGISTERED

        CustomerStatus.PaymentStatus.PAYMENT_REFERENCE_CARD -> {
            if (this.payments?.count() == 2) {
                CustomerStatus.CreditCardVacantStatus.REFERENCE_WITH_VACANT_PAYMENT_ONLY
            } else {
                CustomerStatus.CreditCardVacantStatus.REFERENCE_WITH_VACANT_CARD
            }
        }

        CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE -> {
            when {
                this.payments?.count() == 2 -> {
                    if (this.paymentCardCount == 2) {
                        CustomerStatus.CreditCardVacantStatus.PRIMARY_WITH_CARD_FULL
                    } else {
                        CustomerStatus.CreditCardVacantStatus.PRIMARY_WITH_VACANT_PAYMENT_ONLY
                    }
                }
                else -> {
                    CustomerStatus.CreditCardVacantStatus.PRIMARY_WITH_VACANT_CARD
                }
            }
        }

        CustomerStatus.PaymentStatus.PAYMENT_SECONDARY_PHONE -> {
            when {
                this.payments?.count() == 2 -> {
                    if (this.paymentCardCount == 2) {
                        CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_CARD_FULL
                    } else {
                        CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_VACANT_PAYMENT_ONLY
                    }
                }
                else -> {
                    // Unlike the primary branch, fewer than two entries on a secondary phone maps
                    // to a reference-only vacancy.
                    CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_VACANT_REFERENCE_ONLY
                }
            }
        }
    }
}

/**
 * True only when status equals TEMP_USER; a null status gives false.
 */
@Deprecated("")
fun AppStatusResponse.isTempUser(): Boolean {
    return this.status == AppStatusResponse.TEMP_USER
}

/**
 * The same check against REAL_USER.
 */
@Deprecated("")
fun AppStatusResponse.isRealUser(): Boolean {
    return this.status == AppStatusResponse.REAL_USER
}
