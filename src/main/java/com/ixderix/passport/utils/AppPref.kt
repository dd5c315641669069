/*
 * Declares typed accessors over one SharedPreferences file named "AppPref", each bound to a fixed
 * key and a default. A caller reads a value with get() and writes it with put() on the returned
 * field object; only the key string ties a method to stored data. edit() gives an editor for
 * batched changes. BDashTrackerUtils reads customerId() from here to decide whether to send
 * tracking data at all.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.content.SharedPreferences
import org.androidannotations.api.sharedpreferences.BooleanPrefField
import org.androidannotations.api.sharedpreferences.EditorHelper
import org.androidannotations.api.sharedpreferences.IntPrefField
import org.androidannotations.api.sharedpreferences.LongPrefField
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
import org.androidannotations.api.sharedpreferences.StringPrefField
import org.androidannotations.api.sharedpreferences.StringSetPrefField

/**
 * The file is opened with MODE_MULTI_PROCESS. Each accessor call builds a new field wrapper, so
 * callers may call them freely; the value lives only in the file.
 */
class AppPref (context: Context) : SharedPreferencesHelper(context.getSharedPreferences("AppPref", Context.MODE_MULTI_PROCESS)) {

    /**
     * The default "" counts as logged out: BDashTrackerUtils skips login, events and push tracking
     * while this is blank or null.
     */
    fun customerId(): StringPrefField = stringField("customerId", "")

    /**
     * Reads false until something has stored true.
     */
    fun authSucceed(): BooleanPrefField = booleanField("authSucceed", false)

    /**
     * The annotation only raises warnings at call sites; the key "cardNumber" is still read and
     * written as before.
     */
    @Deprecated("Deprecated")
    fun cardNumber(): StringPrefField = stringField("cardNumber", "")

    /**
     * Still bound to key "barcodeNumber"; deprecation changes no stored data.
     */
    @Deprecated("Deprecated")
    fun barcodeNumber(): StringPrefField = stringField("barcodeNumber", "")
    /**
     * Pairs with tempRegisteredId(); both default to "" until put.
     */
    fun tempRegisteredTid(): StringPrefField = stringField("tempRegisteredTid", "")

    fun tempRegisteredId(): StringPrefField = stringField("tempRegisteredId", "")

    @Deprecated("Deprecated")
    fun mailAddress(): StringPrefField = stringField("mailAddress", "")

    /**
     * リトライ用のメールアドレス
     */
    @Deprecated("Deprecated")
    fun retryMailAddress(): StringPrefField = stringField("retryMailAddress", "")

    /**
     * 最後に表示したページ
     */
    fun lastPage(): IntPrefField = intField("lastPage", 0)

    /**
     * Pairs with tempPasswordResetTid(); the same Id/Tid pattern as the registration and
     * change-user entries.
     */
    fun tempPasswordResetId(): StringPrefField = stringField("tempPasswordResetId", "")

    fun tempPasswordResetTid(): StringPrefField = stringField("tempPasswordResetTid", "")

    /**
     * Pairs with tempChangeUserTid(); empty string means nothing is stored.
     */
    fun tempChangeUserId(): StringPrefField = stringField("tempChangeUserId", "")

    fun tempChangeUserTid(): StringPrefField = stringField("tempChangeUserTid", "")

    /**
     * Read with refreshToken() and accessTokenUpdateAt(); all three default to "".
     */
    fun accessToken(): StringPrefField = stringField("accessToken", "")
    fun refreshToken(): StringPrefField = stringField("refreshToken", "")

    /**
     * 最後に選択したカード
     */
    fun lastCard(): StringPrefField = stringField("lastCN", "")

    /**
     * 最後に表示したショップID
     */
    fun lastShownShopId(): StringPrefField = stringField("lastShownShopId", "")

    /**
     * 通知Id
     */
    fun notificationId(): IntPrefField = intField("notificationId", 0)


    fun canGeofenceEnterLocalPush(): BooleanPrefField = booleanField("canGeofenceEnterLocalPush", false)

    /**
     * The default of -1 lets a stored version of 0 be told apart from nothing stored yet.
     */
    fun sentNoticeShopsEventVersion(): IntPrefField = intField("sentNoticeShopsEventVersion", -1)

    /**
     * A new empty HashSet is built as the default on each call, so get() returns it when the key
     * is absent.
     */
    fun readBenefitsSet(): StringSetPrefField = stringSetField("readBenefitsSet", HashSet<String>(0))

    @Deprecated("Deprecated")
    fun shopAllBenefitsSet(): StringSetPrefField = stringSetField("shopAllBenefitsSet", HashSet<String>(0))

    /**
     * Empty set by default, like readBenefitsSet().
     */
    fun shopAllReservesSet(): StringSetPrefField = stringSetField("shopAllReservesSet", HashSet<String>(0))

    /**
     * Kept as a plain string under its own key, next to unifyIdSid() and unifyIdSidSsoCaptcha().
     */
    fun unifyIdMailAddress(): StringPrefField = stringField("unifyIdMailAddress", "")

    /** Set once the user ticks "don't show again" on the Connaissligne dialog. */
    fun isNotShowConnaissligneDialog(): BooleanPrefField = booleanField("iSNotShowConnaissligneDialog", false)

    fun unifyIdSid(): StringPrefField = stringField("unifyIdSid", "")
    fun unifyIdSidSsoCaptcha(): StringPrefField = stringField("unifyIdSidSsoCaptcha", "")

    /**
     * Stored as a string, not a long, so callers must parse it themselves; "" means never stored.
     */
    fun accessTokenUpdateAt(): StringPrefField = stringField("accessTokenUpdateAt", "")

    /**
     * ＜SchemaVersion＞を保持
     */
    fun schemaVersion(): IntPrefField = intField("schemaVersion", 1)

    /**
     * The key "registeredCN" differs from the method name: renaming the method is harmless, but
     * changing the key string leaves existing stored values unread.
     */
    fun creditCard(): StringPrefField = stringField("registeredCN", "")

    /**
     * Same rule as creditCard(): existing installs read by the key "registeredGN".
     */
    fun goldCard(): StringPrefField = stringField("registeredGN", "")

    /**
     * Key "registeredLN" must stay as it is for stored values to be found.
     */
    fun loyalCard(): StringPrefField = stringField("registeredLN", "")

    /**
     * 最後にクレジットカードを削除した時刻
     */
    fun lastCreditCardDeletedTime(): StringPrefField = stringField("lastCreditCardDeletedAnnounceTime", "")

    /**
     * 決済デバイスID
     */
    fun paymentCardDeviceId(): StringPrefField = stringField("paymentDeviceId", "")

    /**
     * 決済デバイスID一時保管用領域
     */
    fun tempDeviceId(): StringPrefField = stringField("tempPaymentDeviceId", "")

    /**
     * Defaults to false until a value is put.
     */
    fun paymentUseBiometrics(): BooleanPrefField = booleanField("paymentUseBiometrics", false)

    /**
     * 決済PINコード
     */
    fun paymentPinCode(): StringPrefField = stringField("paymentPinCode", "")

    /**
     * rupsStage and rupsRank both default to 0 when absent.
     */
    fun rupsStage(): IntPrefField = intField("rupsStage", 0)

    fun rupsName(): StringPrefField = stringField("rupsName", "")

    fun rupsRank(): IntPrefField = intField("rupsRank", 0)

    /**
     * 暗号化したカスタマーIDを保存
     */
    fun cryptCreditCustomerId(): StringPrefField = stringField("crCustomerId", "")
    /**
     * Key "gdCustomerId" differs from the method name; keep the key string unchanged.
     */
    fun cryptGoldCustomerId(): StringPrefField = stringField("gdCustomerId", "")
    /**
     * Key "lyCustomerId" differs from the method name; keep the key string unchanged.
     */
    fun cryptLoyalCustomerId(): StringPrefField = stringField("lyCustomerId", "")

    fun cryptContinueCreditCardCustomerId(): StringPrefField = stringField("cryptContinueCreditCardCustomerId", "")

    fun cryptContinueChangePhoneNumber(): StringPrefField = stringField("cryptContinueChangePhoneNumber", "")

    fun cryptContinueSmsPhoneNumber(): StringPrefField = stringField("cryptContinueSmsPhoneNumber", "")

    /**
     * 暗号化したBarcodeNumberを保存
     */
    fun cryptBarcodeNumber(): StringPrefField = stringField("cryptBarcodeNumber", "")

    /**
     * 暗号化したCardNumberを保存
     */
    fun cryptCardNumber(): StringPrefField = stringField("cryptCardNumber", "")

    /**
     * 最後にデイリーカラットをGETした日時(JST)
     */
    fun lastDailyCaratGetJstDateTime(): StringPrefField = stringField("lastDailyCaratGetJstDateTime", null)

    /**
     * Appgaishoのリマインドをすでに表示した月
     */
    fun appGaishoReminderDisplayedMonth(): LongPrefField = longField("appGaishoReminderDisplayedMonth", -1L)

    /**
     * プライバシーポリシーの更新日
     */
    fun privacyPolicyUpdateAt(): StringPrefField = stringField("privacyPolicyUpdateAt", "")

    /**
     * 利用規約の更新日
     */
    fun termOfUseUpdateAt(): StringPrefField = stringField("termOfUseUpdateAt", "")

    /**
     * Each call builds a fresh editor over the same SharedPreferences.
     */
    fun edit(): AppPrefEditor_ = AppPrefEditor_(sharedPreferences)

    /**
     * The self type parameter lets chained EditorHelper calls return AppPrefEditor_; it declares
     * no typed setters of its own.
     */
    class AppPrefEditor_(sharedPreferences: SharedPreferences) : EditorHelper<AppPrefEditor_>(sharedPreferences)
}
