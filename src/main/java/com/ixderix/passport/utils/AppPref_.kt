/*
 * Gives typed access to entries in the "AppPref" shared preferences file: auth state, card and
 * customer identifiers, check-in time, policy dates, notice flags and temporary registration
 * values. Each accessor builds an AndroidAnnotations field wrapper from a fixed key and a default.
 * It reads and writes through the one SharedPreferences instance the helper holds. Batched writes
 * go through edit(), whose editor wraps that same instance, so what it writes is what the
 * accessors read back. The stored key string, not the method name, decides which entry is used.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The file is opened with mode 4, while CheckInPref_, NoticePref_ and TempPref_ open theirs with
 * 0. Any other code reading these values must use the name "AppPref".
 */
class AppPref_(context: Context) : org.androidannotations.api.sharedpreferences.SharedPreferencesHelper(context.getSharedPreferences("AppPref", 4)) {

    fun authSucceed(): org.androidannotations.api.sharedpreferences.BooleanPrefField {
        // Returns false until a true value has been stored under "authSucceed".
        return booleanField("authSucceed", false)
    }

    @Deprecated("")
    fun barcodeNumber(): org.androidannotations.api.sharedpreferences.StringPrefField {
        // Kept under its own key, apart from cryptBarcodeNumber. Deprecating the accessor neither
        // clears nor moves the stored value.
        return stringField("barcodeNumber", "")
    }

    fun canGeofenceEnterLocalPush(): org.androidannotations.api.sharedpreferences.BooleanPrefField {
        return booleanField("canGeofenceEnterLocalPush", false)
    }

    @Deprecated("")
    fun cardNumber(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("cardNumber", "")
    }

    fun creditCard(): org.androidannotations.api.sharedpreferences.StringPrefField {
        // The key is "registeredCN", not the method name. Renaming the method keeps the stored
        // data, but editing the string reads a different, empty entry.
        return stringField("registeredCN", "")
    }

    fun cryptBarcodeNumber(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("cryptBarcodeNumber", "")
    }

    fun cryptCardNumber(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("cryptCardNumber", "")
    }

    fun cryptCreditCustomerId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        // Customer ids use short prefixed keys (crCustomerId, gdCustomerId, lyCustomerId), each
        // stored apart from the plain customerId entry.
        return stringField("crCustomerId", "")
    }

    fun cryptGoldCustomerId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("gdCustomerId", "")
    }

    fun cryptLoyalCustomerId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("lyCustomerId", "")
    }

    fun customerId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("customerId", "")
    }

    /** Epoch milliseconds of the last check-in. */
    fun lastCheckInTime(): org.androidannotations.api.sharedpreferences.LongPrefField {
        // Reads 0 when no check-in is stored. This key is separate from CheckInPref_'s per-shop
        // lastCheckInTime_<shopId> entries.
        return longField("lastCheckInTime", 0L)
    }

    fun edit(): AppPref_.AppPrefEditor_ {
        // The editor shares this helper's SharedPreferences instance, so values it writes are read
        // back by the accessors here.
        return AppPref_.AppPrefEditor_(sharedPreferences)
    }

    fun goldCard(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("registeredGN", "")
    }

    fun isNotShowConnaissligneDialog(): org.androidannotations.api.sharedpreferences.BooleanPrefField {
        // The key begins "iSNot" with a capital S, unlike the method name. Stored flags live under
        // that exact spelling.
        return booleanField("iSNotShowConnaissligneDialog", false)
    }

    fun isSentNotificationShopsEvent(): org.androidannotations.api.sharedpreferences.BooleanPrefField {
        return booleanField("isSentNotificationShopsEvent", false)
    }

    fun lastCard(): org.androidannotations.api.sharedpreferences.StringPrefField {
        // lastCN is its own entry, and nothing here keeps it equal to any of the registered card
        // keys.
        return stringField("lastCN", "")
    }

    fun lastPage(): org.androidannotations.api.sharedpreferences.IntPrefField {
        return intField("lastPage", 0)
    }

    fun lastShownShopId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("lastShownShopId", "")
    }

    fun loyalCard(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("registeredLN", "")
    }

    fun mailAddress(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("mailAddress", "")
    }

    fun noticeShopSelected(): org.androidannotations.api.sharedpreferences.BooleanPrefField {
        return booleanField("noticeShopSelected", false)
    }

    fun notificationId(): org.androidannotations.api.sharedpreferences.IntPrefField {
        return intField("notificationId", 0)
    }

    fun privacyPolicyUpdateAt(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("privacyPolicyUpdateAt", "")
    }

    fun readBenefitsSet(): org.androidannotations.api.sharedpreferences.StringSetPrefField {
        return stringSetField("readBenefitsSet", HashSet<String>(0))
    }

    fun retryMailAddress(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("retryMailAddress", "")
    }

    fun rupsName(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("rupsName", "")
    }

    fun rupsRank(): org.androidannotations.api.sharedpreferences.IntPrefField {
        return intField("rupsRank", 0)
    }

    fun rupsStage(): org.androidannotations.api.sharedpreferences.IntPrefField {
        return intField("rupsStage", 0)
    }

    fun schemaVersion(): org.androidannotations.api.sharedpreferences.IntPrefField {
        // The default is 1, not 0, so a file that never stored a version reads as version 1.
        return intField("schemaVersion", 1)
    }

    @Deprecated("")
    fun shopAllBenefitsSet(): org.androidannotations.api.sharedpreferences.StringSetPrefField {
        // shopAllReservesSet below is not deprecated and is stored under its own key.
        return stringSetField("shopAllBenefitsSet", HashSet<String>(0))
    }

    fun shopAllReservesSet(): org.androidannotations.api.sharedpreferences.StringSetPrefField {
        return stringSetField("shopAllReservesSet", HashSet<String>(0))
    }

    fun tempChangeUserId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("tempChangeUserId", "")
    }

    fun tempChangeUserPd(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("tempChangeUserPd", "")
    }

    fun tempPasswordResetId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("tempPasswordResetId", "")
    }

    fun tempRegisteredId(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("tempRegisteredId", "")
    }

    fun tempRegisteredPd(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("tempRegisteredPd", "")
    }

    fun termOfUseUpdateAt(): org.androidannotations.api.sharedpreferences.StringPrefField {
        return stringField("termOfUseUpdateAt", "")
    }
    /**
     * The generic parameter is the editor's own type, so chained EditorHelper calls return
     * AppPrefEditor_.
     */
    class AppPrefEditor_(sharedPreferences: SharedPreferences) : org.androidannotations.api.sharedpreferences.EditorHelper<AppPref_.AppPrefEditor_>(sharedPreferences)
}
