package com.ixderix.passport.utils

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.valvilio.pointpartner.partnersdk.AuthResultNotifier
import jp.co.valvilio.pointpartner.partnersdk.RPCLogoutListener
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import timber.log.Timber

/**
 * The app's bridge to the partner point SDK: starts its manager once per process and hands out the
 * SDK's screens (sign-in, barcode with points) and its current one-time barcode.
 */
object RakutenUtils {

    /** The partner's payment app, opened from the home card; its store page when it is not installed. */
    private const val PAY_APP_PACKAGE = "jp.co.valvilio.pointpartner.pay"
    private const val PAY_APP_STORE_URL = "https://play.google.com/store/apps/details?id=$PAY_APP_PACKAGE"

    private var application: Application? = null
    private var manager: RPCManager? = null

    fun initializeSdk(application: Application) {
        this.application = application
        if (manager != null) return
        manager = try {
            AuthResultNotifier(
                RPCManager.Configuration(
                    context = application,
                    memberId = application.packageName,
                    clientId = application.packageName,
                    secret = application.packageName
                )
            ).also {
                RPCManager.INSTANCE = it
                // With a listener registered, a logout also deletes the SDK's tokens and barcode.
                it.setLogoutListener(object : RPCLogoutListener {
                    override fun onLoggedOut() = Timber.d("RakutenUtils - partner logout done")
                    override fun onError() = Timber.d("RakutenUtils - partner logout failed")
                })
            }
        } catch (e: IllegalStateException) {
            // The SDK allows one manager a process; a second start keeps the first.
            Timber.d(e)
            RPCManager.INSTANCE
        }
    }

    /** The one-time barcode the SDK issued last, while it is valid; null when there is none. */
    fun getBarcodeNumber(): String? = try {
        manager?.getCurrentBarcodeNumber()
    } catch (e: Exception) {
        Timber.d(e)
        null
    }

    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = manager?.isLoggedIn() == true

    fun isLoggedIn(): Boolean = isLoggedIn

    fun isLinked(): Boolean = isLoggedIn

    fun isRakutenLinked(): Boolean = isLoggedIn

    fun isRakutenEnabled(): Boolean = manager?.isBarcodeEnabled() == true

    fun isRakutenPayAvailable(): Boolean =
        application?.packageManager?.getLaunchIntentForPackage(PAY_APP_PACKAGE) != null

    fun logout() {
        manager?.logout()
    }

    /** The SDK's sign-in (or linking) screen. */
    fun createLinkIntent(context: Context): Intent? = manager?.newLoginIntent(context)

    /** The SDK's barcode screen once signed in, its sign-in screen before. */
    fun createBarcodeIntent(context: Context): Intent? = manager?.let {
        if (it.isLoggedIn()) it.newBarcodeIntent(context) else it.newLoginIntent(context)
    }

    /** The barcode screen shows the points too. */
    fun createPointIntent(context: Context): Intent? = createBarcodeIntent(context)

    fun createIntent(context: Context): Intent? = createBarcodeIntent(context)

    fun openSettings(context: Context) {
        createLinkIntent(context)?.let { context.startActivity(it) }
    }

    fun openRakutenPay(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(PAY_APP_PACKAGE)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse(PAY_APP_STORE_URL))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.d(e)
        }
    }
}
