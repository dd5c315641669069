/*
 * Adds AppPref helpers that store account values encrypted with KeyStoreUtils RSA under a key
 * alias and read them back. These values are the tokens, the cookie sids and the payment PIN, each
 * kept as Base64 text. encryptAndStore and decryptString are the shared pair, and every encrypted
 * read must use the alias that was used to write. The token savers store an update time next to
 * each access token. The customer id, the notice-shops version and the payment card device id are
 * put unencrypted.
 */
package com.ixderix.passport.extensions

import android.content.Context
import android.util.Base64
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.KeyStoreUtils
import org.androidannotations.api.sharedpreferences.StringPrefField
import java.util.UUID

/**
 * The sent flag is a version number: any stored value of 1 or more counts as sent, and
 * markNoticeShopsEventSent writes 1.
 */
fun AppPref.isNoticeShopsEventSent(): Boolean = sentNoticeShopsEventVersion().get() >= 1

fun AppPref.markNoticeShopsEventSent() {
    sentNoticeShopsEventVersion().put(1)
}

fun AppPref.hasRefreshToken(): Boolean = refreshToken().get().isNotBlank()

fun AppPref.hasUnifyIdSid(): Boolean = unifyIdSid().get().isNotEmpty()

/**
 * This uses its own alias rather than the default, the same one savePaymentPin writes with. If
 * decryption fails the result is null, which never equals pin.
 */
fun AppPref.isPaymentPinMatch(context: Context, pin: String): Boolean = paymentPinCode().decryptString(context, "alias_payment_pin_code") == pin

fun AppPref.savePaymentPin(context: Context, pin: String): Boolean = paymentPinCode().encryptAndStore(context, pin, "alias_payment_pin_code")

/**
 * The first call makes a random UUID and stores it, so later calls return the same id. A blank
 * stored value is replaced by a new one.
 */
fun AppPref.getOrCreatePaymentCardDeviceId(): String {
    val existing = paymentCardDeviceId().get()
    if (!existing.isNullOrBlank()) return existing

    val newId = UUID.randomUUID().toString()
    paymentCardDeviceId().put(newId)
    return newId
}

/** The device id the payment card is bound to (created on first use). */
fun AppPref.getDeviceId(): String = getOrCreatePaymentCardDeviceId()

fun AppPref.saveSignUpResponse(context: Context, response: SignUpResponse) {
    saveTokens(context, response.customerId, response.accessToken, response.refreshToken)
}

/**
 * For each prefix, the first matching cookie is stored whole, name included, and encrypted. If a
 * cookie is missing, its old stored value is left in place.
 */
fun AppPref.saveCookies(context: Context, cookie: List<String>) {
    cookie.find { it.startsWith("sid=") }?.let {
        unifyIdSid().encryptAndStore(context, it)
    }

    cookie.find { it.startsWith("sid_sso_captcha=") }?.let {
        unifyIdSidSsoCaptcha().encryptAndStore(context, it)
    }
}

fun AppPref.saveTokens(context: Context, customerId: String, accessToken: String, refreshToken: String) {
    // The timestamp has millisecond precision and uses the device's default locale and time zone.
    val accessTokenUpdateAt = java.util.Calendar.getInstance().formatCalendar("yyyy/MM/dd HH:mm:ss.SSS")
    this.customerId().put(customerId)
    this.accessToken().encryptAndStore(context, accessToken)
    this.refreshToken().encryptAndStore(context, refreshToken)
    this.accessTokenUpdateAt().encryptAndStore(context, accessTokenUpdateAt)
}

/**
 * Unlike saveTokens, this leaves customerId alone and replaces the refresh token only when one is
 * given. The update time is rewritten either way.
 */
fun AppPref.saveAccessToken(context: Context, accessToken: String, refreshToken: String? = null) {
    val accessTokenUpdateAt = java.util.Calendar.getInstance().formatCalendar("yyyy/MM/dd HH:mm:ss.SSS")
    if (refreshToken != null) {
        this.refreshToken().encryptAndStore(context, refreshToken)
    }
    this.accessToken().encryptAndStore(context, accessToken)
    this.accessTokenUpdateAt().encryptAndStore(context, accessTokenUpdateAt)
}

/**
 * Returns true only if encryptRsa gives bytes and their Base64 text is put. If it returns null,
 * nothing is stored and the result is false.
 */
@Suppress("UsePropertyAccessSyntax")
fun StringPrefField.encryptAndStore(
    context: Context,
    data: String,
    alias: String = "alias_string_pref_default",
): Boolean =
    KeyStoreUtils.encryptRsa(context, alias, data.toByteArray(Charsets.UTF_8))?.let {
        put(Base64.encodeToString(it, Base64.DEFAULT))
    } != null

/**
 * Reads the stored Base64 text, decodes it and decrypts it with the alias it was stored under. A
 * null from decryptRsa gives null.
 */
@Suppress("UsePropertyAccessSyntax")
fun StringPrefField.decryptString(
    context: Context,
    alias: String = "alias_string_pref_default",
): String? = KeyStoreUtils.decryptRsa(context, alias, Base64.decode(get(), Base64.DEFAULT))?.toString(Charsets.UTF_8)

/**
 * Stores the member's DM id in this field, encrypted like the other account values.
 */
fun StringPrefField.saveDaimatsuId(context: Context, daimatsuId: String): Boolean =
    encryptAndStore(context, daimatsuId)

/** The stored customer id ("" when none). */
fun AppPref.currentCustomerId(): String = customerId().get()

/** The decrypted value of this field, or null. */
fun StringPrefField.getDecrypted(context: Context): String? = decryptString(context)

/** Stores [value] in this field, encrypted. */
fun StringPrefField.putEncrypted(context: Context, value: String): Boolean = encryptAndStore(context, value)

/** The decrypted value of this field as styled text ("" when none). */
fun StringPrefField.toHtml(context: Context): android.text.Spanned =
    androidx.core.text.HtmlCompat.fromHtml(decryptString(context).orEmpty(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

/** True once the notice shops have been chosen and sent ([isNoticeShopsEventSent]). */
fun AppPref.isNoticeShopSelected(): Boolean = isNoticeShopsEventSent()
